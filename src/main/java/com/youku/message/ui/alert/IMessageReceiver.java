/*
 * One callback with no arguments; the implementations shown read their own data from PageRegister
 * instead of receiving it.
 */
package com.youku.message.ui.alert;

/**
 * Takes the message data of the registered page and shows its global message dialog.
 */
public interface IMessageReceiver {
    void onMessageReceive();
}
