/*
 * Static helpers for the message pop-up layer. They sort a MessageTime by its biz type, trigger
 * pages and spm, check version-bounded types against the app's version code, and decide whether a
 * popup may show in the current full-screen state. Every playback query (full screen, playing, ad,
 * program id, video id, title) goes through the FULL_PLAY_WEEX helper from MessageAdManager and
 * returns a fixed default when that helper or its video manager is absent.
 * isValidDetailAndPlayPage combines the page checks with isDorveBex and with the popup's negation
 * array through containsString. Shared state sits in static fields and caches: a lazily built
 * preferences object, a reused screen on/off receiver, and dialog flags in KeyValueCache that
 * resetDialogFlags clears and isDialogShowing reads by key.
 */
package app.message.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.youku.android.mws.provider.OneService;
import com.youku.android.mws.provider.account.Account;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.env.AppEnvProxy;
import com.youku.message.data.MessageType;
import com.youku.message.ui.MessagePageType;
import com.youku.message.ui.MessageStaticType;
import com.youku.message.ui.MessageUIType;
import com.youku.message.ui.entity.PopupItem;
import com.youku.message.ui.manager.MessageAdManager;
import com.youku.raptor.framework.Raptor;
import com.youku.tv.common.Config;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.file.SharePreferenceUtils;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.map.KeyValueCache;
import com.youku.uikit.UIKitConfig;
import com.yunos.tv.entity.ProgramRBO;
import com.yunos.tv.player.data.PlaybackInfo;
import com.yunos.tv.playvideo.IBaseVideoManager;

import app.exit.InteractiveAdHelper;
import app.exit.MessageValidator;
import app.message.config.MessageConfig;
import app.message.entity.MessageTime;
import app.player.state.PlayerState;
import app.player.util.PelvaRaConfig;
import app.tv.home.FlyPigeonManager;
import ott.message.pull.PullManager;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;

public class MessageUtils {

    public static final String TAG = "MessageUtils";

    /**
     * Set on the first call to getSharedPrefs and reused afterwards; being public, it can also be
     * assigned directly.
     */
    public static SharePreferenceUtils prefs;

    /**
     * Kept so that the same receiver instance is passed to registerReceiver on each registration.
     */
    public static BroadcastReceiver mastheadReceiver;

    public static final String KEY_PAUSE_VIDEO_AD_SHOWING = "pause_video_ad_showing";
    public static final String MSG_POP_VIDEO_SHOW = "msg_pop_video_show";
    /**
     * Convenience overload that takes the display density from the application context obtained
     * through OneService.
     */
    public static int dipToPx(float dipValue) {
        return dipToPx(OneService.getApplication().getApplicationContext(),dipValue);
    }

