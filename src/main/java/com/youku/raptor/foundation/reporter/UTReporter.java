/*
 * Forwards page-visibility and analytics events to UTProxy, packing event name, page, TBSInfo,
 * optional app key, duration and properties into UTParams. Each click, exposure and custom report
 * first checks its event name against its event class, then prints a debug line, then sends.
 * Checking and printing both run only when the debug.log.ut system property is above zero.
 */
package com.youku.raptor.foundation.reporter;

import android.text.TextUtils;

import com.youku.android.mws.provider.ut.TBSInfo;
import com.youku.android.mws.provider.ut.UTParams;
import com.youku.android.mws.provider.ut.UTProxy;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.reporter.Reporter;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.properties.SystemProperties;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UTReporter extends Reporter {
    public static final String TAG = "UTReporter";


    public static UTReporter mGlobalInstance = null;

    /**
     * Null until the first isUTLogEnable call, then holds the cached property result.
     */
    public static Boolean sUTLogEnabled;


    public static UTReporter getGlobalInstance() {
        if(mGlobalInstance == null) {
            synchronized (UTReporter.class) {
                if(mGlobalInstance == null) {
                    mGlobalInstance = new UTReporter();
                }
            }
        }

        return mGlobalInstance;
    }


    public static boolean isUTLogEnable() {
        if(sUTLogEnabled != null) {
            return sUTLogEnabled;
        }
        // The property is read once per process, so later changes to debug.log.ut are not seen; a
        // value of 1 turns on checks and logs, while 0 or an unset property turns them off.
        sUTLogEnabled = SystemProperties.getInt("debug.log.ut", 0) > 0;
        return sUTLogEnabled;
    }


    private void printLog(String eventName, Map<String, String> props, String pageName, TBSInfo tbsInfo) {
        if(!isUTLogEnable()) {
            return;
        }
        // Empty names and a null map or TBSInfo are left out, so a pageAppear call prints only
        // "eventName: pageAppear | " plus its properties when args is not null.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(eventName)) {
            sb.append("eventName: ");
            sb.append(eventName);
            sb.append(" | ");
        }
        if (!TextUtils.isEmpty(pageName)) {
            sb.append("pageName: ");
            sb.append(pageName);
        }
        if (props != null) {
            sb.append("\n");
            sb.append("properties: ");
            sb.append(props);
        }
        if (tbsInfo != null) {
            sb.append("\n");
            sb.append("tbsInfo: ");
            sb.append(TBSInfo.getUTFromMap(tbsInfo));
        }
        Log.ld(TAG, sb.toString());
    }

    /**
     * Event names are checked only when UT logging is on, so a bad name throws on such devices but
     * passes unchecked otherwise.
     */
    private void verifyEventName(String name, String eventId) {
        if(!isUTLogEnable()) {
            return;
        }
        if(TextUtils.isEmpty(name)) {
            return;
        }

        // Lowercasing makes the check case-insensitive: "Clk_Play" becomes "clk_play" and passes
        // as a 2101 click, while "play_btn" throws.
        name = name.toLowerCase();
        if("2101".equals(eventId)) {
            // Click names pass if they contain "click" anywhere or start with "clk_".
            if(!(name.startsWith("click_") || name.startsWith("clk_") || name.contains("click"))) {
                throw new IllegalArgumentException("2101 event should start with click, but " + name);
            }
        } else if("2201".equals(eventId)) {
            // Exposure names pass if they start with "exp_", contain "exposure" or end with
            // "_exp"; "item_exp" passes, "item_show" throws.
            if(!(name.startsWith("exp_") || name.startsWith("exposure_") || name.contains("exposure") || name.endsWith("_exp"))) {
                throw new IllegalArgumentException("2201 event should start with exp_ or exposure_ or contain exposure, but " + name);
            }
        } else if("19999".equals(eventId)) {
            // Custom events only log an error when the name looks like a click or exposure, so
            // "home_click" is logged but still sent.
            if(name.contains("click") || name.startsWith("clk_")
                    || name.startsWith("exp_") || name.contains("exposure") || name.endsWith("_exp")) {
                Log.e(TAG, "19999 event should not start with click or exp_ or exposure_ or contain exposure, but " + name);
            }
        } else {
            // The callers here pass only 2101, 2201 or 19999; any other id throws.
            throw new IllegalArgumentException("invalid eventId: " + eventId);
        }
    }

    @Override
    public void pageAppear(Object obj, Map<String, String> args) {
        printLog("pageAppear", args, null, null);

        // Page events skip name checking, and the args map goes through as properties.
        UTProxy.getProxy().pageAppear(obj, new UTParams().props(args));
    }

    @Override
    public void pageDisAppear(Object obj, Map<String, String> args) {
        printLog("pageDisAppear", args, null, null);

        UTProxy.getProxy().pageDisAppear(obj, new UTParams().props(args));
    }

    @Override
    public void reportClickEvent(String eventName, ConcurrentHashMap<String, String> props, String pageName, TBSInfo tbsInfo) {
        // Checking comes before logging and sending, so a rejected name throws before anything is
        // logged or reported.
        verifyEventName(eventName, "2101");
        printLog(eventName, props, pageName, tbsInfo);

        UTProxy.getProxy().sendClick(new UTParams().eventId(eventName).pageId(pageName).tbsInfo(tbsInfo).props(props));
    }

    public void reportClickEvent(String appKey, String eventName, ConcurrentHashMap<String, String> props, String pageName, TBSInfo tbsInfo) {
        verifyEventName(eventName, "2101");
        printLog(eventName, props, pageName, tbsInfo);

        // Same as the overload above, with the app key added to the params.
        UTProxy.getProxy().sendClick(new UTParams().eventId(eventName).pageId(pageName).tbsInfo(tbsInfo).appKey(appKey).props(props));
    }

    @Override
    public void reportComponentExposure(ENode zNode, TBSInfo tbsInfo) {

    }

    @Override
    public void reportComponentExposure(ENode zNode, TBSInfo tbsInfo, ConcurrentHashMap<String, String> props) {

    }

    @Override
    public void reportCustomizedEvent(String eventName, ConcurrentHashMap<String, String> props, String pageName, TBSInfo tbsInfo) {
        // The 19999 check never throws, so custom events are always sent.
        verifyEventName(eventName, "19999");
        printLog(eventName, props, pageName, tbsInfo);

        UTProxy.getProxy().sendEvent(new UTParams().eventId(eventName).pageId(pageName).tbsInfo(tbsInfo).props(props));
    }

    @Override
    public void reportCustomizedEvent(String eventName, ConcurrentHashMap<String, String> props, String pageName, TBSInfo tbsInfo, long duration) {
        verifyEventName(eventName, "19999");
        printLog(eventName, props, pageName, tbsInfo);

        // The duration is added to the params alongside the usual fields.
        UTProxy.getProxy().sendEvent(new UTParams().eventId(eventName).pageId(pageName).tbsInfo(tbsInfo).duration(duration).props(props));
    }

    @Override
    public void reportExposureEvent(String eventName, ConcurrentHashMap<String, String> props, String pageName, TBSInfo tbsInfo) {
        verifyEventName(eventName, "2201");
        printLog(eventName, props, pageName, tbsInfo);

        UTProxy.getProxy().sendExposure(new UTParams().eventId(eventName).pageId(pageName).tbsInfo(tbsInfo).props(props));
    }


    public void reportExposureEvent(String appKey, String eventName, ConcurrentHashMap<String, String> props, String pageName, TBSInfo tbsInfo) {
        verifyEventName(eventName, "2201");
        printLog(eventName, props, pageName, tbsInfo);

        UTProxy.getProxy().sendExposure(new UTParams().eventId(eventName).pageId(pageName).tbsInfo(tbsInfo).appKey(appKey).props(props));
    }

    @Override
    public void reportItemNodesExposure(List<ENode> arrayList, TBSInfo tbsInfo, ConcurrentHashMap<String, String> props) {

    }

    @Override
    public void reportItemNodesExposure(List<ENode> arrayList, TBSInfo tbsInfo, ConcurrentHashMap<String, String> props, boolean isForce) {

    }

    @Override
    public void reportItemClicked(ENode zNode, TBSInfo tbsInfo) {

    }

    @Override
    public void reportItemClicked(ENode zNode, TBSInfo tbsInfo, ConcurrentHashMap<String, String> props) {

    }

    @Override
    public void reportItemFocus(ENode zNode, TBSInfo tbsInfo, ConcurrentHashMap<String, String> props) {

    }

    @Override
    public void runOnUTThread(Runnable runnable) {
        // The runnable is handed to UTProxy, which decides which thread it runs on.
        UTProxy.getProxy().asyncUTTask(runnable);
    }
}
