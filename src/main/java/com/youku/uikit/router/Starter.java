/*
 * Routes clicks and entrance keys to new screens, dialogs or actions, and records a launch event
 * for each routed start. Intent-based starts pass through startWithIntent, which builds the TBS
 * and SPM data and tries startAsDialog first. Otherwise startActivity runs the router filters, a
 * network check, checkIntent and the URI rewrites in interceptIntent, then launches. When no
 * activity resolves, or launching throws, startActivity falls back to startWithAppUrl.
 * startEntrance maps fixed keyword strings to device-specific targets, and startWithAction
 * dispatches on a numeric action type. The only shared state is the static smartPage field.
 */
package com.youku.uikit.router;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.android.mws.provider.env.NetworkProxy;
import com.youku.android.mws.provider.threadpool.ThreadProvider;
import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.android.mws.provider.ut.SpmNode;
import com.youku.android.mws.provider.ut.TBSInfo;
import com.youku.raptor.foundation.reporter.UTReporter;
import com.youku.raptor.framework.Raptor;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.event.EventKit;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EReport;
import com.youku.raptor.framework.model.factory.DialogFactory;
import com.youku.raptor.framework.model.interfaces.IDialog;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.magicbox.MagicBoxDeviceUtils;
import com.youku.tv.uiutils.map.MapUtils;
import com.youku.tv.uiutils.properties.SystemProperties;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.defination.EventDef;
import com.youku.uikit.filter.router.RouterFilterRegistor;
import com.youku.uikit.helpers.PageTrackHelper;
import com.youku.uikit.register.IntentInterceptorRegister;
import com.youku.uikit.router.action.ApiAction;
import com.youku.uikit.router.action.DialogAction;
import com.youku.uikit.router.action.NoneAction;
import com.youku.uikit.router.action.ToastAction;
import com.youku.uikit.router.haier.HaierClickHandler;
import com.youku.uikit.router.haier.SignalHandler;
import com.youku.uikit.router.tvhome.HomeShellAdapter;
import com.youku.uikit.router.weex.WeexRoute;
import com.youku.uikit.utils.PlayerUtil;
import com.youku.uikit.utils.UriUtil;
import com.youku.uikit.widget.alertDialog.NetworkAlertDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 负责启动新的Activity。<br>
 * 是核心流转的类。<br>
 */
public class Starter {
    public static final String TAG = "Starter";

    @Deprecated
    public static final String PROPERTY_FROM_SCM = "from_scm";
    @Deprecated
    public static final String PROPERTY_SCM_ID = "scm_id";
    @Deprecated
    public static final String PROPERTY_RECOMMEND_RULE_ID = "recommend_rule_id";

    /**
     * Extra key for the source label; startWithAppUrl copies it onto the intent it launches.
     */
    public static final String PROPERTY_FROM = "from";

    /**
     * Process-wide page marker written by setSmartPage and read by checkSmartBox; nothing in this
     * class resets it.
     */
    public static String smartPage;

    /**
     * Returns true when a launch was attempted, and also when the network dialog was shown
     * instead. Returns false only for a null intent or when the fallback in startWithAppUrl fails
     * too.
     */
    public static boolean startActivity(Context context, Intent intent, TBSInfo tbsInfo, String yksInfo) {
        if (intent == null) {
            Log.e(TAG, "startActivity intent null");
            return false;
        }
        // The registered filters see the intent before any check or rewrite done here.
        RouterFilterRegistor.getInstance().doBeforeFiler(intent);
        // Callers that open local screens, such as settings or HDMI in startEntrance, set
        // notCheckNetwork so an offline device can still open them.
        if (!intent.getBooleanExtra("notCheckNetwork", false)) {
            if (!checkNetwork(context)) {
                // The launch event is still reported, with noNetwork set to true, and the method
                // reports success because the network alert dialog has taken the user's attention.
                reportStarted(context, intent, tbsInfo, true);
                return true;
            }
        }
        // Sets the action and task flags before the URI rewrites, so the fallback path gets the
        // same flags.
        checkIntent(context, intent);
        interceptIntent(intent);
        try {
            TBSInfo.addTbsInfo(intent, tbsInfo, null, yksInfo);
            Log.i(TAG, "startActivity, intent: " + intent);
            reportStarted(context, intent, tbsInfo, false);
            // MATCH_DEFAULT_ONLY resolves only activities that accept implicit starts. A null
            // result skips the direct start and falls back to the "appurl" extra.
            ActivityInfo activityInfo = intent.resolveActivityInfo(context.getPackageManager(), PackageManager.MATCH_DEFAULT_ONLY);
            if (activityInfo != null) {
                context.startActivity(intent);
                return true;
            }
        } catch (Exception e) {
            Log.w(TAG, "startActivity failed", e);
        }
        // Reached when nothing resolved or the direct start threw.
        return startWithAppUrl(context, intent, tbsInfo, yksInfo);
    }

