/*
 * Builds and sends analytics events for the UT tracking library: it composes spm strings from a
 * page's own spm and page/control segments, merges them into property maps and hands committer
 * tasks to a lowest-priority executor. Every task goes through runOnExecutor, which wraps it so
 * that a thrown error is caught and logged only in debug builds. Click events also push the merged
 * properties into ReportContext and into the default tracker's next-page properties and utparam.
 * The static enabled flag gates every committing path, and logSequence numbers verbose log output.
 * Helpers also collect global user, child-mode and device properties and read the source-page
 * fields from an Intent.
 */
package app.analytics.ut;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import bridge.BridgeDispatcher;
import child.lifecycle.AppConfig;

import com.alibaba.analytics.AnalyticsMgr;
import com.ut.mini.IUTPageTrack;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.UTPageHitHelper;
import com.youku.android.mws.provider.threadpool.Pool;
import com.youku.android.mws.provider.threadpool.ThreadProvider;
import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.child.tv.babyinfo.BabyInfo;
import com.youku.passport.PassportManager;
import com.youku.passport.UserInfo;

import app.account.AccountManager;
import app.account.AppInfo2;
import app.account.DeviceInfo;
import app.account.LanguageManager;
import app.babyinfo.BabyInfoManager;
import app.childmode.ChildModeStatus;
import app.childmode.PlayDurationInfo;
import app.core.context.EyeProtectionManager;
import app.core.log.LogFacade;
import app.exception.ExceptionHandler;
import app.preload.PreloadManager;
import analytics.log.ReportContext;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

public class UtHelper {

    /**
     * Each of these keys is written by fillCommonProperties; depending on the key, values are
     * on/off, 1/0, Y/N, true/false or plain text.
     */
    public static final String GLOBAL_PROPERTY_KEY_IS_PARENT = "is_parent"; // 是否是家长登录
    public static final String GLOBAL_PROPERTY_KEY_OWNER_NAME = "owner_name"; // 小朋友的名字
    public static final String GLOBAL_PROPERTY_KEY_ISLOGIN = "is_login"; //是否登录
    public static final String GLOBAL_PROPERTY_KEY_LANG_MODE = "lang_mode"; //是否语音合成
    public static final String GLOBAL_PROPERTY_KEY_SEX = "sex";
    public static final String GLOBAL_PROPERTY_KEY_AGE = "age";
    public static final String GLOBAL_PROPERTY_KEY_UUID = "uuid";
    public static final String GLOBAL_PROPERTY_KEY_YK_ID = "yk_id";
    public static final String GLOBAL_PROPERTY_KEY_YT_ID = "yt_id";
    public static final String GLOBAL_PROPERTY_IS_OTT_VIP = "is_vip_ott"; //是否OTT vip
    public static final String GLOBAL_PROPERTY_IS_POORPERFORMANCE = "is_poor_performance"; //是否在POOR Performance的TV设备上
    public static final String GLOBAL_PROPERTY_IS_BIRTY_SETUP = "is_already_setup"; //是否填写过生日和性别
    public static final String GLOBAL_PROPERTY_MODE_VERSION = "mode_version"; //当前模式下的版本号
    public static final String GLOBAL_PROPERTY_CURRENT_MODE = "current_mode"; //当前模式
    public static final String GLOBAL_PROPERTY_EYE_PROTECTION_MODE = "eye_protection_mode"; //护眼模式
    public static final String GLOBAL_PROPERTY_TIME_MANAGE_ONETIME = "time_manage_onetime";//使用时长管理
    public static final String GLOBAL_PROPERTY_TIME_MANAGE_DAYE = "time_manage_day";//每日时长管理
    public static final String GLOBAL_PROPERTY_CHILD_LOCK = "child_lock";//频道锁分类锁
    public static final String GLOBAL_PROPERTY_DISABLED_TIME_PERIOD = "disabled_time_period";//禁用时段

    /**
     * Global switch: when false, commitExposureEvent, commitEventAsync and commitExposureWithArgs
     * return at once. Click calls still update ReportContext and the tracker's next-page data.
     */
    public static boolean enabled = true;

    /**
     * Only passes the data to logEvent, which writes debug log lines when verbose and sends
     * nothing to the tracker.
     */
    public static void commitEvent(String pageName, String arg1,
            Map maps) {
        logEvent(pageName, arg1, maps);
    }

