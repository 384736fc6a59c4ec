/*
 * Maps a business type string plus its JSON detail to an integer play type, returning -1 when
 * nothing matches. Only URI entries inspect the detail's uri text. Any type still at -1 falls back
 * to 10 when the detail carries a non-empty playUrl.
 */
package com.youku.uikit.item.impl.video.entity;

import android.net.Uri;
import android.text.TextUtils;

import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.UIKitConfig;

public class VideoListUtil {


    /**
     * 根据道具返回的类型，转为播放类型，无法识别时返回-1
     */
    public static int parseVideoType(String bizType, IXJsonObject detailObj) {
        int type = -1;
        if ("PROGRAM".equals(bizType)) {//剧集类型
            type = 0;
        } else if ("MINI_CAROUSEL".equals(bizType)) {//迷你轮播
            type = 4;
        } else if ("URI".equals(bizType)) { //URL

            if (detailObj != null) {
                String uri = detailObj.optString("uri");
                if (!TextUtils.isEmpty(uri)) {
                    int index = uri.indexOf(":");
                    if (uri.startsWith("://play/youku", index)) {
                        type = 6;
                    } else if (uri.startsWith("://play/video", index)) {
                        type = 7;
                    } else if (uri.startsWith("://yingshi_detail", index)
                            || uri.startsWith("://yingshi_youku_detail", index)) {
                        type = 1;
                    } else if (uri.startsWith("://play/zixun", index)) {
                        type = 8;
                    } else if (uri.startsWith("://playlist", index)) {
                        type = 9;
                    } else if (uri.startsWith("://live_room?", index)) {
                        // A live room becomes 12 when a videoId is found either in the detail JSON
                        // or in the uri's query, and 2 otherwise.
                        Uri uridata = Uri.parse(uri);
                        if (!TextUtils.isEmpty(detailObj.optString("videoId"))
                                || (uridata != null && !TextUtils.isEmpty(uridata.getQueryParameter("videoId")))) {
                            type = 12;
                        } else {
                            type = 2;
                        }
                    } else if (uri.startsWith("://new_lunbo", index)) {
                        type = 3;
                    } else if (!TextUtils.isEmpty(detailObj.optString("videoId"))) {
                        type = 6;
                    }
                }
            }
        } else if ("FEED_VIDEO".equals(bizType)) {
            type = 13;
        }

        // Also covers unknown biz types and URI entries whose uri matched nothing; for example,
        // bizType "URI" with an unrecognized uri, no videoId and a non-empty playUrl yields 10.
        if (type == -1 && detailObj != null &&
                !TextUtils.isEmpty(detailObj.optString("playUrl"))) {
            type = 10;
        }
        if (type == -1 && UIKitConfig.isDebugMode()) {
            Log.w("VideoListUtil", "parseVideoType failed, bizType is " + bizType + ", extra is: " + detailObj);
        }
        return type;
    }
}
