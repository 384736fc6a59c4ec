package com.yunos.tv.dao.provider;

import android.net.Uri;

/**
 * The addresses of the app's own content provider: the play history and the favourites lists.
 */
public class YingshiProviderMetaData {
    /**
     * Content resolvers find the provider by this authority, so both URIs below depend on it.
     */
    public static final String AUTHORITY = "com.yunos.tv.yingshi.boutique.provider.YingshiProvider";
    public static final Uri CONTENT_URI_HISTORY_LIST = Uri.parse("content://" + AUTHORITY + "/history_list");
    public static final Uri CONTENT_URI_FAVOR_LIST = Uri.parse("content://" + AUTHORITY + "/favor_list");
}
