package c.o.l.c.callback;

/**
 * Empty callback type; it declares no methods of its own.
 */
public interface PlayerCallback {
}