    /**
     * properties must be non-null, because it is written to directly. Page properties are copied
     * over any same-named caller keys, then spm and spm-cnt overwrite both. Example: page spm
     * "a.b.c.d" with pageSpm "x" and controlSpm "y" gives "a.b.x.y"; a page spm of "a.b" gives
     * "a.b.x.y". When pageSpm or the page's spm is empty, the page spm is stored unchanged,
     * possibly null.
     */
    public static void fillSpmProperties(@NonNull IUTPageTrack pageTrack, @NonNull String pageSpm,
        @NonNull String controlSpm, Map<String, String> properties) {
        Map<String, String> pageProperties = pageTrack.getPageProperties();
        String spm = pageProperties.get("spm");
        if (!TextUtils.isEmpty(pageSpm) && !TextUtils.isEmpty(spm)) {
            String[] split = spm.split("\\.");
            // A four-part spm has its third and fourth segments replaced. If controlSpm is empty,
            // the original fourth segment is kept, so "a.b.c.d" with "x" becomes "a.b.x.d".
            if (split != null && split.length == 4) {
                split[2] = pageSpm;
                if (!TextUtils.isEmpty(controlSpm)) {
                    split[3] = controlSpm;
                }
                spm = TextUtils.join(".", split);
            } else {
                spm = spm + "." + pageSpm;
                if (!TextUtils.isEmpty(controlSpm)) {
                    spm = spm + "." + controlSpm;
                }
            }
        }
        properties.putAll(pageProperties);
        properties.put("spm", spm);
        properties.put("spm-cnt", spm);
    }

    /**
     * Commits a custom event whose arg1 is pageSpm exactly as given, with no prefix, unlike the
     * click path.
     */
    public static void fillPageSpm(@NonNull IUTPageTrack pageTrack, @NonNull String pageSpm,
        @NonNull String controlSpm, Map<String, String> properties) {
        if (properties == null) {
            properties = new HashMap<>();
        }
        fillSpmProperties(pageTrack, pageSpm, controlSpm, properties);
        commitEventAsync(pageTrack.getPageName(), pageSpm, properties);
    }

    /**
     * Goes through commitExposureEvent, so an empty page name drops the event silently apart from
     * a verbose log.
     */
    public static void fillShowContentSpm(@NonNull IUTPageTrack pageTrack, @NonNull String pageSpm,
        @NonNull String controlSpm, Map<String, String> properties) {
        if (properties == null) {
            properties = new HashMap<>();
        }
        fillSpmProperties(pageTrack, pageSpm, controlSpm, properties);
        commitExposureEvent(pageTrack.getPageName(), "showcontent", properties);
    }

    /**
     * With no target, the click event name comes from pageSpm.
     */
    public static void commitClickEvent(@NonNull IUTPageTrack pageTrack, @NonNull String pageSpm,
        @NonNull String controlSpm, HashMap<String, String> properties) {
        commitClickEventWithTarget(pageTrack, pageSpm, controlSpm, null, properties);
    }

    public static void commitClickEventWithTarget(@NonNull IUTPageTrack pageTrack,
        @NonNull String pageSpm, @NonNull String controlSpm, String target, HashMap<String, String> properties) {
        if (properties == null) {
            properties = new HashMap<>();
        }
        fillSpmProperties(pageTrack, pageSpm, controlSpm, properties);
        // The event name prefers target and falls back to pageSpm, and gains a "click_" prefix
        // unless it already has one. Examples: "foo" gives "click_foo", and an empty target with
        // pageSpm "x" gives "click_x". If both are empty the name stays empty or null.
        String spm = target;
        if (TextUtils.isEmpty(spm)) {
            spm = pageSpm;
        }
        if (!TextUtils.isEmpty(spm)) {
            if (!spm.startsWith("click_")) {
                spm = "click_" + spm;
            }
        }

        // The event is queued before the ReportContext and tracker updates below. Those updates
        // run on the calling thread even when enabled is false.
        commitEventAsync(pageTrack.getPageName(), spm, properties);

        // 更新ReportContext中的链路信息
        ReportContext.update(properties);
        UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(ReportContext.getNextPageProperties());
        UTAnalytics.getInstance().getDefaultTracker().updateNextPageUtparam(properties.get("utparam"));
        if (properties.containsKey("yk_scm_info")) {
            // This goes into ReportContext's next-page map after the tracker has already been
            // given that map.
            ReportContext.getNextPageProperties().put("yk_scm_info", properties.get("yk_scm_info"));
        }
    }

    /**
     * Both guards return before anything is queued. arg1 and data go unchanged into the committer
     * task.
     */
    public static void commitExposureEvent(@Nullable String pageName, @Nullable String arg1, Map<String, String> data) {
        if (!enabled) {
            return;
        }
        if (TextUtils.isEmpty(pageName)) {
            LogFacade.verbose("UtHelper", "commitExposureEvent pageName == null");
            return;
        }
        runOnExecutor(new DeviceEventCommitter(data, pageName, arg1));
    }