    /**
     * The order matters. The detail rewrite runs first, so if it changes the host to
     * yingshi_detail_full, the bluray check no longer matches "yingshi_detail" and leaves the URI
     * alone. Exceptions from the weex interceptor are swallowed, so the registered interceptors
     * are still notified.
     */
    public static void interceptIntent(Intent intent) {
        interceptIntentForDetailPage(intent);
        interceptIntentForBlurayDetailPage(intent);
        if (UIKitConfig.ENABLE_FIRST_PLAY_LIST_ENTRANCE) {
            interceptIntentForPlayList(intent);
        }
        try {
            WeexRoute.inst().interceptIntent(intent);
        } catch (Throwable e) {
        }
        IntentInterceptorRegister.getInstance().notifyIntercept(intent);
    }

    public static void interceptIntentForDetailPage(Intent intent) {
        try {
            Uri uri = intent.getData();
            if (uri != null) {
                if ("yingshi_detail".equalsIgnoreCase(uri.getHost())) {
                    if (UriUtil.canDetailDorveBex()) {
                        uri = Uri.parse(uri.toString().replaceAll("://yingshi_detail", "://yingshi_detail_full"));
                        intent.setData(uri);
                    }

                    // The click time is stamped on every detail-host intent, whether or not the
                    // host was rewritten. It uses elapsedRealtime, so the reader must compare
                    // against the same clock.
                    intent.putExtra("clickTime", SystemClock.elapsedRealtime());
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "uri failed: " + e.toString());
        }
    }

    /**
     * Matches only an unchanged "yingshi_detail" host and rewrites it to bluray_detail_full when
     * supportBluray() allows it.
     */
    public static void interceptIntentForBlurayDetailPage(Intent intent) {
        try {
            Uri uri = intent.getData();
            if (uri != null) {
                if ("yingshi_detail".equalsIgnoreCase(uri.getHost())) {
                    if (supportBluray()) {
                        uri = Uri.parse(uri.toString().replaceAll("://yingshi_detail", "://bluray_detail_full"));
                        intent.setData(uri);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "uri failed: " + e.toString());
        }
    }

    /**
     * True only after setSmartPage received the same host that the SMART entrance launches.
     */
    public static boolean checkSmartBox() {
        return "start_smart_leftscreen".equals(smartPage);
    }

    public static void setSmartPage(String page) {
        smartPage = page;
    }

    /**
     * Turns a playlist URI into a single-tab page URI, but only when no category id is given. It
     * also skips the rewrite when a non-empty playListNav differs from playListId.
     */
    public static void interceptIntentForPlayList(Intent intent) {
        try {
            Uri uri = intent.getData();
            if (uri != null) {
                if ("playlist".equalsIgnoreCase(uri.getHost())) {
                    if (TextUtils.isEmpty(uri.getQueryParameter("playListCategoryId"))
                            && TextUtils.isEmpty(uri.getQueryParameter("playListCategoryIdNav"))) {
                        String playListId = uri.getQueryParameter("playListId");
                        String playListNav = uri.getQueryParameter("playListNav");
                        if (!TextUtils.isEmpty(playListNav) && !TextUtils.equals(playListId, playListNav)) {
                            return;
                        }
                        uri = Uri.parse(uri.toString()
                                .replace("playListId", "freeBizId")
                                .replace("playlist", "goto_singletab")
                                + "&freeBizType=13&ignoreCache=true&disableTabTitle=true&headEmpty=0&disableTopLine=true");
                        intent.setData(uri);
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "uri failed: " + e.toString());
        }
    }

    /**
     * Stamps the click time and page host on the intent, then reports. Without a host in the
     * intent data, only the timestamp extra is added and no event is sent.
     */
    public static void reportStarted(Context context, Intent intent, TBSInfo tbsInfo, boolean noNetwork) {
        final long startTime = SystemClock.uptimeMillis();
        String host = "";
        if (intent != null) {
            // 设置启动埋点打点时间戳
            intent.putExtra("yk_prof_click_ts", startTime);
            final Uri uri = intent.getData();
            if (uri != null) {
                host = uri.getHost();
            }
        }
        if (!TextUtils.isEmpty(host)) {
            // 设置启动埋点的页面host
            intent.putExtra("yk_prof_page_host", host);
            reportStarted(context, host, tbsInfo, noNetwork);
        }
    }

    /**
     * Captures the uptime on the caller's thread before it posts the event, so the recorded click
     * time does not include the reporter thread's delay.
     */
    public static void reportStarted(final Context context, final String host, final TBSInfo tbsInfo, final boolean noNetwork) {
        final long startTime = SystemClock.uptimeMillis();
        // Marks the click for PlayerUtil synchronously, before the event is queued.
        PlayerUtil.markClicked();

        // The event is built and sent on the reporter's own thread, so the calling UI thread does
        // not wait on it.
        UTReporter.getGlobalInstance().runOnUTThread(new Runnable() {
            @Override
            public void run() {
                ConcurrentHashMap<String, String> pageProperties = new ConcurrentHashMap<String, String>();
                MapUtils.putValue(pageProperties, "yk_prof_page_host", host);
                MapUtils.putValue(pageProperties, "yk_prof_click_ts", String.valueOf(startTime));
                MapUtils.putValue(pageProperties, "no_network", String.valueOf(noNetwork));
                // Reads the page name when the runnable runs, not when it is posted.
                String lastPageName = PageTrackHelper.getPageName(null, context);
                UTReporter.getGlobalInstance().reportCustomizedEvent("PageLaunched", pageProperties, lastPageName , tbsInfo);
            }
        });
    }

    /**
     * Returns false and shows the alert dialog when the network proxy reports no connection.
     * Callers treat false as "do not launch".
     */
    public static boolean checkNetwork(Context context) {
        boolean isConnected = NetworkProxy.getProxy().isNetworkConnected();
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "checkNetwork, isConnected: " + isConnected);
        }
        if (!isConnected) {
            NetworkAlertDialog.showDialog(context);
            return false;
        }
        return true;
    }

    /**
     * Any action already on the intent is replaced with ACTION_VIEW. The intent is changed in
     * place and also returned.
     */
    public static Intent checkIntent(Context context, Intent intent) {
        intent.setAction(Intent.ACTION_VIEW);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * With an "appurl" extra, a new intent is built from that URL and only the TBS data and the
     * "from" extra move onto it. Without one, the original intent is launched directly. Returns
     * false only if building or starting throws.
     */
    public static boolean startWithAppUrl(Context context, Intent intent, TBSInfo tbsInfo, String yksInfo) {
        String appUrl = intent.getStringExtra("appurl");
        Log.i(TAG, "startWithAppUrl: " + appUrl);
        try {
            if (!TextUtils.isEmpty(appUrl)) {
                Intent appUrlIntent = UriUtil.getIntentFromUri(appUrl);
                TBSInfo.addTbsInfo(appUrlIntent, tbsInfo, null, yksInfo);
                String from = intent.getStringExtra(Starter.PROPERTY_FROM);
                if (!TextUtils.isEmpty(from)) {
                    appUrlIntent.putExtra(Starter.PROPERTY_FROM, from);
                }
                checkIntent(context, appUrlIntent);
                Log.i(TAG, "startWithAppUrl: " + appUrlIntent);
                context.startActivity(appUrlIntent);
                return true;
            } else {
                TBSInfo.addTbsInfo(intent, tbsInfo, null, yksInfo);
                String from = intent.getStringExtra(Starter.PROPERTY_FROM);
                if (!TextUtils.isEmpty(from)) {
                    intent.putExtra(Starter.PROPERTY_FROM, from);
                }
                checkIntent(context, intent);
                Log.i(TAG, "startWithAppUrl: " + intent);
                context.startActivity(intent);
                return true;
            }

        } catch (Exception e) {
            Log.w(TAG, "startWithAppUrl failed", e);
        }
        return false;
    }

    /**
     * @param raptorContext     Context
     * @param intent            跳转intent
     * @param itemNode          视图组件
     * @param deliveredTbsInfo  传入的TBS信息
     */
    public static boolean startWithIntent(RaptorContext raptorContext, Intent intent, ENode itemNode,
                                          TBSInfo deliveredTbsInfo) {
        // Both arguments are required; itemNode and deliveredTbsInfo may be null.
        if (raptorContext == null || intent == null) {
            Log.w(TAG, "startWithIntent failed with invalid params, raptorContext: " + raptorContext
                    + ", intent: " + intent);
            return false;
        }
        // Stays empty when the node or its report is missing, and is then passed on as the YKS
        // info.
        String yksInfo = "";
        if (itemNode != null) {
            EReport report = itemNode.report;
            if (report != null) {
                yksInfo = report.getYKScmInfoString();
            }
        }

        // 将本节点的SPM写入TBS信息
         TBSInfo tbsInfo = new TBSInfo(deliveredTbsInfo);
         // A new SPM node is created only when the delivered info has none; otherwise this item's
         // SPM is recorded as the self SPM. The delivered TBSInfo is used only to construct the
         // copy and is not touched afterwards.
         String spm = retrieveSpm(itemNode, true);
         if (!TextUtils.isEmpty(spm)) {
            if(tbsInfo.getSpm() == null){
                tbsInfo.setSpm(new SpmNode("0.0.0.0", spm));
            }else{
               tbsInfo.setSelfSpm(spm);
            }
         }

        //启动dialog
        if(startAsDialog(raptorContext,intent,tbsInfo,yksInfo,itemNode, null)){
            return true;
        }

        // Reached only when the URI is not a dialog URI, or when no dialog could be created or
        // shown.
        return startActivity(raptorContext.getContext(), intent, tbsInfo, yksInfo);
    }

    public static boolean startAsDialog(RaptorContext context, Intent intent, final TBSInfo tbsInfo, final String yksInfo, ENode node,Map<String,Object> extras){
        Uri uri = intent.getData();
        if (uri == null){
            return false;
        }

        Log.d(TAG,uri.toString());
        String scheme = uri.getScheme();
        if (!TextUtils.equals(scheme,"dialog")){
            return false;
        }

        String pageHost = uri.getHost();
        if (TextUtils.isEmpty(pageHost)) {
            Log.d(TAG, "startAsDialog failed with null host");
            return false;
        }

        IDialog dialog = DialogFactory.getInstance().createDialog(context,pageHost);
        if (dialog == null){
            Log.d(TAG,"startAsDialog failed , no such dialog : " + pageHost);
            return false;
        }

        try {
            // A fresh map is created only when none was passed, so the "node" entry is always
            // present for the dialog.
            if(extras==null) extras = new HashMap<>();
            extras.put("node", node);
            dialog.setIntent(intent);
            dialog.setTbsInfo(tbsInfo);
            dialog.setYksInfo(yksInfo);
            dialog.setExtras(extras);
            dialog.init();
            dialog.show();
            // Any exception during setup or show is logged and results in false, and the caller
            // then tries a normal activity start.
            return true;
        }catch (Exception e){
            e.printStackTrace();
            Log.d(TAG,"startAsDialog error ");
        }
        return false;
    }

    /**
     * True for that exact package name, or on a debug build when the system property is 1. Its
     * default of 0 keeps it off.
     */
    public static boolean supportBluray() {
        String packageName = Raptor.getApplication().getPackageName();
        if ("com.youku.bluray.tv".equals(packageName)) {
            return true;
        }
        if (DebugConfig.isDebug() &&
                SystemProperties.getInt("debug.enable.bluray.router", 0) == 1) {
            return true;
        }

        return false;
    }

    public static String retrieveSpm(ENode itemNode, boolean searchParent) {
        if (itemNode == null) return null;
        String spm = null;
        EReport report = itemNode.report;
        if (report != null) {
            spm = report.getSpm();
        }
        if (!itemNode.isItemNode()) {
            return spm;
        }

        if ((TextUtils.isEmpty(spm) || spm.equals("0.0.0.0")) && searchParent) {
            // Any missing link in the parent chain leaves spm as it was.
            ENode parent = (itemNode.parent!=null)? itemNode.parent.parent : null;
            parent = (parent!=null) ? parent.parent : null;
            if (parent!=null){
                EReport parent_report = parent.report;
                if (parent_report !=null){
                    spm = parent_report.getSpm();
                }
            }
        }
        return spm;
    }

    /**
     * 入口跳转
     *
     * @param raptorContext
     * @param str      String value of Action.target_url,
     * @param tbsInfo  TBSInfo
     * @return
     */
    public static boolean startEntrance(RaptorContext raptorContext, String str, TBSInfo tbsInfo) {
        // The keyword is matched case-sensitively. An unknown keyword falls through to the final
        // false.
        if (raptorContext == null || str == null) {
            Log.w(TAG, "startEntrance failed with invalid params, raptorContext: " + raptorContext
                    + ", entrance: " + str);
            return false;
        }
        Log.i(TAG, "startEntrance: " + str);
        Context context = raptorContext.getContext();

        if ("SETTINGS".equals(str)) {
            // On original home types the shell adapter opens settings. Otherwise an activity
            // intent is built.
            if (DModeProxy.getProxy().isOriginalHomeType()) {
                return HomeShellAdapter.jumpToSettings();
            } else {
                boolean isIntentSafe = false;
                Intent intent = null;
                // The alliance settings URI is used only when queryIntentActivities finds at least
                // one handler. Otherwise the launch intent of one of two settings packages is
                // tried in turn.
                if (MagicBoxDeviceUtils.isALLIANCE(context)) {
                    Log.d(TAG, "isALLIANCE");
                    final PackageManager pm = context.getPackageManager();
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("yunostv_settings://settings_main_page"));
                    List<ResolveInfo> resInfo = pm.queryIntentActivities(intent, 0);
                    isIntentSafe = resInfo.size() > 0;
                }
                Log.d(TAG, "isIntentSafe:" + isIntentSafe);
                if (!isIntentSafe) {
                    intent = context.getPackageManager().getLaunchIntentForPackage("com.android.settings");
                    if (intent == null) {
                        intent = context.getPackageManager().getLaunchIntentForPackage("com.android.tv.settings");
                    }
                }
                Log.d(TAG, "intent:" + intent);
                if (intent != null) {
                    // Settings must open without network. A null intent reaches startActivity,
                    // which logs it and returns false.
                    intent.putExtra("notCheckNetwork", true);
                }
                return startActivity(context, intent, tbsInfo, null);
            }
        }

        // Opens the app store's own-apps module and skips the network check.
        if ("MYAPPS".equals(str)) {
            //myapps
            Intent intent = UriUtil.getIntentFromUri("appstore://start?module=myapp");
            intent.putExtra("notCheckNetwork", true);
            return startActivity(context, intent, tbsInfo, null);
        }

        // Chooses one of two feedback web pages depending on UIKitConfig.isHomeShell(). This path
        // keeps the network check because the page is online.
        if ("HELPER".equals(str)) {
            //意见反馈
            Intent intent = UIKitConfig.isHomeShell() ?
                    UriUtil.getIntentFromUri("yunos_newactivity://detail?webtype=yunos&url=https://help-center.example/wow/tvact/act/help_center")
                    : UriUtil.getIntentFromUri("yunos_newactivity://detail?webtype=yunos&url=https://feedback.example/markets/tv/tv-feedback-index?qrcode=true");
            return startActivity(context, intent, tbsInfo, null);
        }

        // startActivity returns false if the manager package is not installed, because the launch
        // intent is then null.
        if ("TVMANAGER".equals(str)) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.yunos.tvmgr");
            if (intent != null) {
                intent.putExtra("notCheckNetwork", true);
            }
            return startActivity(context, intent, tbsInfo, null);
        }

        if ("HDMI".equals(str)) {
            Intent intent = UriUtil.getIntentFromUri("app://go_hdmiin");
            intent.putExtra("notCheckNetwork", true);
            return startActivity(context, intent, tbsInfo, null);
        }
        // Starts the theme dialog service only when the shell package is installed and the app
        // runs as the home shell. Otherwise a multi-mode event is posted, and this branch reports
        // true in both cases.
        if ("MULTIMODE".equals(str)) {
            Intent homeShellPkgInfo = context.getPackageManager().getLaunchIntentForPackage("com.yunos.tv.homeshell");
            if (null != homeShellPkgInfo && UIKitConfig.isHomeShell()) {
                Intent intent = new Intent("com.yunos.tv.homeshell.MULTITHEME");
                intent.setComponent(new ComponentName("com.yunos.tv.homeshell",
                        "com.yunos.tv.homeshell.multi_theme.MultiThemeDialogService"));
                context.startService(intent);
            } else {
                // Clears any still-pending post of the same event first, so repeated presses queue
                // at most one.
                EventKit.getGlobalInstance().cancelPost("open_multiMode");
                EventKit.getGlobalInstance().post(new EventDef.EventOpenMultiMode(), false);
            }
            return true;
        }

        // Treated as handled with no action.
        if ("IGNORE".equals(str)) {
            return true;
        }

        // The TV branch and the home-shell branch report their result. The alliance branch calls
        // its handler and then reaches the false below, and any other device type gets false with
        // no action.
        if ("SIGNAL".equals(str)) {
            if (MagicBoxDeviceUtils.isTV(context)) {
                HaierClickHandler.handleSourceClick(context);
                return true;
            } else if (MagicBoxDeviceUtils.isALLIANCE(context)) {
                SignalHandler.handleSourceClick(context);
            } else if ("HomeShell_TV".equals(MagicBoxDeviceUtils.getDeviceTypeMeta(context))) {
                return HomeShellAdapter.jumpToSource();
            }
            return false;
        }
        if ("SOUND".equals(str)) {
            Log.d(TAG, "ENTRANCE_SOUND");
            // Instrumentation.sendKeyDownUpSync cannot be called from the main thread, so the key
            // event is injected on a pool thread. Its failure is only logged, and this branch
            // itself returns false.
            ThreadProviderProxy.getProxy().execute(new ThreadProvider.PriorityRunnableAny() {
                @Override
                public void run() {
                    try {
                        new Instrumentation().sendKeyDownUpSync(209);
                    } catch (Exception e) {
                        Log.e(TAG, "Exception when sendKeyDownUpSync", e);
                    }
                }
            });
            return false;
        }

        // Login runs only from an Activity context with a known page name, and the branch reports
        // true either way.
        if ("LOGIN".equals(str)) {
            Activity activity = null;
            if (context instanceof Activity) {
                activity = (Activity) context;
            }
            String lastPageName = PageTrackHelper.getPageName(null, context);
            if (activity != null && !TextUtils.isEmpty(lastPageName)) {
                AccountProxy.getProxy().login(activity, lastPageName);
            }
            return true;
        }

        // Hidden on TV and dongle devices, and also when the show_smart_screen config is "false",
        // which is also the default when the config has no value.
        if ("SMART".equals(str)) {
            if (MagicBoxDeviceUtils.isTV(context) || MagicBoxDeviceUtils.isDONGLE(context)){
                return false;
            }
            String config_show_smart = ConfigProxy.getProxy().getValue("show_smart_screen", "false");
            if ("false".equals(config_show_smart)) {
                //配置为false，不展示智能闭屏
                return false;
            }
            // The fixed scheme in the template is swapped for the app's configured scheme, while
            // the host stays the one checkSmartBox compares against.
            String uriString = "yunostv_yingshi://start_smart_leftscreen".replace("yunostv_yingshi", UriUtil.APP_SCHEME);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uriString));
            return startActivity(context, intent, tbsInfo, null);
        }
        return false;
    }

    //根据不同的actionType调用不同的Action
    public static void startWithAction(ENode item, RaptorContext raptorContext, Action action){
        // Type 1 shows a toast, 2 a dialog and 3 runs an API action, and each of these receives
        // the clicked node. Any other value goes to NoneAction, which is not given the node.
        int actionType = action.actionType;
        switch (actionType){
            case 1: {
                ToastAction toastAction = new ToastAction(raptorContext,action);
                toastAction.mItemNode = item;
                toastAction.doAction();
                break;
            }
            case 2: {
                DialogAction dialogAction = new DialogAction(raptorContext,action);
                dialogAction.mItemNode = item;
                dialogAction.doAction();
                break;
            }
            case 3: {
                ApiAction apiAction = new ApiAction(raptorContext,action);
                apiAction.mItemNode = item;
                apiAction.doAction();
                break;
            }
            default:
                new NoneAction(raptorContext,action).doAction();
                break;
        }
    }
}
