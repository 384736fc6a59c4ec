/*
 * Supplies the header map of a plugin update request for the given app id.
 */
package app.plugin.header;

import java.util.HashMap;

/**
 * Gives the headers of a plugin update request for the app of this id.
 */
public interface HttpHeaderSource {
    HashMap<String, String> getHeaders(String tvAppId);
}