    /**
     * Builds the spm from a fixed prefix and the page name, not from the page's existing spm.
     * Example: page "Home", pageSpm "x", controlSpm "y" gives "a2h57.Home.x.y". controlSpm is
     * appended only when pageSpm is non-empty.
     */
    public static void fillDefaultSpm(@NonNull IUTPageTrack pageTrack, @NonNull String pageSpm,
        @NonNull String controlSpm, Map<String, String> properties) {
        String spm = "a2h57." + pageTrack.getPageName();
        if (!TextUtils.isEmpty(pageSpm)) {
            spm += "." + pageSpm;
            if (!TextUtils.isEmpty(controlSpm)) {
                spm += "." + controlSpm;
            }
        }
        // Without properties of its own the spm goes into the page's properties, which its later
        // reports carry.
        if (properties == null) {
            properties = pageTrack.getPageProperties();
        }
        properties.put("spm", spm);
        properties.put("spm-cnt", spm);
    }

    public static void logEvent(String pageName, String arg1,
                                 Map<String, String> properties) {
        // Each call raises logSequence once, so every line of one event shares the same bracketed
        // number. The keys are printed in sortedKeys order.
        if (AppConfig.isVerbose) {
            logSequence++;
            LogFacade.debug("UtHelper","[" + logSequence +
                    "]commitEvent. page      :" + pageName);
            LogFacade.debug("UtHelper","[" + logSequence +
                    "]commitEvent. arg1      :" + arg1);
            LogFacade.debug("UtHelper","[" + logSequence +
                    "]commitEvent. properties:" + (properties == null ? "NULL" : ""));
            if (properties != null) {
                for (String key : sortedKeys(properties.keySet())) {
                    String value = properties.get(key);
                    // Null values are skipped. A value that changes when URL-decoded is shown
                    // decoded, with the raw form in brackets: "a%20b" prints as "a b [a%20b]".
                    if (value != null) {
                        String decodedValue = URLDecoder.decode(value);
                        if (!value.equals(decodedValue)) {
                            value = decodedValue + " [" + value + "]";
                        }
                        LogFacade.debug("UtHelper", "[" + logSequence +
                                "]                        " + key + ":" + value);
                    }
                }
            }
        }
    }

    /**
     * Counts logEvent calls made while verbose; it is only used to label log lines.
     */
    public static long logSequence = 0;

    /**
     * Unlike commitExposureEvent, this does not check for an empty page name; only the enabled
     * flag can drop the event.
     */
    public static void commitEventAsync(@NonNull String pageName,
                                         @Nullable String arg1,
                                         Map<String, String> data) {
        if (!enabled) {
            return;
        }
        runOnExecutor(new CustomEventCommitter(data, pageName, arg1));
    }


    /**
     * 控件点击事件的 HitBuilder
     */
    public static class ControlHitBuilder extends UTHitBuilders.UTHitBuilder {

        /**
         * 构造一个ControlHitBuilder，使用当前页面的pageName
         * @param ctrlName 控件的唯一标识
         */
        public ControlHitBuilder(String ctrlName) {
            // Both checks throw, so a builder made this way always carries page, event id 2101 and
            // control name.
            if (TextUtils.isEmpty(ctrlName)) {
                throw new IllegalArgumentException(
                        "Control name can not be empty.");
            }
            String pageName = UTPageHitHelper.getInstance().getCurrentPageName();
            if (TextUtils.isEmpty(pageName)) {
                throw new IllegalArgumentException(
                        "Please call in at PageAppear and PageDisAppear.");
            }
            // 页面名称|事件类型|控件唯一名称
            super.setProperty("_field_page", pageName);
            super.setProperty("_field_event_id",
                    "2101");
            super.setProperty("_field_arg1", ctrlName);
        }

        /**
         * 构造一个ControlHitBuilder
         * @param pageName 页面名称
         * @param ctrlName 控件的唯一标识
         */
        public ControlHitBuilder(String pageName, String ctrlName) {
            // The control name is checked before the page name, so at most one error is reported.
            // When AnalyticsMgr.p is false, a bad name is only logged and the builder is left with
            // none of the three properties set.
            if (TextUtils.isEmpty(ctrlName)) {
                if (AnalyticsMgr.p) {
                    throw new IllegalArgumentException(
                            "Control name can not be empty.");
                } else {
                    LogFacade.error("UtHelper",
                            "Control name can not be empty.");
                }
            } else if (TextUtils.isEmpty(pageName)) {
                if (AnalyticsMgr.p) {
                    throw new IllegalArgumentException(
                            "Page name can not be empty.");
                } else {
                    LogFacade.error("UtHelper",
                            "Page name can not be empty.");
                }
            } else {
                super.setProperty("_field_page", pageName);
                super.setProperty("_field_event_id",
                        "2101");
                super.setProperty("_field_arg1", ctrlName);
            }
        }
    }

