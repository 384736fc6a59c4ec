/*
 * A public static slot that modules assign directly; getInstance just reads it, with no locking or
 * volatile, and the handler is kept as an untyped Object.
 */
package app.startup2.ut;

/**
 * Holds the handler that the player hands its UT reports to, once a module has set one up; the
 * player SDK init attaches it when there is one.
 */
public class UtHandlerHolder {

    public static UtHandlerHolder instance = null;

    public final Object utHandler;

    public UtHandlerHolder(Object utHandler) {
        this.utHandler = utHandler;
    }

    /**
     * The holder set up by a module, or null when none has been.
     */
    public static UtHandlerHolder getInstance() {
        return instance;
    }

    public Object getUtHandler() {
        return utHandler;
    }
}
