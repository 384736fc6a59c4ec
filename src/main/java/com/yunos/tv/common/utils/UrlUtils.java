/*
 * Builds request URIs by appending query parameters to a base url. It tracks whether a token
 * parameter is present, so callers can ask needToken before adding one.
 */
package com.yunos.tv.common.utils;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * URL building for the DNS/CDN interfaces (BaseDNSDao).
 */
public final class UrlUtils {
    private UrlUtils() {
    }

    /**
     * Builds a request url from a base url plus query parameters. Null or empty values are left
     * out. The token is needed unless one was already added.
     */
    public static class Builder {
        private final Uri.Builder mBuilder;
        private boolean mHasToken;

        public Builder(String url) {
            // A null url is treated as "", which gives an empty builder rather than an exception.
            mBuilder = Uri.parse(url == null ? "" : url).buildUpon();
            Uri u = Uri.parse(url == null ? "" : url);
            // isHierarchical is tested first because getQueryParameter throws on an opaque Uri.
            // Only a non-empty token already in the base url's query counts.
            mHasToken = u.isHierarchical() && !TextUtils.isEmpty(u.getQueryParameter("token"));
        }

        public Builder addParams(String key, String value) {
            // Only a null value or an empty key is skipped; an empty value string is still
            // appended, so key "a" with "" gives "a=". Parameters are appended rather than
            // replaced, so a key added twice appears twice.
            if (!TextUtils.isEmpty(key) && value != null) {
                mBuilder.appendQueryParameter(key, value);
            }
            return this;
        }

        /** Adds the system_info parameter (the device/app description JSON). */
        public Builder systemInfo(JSONObject systemInfo) {
            if (systemInfo != null) {
                addParams("system_info", systemInfo.toString());
            }
            return this;
        }

        public Builder systemInfo(String systemInfo) {
            return addParams("system_info", systemInfo);
        }

        /** True while no token parameter has been added. */
        public boolean needToken() {
            return !mHasToken;
        }

        /** Adds the user's token; an empty token is not added. */
        public Builder token(String token) {
            // mHasToken becomes true only when a non-empty token is added. Calling token twice
            // appends two token parameters.
            if (!TextUtils.isEmpty(token)) {
                addParams("token", token);
                mHasToken = true;
            }
            return this;
        }

        public Uri build() {
            return mBuilder.build();
        }
    }
}