    public static void fillCommonProperties(@NonNull Map<String, String> map) {
        // The id keys are written only when the account is logged in and a cached user exists;
        // otherwise any id values already in the map stay as they were.
        UserInfo cachedUserInfo = PassportManager.getInstance().getUserInfo();
        boolean login = AccountManager.getInstance().isLoggedIn();
        if (login && cachedUserInfo != null) {
            map.put(GLOBAL_PROPERTY_KEY_YK_ID, cachedUserInfo.ytid);
            map.put(GLOBAL_PROPERTY_KEY_YT_ID, cachedUserInfo.ytid);
        }
        BabyInfo babyInfo = BabyInfoManager.getInstance().getBabyInfo();
        String age = babyInfo.isBirthdayValid() ? babyInfo.getBirthdayStr() : ""; //生日
        String sex = babyInfo.isGenderValid() ? String.valueOf(babyInfo.gender) : "";  //性别
        map.put(GLOBAL_PROPERTY_KEY_ISLOGIN, String.valueOf(login)); //是否登录
        // "1" only when both birthday and gender are valid; sex and age are then empty strings for
        // whichever part is invalid.
        map.put(GLOBAL_PROPERTY_IS_BIRTY_SETUP, babyInfo.isBirthdayValid() && babyInfo.isGenderValid() ? "1" : "0"); //是否已设置过性别和生日
        map.put(GLOBAL_PROPERTY_KEY_SEX, sex);  //性别
        map.put(GLOBAL_PROPERTY_KEY_AGE, age); //生日
        map.put(GLOBAL_PROPERTY_KEY_LANG_MODE, LanguageManager.getInstance().isEnglish() ? "on" : "off");
        map.put(GLOBAL_PROPERTY_KEY_OWNER_NAME, babyInfo.nickName);
        // is_parent is the inverse of child mode: "0" in child mode, "1" otherwise.
        map.put(GLOBAL_PROPERTY_KEY_IS_PARENT, ChildModeStatus.getInstance().isChildMode() ? "0" : "1");
        map.put(GLOBAL_PROPERTY_KEY_UUID, DeviceInfo.getUuid());
        map.put(GLOBAL_PROPERTY_IS_POORPERFORMANCE, Boolean.toString(DeviceInfo.isLowLevelDevice()));//是否在POOR Performance的TV设备上
        map.put(GLOBAL_PROPERTY_CURRENT_MODE, ChildModeStatus.getInstance().isChildMode() ? "childmode" : ""); //当前模式 childmode:做区分， ""为普通模式
        map.put(GLOBAL_PROPERTY_MODE_VERSION, "5.0.0");
        // A limit counts as on only when it is strictly positive, so zero or a negative value
        // gives "off".
        map.put(GLOBAL_PROPERTY_TIME_MANAGE_ONETIME, PlayDurationInfo.getInstance().getOneTimeLimit() > 0 ? "on" : "off");
        map.put(GLOBAL_PROPERTY_TIME_MANAGE_DAYE, PlayDurationInfo.getInstance().getDayLimit() > 0 ? "on" : "off");
        map.put(GLOBAL_PROPERTY_CHILD_LOCK, ChildModeStatus.getInstance().hasChildLockPassword() ? "on" : "off");
        map.put(GLOBAL_PROPERTY_EYE_PROTECTION_MODE, EyeProtectionManager.isEyeProtectEnabled() ? "on" : "off");
        map.put(GLOBAL_PROPERTY_DISABLED_TIME_PERIOD, !PlayDurationInfo.getInstance().isBlockSwitchOn() ? "off" : "on");
        map.put("pid", AppInfo2.getYoukuPid());
        // When cachedUserInfo is null, the resulting exception goes to ExceptionHandler and
        // is_vip_ott is simply not written; every key above is already in the map by then.
        try {
            //user info may be null yet, so catch exception.
            map.put(GLOBAL_PROPERTY_IS_OTT_VIP, cachedUserInfo.isOttVip ? "Y" : "N");
        } catch (Exception e) {
            ExceptionHandler.handle(e);
        }

    }

