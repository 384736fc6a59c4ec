/*
 * Implements LogFacade.LogDelegate by passing each call straight to the matching static LogUtil
 * method, so level filtering and dropping of empty messages happen in LogUtil. It keeps no state,
 * so LogInitializer can hand the same instance to both LogFacade and LogAdapter2.
 */
package app.log.impl;

import app.core.log.LogFacade;

public class LogDelegateImpl implements LogFacade.LogDelegate {

    @Override
    public void debug(String tag, String message, Throwable t) {
        // Unlike the two-argument debug, LogUtil's three-argument form does not skip empty
        // messages.
        LogUtil.debug(tag, message, t);
    }

    @Override
    public void d(String tag, String message) {
        LogUtil.debug(tag, message);
    }

    @Override
    public void e(String tag, String message) {
        LogUtil.error(tag, message);
    }

    @Override
    public void i(String tag, String message) {
        LogUtil.info(tag, message);
    }

    @Override
    public void v(String tag, String message) {
        LogUtil.verbose(tag, message);
    }

    @Override
    public void w(String tag, String message) {
        LogUtil.warn(tag, message);
    }

    @Override
    public void e(String tag, String message, Throwable t) {
        LogUtil.error(tag, message, t);
    }

    @Override
    public void w(String tag, String message, Throwable t) {
        LogUtil.warn(tag, message, t);
    }
}
