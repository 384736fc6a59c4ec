/*
 * The module subinterfaces add no methods, so run is each module's only start-up entry point.
 */
package com.youku.tv.service.apis.common;

/**
 * A module's start-up work, found by its interface's name and run once at start.
 */
public interface IInitializer {

    void run();
}
