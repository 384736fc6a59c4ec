/*
 * Holds a backend-configured action, made of a type and an extra value, and turns it into
 * navigation. doAction reads the extra value and, only when it is non-empty, routes to it directly
 * for JUMP_TO_URL or appends it to DETAIL_URI as an id for JUMP_TO_SHOW.
 */
package com.youku.child.tv.base.entity;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.router.Route;

/**
 * Description: 到后台设置的行为信息
 * 包含
 * 1. 类型，type有两个 URL/SHOW, URL表示可以访问到具体的h5 url，SHOW会访问详情
 * 2. extra 扩展信息字段，如URL则有URL访问地址，SHOW则有showid
 */
public class ActionInfo implements IEntity {
    public static final String DETAIL_URI = "tv_child://program_detail?id=";
    public static final String ACTION_TYPE_JUMP_TO_URL = "JUMP_TO_URL";
    public static final String ACTION_TYPE_JUMP_TO_SHOW = "JUMP_TO_SHOW";

    public String type;
    public ActionExtraInfo extra;

    public String getType() {
        return type;
    }

    public String getExtraValue() {
        // A null extra yields null, which doAction treats like an empty value and skips.
        return (extra != null) ? extra.getValue() : null;
    }

    public void doAction(Context context) {
        String extraUrl = getExtraValue();
        if (!TextUtils.isEmpty(extraUrl)) {
            if (getType().equals(ACTION_TYPE_JUMP_TO_URL)) {
                Route.fromUri(Uri.parse(extraUrl)).start(context);
            } else if (getType().equals(ACTION_TYPE_JUMP_TO_SHOW)) {
                Route.fromUri(Uri.parse(DETAIL_URI + extraUrl)).start(context);
            }
        }
    }
}
