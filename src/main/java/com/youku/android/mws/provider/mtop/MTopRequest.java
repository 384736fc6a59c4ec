/*
 * Immutable description of one request: API name, version, JSON params and custom properties,
 * domain, property key, device id and three flags. Callers obtain it only through the nested
 * Builder, whose setters chain and whose build copies the builder's current fields into the
 * private constructor. Later builder changes do not alter an already built request, although both
 * JSONObject references are shared, not copied.
 */
package com.youku.android.mws.provider.mtop;

import org.json.JSONObject;

public class MTopRequest {

    public final String api;

    public final String version;

    public final JSONObject params;

    public final JSONObject customProps;

    public final String domain;

    public final String propertyKey;

    public final String deviceId;

    public final boolean post;

    public final boolean useWua;

    public final boolean fillTag;

    /**
     * Parameter order differs from the field order (domain and fillTag come before propertyKey),
     * so build must pass values in exactly this order; swapping two String arguments would still
     * compile.
     */
    private MTopRequest(String api, String version, JSONObject params, String domain, boolean fillTag,
                        String propertyKey, JSONObject customProps, boolean post, boolean useWua, String deviceId) {
        this.api = api;
        this.version = version;
        this.params = params;
        this.domain = domain;
        this.fillTag = fillTag;
        this.propertyKey = propertyKey;
        this.customProps = customProps;
        this.post = post;
        this.useWua = useWua;
        this.deviceId = deviceId;
    }

    public static class Builder {

        /**
         * Final and set only by the constructor, so the API name cannot change once the builder
         * exists; null is accepted without a check.
         */
        public final String api;

        /**
         * Defaults to "*" when version is never called; every other builder field defaults to null
         * or false.
         */
        public String version = "*";

        public JSONObject params;

        public JSONObject customProps;

        public String deviceId;

        public String domain;

        public String propertyKey;

        public boolean post;

        public boolean useWua;

        public boolean fillTag;

        public Builder(String api) {
            this.api = api;
        }

        public Builder version(String version) {
            this.version = version;
            return this;
        }

        public Builder params(JSONObject params) {
            this.params = params;
            return this;
        }

        public Builder customProps(JSONObject customProps) {
            this.customProps = customProps;
            return this;
        }

        public Builder deviceId(String deviceId){
            this.deviceId = deviceId;
            return this;
        }

        public Builder domain(String domain) {
            this.domain = domain;
            return this;
        }

        public Builder propertyKey(String propertyKey) {
            this.propertyKey = propertyKey;
            return this;
        }

        public Builder post(boolean post) {
            this.post = post;
            return this;
        }

        public Builder useWua(boolean useWua) {
            this.useWua = useWua;
            return this;
        }

        public Builder fillTag(boolean fillTag) {
            this.fillTag = fillTag;
            return this;
        }

        /**
         * May be called repeatedly; each call snapshots the current values, so building, then
         * calling post(true) and building again yields two requests that differ only in post.
         */
        public MTopRequest build() {
            return new MTopRequest(api, version, params, domain, fillTag, propertyKey, customProps, post,
                    useWua, deviceId);
        }
    }
}
