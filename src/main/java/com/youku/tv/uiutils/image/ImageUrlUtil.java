/*
 * Rewrites image urls. It swaps the asset scheme for the Android asset path, detects a gif by the
 * path's extension, and adds size and corner-radius parameters for the image server.
 */
package com.youku.tv.uiutils.image;

import android.text.TextUtils;

import app.tv.common.image.util.ImageUrlUtils;

/**
 * 图片地址处理: 向图片服务请求指定尺寸与圆角，本地assets地址转换，gif判断
 */
public class ImageUrlUtil {

    public static final String ASSET_PREFIX = "asset://";
    public static final String ANDROID_ASSET_PREFIX = "file:///android_asset/";
    public static final String ROUNDED_PARAM = "/rounded-corners,r_";

    /**
     * asset://name 转为图片加载可以读的 file:///android_asset/name，其他地址不变
     */
    public static String convertAssetUrl(String url) {
        if (url != null && url.startsWith(ASSET_PREFIX)) {
            // Only the prefix is swapped; the rest of the url is kept as it is.
            return ANDROID_ASSET_PREFIX + url.substring(ASSET_PREFIX.length());
        }
        return url;
    }

    public static boolean imageUrlIsGif(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        int queryIndex = url.indexOf('?');
        // The query is cut off first, so pic.GIF?w=100 counts as a gif while pic.png?f=.gif does
        // not.
        String path = queryIndex >= 0 ? url.substring(0, queryIndex) : url;
        return path.toLowerCase().endsWith(".gif");
    }

    /**
     * 带宽高参数的图片地址；不是网络地址、已带参数或宽高都不大于0时原样返回
     */
    public static String getSizedImageUrlDefined(String url, int width, int height) {
        return ImageUrlUtils.getSizedImageUrl(url, width, height);
    }

    /**
     * 带宽高与圆角参数的图片地址；不能加尺寸参数时原样返回
     */
    public static String getRoundSizedImageUrl(String url, int width, int height, int radius) {
        String sizedUrl = getSizedImageUrlDefined(url, width, height);
        // No corner parameter is added when sizing changed nothing or the radius isn't positive.
        // For example, radius 8 appends /rounded-corners,r_8 only to a url that got size
        // parameters.
        if (sizedUrl == null || sizedUrl.equals(url) || radius <= 0) {
            return sizedUrl;
        }
        return sizedUrl + ROUNDED_PARAM + radius;
    }
}
