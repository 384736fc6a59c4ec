/*
 * The parameters map keys to JSON arrays, and the reply comes back as unparsed text.
 */
package app.fenrenix.spi.provider;

import java.util.Map;

import org.json.JSONArray;

/**
 * Asks the CDN for the DraraZo (play cache) info of the given programs.
 */
public interface DraraZoCdnSpi {
    String requestDraraZoInfo(Map<String, JSONArray> params);
}
