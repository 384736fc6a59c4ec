/*
 * Plain holder of one account-linking call's values; extra values go into ext through put.
 */
package com.youku.passport.data;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters of an account-linking (UCC) call: the local site and the user's token there, the
 * site to link, the scene, and extra values.
 */
public class UccParams {
    public String site;
    public String userToken;
    public String bindSite;
    public String scene;
    public Map<String, String> ext;

    /**
     * ext stays null until the first put creates it, and a repeated key replaces its earlier
     * value.
     */
    public void put(String key, String value) {
        if (ext == null) {
            ext = new HashMap<>();
        }
        ext.put(key, value);
    }
}
