/*
 * Routes clicks on home-screen items. An Intent built from the node is tried first and may open a
 * dialog. Otherwise the item's bizType picks the route: programs and play logs, stars, URIs, apps,
 * or the base class. The first three pass a network check, and all are gated by a blacklist check.
 * A listener is told before and after each item route, and click reports reset ReportContext and
 * fill it from the item's report properties. Loading the class registers the baby-info dialog
 * once.
 */
package app.child.router;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import analytics.log.ReportContext;
import app.account.NetworkMonitor;
import app.babyinfo2.BabyInfoDialogHelper;
import app.blacklist.BlacklistManager;
import app.core.log.LogFacade;
import app.detail.callback.PlaybackCapabilities;
import app.extra.utils.ExtraDataUtils;
import app.router.Route;
import app.router.RouteHelper;
import child.lifecycle.AppConfig;

import com.youku.android.mws.provider.ut.SpmNode;
import com.youku.android.mws.provider.ut.TBSInfo;
import com.youku.child.tv.base.entity.extra.ExtraApp;
import com.youku.child.tv.base.entity.extra.ExtraStar;
import com.youku.child.tv.base.entity.extra.ExtraUri;
import com.youku.child.tv.base.entity.program.Program;
import com.youku.child.tv.base.entity.program.ProgramHistory;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EReport;
import com.youku.uikit.model.entity.item.EItemBaseData;
import com.youku.uikit.reporter.BusinessReporter;
import com.youku.uikit.router.ClickRouter;
import com.youku.uikit.router.IntentBuilder;
import com.youku.uikit.router.Starter;

import java.util.concurrent.ConcurrentHashMap;

public class ChildClickRouter extends ClickRouter {
    /**
     * Only one listener is held; setListener ignores null, so a set listener cannot be cleared
     * through it.
     */
    private ClickRouteListener listener;

    static {
        BabyInfoDialogHelper.registerBabyInfoDialog();
    }

    public interface ClickRouteListener {
        void onBeforeRoute(ENode node);
        void onAfterRoute(ENode node);
    }

    public ChildClickRouter setListener(ClickRouteListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
        return this;
    }

    @Override
    public void reportItemClicked(RaptorContext raptorContext, ENode itemNode, TBSInfo tbsInfo) {
        super.reportItemClicked(raptorContext, itemNode, tbsInfo);
        ReportContext.getInstance().clear();

        ConcurrentHashMap<String, String> properties = BusinessReporter.getItemReportProperties(itemNode, false);
        if (properties != null) {
            String ykScmInfo = properties.get("yk_scm_info");
            if (!TextUtils.isEmpty(ykScmInfo)) {
                ReportContext.getInstance().put("yk_scm_info", ykScmInfo);
            }
        }

        if (properties != null && properties.containsKey("spm-cnt")) {
            ReportContext.getInstance().put("spm-url", properties.get("spm-cnt"));
        }
    }

    @Override
    public void start(RaptorContext raptorContext, final ENode itemNode, TBSInfo tbsInfo) {
        if (AppConfig.debug) {
            LogFacade.debug("ChildClickRouter", "node type:" + itemNode.type);
        }
        // When the intent path starts something, the method returns here without calling the
        // listener or reporting from this class.
        if (tryStartIntent(raptorContext, itemNode, tbsInfo)) {
            return;
        }

        // Only item nodes carrying EItemBaseData can be routed; anything else is ignored without
        // notifying the listener.
        if (itemNode == null || !itemNode.isItemNode() || null == itemNode.data || !(itemNode.data.s_data instanceof EItemBaseData)) {
            return;
        }
        if (null != listener) {
            listener.onBeforeRoute(itemNode);
        }
        Context androidContext = raptorContext.getContext();
        EItemBaseData itemBaseData = (EItemBaseData) itemNode.data.s_data;
        String itemType = itemBaseData.bizType;
        if (AppConfig.debug) {
            LogFacade.debug("ChildClickRouter", "node bizType:" + itemType);
        }
        boolean ignoreBlackList = false;
        boolean needLanguageFilter = true;
        // Outside a PlaybackCapabilities context the defaults hold: the blacklist is checked and
        // the language filter is on.
        if (raptorContext.getContext() instanceof PlaybackCapabilities) {
            ignoreBlackList = ((PlaybackCapabilities) raptorContext.getContext()).isLiveStream();
            needLanguageFilter = ((PlaybackCapabilities) raptorContext.getContext()).isPlayable();
        }
        if (AppConfig.debug) {
            LogFacade.debug("ChildClickRouter", "ignoreBlackList:" + ignoreBlackList + " needLanguageFilter=" + needLanguageFilter);
        }
        // Blacklisted items show a tip instead of opening and are still reported as clicked.
        if (!ignoreBlackList && ExtraDataUtils.isBlack(itemBaseData)) {
            LogFacade.warn("ChildClickRouter", itemType + " has been added into blacklist");
            BlacklistManager.showProgramTip(androidContext);
            reportItemClicked(raptorContext, itemNode, tbsInfo);
        } else if ("PROGRAM".equals(itemType) || "PLAYLOG".equals(itemType)) {
            // If the network check returns false, nothing is routed or reported for this item.
            if (NetworkMonitor.checkNetworkOrPrompt(androidContext)) {
                routeProgram(androidContext, itemBaseData, itemNode, ignoreBlackList, needLanguageFilter);
                reportItemClicked(raptorContext, itemNode, tbsInfo);
            }
        } else if ("STAR".equals(itemType)) {
            if (NetworkMonitor.checkNetworkOrPrompt(androidContext)) {
                final ExtraStar extraStar = ExtraDataUtils.parseExtra(itemBaseData, ExtraStar.class);
                LogFacade.debug("ChildClickRouter", "Cartoon star:" + (extraStar == null ? "" : extraStar.uri));
                Uri uri = RouteHelper.uriFromStar(extraStar);
                if (uri != null) {
                    Route.fromUri(uri).start(androidContext);
                } else {
                    LogFacade.error("ChildClickRouter", "cartoon star is empty");
                }
                reportItemClicked(raptorContext, itemNode, tbsInfo);
            }
        } else if ("URI".equals(itemType)) {
            if (NetworkMonitor.checkNetworkOrPrompt(androidContext)) {
                final ExtraUri extraUri = ExtraDataUtils.parseExtra(itemBaseData, ExtraUri.class);
                final Uri uri = RouteHelper.uriFromExtra(extraUri);
                if (AppConfig.debug) {
                    LogFacade.debug("ChildClickRouter", "Target uri:" + uri);
                }
                if (uri != null) {
                    Route.fromUri(uri).start(androidContext);
                } else {
                    LogFacade.error("ChildClickRouter", "uri is invalid");
                }
                reportItemClicked(raptorContext, itemNode, tbsInfo);
            }
        } else if ("APP".equals(itemType)) {
            // App items skip the network check and are not reported here.
            final ExtraApp extraApp = ExtraDataUtils.parseExtra(itemBaseData, ExtraApp.class);
            Uri uri = RouteHelper.uriFromApp(extraApp);
            if (AppConfig.debug) {
                LogFacade.debug("ChildClickRouter", "Target app:" + uri);

            }
            if (uri != null) {
                Route.fromUri(uri).start(androidContext);
            } else {
                LogFacade.error("ChildClickRouter", "app is invalid");
            }
        } else {
            // Unknown biz types fall back to the base class router.
            super.start(raptorContext, itemNode, tbsInfo);
        }
        // Reached from every branch above, including a failed network check, so each onBeforeRoute
        // gets a matching onAfterRoute.
        if (null != listener) {
            listener.onAfterRoute(itemNode);
        }
    }