    /**
     * Adds at most one source key. The URI's from_page wins, then the URI's from_page_inner; only
     * if neither is found are the extras checked for spm_key, then from_page, then
     * from_page_inner. The same map object is returned when one is passed in.
     */
    public static Map fillFromIntent(Map<String, String> args, Intent intent) {
        if (args == null) {
            args = new HashMap<>();
        }
        if (intent != null) {
            Uri uri = intent.getData();
            boolean handle = false;
            if (uri != null) {
                String pageValue = uri.getQueryParameter("from_page");
                if (!TextUtils.isEmpty(pageValue)) {
                    args.put("from_page", pageValue);
                    handle = true;
                } else {
                    String pageFrom = uri.getQueryParameter("from_page_inner");
                    if (!TextUtils.isEmpty(pageFrom)) {
                        args.put("from_page_inner", pageFrom);
                        handle = true;
                    }
                }
            }

            if (!handle) {
                Bundle b = null;
                // Any Throwable from reading the extras is treated as having no extras, so the
                // method still returns the map.
                try {
                    b = intent.getExtras();
                } catch (Throwable e) {
                    // ignore
                }
                if (b != null) {
                    String spmKey = b.getString("spm_key");
                    if (!TextUtils.isEmpty(spmKey)) {
                        args.put("spm_key", spmKey);
                    } else {
                        String pageValue = b.getString("from_page");
                        if (!TextUtils.isEmpty(pageValue)) {
                            args.put("from_page", pageValue);
                        } else {
                            String pageFrom = b.getString("from_page_inner");
                            if (!TextUtils.isEmpty(pageFrom)) {
                                args.put("from_page_inner", pageFrom);
                            }
                        }
                    }
                }
            }
        }
        return args;
    }

    public static void notifyAiPreload(String traceId) {
        boolean aiPreloadEnabled = PreloadManager.isAiPreloadEnabled();
        // The flag is sent as a quoted string inside a brace-wrapped payload, for example
        // {isAIPreloadEnabled:"true"}.
        BridgeDispatcher.getInstance().dispatch(traceId, "{isAIPreloadEnabled:\"" + aiPreloadEnabled + "\"}");
    }

    /**
     * The task is wrapped before any choice of thread, so errors never reach the caller. It runs
     * inline when no executor is available or when the Pool reports poolThread(); otherwise it is
     * queued.
     */
    public static void runOnExecutor(Runnable task) {
        Executor executor = getExecutor();
        task = wrapSafeRunnable(task);
        if (executor != null) {
            if (executor instanceof Pool && ((Pool)executor).poolThread()) {
                task.run();
            } else {
                executor.execute(task);
            }
        } else {
            task.run();
        }
    }

    public static Executor getExecutor() {
        // Returns null when no thread provider is registered, which makes runOnExecutor run tasks
        // on the calling thread.
        ThreadProvider threadProvider = ThreadProviderProxy.getProxy();
        return threadProvider != null ? threadProvider.getExecutor(
            ThreadProvider.Priority.LOWEST) : null;
    }

    public static Runnable wrapSafeRunnable(Runnable task) {
        // Reuses an existing SafeRunnable so a task is never wrapped twice.
        return task instanceof SafeRunnable ? task : new SafeRunnable(task);
    }

    private static class SafeRunnable implements Runnable {
        public final Runnable task;

        public SafeRunnable(Runnable task) {
            this.task = task;
        }

        @Override
        public void run() {
            // Catching Throwable means a failed commit never stops the executor thread. Outside
            // debug builds the failure leaves no log.
            try {
                task.run();
            } catch (Throwable e) {
                if (AppConfig.isDebug) LogFacade.warn("UTProviderImpl", "SafeRunnable exception.", e);
            }
        }
    }

    /**
     * Applies the same enabled and empty-page-name guards as commitExposureEvent, but passes an
     * explicit event id and two extra arguments to the committer.
     */
    public static void commitExposureWithArgs(@Nullable String pageName, int eventId, @Nullable String arg1,
                                              @Nullable String arg2, @Nullable String arg3, Map<String, String> data) {
        if (!enabled) {
            return;
        }
        if (TextUtils.isEmpty(pageName)) {
            LogFacade.verbose("UtHelper", "commitExposureEvent pageName == null");
            return;
        }
        runOnExecutor(new CustomHitCommitter(data, pageName, arg1, eventId, arg2, arg3));
    }

    public static Iterable<? extends String> sortedKeys(Set<String> keys) {
        // Copies the keys into a new list so the caller's set is left as it is; the order comes
        // from StringOrderComparator.
        List<String> list = new ArrayList<>();
        list.addAll(keys);
        Collections.sort(list, new StringOrderComparator());
        return list;
    }

}
