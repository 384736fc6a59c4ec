/*
 * getParams executes throw null, raising NullPointerException on every call.
 */
package app.projection;

import java.util.HashMap;

public class ProjectionParamsProvider {

    public HashMap<String, String> getParams() {
        // Unsupported: always fails.
        throw null;
    }
}
