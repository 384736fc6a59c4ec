/*
 * Wraps a server payload whose JSON shape depends on bizType. parseExtra turns the raw extra text
 * into a typed object once and caches it, and both fillTrackParams and generalRoute start from
 * that cached object. fillTrackParams turns it into tracking key/value pairs, and generalRoute
 * turns it into a navigation Route. The class chosen in parseExtra therefore decides which branch
 * each of those methods takes.
 */
package com.youku.child.tv.base.entity;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import app.history.JsonUtils;
import app.router.Route;
import app.router.RouteHelper;

import com.alibaba.fastjson.annotation.JSONField;
import com.youku.child.tv.base.entity.extra.ExtraApp;
import com.youku.child.tv.base.entity.extra.ExtraPrograms;
import com.youku.child.tv.base.entity.extra.ExtraStar;
import com.youku.child.tv.base.entity.extra.ExtraUri;
import com.youku.child.tv.base.entity.program.Program;

import java.util.Map;

/**
 * <tt>{
 * "bizType":"PROGRAM",//PROGRAM(video),URI,PROGRAMS(video list),APP,CATALOG,STAR
 * "extra":{extra}}
 * </tt>
 */
public class BizItem implements IEntity {

    /**
     * Either key fills this field when deserializing, so payloads that name it type instead of
     * bizType work too; values are matched against BizType names exactly and case-sensitively.
     */
    @JSONField(alternateNames = { "bizType", "type" })
    public String bizType;
    /**
     * Raw JSON text of the payload; it is parsed only on demand by parseExtra.
     */
    public String extra;

    /**
     * Cache for the parsed extra, kept out of serialized output; once it is set, parseExtra
     * returns it without looking at extra or bizType again.
     */
    @JSONField(serialize = false)
    public Object extraObject = null;

    public Program getProgram() {
        // Returns null for any other type, so the cast is only tried on program payloads.
        return isProgram() ? (Program) parseExtra() : null;
    }

    public boolean isProgram() {
        return BizType.PROGRAM.is(bizType);
    }

    public boolean isStar() {
        return BizType.STAR.is(bizType);
    }

    /**
     * Unchecked: the result is cast to whatever T the caller expects, so a mismatched T fails only
     * where the value is used.
     */
    public <T> T parseExtra() {
        if (extraObject != null) {
            return (T) extraObject;
        }

        // With an empty extra, or a type such as CATALOG that has no branch, nothing is cached and
        // null is returned, so each later call tries again.
        if (!TextUtils.isEmpty(extra)) {
            String extraJson = extra;

            if (BizType.URI.is(bizType)) {
                extraObject = JsonUtils.parseObject(extraJson, ExtraUri.class);
            } else if (BizType.PROGRAM.is(bizType)) {
                extraObject = JsonUtils.parseObject(extraJson, Program.class);
            } else if (BizType.PROGRAMS.is(bizType)) {
                // The list type is built by its own constructor from the raw JSON instead of by
                // JsonUtils.
                extraObject = new ExtraPrograms(extraJson);
            } else if (BizType.APP.is(bizType)) {
                extraObject = JsonUtils.parseObject(extraJson, ExtraApp.class);
            } else if (BizType.STAR.is(bizType)) {
                extraObject = JsonUtils.parseObject(extraJson, ExtraStar.class);
            }
        }

        return (T) extraObject;
    }

    public void fillTrackParams(@NonNull Map<String, String> params) {
        // For example, bizType PROGRAM is reported as jump_type program.
        params.put("jump_type", bizType.toLowerCase());

        // When the extra is absent or is a program list, no branch below matches and only
        // jump_type is added.
        Object extraObject = parseExtra();

        if (extraObject instanceof Program) {
            Program program = (Program) extraObject;
            // The program id is reported under both content_id and show_id.
            params.put("content_id", program.programId);
            params.put("show_id", program.programId);
            params.put("show_name", program.showName);

        } else if (extraObject instanceof ExtraUri) {
            ExtraUri extraUri = (ExtraUri) extraObject;

            if (!TextUtils.isEmpty(extraUri.uri)) {
                Uri uri = Uri.parse(extraUri.uri);
                String host = uri.getHost();
                params.put("uri", extraUri.uri);

                // Extra ids come from the uri's host and query; for example, host age_list with
                // channelId=5 adds channel_id 5, while an unlisted host adds only uri.
                if ("cartoon_star_detail".equals(host)) {
                    //动画明星，追加明星ID
                    params.put("star_id", uri.getQueryParameter("starId"));

                } else if ("age_list".equals(host)) {
                    //年龄段，追加频道ID
                    params.put("channel_id", uri.getQueryParameter("channelId"));

                } else if ("recommend".equals(host)) {
                    //推荐，追加推荐ID
                    params.put("node_id", uri.getQueryParameter("nodeId"));
                }
            }

        } else if (extraObject instanceof ExtraApp) {
            ExtraApp extraApp = (ExtraApp) extraObject;
            params.put("app_name", extraApp.packageName);
            params.put("app_url", extraApp.appurl);

        } else if (extraObject instanceof ExtraStar) {
            ExtraStar extraStar = (ExtraStar) extraObject;
            // The numeric star id is written as decimal text.
            params.put("star_id", Long.toString(extraStar.starBasic.id));
            params.put("star_name", extraStar.starBasic.name);
        }
    }

    /**
     * create route for this bizItem
     */
    public Route generalRoute() {
        // Stays null when the extra is missing or of a type with no route, such as CATALOG, so
        // callers must handle a null result.
        Route route = null;
        Object extraObject = parseExtra();
        Uri uri = null;

        if (extraObject instanceof Program) {
            route = RouteHelper.routeForProgram((Program) extraObject);

        } else if (extraObject instanceof ExtraUri) {
            uri = RouteHelper.uriFromExtra((ExtraUri) extraObject);

        } else if (extraObject instanceof ExtraApp) {
            uri = RouteHelper.uriFromApp((ExtraApp) extraObject);

        } else if (extraObject instanceof ExtraStar) {
            uri = RouteHelper.uriFromStar((ExtraStar) extraObject);

        } else if (extraObject instanceof ExtraPrograms) {
            ExtraPrograms extraPrograms = (ExtraPrograms) extraObject;
            // A program list routes to its first program only; an empty list falls through and
            // returns null.
            if (extraPrograms.size() > 0) {
                return RouteHelper.routeForProgram(extraPrograms.getProgram(0));
            }
        }

        // URI, APP and STAR payloads first become a Uri, which is wrapped into a Route here; a
        // null Uri from the helper leaves the result null.
        if (uri != null) {
            route = Route.fromUri(uri);
        }

        return route;
    }
}
