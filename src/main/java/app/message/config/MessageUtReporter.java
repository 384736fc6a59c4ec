/*
 * Builds and sends analytics events for message popups and push messages. Most report methods make
 * a fresh ConcurrentHashMap, add their own keys, let fillExtras add shared page, player, popup and
 * message fields, and then hand the map to the global UTReporter with the page name and TBSInfo
 * taken from MessageAdManager. fillExtras fills the map it is given, so the caller's keys and the
 * shared fields travel in one map. Failures inside each try block are logged, not thrown to the
 * caller. PageInfoProvider resolves the page name and TBSInfo from the registered page context and
 * queues flow-status tasks on the UT thread.
 */
package app.message.config;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.message.entity.MessageTime;
import app.message.entity.ValidItem;
import message.popup.time.MessageTimeUtils;
import app.message.ui.popup.OttMessageUiController;
import app.exit.FatigueManager;
import app.message.util.MessageUtils;
import app.player.util.PelvaRaConfig;
import app.player.state.PlayerState;

import com.youku.android.mws.provider.ut.TBSInfo;
import com.youku.message.data.entity.MessageFatigueItem;
import com.youku.message.ui.MessageUIType;
import com.youku.message.ui.alert.register.PageRegister;
import com.youku.message.ui.entity.PopupItem;
import com.youku.message.ui.manager.MessageAdManager;
import com.youku.raptor.foundation.reporter.UTReporter;
import com.youku.tv.common.activity.BaseActivity;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.map.MapUtils;
import com.youku.uikit.reporter.BusinessReporter;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class MessageUtReporter {
    /**
     * Log tag used by every method here and returned by getTag. It is a non-final static, so an
     * assignment anywhere changes it for all of them.
     */
    public static String TAG = "UTOttMessageManger";
    public static final String fail_type = "fail_";
    public static final String success_type = "200";

    /**
     * Raw-typed entry point to fillExtras for callers outside the report methods. It returns the
     * map it was given, filled in place, or a new map when null is passed.
     */
    public static ConcurrentHashMap buildExtras(String eventName, MessageTime messageTimeItem, PopupItem popupItem, ConcurrentHashMap concurrentHashMap, String pageName) {
        return fillExtras(eventName, messageTimeItem, popupItem, concurrentHashMap, pageName);
    }

    /**
     * Reports that a message was saved. The null popup lets fillExtras rebuild one from the
     * message's extraInfo. The page name is read before the try block, so an exception there
     * reaches the caller.
     */
    public static void reportMessageSave(MessageTime messageTimeItem, String content) {
        String pageName = MessageAdManager.getInstance().getPageName();
        try {
            ConcurrentHashMap<String, String> extras = new ConcurrentHashMap<>();
            // Null or empty content leaves the "content" key out instead of sending an empty
            // value.
            if (!TextUtils.isEmpty(content)) {
                MapUtils.putValue(extras, "content", content);
            }
            // The return value is ignored because fillExtras fills this same non-null map in
            // place. It must run before reportCustomizedEvent, or the shared fields are not sent.
            fillExtras("message_save", messageTimeItem, null, extras, pageName);
            UTReporter.getGlobalInstance().reportCustomizedEvent("message_save", extras, pageName, MessageAdManager.getInstance().getTBSInfo());
        } catch (Exception e) {
            Log.w(TAG, "reportMessageSave error");
        }
    }

    /**
     * Same steps as reportMessageSave, under the event name "message_showpre".
     */
    public static void reportMessageShowPre(MessageTime messageTimeItem, String content) {
        String pageName = MessageAdManager.getInstance().getPageName();
        try {
            ConcurrentHashMap<String, String> extras = new ConcurrentHashMap<>();
            if (!TextUtils.isEmpty(content)) {
                MapUtils.putValue(extras, "content", content);
            }
            fillExtras("message_showpre", messageTimeItem, null, extras, pageName);
            UTReporter.getGlobalInstance().reportCustomizedEvent("message_showpre", extras, pageName, MessageAdManager.getInstance().getTBSInfo());
        } catch (Exception e) {
            Log.w(TAG, "reportMessageShowpre error");
        }
    }

    /**
     * Sent as a click event with a new TBSInfo, not the one from MessageAdManager that the other
     * report methods here use.
     */
    public static void reportDoubleClick(MessageTime messageTimeItem, PopupItem popupItem) {
        String pageName = MessageAdManager.getInstance().getPageName();
        try {
            ConcurrentHashMap<String, String> extras = new ConcurrentHashMap<>();
            fillExtras("operator_double_click", messageTimeItem, popupItem, extras, pageName);
            UTReporter.getGlobalInstance().reportClickEvent("operator_double_click", extras, pageName, new TBSInfo());
        } catch (Exception e) {
            Log.w(TAG, "reportMessageDoubleClick error");
        }
    }

    /**
     * Reports one showing of a popup. Parameters pulled from the popup's URI go into the map
     * first, and fillExtras writes its keys afterwards. A null popup or an empty URI skips the URI
     * step.
     */
    public static void reportExposure(MessageTime messageTimeItem, PopupItem popupItem) {
        String pageName = MessageAdManager.getInstance().getPageName();
        try {
            ConcurrentHashMap<String, String> extras = new ConcurrentHashMap<>();
            if (!(popupItem == null || TextUtils.isEmpty(popupItem.uri))) {
                MapUtils.putMap(extras, BusinessReporter.extractEnParamsFromUri(Uri.parse(popupItem.uri), null, null));
            }
            // fillExtras treats this event name as a new showing, so the counters and showTime it
            // sends already include this exposure.
            fillExtras("operator_exposure_show", messageTimeItem, popupItem, extras, pageName);
            UTReporter.getGlobalInstance().reportCustomizedEvent("operator_exposure_show", extras, pageName, MessageAdManager.getInstance().getTBSInfo());
        } catch (Exception e) {
            Log.w(TAG, "reportMessageExposure error=");
            e.printStackTrace();
        }
    }

    /**
     * The failure code is sent as text under "fail", so 3 becomes "3"; fillExtras then adds the
     * shared fields.
     */
    public static void reportExposureFail(MessageTime messageTimeItem, PopupItem popupItem, int fail) {
        String pageName = MessageAdManager.getInstance().getPageName();
        try {
            ConcurrentHashMap<String, String> extras = new ConcurrentHashMap<>();
            MapUtils.putValue(extras, "fail", String.valueOf(fail));
            fillExtras("operator_show_fail", messageTimeItem, popupItem, extras, pageName);
            UTReporter.getGlobalInstance().reportCustomizedEvent("operator_show_fail", extras, pageName, MessageAdManager.getInstance().getTBSInfo());
        } catch (Exception e) {
            Log.w(TAG, "reportMessageExposureFail error");
            e.printStackTrace();
        }
    }

    /**
     * A message that could not be shown, with the exit code that tells why; it is reported as an
     * exposure failure.
     */
    public static void reportShowFail(MessageTime messageTime, PopupItem popupItem, int fail) {
        reportExposureFail(messageTime, popupItem, fail);
    }

    /**
     * Sent as a click event even though it records a dismissal.
     */
    public static void reportIntervalDismiss(MessageTime messageTimeItem, PopupItem popupItem) {
        String pageName = MessageAdManager.getInstance().getPageName();
        try {
            ConcurrentHashMap<String, String> extras = new ConcurrentHashMap<>();
            fillExtras("operator_interval_dismiss", messageTimeItem, popupItem, extras, pageName);
            UTReporter.getGlobalInstance().reportClickEvent("operator_interval_dismiss", extras, pageName, MessageAdManager.getInstance().getTBSInfo());
        } catch (Exception e) {
            Log.w(TAG, "reportMessageIntervalDismiss error");
        }
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Returns at once; MessageReceivedReporter builds and sends the report when the UT thread runs
     * it.
     */
    public static void postMessageTask(MessageTime messageTimeItem, String content) {
        UTReporter.getGlobalInstance().runOnUTThread(new MessageReceivedReporter(content, messageTimeItem));
    }

    /**
     * A null message is logged and nothing is sent. canBack is sent unchanged under "isCanBack".
     */
    public static void reportClickBack(MessageTime messageTimeItem, PopupItem popupItem, String canBack) {
        String pageName = MessageAdManager.getInstance().getPageName();
        try {
            if (messageTimeItem == null) {
                Log.w(TAG, "reportMessageClickBack null return");
                return;
            }
            ConcurrentHashMap<String, String> extras = new ConcurrentHashMap<>();
            MapUtils.putValue(extras, "isCanBack", canBack);
            fillExtras("operator_back", messageTimeItem, popupItem, extras, pageName);
            UTReporter.getGlobalInstance().reportClickEvent("operator_back", extras, pageName, MessageAdManager.getInstance().getTBSInfo());
        } catch (Exception e) {
            Log.w(TAG, "reportMessageClickBack error");
            e.printStackTrace();
        }
    }

    /**
     * Shortcut that reports the back press with "isCanBack" set to "true".
     */
    public static void reportClickBackDefault(MessageTime messageTimeItem, PopupItem popupItem) {
        reportClickBack(messageTimeItem, popupItem, "true");
    }

    /**
     * Reports the confirm press, and a null message sends nothing. As in reportExposure, the popup
     * URI's parameters are added before the shared fields.
     */
    public static void reportClickOk(MessageTime messageTimeItem, PopupItem popupItem) {
        String pageName = MessageAdManager.getInstance().getPageName();
        try {
            if (messageTimeItem == null) {
                Log.w(TAG, "reportMessageClickOk null return");
                return;
            }
            ConcurrentHashMap<String, String> extras = new ConcurrentHashMap<>();
            if (!(popupItem == null || TextUtils.isEmpty(popupItem.uri))) {
                MapUtils.putMap(extras, BusinessReporter.extractEnParamsFromUri(Uri.parse(popupItem.uri), null, null));
            }
            fillExtras("operator_click", messageTimeItem, popupItem, extras, pageName);
            UTReporter.getGlobalInstance().reportClickEvent("operator_click", extras, pageName, MessageAdManager.getInstance().getTBSInfo());
        } catch (Exception e) {
            Log.w(TAG, "reportMessageClickOk error");
        }
    }

    /**
     * Sent as a click event carrying only the shared fields from fillExtras.
     */
    public static void reportAutoDismiss(MessageTime messageTimeItem, PopupItem popupItem) {
        String pageName = MessageAdManager.getInstance().getPageName();
        try {
            ConcurrentHashMap<String, String> extras = new ConcurrentHashMap<>();
            fillExtras("operator_auto_dismiss", messageTimeItem, popupItem, extras, pageName);
            UTReporter.getGlobalInstance().reportClickEvent("operator_auto_dismiss", extras, pageName, MessageAdManager.getInstance().getTBSInfo());
        } catch (Exception e) {
            Log.w(TAG, "reportMessageAutoDismiss error");
        }
    }

    /**
     * Skips fillExtras and passes a null page name, so the event carries only these four push
     * fields.
     */
    public static void reportAccsReceived(String pushId, String type, String data, String scmInfo) {
        try {
            ConcurrentHashMap<String, String> extras = new ConcurrentHashMap<>();
            MapUtils.putValue(extras, "pushid", pushId);
            MapUtils.putValue(extras, "type", type);
            MapUtils.putValue(extras, "data", data);
            MapUtils.putValue(extras, "yk_scm_info", scmInfo);
            UTReporter.getGlobalInstance().reportCustomizedEvent("accs_message_received", extras, null, MessageAdManager.getInstance().getTBSInfo());
        } catch (Exception e) {
            Log.w(TAG, "reportAccsSuccessed error");
        }
    }

    /**
     * Reports a push message that could not be parsed. Like reportAccsReceived it skips
     * fillExtras, but it does send the page name from MessageAdManager.
     */
    public static void reportAgooParseError(String messageId, String messageBody, String type, String info) {
        try {
            ConcurrentHashMap<String, String> extras = new ConcurrentHashMap<>();
            MapUtils.putValue(extras, "messageId", messageId);
            MapUtils.putValue(extras, "messageBody", messageBody);
            MapUtils.putValue(extras, "type", type);
            MapUtils.putValue(extras, "info", info);
            UTReporter.getGlobalInstance().reportCustomizedEvent("received_message_parse_error", extras, MessageAdManager.getInstance().getPageName(), MessageAdManager.getInstance().getTBSInfo());
        } catch (Throwable th) {
            Log.w(TAG, "reportAgooOnMessageFail");
        }
    }

    /**
     * Logs the raw values first, then sends state with a "result:" prefix, so state 1 goes out as
     * "result:1". No page name is passed.
     */
    public static void reportVerifyToken(int state, String msg) {
        try {
            Log.d(TAG, "reportVerifyToken state=" + state + ",msg=" + msg);
            ConcurrentHashMap<String, String> extras = new ConcurrentHashMap<>();
            MapUtils.putValue(extras, "state", "result:" + state);
            MapUtils.putValue(extras, "msg", msg);
            UTReporter.getGlobalInstance().reportCustomizedEvent("accs_verify_token", extras, null, MessageAdManager.getInstance().getTBSInfo());
        } catch (Exception e) {
            Log.w(TAG, "reportAccsSuccessed error");
        }
    }

    /**
     * Maps a sub-business type to a numeric show type. The name of MESSAGE_ENTER_PAGE gives 4, and
     * any other value gives -1, which tells fillExtras to send the raw string instead.
     */
    public static int getShowType(String showSubBizType) {
        if (MessageUIType.MESSAGE_ENTER_PAGE.getName().equals(showSubBizType)) {
            return 4;
        }
        return -1;
    }

    /**
     * Static helpers that read the current page from PageRegister on each call. Nothing is cached,
     * so results follow whatever page context is registered at that moment.
     */
    public static class PageInfoProvider {
        public static String getPageName() {
            return queryPageName();
        }

        public static TBSInfo getTbsInfo() {
            return queryTbsInfo();
        }

        /**
         * A context that is not a BaseActivity, including a null one, yields the fixed name
         * "PopDlg".
         */
        public static String queryPageName() {
            Context pageComponentContext = PageRegister.getInstance().getPageComponentContext();
            if (pageComponentContext instanceof BaseActivity) {
                return ((BaseActivity) pageComponentContext).getPageName();
            }
            return "PopDlg";
        }

        /**
         * Falls back to a new TBSInfo when the registered context is not a BaseActivity.
         */
        public static TBSInfo queryTbsInfo() {
            Context pageComponentContext = PageRegister.getInstance().getPageComponentContext();
            if (pageComponentContext instanceof BaseActivity) {
                return ((BaseActivity) pageComponentContext).getTbsInfo();
            }
            return new TBSInfo();
        }

        /**
         * Queues PopDialogFlowReporter on the UT thread and returns without waiting.
         */
        public static void reportPageEvent() {
            UTReporter.getGlobalInstance().runOnUTThread(new PopDialogFlowReporter());
        }

        /**
         * The map is handed over by reference and copied only when the task runs, so entries the
         * caller adds before then are still sent.
         */
        public static void reportVideoStart(ConcurrentHashMap<String, String> concurrentHashMap, String pageName, TBSInfo tbsInfo) {
            UTReporter.getGlobalInstance().runOnUTThread(new VideoStartStatusTask(concurrentHashMap, pageName, tbsInfo));
        }

        /**
         * Works like reportVideoStart but queues the "prepare_ui_component" flow status.
         */
        public static void reportPrepareUi(ConcurrentHashMap<String, String> concurrentHashMap, String pageName, TBSInfo tbsInfo) {
            UTReporter.getGlobalInstance().runOnUTThread(new PrepareUiStatusTask(concurrentHashMap, pageName, tbsInfo));
        }

        /**
         * Queues SendShowDialogReporter on the UT thread with the same arguments.
         */
        public static void reportNamedFlow(ConcurrentHashMap<String, String> concurrentHashMap, String pageName, TBSInfo tbsInfo) {
            UTReporter.getGlobalInstance().runOnUTThread(new SendShowDialogReporter(concurrentHashMap, pageName, tbsInfo));
        }
    }

    /**
     * Adds the shared fields in three steps: page and player state, then popup fields or a
     * fallback spm-cnt, then message fields with show counts. It writes into the given map and
     * returns it, replacing a null map with a new one.
     */
    public static ConcurrentHashMap<String, String> fillExtras(String eventName, MessageTime messageTimeItem, PopupItem popupItem, ConcurrentHashMap<String, String> concurrentHashMap, String pageName) {
        if (concurrentHashMap == null) {
            concurrentHashMap = new ConcurrentHashMap<>();
        }
        try {
            // Read before the branches because both the no-popup fallback and the message fields
            // use its currentSpm and currentPage.
            ValidItem validItem = OttMessageUiController.getInstance().buildMessageParam();
            MapUtils.putValue(concurrentHashMap, "pageName", pageName);
            MapUtils.putValue(concurrentHashMap, "fullscreen", PelvaRaConfig.isFullScreenActive() + "");
            // Sent as the negation of PlayerState.isLive, so "true" means the player is not live.
            MapUtils.putValue(concurrentHashMap, "background", !PlayerState.isLive() + "");
            // A popup is rebuilt from the message's extraInfo JSON only when a message is given,
            // no popup was passed and extraInfo is non-empty. If parsing fails, popupItem stays
            // null and the fallback branch runs.
            if (!(messageTimeItem == null || popupItem != null || TextUtils.isEmpty(messageTimeItem.extraInfo))) {
                Log.w(TAG, "reset popupItem");
                try {
                    popupItem = new PopupItem(new JSONObject(messageTimeItem.extraInfo));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Some values go out under two keys: spm as "spm" and "spm-cnt", title as "title" and
            // "ControlName", and videoId as "video_id" and "videoId".
            if (popupItem != null) {
                MapUtils.putValue(concurrentHashMap, "spm", popupItem.spm);
                MapUtils.putValue(concurrentHashMap, "spm-cnt", popupItem.spm);
                MapUtils.putValue(concurrentHashMap, "video_id", popupItem.videoId);
                MapUtils.putValue(concurrentHashMap, "allowApp", popupItem.allowApp);
                MapUtils.putValue(concurrentHashMap, "title", popupItem.title);
                MapUtils.putValue(concurrentHashMap, "ControlName", popupItem.title);
                MapUtils.putValue(concurrentHashMap, "position", String.valueOf(popupItem.position));
                MapUtils.putValue(concurrentHashMap, "content_uri", popupItem.uri);
                MapUtils.putValue(concurrentHashMap, "programId", popupItem.programId);
                MapUtils.putValue(concurrentHashMap, "staticType", popupItem.staticType);
                MapUtils.putValue(concurrentHashMap, "videoId", popupItem.videoId);
                MapUtils.putValue(concurrentHashMap, "weexKey", popupItem.weexKey);
                MapUtils.putValue(concurrentHashMap, "focus", String.valueOf(popupItem.focus));
            } else {
                // Without a popup, only spm-cnt is set, taken from the current page state.
                MapUtils.putValue(concurrentHashMap, "spm-cnt", validItem.currentSpm);
            }
            if (messageTimeItem != null) {
                MapUtils.putValue(concurrentHashMap, "msgType", messageTimeItem.msgType);
                MapUtils.putValue(concurrentHashMap, "item_id", messageTimeItem.pushId);
                MapUtils.putValue(concurrentHashMap, "showBizType", messageTimeItem.showBizType);
                String showSubBizType = messageTimeItem.showSubBizType;
                // For example, a sub-type equal to MESSAGE_ENTER_PAGE's name sends "4" under both
                // "showtype" and "showType"; any other sub-type is sent unchanged under both.
                int showType = getShowType(showSubBizType);
                if (showType >= 0) {
                    MapUtils.putValue(concurrentHashMap, "showtype", String.valueOf(showType));
                    MapUtils.putValue(concurrentHashMap, "showType", String.valueOf(showType));
                } else {
                    MapUtils.putValue(concurrentHashMap, "showtype", showSubBizType);
                    MapUtils.putValue(concurrentHashMap, "showType", showSubBizType);
                }
                MapUtils.putValue(concurrentHashMap, "showSubBizType", showSubBizType);
                MapUtils.putValue(concurrentHashMap, "triggerPages", messageTimeItem.triggerPages);
                MapUtils.putValue(concurrentHashMap, "triggerSpm", messageTimeItem.triggerSpm);
                MapUtils.putValue(concurrentHashMap, "currentSpm", validItem.currentSpm);
                MapUtils.putValue(concurrentHashMap, "currentPage", validItem.currentPage);
                MapUtils.putValue(concurrentHashMap, "yk_scm_info", messageTimeItem.scmInfo);
                MapUtils.putValue(concurrentHashMap, "priority", String.valueOf(messageTimeItem.priority));
                MapUtils.putValue(concurrentHashMap, "days", String.valueOf(messageTimeItem.days));
                MapUtils.putValue(concurrentHashMap, "dayTimes", String.valueOf(messageTimeItem.dayTimes));
                MapUtils.putValue(concurrentHashMap, "startTime", String.valueOf(messageTimeItem.startTime));
                MapUtils.putValue(concurrentHashMap, "endTime", String.valueOf(messageTimeItem.endTime));
                MapUtils.putValue(concurrentHashMap, "date", String.valueOf(messageTimeItem.spareLongM));
                // Counts and show time start from the message record, with spareIntL used as the
                // all-time count. The fatigue check below may replace them.
                int currentTimes = messageTimeItem.currentTimes;
                int currentTimesAll = messageTimeItem.spareIntL;
                long showTime = messageTimeItem.showTime;
                try {
                    // When isNewMsgFatigueClosed is false and the message is a common custom or
                    // power-inside message, the scene's fatigue record replaces both counters with
                    // its currentTimes and replaces showTime with its showTime. A missing record
                    // keeps the message's own values and adds "messageFatigue" = "null". The inner
                    // catch keeps a failure here from skipping the keys after it.
                    if (!MessageConfig.isNewMsgFatigueClosed() && (MessageUtils.isCommonCustomMsg(messageTimeItem) || MessageUtils.isPowerInsideMsg(messageTimeItem))) {
                        MessageFatigueItem sceneMessageFatigue = FatigueManager.getInstance().getSceneMessageFatigue(messageTimeItem.sceneKey);
                        if (sceneMessageFatigue != null) {
                            int fatigueTimes = sceneMessageFatigue.currentTimes;
                            currentTimesAll = sceneMessageFatigue.currentTimes;
                            currentTimes = fatigueTimes;
                            showTime = sceneMessageFatigue.showTime;
                        } else {
                            Log.w(TAG, "messageFatigueItem null=");
                            MapUtils.putValue(concurrentHashMap, "messageFatigue", "null");
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                // The exposure being reported counts as one more showing, at the current time
                if ("operator_exposure_show".equals(eventName)) {
                    // For example, a stored count of 2 is sent as 3, and showTime becomes now
                    // instead of the last recorded showing.
                    currentTimes++;
                    currentTimesAll++;
                    showTime = MessageTimeUtils.getCurrentTime();
                }
                if (DebugConfig.DEBUG) {
                    Log.d(TAG, "countTime=" + currentTimes + ",currentTimesAll=" + currentTimesAll + ",showTime=" + showTime);
                }
                MapUtils.putValue(concurrentHashMap, "currentTimes", String.valueOf(currentTimes));
                MapUtils.putValue(concurrentHashMap, "currentTimesAll", String.valueOf(currentTimesAll));
                MapUtils.putValue(concurrentHashMap, "showTime", String.valueOf(showTime));
                MapUtils.putValue(concurrentHashMap, "powerThrowAway", String.valueOf(messageTimeItem.powerThrowAway));
                MapUtils.putValue(concurrentHashMap, "sceneKey", messageTimeItem.sceneKey);
            }
            if (DebugConfig.DEBUG) {
                Log.d(TAG, eventName + "=UTOttMessageManger extra=" + concurrentHashMap.toString());
            }
        } catch (Exception e3) {
            // The exception is only printed. The partly filled map is still returned, and the
            // calling report still sends it.
            e3.printStackTrace();
        }
        return concurrentHashMap;
    }
}
