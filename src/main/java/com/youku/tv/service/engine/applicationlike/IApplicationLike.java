/*
 * Both hooks take no arguments, so a module gets any context it needs elsewhere.
 */
package com.youku.tv.service.engine.applicationlike;

/**
 * A module's application part, created and stopped with the app.
 */
public interface IApplicationLike {

    void onCreate();

    void onStop();
}
