/*
 * Fetches and holds the purchase offer for one program's video. loadBuyInfoInternal filters out
 * repeated requests, clears earlier results and asks XgouRequester for buy info, passing a
 * VipPayInfoCallback that holds this manager as the request's callback. parseComponents splits a
 * scene into charge buttons (the playerRight component) and one OpenBuyTips object (the
 * trial-playing components), and updateCharge copies the first button's state into the program's
 * Charge. Results reach callers through BuyInfoCallback, by way of a RetryLoadTask run through
 * ThreadUtils.runOnMainThread. The static accessor pairs expose the same mutable instance fields
 * to the helper tasks, so this class and those tasks share all state.
 */
package base.charge;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import child.lifecycle.AppConfig;
import app.core.context.SystemPropertiesReflector;
import app.core.log.LogFacade;
import app.core.thread.ThreadUtils;
import app.resource.ids2.XgouRequester;

import com.alibaba.fastjson.JSONObject;
import com.ut.mini.IUTPageTrack;
import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.child.tv.base.entity.program.Charge;
import com.youku.child.tv.base.entity.program.ProgramDetail;
import com.youku.child.tv.base.entity.program.ProgramVideo;
import com.youku.child.tv.video.view.KVideoView;
import com.youku.raptor.foundation.reporter.UTReporter;
import com.youku.raptor.foundation.xjson.impl.XJson;
import com.youku.tv.uiutils.map.MapUtils;
import com.youku.uikit.uniConfig.UniConfig;
import com.youku.vip.ottsdk.entity.VipXgouResult;
import com.youku.vip.ottsdk.mtop.VipMtopResult;
import com.yunos.tv.entity.ChargeButton;
import com.yunos.tv.entity.OpenBuyTips;
import com.yunos.tv.ut.TBSInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

public class ChildBuyInfoManager {
    /**
     * Receives the outcome of a load; within this class notifyCallback always passes false as the
     * first flag and the load's isReload value, or false, as the second.
     */
    public static interface BuyInfoCallback {
        void onResult(boolean isChargeTypeChanged, boolean isRetryToLoad);
    }

    private static final String TAG = "ChildBuyInfoManager";
    /**
     * Read once when the class loads, from the detail_upgrade int config with a default of 0;
     * being static and public, it is shared by every manager and returned by getRetryLimit.
     */
    public static int retryLimit = 0;
    private static final String CODE_BUTTON_TRIAL_PLAYING = "trialPlaying";
    private static final String CODE_BUTTON_DEF_TRIAL_PLAYING = "defTrialPlaying";
    private static final String CODE_BUTTON_RIGHT = "playerRight";
    