    /**
     * Builds a new formatter on each call and formats the current time in the default time zone as
     * a four-digit year, then month and day, joined by hyphens.
     */
    public static String getCurrentDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date now = new Date();
        return dateFormat.format(now);
    }

    public static int dipToPx(Context context, float dipValue) {
        // With no context the density is taken as 1, so the dip value is only rounded.
        if(context == null)
            return Math.round(dipValue);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: density 2.0
        // and 7.3 dp give 14.6 + 0.5 = 15.1, so 15 px.
        return (int) (dm.density * dipValue + 0.5);
    }

    /**
     * The key is subBizType_sceneKey_pushId, and a null field appears as the text "null" through
     * string concatenation. A null message yields an empty key, so every null message gets the
     * same key.
     */
    public static String buildMessageKey(MessageTime messageTime) {
        if (messageTime != null) {
            return messageTime.showSubBizType + "_" + messageTime.sceneKey + "_" + messageTime.pushId;
        }

        return "";
    }

    /**
     * Matches showBizType exactly, unlike isCommonCustomMsg, which matches a substring.
     */
    public static boolean isPowerInsideMsg(MessageTime message) {
        return message != null && !TextUtils.isEmpty(message.showBizType)
                && MessageType.MESSAGE_POWER_INSIDE_MSG.getName().equals(message.showBizType);
    }

    /**
     * True only for a power-inside message whose powerThrowAway flag is also set.
     */
    public static boolean isPowerInsideFlagged(MessageTime message) {
        return isPowerInsideMsg(message) && message.powerThrowAway;
    }

    /**
     * Uses a substring match, so any showBizType that contains the common-custom name passes,
     * including one that carries a "TYPE:[first,last]" version suffix.
     */
    public static boolean isCommonCustomMsg(MessageTime message) {
        return message != null && !TextUtils.isEmpty(message.showBizType)
                && message.showBizType.contains(MessageType.MESSAGE_COMMON_CUSTOM_MSG.getName());
    }

    public static boolean isOutsideScreenMsg(MessageTime message) {
        return message != null && !TextUtils.isEmpty(message.showBizType)
                && MessageType.MESSAGE_OUTSIDE_SCREEN.getName().equals(message.showBizType);
    }

    /**
     * Only messages whose showSubBizType contains the common static template name qualify. For
     * those, the result is false when staticType equals one of the MessageStaticType names, and
     * true when staticType is empty or matches none of them.
     */
    public static boolean isSideFloatAllowed(MessageTime messageTime, String staticType) {
        if (messageTime != null && !TextUtils.isEmpty(messageTime.showSubBizType)
                && messageTime.showSubBizType.contains(MessageUIType.MESSAGE_COMMON_STATIC_TEMPLATE.getName())) {
            boolean isSideFloatAllowed = true;
            // Entries with an empty name are skipped, so an empty staticType can never match here.
            for (MessageStaticType temp : MessageStaticType.values()) {
                String type = temp.getName();
                if (!TextUtils.isEmpty(type) && type.equals(staticType)) {
                    isSideFloatAllowed = false;
                    break;
                }
            }
            if (!isSideFloatAllowed && !TextUtils.isEmpty(staticType)) {
                return false;
            }
            // This log line runs both for an empty staticType and for one that matches no known
            // name.
            android.util.Log.e(TAG, "showSideFloatUi no staticType return");
            return true;
        }
        return false;
    }

    /**
     * A substring test on triggerPages, so a string listing several page names matches if the play
     * page name appears anywhere in it.
     */
    public static boolean isPlayPageMsg(MessageTime messageTime) {
        return messageTime != null && !TextUtils.isEmpty(messageTime.triggerPages)
                && messageTime.triggerPages.contains(MessagePageType.PLAY_PAGE.getName());

    }

    /**
     * Because && binds tighter than ||, this is true when triggerPages contains the detail page
     * name or, separately, when triggerSpm contains the fixed spm value. Both branches require a
     * non-null message.
     */
    public static boolean isDetailPageMsg(MessageTime messageTime) {
        return messageTime != null && (!TextUtils.isEmpty(messageTime.triggerPages)
                && messageTime.triggerPages.contains(MessagePageType.DETAIL_PAGE.getName())
                || (!TextUtils.isEmpty(messageTime.triggerSpm) && messageTime.triggerSpm.contains("a2o4r.8524800.0.0")));

    }

    /**
     * Returns -1 for null, empty or unparsable text, so a real "-1" cannot be told apart from a
     * failure. getValidMessageType treats any value not above 0 as a missing bound.
     */
    public static int strToInt(String str) {
        int result = -1;
        try {
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "strToInt() debug==" + str);
            }
            if(!TextUtils.isEmpty(str)) {
                // Text such as "12a", or a number outside int range, throws NumberFormatException,
                // which the catch below turns into -1.
                result = Integer.valueOf(str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns null for a null message, and returns showBizType unchanged when it contains no "[".
     */
    public static String getValidMessageType(MessageTime messageTime) {

        if (messageTime == null) {
            return null;
        }

        if (!TextUtils.isEmpty(messageTime.showBizType) && messageTime.showBizType.contains("[")) {
            Log.d(TAG, "getValidMessageType check=");
            try {
                // showBizType format: TYPE:[firstVer,lastVer]
                String showBizType = messageTime.showBizType;
                // For "X:[100,200]" the split gives "X" and "[100,200]", and removing the brackets
                // leaves "100,200".
                String sttr[] = showBizType.split(":");
                String tempStirng = sttr[1].replace("[", "").replace("]", "");
                // The -1 limit keeps trailing empty parts, so "[100,]" still yields two entries
                // and get(1) returns "" instead of throwing.
                List<String> bizTypeList = Arrays.asList(tempStirng.split(",", -1));

                boolean isValid = false;
                int currentVer = AppEnvProxy.getProxy().getVersionCode();
                // Worked case: "X:[100,200]" with version code 150 gives firstVer 100 and lastVer
                // 200, which is valid, so "X" is returned. With version code 250 the result is "".
                int firstVer = strToInt(bizTypeList.get(0));
                int lastVer = strToInt(bizTypeList.get(1));

                // A bound of zero or below, including the -1 from a blank or bad value, means no
                // limit on that side. If neither bound is positive, isValid stays false and "" is
                // returned.
                if (firstVer > 0 && lastVer > 0) {//both
                    isValid = (firstVer <= currentVer && currentVer <= lastVer);
                } else if (firstVer > 0) {
                    isValid = (firstVer <= currentVer);
                } else if (lastVer > 0) {
                    isValid = (currentVer <= lastVer);
                }

                if (DebugConfig.DEBUG) {
                    Log.d(TAG, "getValidMessageType=" + messageTime.showBizType + ",sttr0=" + sttr[0]
                            + ",sttr1=" + sttr[1] + ",firstVer=" + firstVer + ",lastVer=" + lastVer
                            + ",currentVer=" + currentVer + ",isValid=" + isValid);
                }

                // An empty type name before the colon also yields "", just as an out-of-range
                // version does.
                if (isValid && !TextUtils.isEmpty(sttr[0])) {
                    return sttr[0];
                } else {
                    return "";
                }
            } catch (Exception e) {
                // Reached when there is no colon, or only one bound as in "X:[100]", because
                // indexing then throws. Execution then falls through and the raw showBizType,
                // brackets included, is returned.
                e.printStackTrace();
            }
        }

        if (DebugConfig.DEBUG) {
            Log.d(TAG, "getValidMessageType=" + messageTime.showBizType);
        }
        return messageTime.showBizType;
    }

    /**
     * True for the three dynamic static types (plain, new and pip). A null staticType gives false.
     */
    public static boolean isDynamicStaticType(String staticType) {
        if (MessageStaticType.MESSAGE_STATIC_DYNC.getName().equals(staticType)
                || MessageStaticType.MESSAGE_STATIC_DYNC_NEW.getName().equals(staticType)
                || MessageStaticType.MESSAGE_STATIC_DYNC_PIP.getName().equals(staticType)) {
            return true;
        }

        return false;
    }

    //case dynamic pip

    public static boolean isStaticPipPopup(PopupItem popupItem) {
        // True only when the popup's staticType is exactly the dynamic pip name, which
        // isDynamicStaticType also counts as dynamic.
        return popupItem != null && !TextUtils.isEmpty(popupItem.staticType)
                && MessageStaticType.MESSAGE_STATIC_DYNC_PIP.getName().equals(popupItem.staticType);
    }


    /**
     * Returns whether spm equals any element of the array, comparing each element's optString
     * text. Missing elements become "", but an empty spm returns false first, so empty entries
     * never match.
     */
    public static boolean containsString(JSONArray tagArray, String spm) {
        if (TextUtils.isEmpty(spm)) {
            return false;
        }

        if (tagArray != null && tagArray.length() > 0) {
            Log.d(TAG, "isHasMatch check=");

            // A new set is built for a single lookup, so each call costs time linear in the array
            // length.
            Set<String> tagsMatch = new HashSet<String>();
            for (int i = 0; i < tagArray.length(); i++) {
                tagsMatch.add(tagArray.optString(i));
            }

            if (tagsMatch.contains(spm)) {
                Log.d(TAG, "isHasMatch true");
                return true;
            }
        }
        return false;
    }

    /**
     * True when PelvaRaConfig reports full screen as active. Otherwise the FULL_PLAY_WEEX helper's
     * video manager decides, and without a helper or manager the answer is false.
     */
    public static boolean isDorveBex() {
        InteractiveAdHelper baseInteractiveAdHelper = MessageAdManager.getInstance().getAdByType(MessageAdManager.INAV_AD_TYPE.FULL_PLAY_WEEX);
        boolean isDorveBex = false;
        if (baseInteractiveAdHelper != null && baseInteractiveAdHelper.getVideoManager() != null)
            isDorveBex = baseInteractiveAdHelper.getVideoManager().isFullScreen();
        else {
            Log.w(TAG, "isDorveBex baseInteractiveAdHelper null=");
        }

        Log.w(TAG, "isDorveBex=" + isDorveBex + ",full=" + PelvaRaConfig.isFullScreenActive());

        // isFullScreenActive is called again here, so the logged value and the returned value come
        // from separate calls.
        return PelvaRaConfig.isFullScreenActive() ? true : isDorveBex;

    }

    /**
     * A paused video counts as playing. Unlike isDorveBex and isAdPlaying2, a missing helper or
     * manager yields true.
     */
    public static boolean isFullPlaying() {
        InteractiveAdHelper baseInteractiveAdHelper = MessageAdManager.getInstance().getAdByType(MessageAdManager.INAV_AD_TYPE.FULL_PLAY_WEEX);
        // treated as playing when no helper is available
        boolean isDorveBex = true;
        if (baseInteractiveAdHelper != null && baseInteractiveAdHelper.getVideoManager() != null) {
            IBaseVideoManager videoManager = baseInteractiveAdHelper.getVideoManager();
            isDorveBex = videoManager.isPlaying() || videoManager.isPause();
        } else {
            Log.w(TAG, "isPlaying baseInteractiveAdHelper null=");
        }

        Log.w(TAG, "isPlaying=" + isDorveBex);

        return isDorveBex;

    }

    /**
     * Reads the ad state of the same video manager, returning false when the helper or manager is
     * missing.
     */
    public static boolean isAdPlaying2() {
        InteractiveAdHelper baseInteractiveAdHelper = MessageAdManager.getInstance().getAdByType(MessageAdManager.INAV_AD_TYPE.FULL_PLAY_WEEX);
        boolean isPlaying = false;
        if (baseInteractiveAdHelper != null && baseInteractiveAdHelper.getVideoManager() != null)
            isPlaying = baseInteractiveAdHelper.getVideoManager().isAdPlaying();
            else

        {
            Log.w(TAG, "isAdPlay baseInteractiveAdHelper null=");
        }

        Log.w(TAG, "isAdplay=" + isPlaying);

        return isPlaying;

    }


    /**
     * Returns the current program's id, or null when the helper, video manager or current program
     * is absent. A program whose id is null also returns null, through the first return.
     */
    public static String getProgramId() {
        InteractiveAdHelper baseInteractiveAdHelper = MessageAdManager.getInstance().getAdByType(MessageAdManager.INAV_AD_TYPE.FULL_PLAY_WEEX);
        if (baseInteractiveAdHelper != null && baseInteractiveAdHelper.getVideoManager() != null) {
            final IBaseVideoManager videoManager = baseInteractiveAdHelper.getVideoManager();
            if (videoManager != null) {
                ProgramRBO currentProgram = videoManager.getCurrentProgram();
                if (currentProgram != null) {
                    String programId = currentProgram.getProgramId();

                    if (DebugConfig.DEBUG) {
                        Log.d(TAG, "getProgramId=" + programId);
                    }
                    return programId;
                }
            } else {
                Log.w(TAG, "getProgramId videoManager null");
            }

        } else {
            Log.w(TAG, "getProgramId baseInteractiveAdHelper null");
        }

        Log.w(TAG, "getProgramId null=");
        return null;

    }


    /**
     * Passes code 4 with no argument to the video view's commonApi and returns the result as text.
     * Returns null when the helper, manager or video view is absent.
     */
    public static String getZXTitle() {
        InteractiveAdHelper baseInteractiveAdHelper = MessageAdManager.getInstance().getAdByType(MessageAdManager.INAV_AD_TYPE.FULL_PLAY_WEEX);
        if (baseInteractiveAdHelper != null && baseInteractiveAdHelper.getVideoManager() != null) {
            final IBaseVideoManager videoManager = baseInteractiveAdHelper.getVideoManager();
            if (videoManager != null && videoManager.getVideoView() != null) {
                Object zrealGuideExt = videoManager.getVideoView().commonApi(4, null);
                if (DebugConfig.DEBUG) {
                    Log.d(TAG, "getZXTitle zreal_guide_ext=" + zrealGuideExt);
                }
                // Returns from here even when commonApi yields null, in which case null is
                // returned.
                return zrealGuideExt != null ? zrealGuideExt.toString() : null;
            }

        } else {
            Log.w(TAG, "getZXTitle baseInteractiveAdHelper null=" + baseInteractiveAdHelper);
        }

        Log.w(TAG, "getZXTitle null=");
        return null;

    }

    /**
     * Returns the playback info's getFiledId value; the program id is only logged. Returns null
     * when the helper, manager, video view or playback info is absent.
     */
    public static String getOttVideoId() {
        InteractiveAdHelper baseInteractiveAdHelper = MessageAdManager.getInstance().getAdByType(MessageAdManager.INAV_AD_TYPE.FULL_PLAY_WEEX);
        if (baseInteractiveAdHelper != null && baseInteractiveAdHelper.getVideoManager() != null) {
            final IBaseVideoManager videoManager = baseInteractiveAdHelper.getVideoManager();
            if (videoManager != null && videoManager.getVideoView() != null && videoManager.getVideoView().getPlaybackInfo() != null) {
                PlaybackInfo playbackInfo = videoManager.getVideoView().getPlaybackInfo();
                if (DebugConfig.DEBUG) {
                    Log.d(TAG, "getOttVideoInfo getVideoId=" + playbackInfo.getFiledId()
                            + ",programid=" + playbackInfo.getProgramId());
                }

                return playbackInfo.getFiledId();
            }
        } else {
            Log.w(TAG, "getFiledId baseInteractiveAdHelper null=");
        }

        Log.w(TAG, "getOttVideoInfo null=");
        return null;

    }

    /**
     * The configured minimum and the popup's delayTime are both multiplied by 1000 to give the
     * returned value. A null item gets the minimum.
     */
    public static int getDelayTime(PopupItem item) {
        //default delay time
        int miniTime = MessageConfig.getMsgShowDelay();
        int delayTime = miniTime * 1000;
        if (item != null) {
            int maxTime = (int) item.delayTime;
            // A popup delay of 0 returns 0 at once, so the configured minimum does not apply.
            if (maxTime == 0) {
                return maxTime;
            }

            // When the popup's delay is not above the minimum, for example 2 against 3, the
            // minimum alone is used, giving 3000.
            if (maxTime > miniTime) {
                try {
                    // Worked case: minimum 3 and popup delay 10. nextInt(10) gives 0 to 9, modulo
                    // 8 gives 0 to 7, and adding 3 gives 3 to 10, so the result is 3000 to 10000.
                    delayTime = new Random().nextInt(maxTime) % (maxTime - miniTime + 1) + miniTime;
                    delayTime = delayTime * 1000;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            android.util.Log.d(TAG, "getDelayTime miniTime=" + miniTime + ",maxTime=" + maxTime + ",delayTime=" + delayTime + ",popdelay=" + item.delayTime);
        }

        return delayTime;
    }

    /**
     * True only when every bit of flag is set in source. Source 0b0110 with flag 0b0010 is true,
     * with flag 0b0011 false, and a flag of 0 is always true.
     */
    public static boolean hasFlag(int source, int flag) {
        return ((source & flag) == flag);
    }


    /**
     * Built on the first call from the Raptor app context and FlyPigeonManager's share name, then
     * returned unchanged on later calls.
     */
    public static SharePreferenceUtils getSharedPrefs() {
        if(prefs == null) {
            prefs = new SharePreferenceUtils(Raptor.getAppCxt(), FlyPigeonManager.shareName);
        }
        return prefs;
    }

    /**
     * Returns an empty string when no account info comes back; otherwise returns the account's id
     * field as it is, which may itself be null.
     */
    public static String getAccountId() {
        String accountId = "";
        Account.AccountInfo accountInfo = AccountProxy.getProxy().getAccountInfo();
        if (accountInfo != null) {
            accountId = accountInfo.id;
        }

        return accountId;
    }

    /**
     * Thin entry points that delegate to the broadcast registration and the handler below.
     */
    public static void registerMasthead() {
        registerMastheadBroadcast();
    }

    public static void onBroadcast(Intent intent) {
        handleMastheadBroadcast(intent);
    }

    /**
     * Registers nothing unless the screen-broadcast switch in MessageConfig is on. The receiver is
     * created once and reused on later calls, and any exception during registration is logged and
     * swallowed.
     */
    public static void registerMastheadBroadcast () {
        IntentFilter filter = new IntentFilter();
        if (MessageConfig.isRegisterScreenBroadcastOpen()) {
            Log.d(TAG, "registerMastheadBroadcast: screen on/off");

            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            try {
                if(mastheadReceiver == null){
                    mastheadReceiver = new MastheadReceiver();
                }
                UIKitConfig.getAppContext().registerReceiver(mastheadReceiver, filter);
            } catch (Exception e) {
                Log.w(TAG, "registerMastheadBroadcast failed", e);
            }
        }
    }

    /**
     * An intent that is null, or that has no action, is ignored.
     */
    public static void handleMastheadBroadcast(Intent intent) {
        if(intent == null){
            return;
        }
        String action = intent.getAction();

        if (action == null) {
            return;
        }

        if (Config.ENABLE_DEBUG_MODE) {
            Log.d(TAG, "handleMastheadBroadcast, action: " + action + ", isAppForeground = " + PlayerState.isLive());
        }

        // Screen on clears PullManager.hasRequestedMessage. Screen off is matched but does
        // nothing.
        if (action.equals(Intent.ACTION_SCREEN_ON)) {
            PullManager.hasRequestedMessage = false;
        } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {

        }
    }

    /**
     * True only when the cached value is a Boolean true. An absent value, false, or any
     * non-Boolean value gives false.
     */
    public static boolean isDialogShowing(String key) {
        Log.d(TAG, "checkDialogShowing:" + key);
        Object value = KeyValueCache.getValue(key);
        if (value != null) {
            try {
                return value instanceof Boolean && (Boolean) value;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Sets eight fixed dialog keys to false in KeyValueCache and leaves all other keys alone, so
     * isDialogShowing then reports false for each of these keys.
     */
    public static void resetDialogFlags() {
        try {
            KeyValueCache.putValue("window_add_view_show", false);
            KeyValueCache.putValue("detail_buy_pop_show", false);
            KeyValueCache.putValue("detail_buy_preview_show", false);
            KeyValueCache.putValue("fly_pop_show", false);
            KeyValueCache.putValue("gesture_guide_show", false);
            KeyValueCache.putValue("home_dialog_show", false);
            KeyValueCache.putValue("upgrade_dialog_show", false);
            KeyValueCache.putValue("multi_mode_show", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isActivityGone(Activity activity) {
        // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older releases check only for
        // null and isFinishing.
        return (activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()));
    }

    /**
     * aBack and rpc must equal exactly 1; any other value, including other non-zero values, counts
     * as false.
     */
    public static boolean isBackPopup(PopupItem popupItem){
        return popupItem != null && popupItem.aBack == 1;
    }

    public static boolean isRpcPopup(PopupItem popupItem) {
        return popupItem != null && popupItem.rpc == 1;
    }

    /**
     * Requires an exact, case-sensitive match of the popup's action.
     */
    public static boolean isZxPopup(PopupItem popupItem){
        return popupItem != null && "ZX4K".equals(popupItem.action);
    }

    /**
     * Decides whether the message may show in the full-screen state reported by isDorveBex. A
     * popup's negation array can replace the default rule: the spm key is checked before the pages
     * key, and the first match returns. A null popup uses the default rule.
     */
    public static boolean isValidDetailAndPlayPage(MessageTime messageTime, PopupItem popupItem) {
        boolean isVaile = true;

        if (popupItem != null) {
            // With spm negated, only a detail-page message outside full screen is rejected;
            // play-page messages pass in both states.
            if(containsString(popupItem.negation, MessageValidator.triggerSpmKey)){
                isVaile = !(isDetailPageMsg(messageTime) && !isDorveBex());

                if (DebugConfig.DEBUG) {
                    Log.d(TAG, "isValidDetailAndPlayPage negation spm isVaild=" + isVaile + (messageTime != null ? messageTime.toString() : "item null"));
                }

                return isVaile;
            }

            // With pages negated the default is reversed: a detail-page message is rejected
            // outside full screen, and a play-page message inside it.
            if(containsString(popupItem.negation, MessageValidator.triggerPagesKey)){
                isVaile = !((isDetailPageMsg(messageTime) && !isDorveBex())
                || (isPlayPageMsg(messageTime) && isDorveBex()));

                if (DebugConfig.DEBUG) {
                    Log.d(TAG, "isValidDetailAndPlayPage negation page isVaild=" + isVaile + (messageTime != null ? messageTime.toString() : "item null"));
                }

                return isVaile;
            }

        }

        // By default a play-page message is rejected outside full screen and a detail-page message
        // is rejected in full screen. isDorveBex is queried for each rule, so the state can change
        // between calls.
        boolean isPlayerPage =  isPlayPageMsg(messageTime) && !isDorveBex();
        boolean isDetailPage = isDetailPageMsg(messageTime) && isDorveBex();

        if (DebugConfig.DEBUG) {
            Log.d(TAG, "isValidDetailAndPlayPage false isDetailPage=" + isDetailPage + ",isPlayerPage=" + isPlayerPage + (messageTime != null ? messageTime.toString() : "item null"));
        }

        // Worked case: a message whose pages name both play and detail is rejected in either
        // state, since outside full screen the play rule fires and inside it the detail rule does.
        // A null message passes, because neither page check is true.
        return !(isPlayerPage || isDetailPage);
    }

}
