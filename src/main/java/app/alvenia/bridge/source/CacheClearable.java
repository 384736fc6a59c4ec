/*
 * Optional capability of a template source: dropping all of its cached templates.
 */
package app.alvenia.bridge.source;

/**
 * A template source whose cached templates can be dropped.
 */
public interface CacheClearable {

    void clearAll();
}
