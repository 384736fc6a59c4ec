/*
 * Abstract hooks the token code calls: a subclass supplies the server call and the device values.
 * RequestContext adds nothing beyond being a named abstract base.
 */
package app.ott.account.passport.token;

import org.json.JSONObject;

/**
 * What the account token requests need from the app: a way to call a server API, and the
 * device's license, time and ids.
 */
public abstract class TokenConfig {
    /**
     * Returns the response text for the api, version and params, and passes any failure up as an
     * exception.
     */
    public abstract String requestJson(String api, String version, JSONObject params) throws Exception;

    public abstract String getLicense();

    public abstract long getServerTime();

    public abstract String getUuid();

    public abstract String getUtdid();

    public abstract String getChannelId();

    /**
     * Base of the app's request context.
     */
    public abstract static class RequestContext extends TokenConfig {
    }
}
