/*
 * Optional capability of a template source: choosing its business key.
 */
package app.alvenia.bridge.source;

/**
 * A template source that serves a channel (a business key) of templates.
 */
public interface ChannelSupport {

    void setChannel(String templateBiz);
}
