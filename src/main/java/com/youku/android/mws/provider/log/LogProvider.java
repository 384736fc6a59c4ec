/*
 * Declares the calls to log at each level (v, d, i, w, e, where w and e may also take a Throwable)
 * and the calls that query and set log levels. LogProviderProxy forwards its calls here once an
 * implementation is set.
 */
package com.youku.android.mws.provider.log;

/**
 * The log that the services write to.
 */
public interface LogProvider {

    void d(String dateTag, String infoString);

    void e(String dateTag, String infoString);

    int getTLogLevel();

    void i(String dateTag, String infoString);

    /**
     * LogProviderProxy.isLoggable uses this answer in place of its own DEBUG-and-above rule
     * whenever a provider is set.
     */
    boolean isLoggable(int level);

    void setLogLevel(int LogLevel);

    void setTLogEnable(boolean isEnable);

    void setTLogLevel(int level);

    void v(String dateTag, String infoString);

    void w(String dateTag, String infoString);

    void e(String dateTag, String infoString, Throwable t);

    void w(String dateTag, String infoString, Throwable t);
}