    /**
     * Set by parseComponents to the code of the last trial-playing component it met; here it only
     * appears in the fillOpenBuyTips debug log.
     */
    public String buyCode = CODE_BUTTON_TRIAL_PLAYING;
    /**
     * Handle of the in-flight XgouRequester request; clearState cancels it, allowing interruption,
     * before each new request and on release.
     */
    public Future loadTask;
    /**
     * When false, loadBuyInfoInternal stops before sending any request, although it has already
     * stamped lastLoadTime.
     */
    public boolean queryEveryVideo = true;
    public ProgramDetail programDetail;
    /**
     * Video id of the latest real request; it is set only after the empty, repeat and
     * queryEveryVideo checks pass, and the repeat check compares the next vid against it.
     */
    public String currentVid;
    /**
     * Incremented by each load made with fromRetry and reset to 0 by any other load that reaches
     * the request step.
     */
    public int retryCount = 0;
    public Context context;
    public TBSInfo tbsInfo;
    /**
     * Held weakly so the manager does not keep the video view alive; release clears it and then
     * sets it to null, so readers must handle both a null reference and a cleared one.
     */
    public WeakReference<KVideoView> videoViewRef;
    public List<ChargeButton> chargeButtons;
    /**
     * Tracking JSON taken from the first charge-button module; performTrialPlayingClick writes the
     * click's spm values into this same object in place.
     */
    public JSONObject track;
    /**
     * Time in ms of the last load that passed the repeat check; starting at 0 means the first call
     * is never held back by the time window.
     */
    public long lastLoadTime = 0L;
    /**
     * Scene for the current vid; performClick hands it to XgouRequester, and clearState drops it.
     */
    public VipXgouResult.ScenesBean scenesBean;
    static {
        retryLimit = UniConfig.getProxy().getKVConfigIntValue("detail_upgrade", 0);
        if (AppConfig.debug) {
            // Debug-only override; a value that does not parse is printed and the config value is
            // kept.
            String debugRetryLimit = SystemPropertiesReflector.getProperty("debug.buy.retry");
            if (!TextUtils.isEmpty(debugRetryLimit)) {
                try {
                    retryLimit = Integer.parseInt(debugRetryLimit);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Created lazily by parseComponents when a trial-playing component appears, filled by
     * fillOpenBuyTips, and reset to null by clearState.
     */
    public OpenBuyTips openBuyTips;

    /**
     * Only stores references; no request starts until one of the load methods runs.
     */
    public ChildBuyInfoManager(ProgramDetail detail, TBSInfo info, Context context, KVideoView videoView) {
        this.programDetail = detail;
        this.tbsInfo = info;
        this.context = context;
        this.videoViewRef = new WeakReference<>(videoView);
    }

    // Static accessors to the manager's state.
    public static List chargeButtonsOf(ChildBuyInfoManager manager) {
        return manager.chargeButtons;
    }

    public static VipXgouResult.ScenesBean scenesBeanOf(ChildBuyInfoManager manager) {
        return manager.scenesBean;
    }

    public static String currentVidOf(ChildBuyInfoManager manager) {
        return manager.currentVid;
    }

    public static ProgramDetail programDetailOf(ChildBuyInfoManager manager) {
        return manager.programDetail;
    }

    public static WeakReference videoViewRefOf(ChildBuyInfoManager manager) {
        return manager.videoViewRef;
    }

    public static String pageNameOf(ChildBuyInfoManager manager) {
        return manager.getPageName();
    }

    public static TBSInfo tbsInfoOf(ChildBuyInfoManager manager) {
        return manager.tbsInfo;
    }

    public static void updateChargeOf(ChildBuyInfoManager manager) {
        manager.updateCharge();
    }

    public static int retryCountOf(ChildBuyInfoManager manager) {
        return manager.retryCount;
    }

    /**
     * Setters return the stored value so the caller can use the assignment as an expression.
     */
    public static List setChargeButtons(ChildBuyInfoManager manager, List chargeButtons) {
        manager.chargeButtons = chargeButtons;
        return chargeButtons;
    }

    public static void parseComponentsOf(ChildBuyInfoManager manager, VipXgouResult.ScenesBean scenesBean) {
        manager.parseComponents(scenesBean);
    }

    public static void loadBuyInfoOf(ChildBuyInfoManager manager, String vid, boolean isReload, boolean fromRetry,
            BuyInfoCallback callback) {
        manager.loadBuyInfoInternal(vid, isReload, fromRetry, callback);
    }

    public static void notifyCallbackOf(ChildBuyInfoManager manager, BuyInfoCallback callback, boolean typeChange,
            boolean retry) {
        manager.notifyCallback(callback, typeChange, retry);
    }

    public static Future setLoadTask(ChildBuyInfoManager manager, Future loadTask) {
        manager.loadTask = loadTask;
        return loadTask;
    }

    public static boolean setQueryEveryVideo(ChildBuyInfoManager manager, boolean queryEveryVideo) {
        manager.queryEveryVideo = queryEveryVideo;
        return queryEveryVideo;
    }

    // Accessors under the names the helper tasks (UtReportTask, VipPayInfoCallback) call.
    public static String getVid(ChildBuyInfoManager manager) {
        return manager.currentVid;
    }

    public static int getRetryCount(ChildBuyInfoManager manager) {
        return manager.retryCount;
    }

    public static ProgramDetail getProgramDetail(ChildBuyInfoManager manager) {
        return manager.programDetail;
    }

    public static WeakReference<KVideoView> getVideoViewRef(ChildBuyInfoManager manager) {
        return manager.videoViewRef;
    }

    public static List<ChargeButton> getChargeButtonsOf(ChildBuyInfoManager manager) {
        return manager.chargeButtons;
    }

    public static String getPageNameOf(ChildBuyInfoManager manager) {
        return manager.getPageName();
    }

    public static TBSInfo getTbsInfo(ChildBuyInfoManager manager) {
        return manager.tbsInfo;
    }

    public static VipXgouResult.ScenesBean getScenesBean(ChildBuyInfoManager manager) {
        return manager.scenesBean;
    }

    public static void loadBuyInfoInternalOf(ChildBuyInfoManager manager, String vid, boolean isReload,
            boolean fromRetry, BuyInfoCallback callback) {
        manager.loadBuyInfoInternal(vid, isReload, fromRetry, callback);
    }

    /**
     * Same as parseQueryEveryVideoOf: both only return the parsed flag and leave queryEveryVideo
     * unchanged.
     */
    public static boolean queryEveryVideoOf(ChildBuyInfoManager manager, JSONObject customRender) {
        return manager.parseQueryEveryVideo(customRender);
    }

    public static boolean parseQueryEveryVideoOf(ChildBuyInfoManager manager, JSONObject customRender) {
        return manager.parseQueryEveryVideo(customRender);
    }

    public static void scheduleRefreshOf(ChildBuyInfoManager manager, boolean fromReload, VipMtopResult result) {
        manager.scheduleRefresh(fromReload, result);
    }

    public static VipXgouResult.ScenesBean setScenesBean(ChildBuyInfoManager manager,
            VipXgouResult.ScenesBean scenesBean) {
        manager.scenesBean = scenesBean;
        return scenesBean;
    }

    /**
     * Returns the context's page name only when the context implements IUTPageTrack, otherwise the
     * empty string; reportClick sends it as the UT page.
     */
    public final String getPageName() {
        String pageName = "";
        if (context != null && context instanceof IUTPageTrack) {
            pageName = ((IUTPageTrack) context).getPageName();
        }
        return pageName;
    }

    /**
     * Cancels the pending request and drops results through clearState, then cuts the link to the
     * video view; after this getVideoViewRef returns null.
     */
    public void release() {
        clearState();
        if (videoViewRef != null) {
            videoViewRef.clear();
            videoViewRef = null;
        }
    }

    /**
     * Resets only the per-request results; currentVid, retryCount, lastLoadTime and track are
     * kept, so the repeat check and retry counting carry over to the next load.
     */
    public final void clearState() {
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        scenesBean = null;
        openBuyTips = null;
        chargeButtons = null;
    }

    /**
     * Mirrors the first charge button into programDetail.charge, creating the Charge when absent;
     * programDetail must not be null. Only a button with isPay overwrites isPurchased and
     * chargeType, and with no buttons the program is marked purchased. Example: after clearState
     * chargeButtons is null, so a call here sets isPurchased to true.
     */
    public final void updateCharge() {
        if (programDetail.charge == null) {
            programDetail.charge = new Charge();
        }
        if (chargeButtons != null && chargeButtons.size() > 0) {
            // The first button alone decides the charge state; any further buttons are ignored
            // here.
            ChargeButton rightButton = chargeButtons.get(0);
            if (rightButton.isPay) {
                programDetail.charge.isPurchased = rightButton.isPurchased;
                programDetail.charge.chargeType = rightButton.buyType;
            }
            if (AppConfig.debug) {
                Log.d(TAG, "updateCharge isPay=" + rightButton.isPay + ",isPurchased=" + rightButton.isPurchased
                        + ",chargeType=" + rightButton.buyType);
            }
        } else {
            if (AppConfig.debug) {
                Log.d(TAG, "updateCharge else=");
            }
            programDetail.charge.isPurchased = true;
        }
    }

    public static int getRetryLimit() {
        return retryLimit;
    }

    public List<ChargeButton> getChargeButtons() {
        return chargeButtons;
    }

    public OpenBuyTips getOpenBuyTips() {
        return openBuyTips;
    }

    /**
     * Builds one ChargeButton per module, in list order, and returns null rather than an empty
     * list for null or empty input. A module without attributes still yields a button carrying
     * only its title and subtitle. The getIntValue and getBooleanValue reads turn a missing key
     * into 0 or false.
     */
    public final List<ChargeButton> buildChargeButtons(List<VipXgouResult.ScenesBean.ComponentsBean.ModulesBean> vipXgouResult) {
        List<ChargeButton> chargeButtons = null;
        if (vipXgouResult != null && !vipXgouResult.isEmpty()) {
            chargeButtons = new ArrayList<>();
            int chargeButtonCount = vipXgouResult.size();
            if (AppConfig.debug) {
                LogFacade.debug(TAG, "vipXgouResult code_player_right chargeButtons size :" + chargeButtonCount);
            }
            VipXgouResult.ScenesBean.ComponentsBean.ModulesBean rightModule;
            ChargeButton chargeButton;
            for (int i = 0; i < chargeButtonCount; i++) {
                rightModule = vipXgouResult.get(i);
                chargeButton = new ChargeButton();

                JSONObject extra = rightModule.attributes;
                if (extra != null) {
                    chargeButton.buyType = rightModule.attributes.getIntValue("mode");
                    chargeButton.imgId = rightModule.attributes.getIntValue("imgId");
                    chargeButton.vodPrice = rightModule.attributes.getIntValue("unitPrice");
                    chargeButton.discountPrice = rightModule.attributes.getIntValue("tagPrice");
                    chargeButton.rightBtnTips = rightModule.attributes.getString("bubble");
                    chargeButton.isPay = rightModule.attributes.getBooleanValue("isPay");
                    chargeButton.isPurchased = rightModule.attributes.getBooleanValue("isPurchased");
                    if (AppConfig.debug) {
                        LogFacade.warn(TAG, "vipXgouResult code_player_right track is null = " + (rightModule.track == null) + ",attributes="
                                + rightModule.attributes.toString());
                    }
                    // As a side effect, module 0's track replaces the manager's track field; if
                    // module 0 has no track, track keeps whatever value it had before, since
                    // clearState does not reset it.
                    if (rightModule.track != null) {
                        //记录一次上报就够了
                        if (0 == i) {
                            track = rightModule.track;
                        }
                        chargeButton.en_scm = rightModule.track.getString("en_scm");
                        chargeButton.scm = rightModule.track.getString("scm");
                    }
                    if (AppConfig.debug) {
                        LogFacade.debug(TAG, "vipXgouResult code_player_right vip en_scm :" + chargeButton.en_scm + ", vip en_spm:" + chargeButton.en_spm + ", spm:" + chargeButton.spm);
                    }
                }
                chargeButton.buyDesc = rightModule.getTitle();
                chargeButton.subTitle = rightModule.getSubtitle();
                chargeButtons.add(chargeButton);
            }
        } else {
            LogFacade.warn(TAG, "vipXgouResult code_player_right chargeButtons is null ");
        }
        return chargeButtons;
    }

    /**
     * Fills the given tips object in place from modules placed at fullscreen or fullscreenUnfold
     * and ignores other positions; the object must not be null when the list is non-empty. A
     * fullscreen label sets the player-bar text, a fullscreen button sets the button text plus
     * bubble, unfold time and three images, and a fullscreenUnfold label sets the large tips title
     * and subtitle. Later matching modules overwrite earlier ones.
     */
    public final void fillOpenBuyTips(List<VipXgouResult.ScenesBean.ComponentsBean.ModulesBean> vipXgouResult, OpenBuyTips openBuyTips) {
        OpenBuyTips buyTips = openBuyTips;
        if (vipXgouResult != null && !vipXgouResult.isEmpty()) {
            int count = vipXgouResult.size();
            VipXgouResult.ScenesBean.ComponentsBean.ModulesBean buyInfo;
            for (int i = 0; i < count; i++) {
                buyInfo = vipXgouResult.get(i);
                if ("fullscreen".equals(buyInfo.getPosition())) {
                    if ("label".equals(buyInfo.getType())) {
                        buyTips.longPlayerBarDesc = buyInfo.getTitle();
                    } else if ("button".equals(buyInfo.getType())) {
                        buyTips.buttonDesc = buyInfo.getTitle();
                        JSONObject attr = buyInfo.attributes;
                        if (attr != null) {
                            buyTips.bubble = attr.getString("bubble");
                            // A missing unfold_time reads as 0.
                            buyTips.bigTipsTime = attr.getIntValue("unfold_time");
                            buyTips.bigTipsBgUrl = attr.getString("bg_img");
                            buyTips.bigTipsLeftImgUrl = attr.getString("img_left");
                            buyTips.bigTipsRightImgUrl = attr.getString("img_right");
                        }
                    }
                    if (AppConfig.debug) {
                        LogFacade.warn(TAG, "vipXgouResult code_trial_playing track is null = " + (buyInfo.track == null));
                    }
                    // The track fields are copied for any fullscreen module that has a track,
                    // whether label or button, so the last such module wins.
                    if (buyInfo.track != null) {
                        buyTips.en_scm = buyInfo.track.getString("en_scm");
                        buyTips.en_spm = buyInfo.track.getString("en_spm");
                        buyTips.spm = buyInfo.track.getString("spm");
                    }
                    if (AppConfig.debug) {
                        LogFacade.debug(TAG, "vipXgouResult code_trial_playing vip en_scm :" + buyTips.en_scm + ", vip en_spm:" + buyTips.en_spm + ", spm:" + buyTips.spm);
                    }
                } else if ("fullscreenUnfold".equals(buyInfo.getPosition())) {
                    if ("label".equals(buyInfo.getType())) {
                        buyTips.bigTipsTitle = buyInfo.getTitle();
                        buyTips.bigTipsSubtitle = buyInfo.getSubtitle();
                    }
                }
            }
            if (AppConfig.debug) {
                LogFacade.debug(TAG, "vipXgouResult " + buyCode + " fullscreen longPlayerBarDesc= " + buyTips.longPlayerBarDesc + ",buyDesc=" + buyTips.buyDesc);
            }
        } else {
            LogFacade.warn(TAG, "vipXgouResult trialPlaying fullscreen is null ");
        }
    }

    /**
     * Returns true when customRender is null or reading throws, but a present object without the
     * queryEveryVideo key reads as false through getBooleanValue, which turns loading off.
     */
    public final boolean parseQueryEveryVideo(JSONObject customRender) {
        if (customRender == null) {
            LogFacade.warn(TAG, "vipXgouResult customRender is null");
            return true;
        }
        try {
            boolean result = customRender.getBooleanValue("queryEveryVideo");
            if (AppConfig.debug) {
                LogFacade.warn(TAG, "vipXgouResult queryEveryVideo result:" + result);
            }
            return result;
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * Reloads the current vid with isReload set, which skips the repeat check; before any vid has
     * been loaded, currentVid is null and the empty-vid path notifies the callback at once.
     */
    public void refreshBuyInfo(final BuyInfoCallback callback) {
        if (AppConfig.debug) {
            LogFacade.info(TAG, "refreshBuyInfo");
        }
        loadBuyInfoInternal(currentVid, true, false, callback);
    }

    /**
     * Picks the video to query: for a paid program the first paid video, falling back to play
     * video 0, otherwise play video 0. A null programDetail returns without notifying the
     * callback, while a missing video notifies it with both flags false.
     */
    public void loadBuyInfo(final BuyInfoCallback callback) {
        if (programDetail == null) {
            LogFacade.error(TAG, "loadBuyInfo but has not detail.");
            return;
        }

        ProgramVideo video;
        if (programDetail.isPaid()) {
            video = programDetail.findFirstPaidVideo();
            if (video == null) {
                video = programDetail.getPlayVideo(0);
            }
        } else {
            video = programDetail.getPlayVideo(0);
        }
        if (video != null) {
            loadBuyInfoByVid(video.extVideoStrId, callback);
        } else {
            notifyCallback(callback, false, false);
        }
    }

    public void loadBuyInfoByVid(final String vid, final BuyInfoCallback callback) {
        if (AppConfig.debug) {
            LogFacade.debug(TAG, "loadBuyInfo vid:" + vid);
        }
        loadBuyInfoInternal(vid, false, false, callback);
    }

    /**
     * Sends the click as the playerRight position, using the button's en_scm or "0" when it has
     * none, and reports a RightClick0 UT event only when XgouRequester says it handled the click.
     */
    public boolean performTrialPlayingClick(ChargeButton button, String triggerSpm, String triggerSpmCnt) {
        if (button == null) {
            LogFacade.info(TAG, "performTrialPlayingClick button null.");
            return false;
        }

        Map<String, Object> params = new HashMap<String, Object>(16);
        params.put("position", "0");
        params.put("spm", triggerSpm);
        String triggerScm = (null != button && null != button.en_scm) ? button.en_scm : "0";
        // The trigger spm values are written into the shared track object, so later readers of
        // track see this click's values.
        if (null != track) {
            track.put("en_spm", triggerSpmCnt);
            track.put("spm", triggerSpm);
        }
        if (AppConfig.debug) {
            LogFacade.debug(TAG, "performPlayerRightClick en_scm: " + triggerScm + ", en_spm: " + triggerSpmCnt);
        }

        boolean act = performClick(CODE_BUTTON_RIGHT, params, triggerSpmCnt, triggerScm);
        if (act) {
            reportClick("RightClick0", triggerScm, triggerSpmCnt, triggerSpm);
        }
        return act;
    }

    /**
     * Adds program and vid fields to the caller's map, which is changed in place, or to a new map
     * when it is null. It then lets XgouRequester handle the click against the current scenesBean;
     * an exception is logged and the click counts as not handled.
     */
    public final boolean performClick(String position, Map<String, Object> params, String enSpm, String enScm) {
        Map<String, Object> clickParams = params;
        if (clickParams == null) {
            clickParams = new HashMap<String, Object>(16);
        }
        if (programDetail != null) {
            clickParams.put("name", programDetail.showName);
            clickParams.put("channel", String.valueOf(programDetail.from));
            clickParams.put("showThumb", programDetail.showVthumbUrl);
            clickParams.put("programId", programDetail.programId);
            clickParams.put("showType", programDetail.showType);
            clickParams.put("showFrom", programDetail.from);
            clickParams.put("showCategory", programDetail.showCategory);

            clickParams.put("en_sid", programDetail.programId);
            clickParams.put("en_vid", currentVid);
        }
        clickParams.put("en_spm", enSpm);
        clickParams.put("en_scm", enScm);
        clickParams.put("autoclose", "true");
        clickParams.put("vid", currentVid);
        boolean act = false;
        try {
            act = XgouRequester.getInstance().handleClick(scenesBean, position, clickParams, tbsInfo, context);
        } catch (Exception e) {
            LogFacade.error(TAG, "performClick error!", e);
        }
        if (AppConfig.debug) {
            LogFacade.info(TAG, "performClick:" + position + " " + act);
        }
        return act;
    }

    /**
     * Every load passes through here, and the order matters. An empty vid ends at once; a plain
     * load of the same vid within can_load_buy_info_space ms (default 300) is skipped before
     * lastLoadTime is stamped, so skipped calls do not extend the window. Example: vid A loaded at
     * t=1000 and again at t=1200 gives 200 < 300 and is skipped; at t=1400 it gives 400 and goes
     * through. Only a real request clears state and changes currentVid.
     */
    public final void loadBuyInfoInternal(final String vid, final boolean isReload, final boolean fromRetry, final BuyInfoCallback callback) {
        if (TextUtils.isEmpty(vid)) {
            LogFacade.info(TAG, "loadBuyInfo vid empty!", new Exception());
            // Each early exit still notifies the callback, with isReload passed as the retry flag.
            notifyCallback(callback, false, isReload);
            return;
        }
        final long currentSpaceTime = System.currentTimeMillis() - lastLoadTime;
        long spaceTime = ConfigProxy.getProxy().getIntValue("can_load_buy_info_space", 300);

        if (AppConfig.debug) {
            LogFacade.debug(TAG, "loadBuyInfo:" + spaceTime + ",currentSpaceTime=" + currentSpaceTime);
        }

        if (!isReload && !fromRetry && vid.equals(currentVid) && currentSpaceTime < spaceTime) {
            LogFacade.info(TAG, "loadBuyInfo vid same:" + vid);
            notifyCallback(callback, false, isReload);
            return;
        }
        lastLoadTime = System.currentTimeMillis();

        if (!queryEveryVideo) {
            LogFacade.info(TAG, "loadBuyInfo queryEveryVideo is false");
            notifyCallback(callback, false, isReload);
            return;
        }

        if (AppConfig.debug) {
            LogFacade.info(TAG, "loadBuyInfo vid:" + vid +" isRefresh:" + isReload + " isRetry:" + fromRetry);
        }

        if (fromRetry) {
            retryCount++;
        } else {
            retryCount = 0;
        }

        // Clearing first cancels any in-flight request and drops the previous vid's buttons, tips
        // and scene before the new request is sent.
        clearState();
        currentVid = vid;
        // The returned Future is kept so the next load or release can cancel this request.
        loadTask = XgouRequester.getInstance().requestBuyInfo(currentVid, new VipPayInfoCallback(ChildBuyInfoManager.this, callback, isReload), null);
    }

    /**
     * Does nothing for a null callback; otherwise it wraps the flags in a RetryLoadTask and hands
     * it to ThreadUtils.runOnMainThread rather than calling back directly.
     */
    public final void notifyCallback(final BuyInfoCallback callback, final boolean typeChange, boolean retry) {
        if (callback != null) {
            ThreadUtils.runOnMainThread(new RetryLoadTask(this, callback, typeChange, retry));
        }
    }

    /**
     * Alias of toChargeButtonJson with the same null results.
     */
    public static String buildChargeButtonInfo(List<ChargeButton> chargeButtons)
    {
        return toChargeButtonJson(chargeButtons);
    }

    /**
     * Walks the components by code: playerRight replaces chargeButtons, and either trial-playing
     * code records buyCode and fills one shared OpenBuyTips, so two trial components merge into
     * the same object. The null check is on the argument, but the components are read from the
     * scenesBean field, so that field must already hold the scene.
     */
    public final void parseComponents(VipXgouResult.ScenesBean scenesBean) {
        if (scenesBean == null) {
            LogFacade.warn(TAG, "loadBuyInfo error VipXgouResult.ScenesBean is null");
            return;
        }

        List<VipXgouResult.ScenesBean.ComponentsBean> componentsBeans = this.scenesBean.getComponents();
        if (componentsBeans == null || componentsBeans.isEmpty()) {
            LogFacade.warn(TAG, "loadBuyInfo error VipXgouResult.ScenesBean.ComponentsBean is null");
            return;
        }

        if (AppConfig.debug) {
            LogFacade.info(TAG, "vipXgouResult componentsCount:" + componentsBeans.size());
        }

        for (VipXgouResult.ScenesBean.ComponentsBean component : componentsBeans) {
            String componentCode = component.getCode();
            // A component with a null code throws NullPointerException here, because a switch on a
            // String dereferences it; codes that match no case are skipped.
            switch (componentCode) {
                case CODE_BUTTON_RIGHT:
                    this.chargeButtons = buildChargeButtons(component.getModules());
                    break;
                case CODE_BUTTON_DEF_TRIAL_PLAYING:
                    buyCode = CODE_BUTTON_DEF_TRIAL_PLAYING;
                    if (openBuyTips == null) {
                        openBuyTips = new OpenBuyTips();
                    }
                    fillOpenBuyTips(component.getModules(), openBuyTips);
                    break;
                case CODE_BUTTON_TRIAL_PLAYING:
                    buyCode = CODE_BUTTON_TRIAL_PLAYING;
                    if (openBuyTips == null) {
                        openBuyTips = new OpenBuyTips();
                    }
                    fillOpenBuyTips(component.getModules(), openBuyTips);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Posts a UtReportTask carrying the reload flag and the result to the main thread 3500 ms
     * later.
     */
    public final void scheduleRefresh(final boolean fromReload, final VipMtopResult result) {
        ThreadUtils.postToMainDelayed(new UtReportTask(this, fromReload, result), 3500L);
    }

    /**
     * Sends a click_ott_xgou UT event; both vid and type become "null" when no vid is loaded, the
     * program and scm/spm fields are added only when programDetail is set, and any failure is only
     * logged.
     */
    public final void reportClick(String type, String en_scm, String en_spm, String spm) {
        try {
            ConcurrentHashMap<String, String> properties = new ConcurrentHashMap<String, String>();
            MapUtils.putValue(properties, "vid", (currentVid == null) ? "null" : currentVid);
            MapUtils.putValue(properties, "type", (currentVid == null) ? "null" : type);
            if (programDetail != null) {
                MapUtils.putValue(properties, "program_id", programDetail.programId);

                MapUtils.putValue(properties, "en_sid", programDetail.programId);
                MapUtils.putValue(properties, "en_vid", currentVid);
                MapUtils.putValue(properties, "en_scm", en_scm);
                MapUtils.putValue(properties, "en_spm", en_spm);
                MapUtils.putValue(properties, "spm", spm);
            }
            UTReporter.getGlobalInstance().reportClickEvent("click_ott_xgou", properties, getPageName(), tbsInfo);
        } catch (Exception e) {
            LogFacade.info(TAG, "utClick err", e);
        }
    }

    /**
     * Returns null for a null or empty list and when serialisation throws, so callers must handle
     * null.
     */
    public static String toChargeButtonJson(List<ChargeButton> buttons) {
        String chargeButtonJson = null;
        if (buttons != null && buttons.size() > 0) {
            try {
                chargeButtonJson = XJson.getGlobalInstance().toJson(buttons);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (AppConfig.debug) {
            LogFacade.debug(TAG, "getChargeButtonInfo chargeButtonInfo: " + chargeButtonJson);
        }
        return chargeButtonJson;
    }
}
