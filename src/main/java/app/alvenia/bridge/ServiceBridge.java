/*
 * Hooks the engine calls for image urls and network state. Both have defaults, so an
 * implementation overrides only what it changes.
 */
package app.alvenia.bridge;

/**
 * The services the engine asks the app for: the url of an image at the size it is shown, and
 * whether images can be fetched now.
 */
public interface ServiceBridge {

    /** The url of the image for this size; by default the url as it is. */
    default String resolveUrl(String url, int width, int height) {
        return url;
    }

    /** Whether the network is up, so that images are loaded; by default it is taken to be. */
    default boolean isNetworkAvailable() {
        return true;
    }
}
