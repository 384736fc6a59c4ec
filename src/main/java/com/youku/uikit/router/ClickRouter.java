/*
 * Routes a click on a content node to its target and reports the outcome. start checks the node,
 * skips bizType "NON", and tries an ActionBuilder action before falling back to an IntentBuilder
 * intent. That intent may gain a CDN data URL and is passed to the click notifier. An intent with
 * an "Entrance" extra starts that entrance; any other intent is started directly. The result
 * drives onSuccess or onFailed, which commit monitor events and call back a context that
 * implements IClickResultCallback. URI starts wrap the string in a built item node and run the
 * same path with click reporting off.
 */
package com.youku.uikit.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.youku.android.mws.provider.ut.AppMonitorProxy;
import com.youku.android.mws.provider.ut.IUTPageTrack;
import com.youku.android.mws.provider.ut.TBSInfo;
import com.youku.raptor.foundation.reporter.UTReporter;
import com.youku.raptor.foundation.xjson.impl.XJsonObject;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.EData;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EReport;
import com.youku.raptor.framework.reporter.Reporter;
import com.youku.raptor.framework.router.IRouter;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.map.MapUtils;
import com.youku.uikit.R;
import com.youku.uikit.model.entity.EExtra;
import com.youku.uikit.model.entity.item.EItemBaseData;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.router.notify.ClickNotifier;
import com.yunos.tv.drarazo.DraraZoDataManager;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

public class ClickRouter implements IRouter {
    public static final String KEY_PAGE_HOST = "yk_prof_page_host";
    public static final String KEY_PAGE_START_TIME = "yk_prof_click_ts";
    /**
     * Held weakly and set to null by release(). start checks both the reference and its target
     * before notifying, so it keeps working after release.
     */
    public WeakReference<ClickNotifier> mWRClickNotifier = new WeakReference<>(ClickNotifier.getGlobalInstance());

    @Override
    public void release() {
        if (this.mWRClickNotifier != null) {
            this.mWRClickNotifier.clear();
        }
        this.mWRClickNotifier = null;
    }

