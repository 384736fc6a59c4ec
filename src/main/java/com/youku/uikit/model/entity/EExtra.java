/*
 * Extra payload that wraps the JSON held by EUnknown, with key constants for reading it. Whether
 * two extras are equal is decided by an MD5 of the JSON text, computed lazily and cached in md5.
 * toListFromString turns a JSON array string into a list of its non-empty string elements.
 */
package com.youku.uikit.model.entity;

import android.text.TextUtils;

import com.youku.raptor.foundation.xjson.impl.XJsonArray;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.model.entity.EUnknown;
import com.youku.tv.uiutils.md5.MD5Utils;

import java.util.ArrayList;
import java.util.List;

public class EExtra extends EUnknown {
    public static final long serialVersionUID = 2000000000000001005L;

    /**
     * Cached digest filled by getMD5; it is not cleared when xJsonObject changes, so it reflects
     * the JSON as it was at the first computation.
     */
    public String md5;
    public static final String PROPERTY_URI = "uri";
    public static final String PROPERTY_NAME = "name";
    public static final String PROPERTY_VIDEO_ID = "videoId";
    public static final String PROPERTY_VIDEO_NAME = "videoName";
    public static final String PROPERTY_SHOW_ID = "showStrId";
    public static final String PROPERTY_PACKAGE = "package";
    public static final String PROPERTY_LIGHT_APP = "lightApp";
    public static final String PROPERTY_FILE_ID = "fileId";
    public static final String PROPERTY_FILE_INDEX = "fileIndex";
    public static final String PROPERTY_EPISODE_TOTAL = "episodeTotal";
    public static final String PROPERTY_PLAY_NUMBER = "playNum";
    public static final String PROPERTY_RECOMMEND_LIST = "reasonList";
    public static final String PROPERTY_RESERVE_PRE = "pre";
    public static final String PROPERTY_RESERVE_TIME = "time";
    public static final String PROPERTY_CONTENT_TYPE = "contentType";
    public static final String PROPERTY_DESCRIPTION = "description";
    public static final String PROPERTY_SHOW_NAME = "showName";
    public static final String PROPERTY_SHOW_CATEGORY_NAME = "showCategoryName";
    public static final String PROPERTY_SHOW_CATEGORY = "showCategory";
    public static final String PROPERTY_SHOW_TOTAL_VV = "showTotalVv";
    public static final String PROPERTY_DOUBAN_RATING = "doubanRating";
    /**
     * PROPERTY_NAME_LOGO and PROPERTY_VIDEO_LOGO hold the same key, so both read the same JSON
     * entry.
     */
    public static final String PROPERTY_NAME_LOGO = "nameLogo";
    public static final String PROPERTY_LOGO_SHAPE = "nameLogoShape";
    public static final String PROPERTY_VIDEO_LOGO = "nameLogo";
    public static final String PROPERTY_UPDATE_TIME = "updateTimeDesc";
    public static final String PROPERTY_PICURL_HORIZONTAL = "picUrlHorizontal";
    public static final String PROPERTY_PIC_URL = "picUrl";
    public static final String PROPERTY_NATURAL_ID = "naturalId";
    public static final String PROPERTY_PROGRAM_ID = "programId";
    public static final String PROPERTY_LIVE_ID = "liveId";
    public static final String PROPERTY_LIVE_VIDEO_STATE = "liveVideoState";
    public static final String PROPERTY_LIVE_STATUS = "liveStatus";
    public static final String PROPERTY_SHOW_TYPE = "showType";
    public static final String PROPERTY_TIPS = "tips";
    public static final String PROPERTY_MARK = "mark";
    public static final String PROPERTY_MARK_URL = "markUrl";
    public static final String PROPERTY_SHOW_SUB_TITLE = "showSubTitle";
    public static final String PROPERTY_SPORT_TYPE = "sportType";
    public static final String PROPERTY_MATCH_ID = "matchId";
    public static final String PROPERTY_EXTRA_ID = "extraId";
    public static final String PROPERTY_IS_DNYTOTAL = "isDynTotal";
    public static final String PROPERTY_SHOWDESC = "showDesc";
    public static final String PROPERTY_HEAT = "heat";
    public static final String PROPERTY_VIP = "vip";
    public static final String PROPERTY_BIZ_ID = "bizId";
    public static final String PROPERTY_MEM_PROMOTE_INFO = "memPromoteInfo";
    public static final String PROPERTY_GENRE = "genre";
    public static final String PROPERTY_LOGO = "logo";
    public static final String PROPERTY_RESERVE_TIPS = "reservationTips";
    public static final String PROPERTY_FROM = "from";
    public static final String PROPERTY_HANDLE_BYSELF = "handle_byself";
    public static final String PROPERTY_PERFORMER = "performer";
    public static final String PROPERTY_ENTRANCE = "entrance";
    public static final String PROPERTY_VIDEO_INFO = "videoInfo";
    public static final String PROPERTY_VIDEO_DETAIL_LIST = "showVideoDetailList";
    public static final String PROPERTY_ACTOR = "actor";
    public static final String PROPERTY_PLAY_URL = "playUrl";

    public EExtra() {
        super();
    }

    public EExtra(IXJsonObject xJsonObject) {
        super(xJsonObject);
    }

    public String getMD5() {
        // Computes only while md5 is empty; with no JSON object it returns the current md5, which
        // may be null.
        if (TextUtils.isEmpty(md5) && xJsonObject != null) {
            md5 = MD5Utils.md5String(xJsonObject.toJsonString());
        }
        return md5;
    }

    /**
     * Static helper, not an override of Object.equals; two extras with no JSON and no digest
     * compare equal because both digests are null.
     */
    public static boolean equals(EExtra extra1, EExtra extra2) {
        if ((extra1 == extra2)) {
            return true;
        }
        if (extra1 == null || extra2 == null) {
            return false;
        }
        return TextUtils.equals(extra1.getMD5(), extra2.getMD5());
    }

    public static List<String> toListFromString(String jsonString) {
        // Null or empty input gives null, while a parse failure gives a list, possibly empty, so
        // callers must handle both.
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }

        List<String> list = new ArrayList<String>();
        try {
            XJsonArray jsonArray = new XJsonArray(jsonString);
            int len = jsonArray.length();
            // Example: ["a","","b"] gives [a, b]. A non-string element throws a ClassCastException
            // that is caught below, so the list then holds only the elements before it.
            for (int i = 0; i < len; ++i) {
                String tmp = (String) jsonArray.get(i);
                if (!TextUtils.isEmpty(tmp)) {
                    list.add(tmp);
                }
            }
        } catch (Exception e) {

        }

        return list;
    }
}
