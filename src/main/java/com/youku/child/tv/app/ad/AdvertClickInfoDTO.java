/*
 * Turns a startup ad's click target into navigation. action() picks a route from contentType and
 * starts it with the given Context, returning whether navigation began. Types 1 and 3 open a
 * program by id, 6 opens a web page, and 14 and 20 open content as a URI with ACTION_VIEW.
 */
package com.youku.child.tv.app.ad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.router.Route;
import app.router.RouteHelper;

import com.youku.child.tv.app.activity.WebActivity;
import com.youku.child.tv.base.entity.IEntity;

/**
 * 开机广告点击信息对象
 */
public class AdvertClickInfoDTO implements IEntity {
    public int contentType;
    public String content;
    public String videoId;
    /**
     * Defaults to -1 and is passed unchanged to routeForProgramId.
     */
    public Integer liveWhichIndex = -1;

    public boolean action(Context context) {
        switch (contentType) {
            case 1:
            case 3:
                Route route = RouteHelper.routeForProgramId(content, liveWhichIndex, videoId);
                // A null route gives false instead of an exception.
                return route != null && route.start(context);
            case 6:
                Route router = Route.fromClass(WebActivity.class);
                router.withString("url", content);
                return router.start(context);
            case 20://打开URI，忽略跳转结果
                Route routeTm = Route.fromUri(Uri.parse(content));
                routeTm.setAction(Intent.ACTION_VIEW);
                routeTm.start(context);
                // Type 20 reports success whatever start() returns.
                return true;
            case 14:
                Route uriRoute = Route.fromUri(Uri.parse(content));
                uriRoute.setAction(Intent.ACTION_VIEW);
                return uriRoute.start(context);
        }
        // Any other contentType is treated as not handled.
        return false;
    }

}
