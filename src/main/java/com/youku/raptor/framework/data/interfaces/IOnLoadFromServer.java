/*
 * Callback of a server load, given the data string or the exception.
 */
package com.youku.raptor.framework.data.interfaces;

/**
 * Hears the answer of an asynchronous load from the server: the data, or the exception.
 */
public interface IOnLoadFromServer {

    void onLoadFromServer(String serverData, Exception e);
}