    /**
     * Turns the item's extra into a Program, checks the program's own blacklist flag and starts
     * the route built for it. Items whose extra yields no program do nothing.
     */
    private void routeProgram(final Context context, final EItemBaseData data, final ENode itemNode, boolean ignoreBlackList, boolean needLanguageFilter) {
        final String itemType = data.bizType;
        Program program = null;
        if ("PROGRAM".equals(itemType)) {
            // items inside a component of type 242 carry the program in the extra json
            if (itemNode != null && itemNode.parent != null && itemNode.parent.isComponentNode() &&
                    TextUtils.equals(itemNode.parent.type, "242")) {
                // For this component type the extra's raw JSON object is bound to Program directly
                // instead of going through parseExtra.
                if (data != null && data.extra != null) {
                    IXJsonObject xJsonObject = data.extra.xJsonObject;
                    if (xJsonObject != null) {
                        program = xJsonObject.fromJson(Program.class);
                    }
                }
            } else {
                program = ExtraDataUtils.parseExtra(data, Program.class);
            }
        } else if ("PLAYLOG".equals(itemType)) {
            final ProgramHistory item = ExtraDataUtils.parseExtra(data, ProgramHistory.class);
            // A play-log entry with a nested program routes to that program; otherwise the
            // ProgramHistory itself is used as the Program.
            if (item != null && item.program != null) {
                program = item.program;
            } else {
                program = item;
            }
        }
        if (program == null) {
            return;
        }
        // The program's own blacklist flag is checked in addition to the item-level check in
        // start, with the same live-stream exemption.
        if (!ignoreBlackList && program.isBlackList()) {
            BlacklistManager.showProgramTip(context);
            return;
        }
        Route route = RouteHelper.buildProgramRoute(program, null, ignoreBlackList, needLanguageFilter);
        if (route != null) {
            route.start(context);
        }
    }

    /**
     * Returns true only when an Intent can be built for the node and Starter.startAsDialog reports
     * it started. A false return lets start() continue with normal routing.
     */
    private static boolean tryStartIntent(RaptorContext context, ENode itemNode, TBSInfo tbsInfo) {
        Intent intent = new IntentBuilder().build(context.getContext(), itemNode);
        if (intent == null) {
            return false;
        }

        EReport report = null;
        String ykScmInfo = "";

        if (itemNode != null) {
            report = itemNode.report;
        }
        if (report != null) {
            ykScmInfo = report.getYKScmInfoString();
        }

        TBSInfo info = new TBSInfo(tbsInfo);

        // When info has no spm yet, a new SpmNode wrapping the retrieved spm is set; otherwise
        // only the self spm is replaced.
        String spm = Starter.retrieveSpm(itemNode,true);
        if (!TextUtils.isEmpty(spm)) {
            if (info.getSpm() == null) {
                info.setSpm(new SpmNode("0.0.0.0",spm));
            } else {
                info.setSelfSpm(spm);
            }
        }

        if (Starter.startAsDialog(context, intent, info, ykScmInfo, itemNode, null)) {
            return true;
        }
        return false;
    }

}
