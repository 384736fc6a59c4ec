/*
 * Contract for sending a JSON body to a URL under a cancel tag and getting back a String reply.
 */
package app.registry.json;

import org.json.JSONObject;

public interface JsonRequester {
	 String request(String cancelTag, String url, JSONObject data);
	 
	 String requestWithOptions(String cancelTag, String url, JSONObject data, boolean cacheable, boolean offlineable);
}
