package c.o.l.c.callback;

/**
 * The plugin marker interface
 */
public interface PluginMarker {
}
