/*
 * Lets messages printed through Logger2's LogPrinter interface reach the same
 * LogFacade.LogDelegate sink as LogFacade. Each method forwards its arguments unchanged to the
 * delegate's short-named counterpart, with no level or null check here.
 */
package app.log.impl;

import app.core.log.LogFacade;

import app.util3.Logger2;

public final class LogAdapter2 implements Logger2.LogPrinter {

    /**
     * Must be non-null, since every method dereferences it without a check.
     */
    public final LogFacade.LogDelegate delegate;

    public LogAdapter2(LogFacade.LogDelegate delegate) {
        this.delegate = delegate;
    }


    @Override
    public void debug(String tag, String message) {
        delegate.d(tag, message);
    }

    @Override
    public void error(String tag, String message) {
        delegate.e(tag, message);
    }

    @Override
    public void verbose(String tag, String message) {
        delegate.v(tag, message);
    }

    @Override
    public void warn(String tag, String message) {
        delegate.w(tag, message);
    }

    @Override
    public void error(String tag, String message, Throwable t) {
        delegate.e(tag, message, t);
    }
}