    /**
     * Returns false for a null or non-Activity context, and for any exception while reading the
     * decor view.
     */
    public final boolean isActivityInTouchMode(Context context) {
        try {
            if (context == null || !(context instanceof Activity)) {
                Log.d("ClickRouter", "isInTouchMode, context is null or not activity");
                return false;
            }
            Activity aty = (Activity) context;
            View view = aty.getWindow().getDecorView();
            boolean isInTouchMode = view.isInTouchMode();
            Log.d("ClickRouter", "isInTouchMode: " + isInTouchMode);
            return isInTouchMode;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public void onSuccess(RaptorContext context, ENode node, Intent intent) {
        // Exceptions from monitoring or from the callback are swallowed, so they cannot turn a
        // successful start into a failure.
        try {
            AppMonitorProxy.getProxy().commitSuccess("TabRate", "Entrance", node.id);
            if (context != null && (context.getContext() instanceof IClickResultCallback)) {
                ((IClickResultCallback) context.getContext()).onClickResult(true, intent, node);
            }
        } catch (Exception e) {
        }
    }

    public void onFailed(RaptorContext context, ENode node, Intent intent) {
        // With a null context no toast is built, and the toast is shown only when the activity is
        // not in touch mode.
        Toast toast = context != null ? Toast.makeText(context.getContext(), R.string.app_not_installed, Toast.LENGTH_SHORT) : null;
        if (toast != null && !isActivityInTouchMode(context.getContext())) {
            toast.show();
        }
        reportFailure(context, node);
        if (context != null) {
            try {
                if (context.getContext() instanceof IClickResultCallback) {
                    ((IClickResultCallback) context.getContext()).onClickResult(false, intent, node);
                }
            } catch (Exception e) {
            }
        }
    }

    public void reportFailure(RaptorContext context, ENode itemNode) {
        reportFailure(context, itemNode, "TabRate", "Entrance", "fail_start");
    }

    public static void reportFailure(RaptorContext context, ENode node, String monitorPage, String monitorEvent, final String eventName) {
        // A node that is not an item with EItemBaseData is committed with "Empty" for all three
        // fields and gets no UT event.
        if (node == null || !node.isItemNode() || node.data == null || !(node.data.s_data instanceof EItemBaseData)) {
            AppMonitorProxy.getProxy().commitFail(monitorPage, monitorEvent, "Empty", "Empty", "Empty");
            return;
        }
        final EItemBaseData itemData = (EItemBaseData) node.data.s_data;
        final String bizType = itemData.bizType;
        StringBuilder location = new StringBuilder();
        // Walks up to three ancestors and joins them top-down without separators. For example, ids
        // 1, 2 and 3 above item 4 give "channel_1module_2component_3item_4". Missing ancestors are
        // left out.
        ENode parent = node.parent;
        ENode grandParent = null;
        ENode ggParent = parent == null ? null : parent.parent;
        if (ggParent != null) {
            grandParent = ggParent.parent;
        }
        if (grandParent != null) {
            location.append("channel_" + grandParent.id);
        }
        if (ggParent != null) {
            location.append("module_" + ggParent.id);
        }
        if (parent != null) {
            location.append("component_" + parent.id);
        }
        location.append("item_" + node.id);
        final String locationText = location.toString();
        AppMonitorProxy.getProxy().commitFail(monitorPage, monitorEvent, bizType, locationText, locationText);
        // The page name and the other final values are fixed before posting, so the runnable on
        // the UT thread only reads captured values.
        final String pageName = context != null && (context.getContext() instanceof IUTPageTrack)
                ? ((IUTPageTrack) context.getContext()).getPageName() : "Unknown";
        UTReporter.getGlobalInstance().runOnUTThread(new Runnable() {
            @Override
            public void run() {
                ConcurrentHashMap<String, String> properties = new ConcurrentHashMap<>();
                MapUtils.putValue(properties, "location", locationText);
                MapUtils.putValue(properties, "bizType", bizType);
                if (itemData != null) {
                    // Extra's JSON text is reported only when both extra and its xJsonObject are
                    // present.
                    if (itemData.extra != null) {
                        if (itemData.extra.xJsonObject != null) {
                            MapUtils.putValue(properties, "extra", itemData.extra.xJsonObject.toString());
                        }
                    }
                }
                UTReporter.getGlobalInstance().reportCustomizedEvent(eventName, properties, pageName, null);
            }
        });
    }

    @Override
    public void start(RaptorContext context, ENode node, TBSInfo tbsInfo) {
        start(context, node, tbsInfo, true);
    }

    @Override
    public void start(RaptorContext context, ENode node, TBSInfo tbsInfo, boolean reportClick) {
        // A null context or node still goes through onFailed, which handles both being null.
        if (context == null || node == null) {
            StringBuilder sb = new StringBuilder();
            sb.append("start, context or node is null, ignored. context: ");
            sb.append(context);
            sb.append(", node: ");
            sb.append(node);
            Log.w("ClickRouter", sb.toString());
            onFailed(context, node, null);
        } else if (node.isItemNode() && node.data != null && (node.data.s_data instanceof EItemBaseData)) {
            Log.d("ClickRouter", "start item node: " + node);
            EItemBaseData itemData = (EItemBaseData) node.data.s_data;
            // "NON" items return before the click report, unlike items whose start succeeds or
            // fails.
            if ("NON".equals(itemData.bizType)) {
                Log.w("ClickRouter", "start, bizType is NON, ignore.");
                return;
            }
            // An action from ActionBuilder takes precedence; an intent is built only when build
            // returns null.
            Action action = new ActionBuilder().build(context.getContext(), node);
            if (action != null) {
                Starter.startWithAction(node, context, action);
            } else {
                Intent intent = new IntentBuilder().build(context.getContext(), node);
                if (intent == null) {
                    Log.w("ClickRouter", "start, intent is null, failed");
                    onFailed(context, node, null);
                    return;
                }
                try {
                    // The CDN data URL is looked up only when both extraId and originalBizType are
                    // set, as buildNodeByUri does for yingshi_detail URIs.
                    if (!(itemData.extraId == null || itemData.originalBizType == null)) {
                        String cdnUrl = DraraZoDataManager.getInstance().getCdnDataUrl(itemData.originalBizType, itemData.extraId);
                        if (cdnUrl != null) {
                            intent.putExtra("cdnDataUrl", cdnUrl);
                        }
                    }
                    // Failures in the CDN lookup or the notifier are logged and do not stop the
                    // start.
                    if (this.mWRClickNotifier != null && this.mWRClickNotifier.get() != null) {
                        this.mWRClickNotifier.get().notifyItemClicked(intent, node);
                    }
                } catch (Exception e) {
                    Log.w("ClickRouter", "start, failed to notifyItemClicked", e);
                }
                // A non-empty "Entrance" extra switches to starting that entrance instead of
                // launching the intent itself.
                String entrance = intent.getStringExtra("Entrance");
                if (TextUtils.isEmpty(entrance) ? Starter.startWithIntent(context, intent, node, tbsInfo) : Starter.startEntrance(context, entrance, tbsInfo)) {
                    onSuccess(context, node, intent);
                } else {
                    onFailed(context, node, intent);
                }
            }
            // The click is reported whether the start succeeded or failed, but never for null,
            // invalid or "NON" nodes.
            if (reportClick) {
                reportItemClicked(context, node, tbsInfo);
            }
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("start, node is invalid, failed. node: ");
            sb.append(node);
            Log.w("ClickRouter", sb.toString());
            onFailed(context, node, null);
        }
    }

    public void reportItemClicked(RaptorContext context, ENode node, TBSInfo tbsInfo) {
        // Relies on context being non-null, which start checks before calling it.
        Reporter reporter = context.getReporter();
        if (reporter != null) {
            reporter.reportItemClicked(node, tbsInfo);
        } else {
            Log.w("ClickRouter", "fail to reportItemClicked with reporter is null");
        }
    }

    /**
     * Returns null for an empty uri. Otherwise the node holds classic item data with bizType "URI"
     * and the uri stored under "uri" in extra's JSON. When the host equals yingshi_detail,
     * ignoring case, the "id" query parameter and the current program type are stored, so start
     * can look up a CDN data URL.
     */
    public final ENode buildNodeByUri(String uri, EReport report) {
        if (!TextUtils.isEmpty(uri)) {
            Uri uriURI = Uri.parse(uri);
            if (uriURI != null) {
                Log.d("", "buildNodeByUri: " + uri);
                EItemBaseData data = new EItemClassicData();
                data.bizType = "URI";
                data.extra = new EExtra();
                data.extra.xJsonObject = new XJsonObject();
                data.extra.xJsonObject.put("uri", uri);
                if ("yingshi_detail".equalsIgnoreCase(uriURI.getHost())) {
                    data.extraId = uriURI.getQueryParameter("id");
                    data.originalBizType = DraraZoDataManager.getInstance().getProgramType();
                }
                ENode node = new ENode();
                node.level = 3;
                node.type = String.valueOf(0);
                node.report = report;
                node.data = new EData();
                node.data.s_data = data;
                return node;
            }
        }
        return null;
    }

    @Override
    public void start(RaptorContext context, String uri, EReport report, TBSInfo tbsInfo) {
        // Click reporting is off for URI starts. An empty uri gives a null node, which goes
        // through onFailed.
        start(context, buildNodeByUri(uri, report), tbsInfo, false);
    }

    @Override
    public void start(RaptorContext context, String uri, TBSInfo tbsInfo) {
        start(context, buildNodeByUri(uri, null), tbsInfo, false);
    }
}
