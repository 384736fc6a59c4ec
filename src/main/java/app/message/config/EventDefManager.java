/*
 * Routes named events from the global event bus to login, purchase and verification pop-ups, and
 * forwards each event to FlyPigeonManager. Construction subscribes a PopEventSubscriber for the
 * names from getSubscribedEvents. onEventDispatch runs every branch whose event type matches, and
 * the branches do not exclude each other. The login dialog is the only per-instance state. The
 * last event payload and the token-verification counters are static, so every instance shares
 * them.
 */
package app.message.config;

import android.text.TextUtils;

import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.message.data.MessageType;
import com.youku.message.ui.entity.DetailBuyPopInfo;
import com.youku.message.ui.entity.MsgLoginItem;
import com.youku.message.ui.entity.PopupItem;
import com.youku.passport.PassportManager;
import com.youku.raptor.foundation.eventBus.interfaces.ISubscriber;
import com.youku.raptor.foundation.reporter.UTReporter;
import com.youku.raptor.framework.event.EventKit;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;

import org.json.JSONObject;

import c.o.m.f.common.EventDef2;
import app.tv.home.FlyPigeonManager;
import app.res.drawable2.StringIds;
import app.message.entity.MessageTime;
import message.popup.time.MessageTimeUtils;
import app.message.ui.popup.OttMessageUiController;
import app.passport.dialog.PassportDialog;
import app.passport.dialog.PassportLoginDialog;
import app.message.util.MessageUtils;
import app.vip.cashier.VipCashierHelper;
import app.vip.cashier2.VipCashierManager;
import app.vip.detail.entity.VipBuyPopInfo;
import app.passport.AccountManager;

public class EventDefManager {
    public static String TAG = "EventDefManger";
    public ISubscriber subscriber;
    /**
     * Only setLastEventData writes this in this file.
     */
    public static String lastEventData;
    public static String detailVideoPushBuyDataEvent = "detail_video_push_buy_data";
    public PassportLoginDialog loginDialog;
    /**
     * Counts verifyCookie calls within the current day window; it is reset to 0 once a day has
     * passed since lastVerifyTime.
     */
    public static int verifyTokenRetryCount;
    /**
     * Starts at 0, so the first VERIFYTOKEN event resets the counter.
     */
    public static long lastVerifyTime;

    /**
     * The JVM loads the holder class, and so builds the instance, only on first getInstance call;
     * class-initialisation locking makes that creation run once.
     */
    private static class EventManagerHolder {
        public static final EventDefManager instance = new EventDefManager();

        public static EventDefManager getInstance() {
            return instance;
        }

    }

    public static String getTag() {
        return TAG;
    }

    public static String getLastEventData() {
        return lastEventData;
    }

    public static EventDefManager getInstance() {
        return EventManagerHolder.getInstance();
    }

    // 接收事件
    public EventDefManager() {
        // The subscriber is created before subscribing so that getSubscribedEvents and the bus
        // registration both see it; every constructed instance registers its own subscriber.
        subscriber = new PopEventSubscriber(this);
        EventKit.getGlobalInstance().subscribe(subscriber, getSubscribedEvents(), 1, false, 0);
    }

    // 订阅事件
    public String[] getSubscribedEvents() {
        // Nine names, two taken from EventDef2 and two from FlyPigeonManager constants; a name
        // missing here never reaches this manager through the bus.
        return new String[]{
                EventDef2.sendHideVipCashierEvent,
                EventDef2.lunboSendBuyEvent, "detail_send_buy_data", "event_msg_popup_key_code", FlyPigeonManager.homePopMessageType, FlyPigeonManager.popEventName, "event_app_background", "event_flypig_check_pop", "event_token_no_valid"};
    }

    // 创建并展示扫码登录弹窗
    public final void initLoginDialog() {
        Log.d(TAG, "initLoginDialog");
        try {
            // Any message pop-up is cleared first, even when the method then returns early because
            // the login dialog is already up.
            if (OttMessageUiController.getInstance().hasDialog()) {
                Log.d(TAG, "initLoginDialog reset dialog");
                OttMessageUiController.getInstance().resetDialog();
            }
            // Prevents stacking a second login dialog over a visible one.
            if (loginDialog != null && loginDialog.isShowing()) {
                Log.d(TAG, "initLoginDialog show return");
                return;
            }
            PopupItem popupItem = new PopupItem();
            MsgLoginItem msgLoginItem = new MsgLoginItem();
            // Each text falls back to a packaged string resource when the config key has no value;
            // the uri falls back to the inline login deep link.
            popupItem.title = ConfigProxy.getProxy().getValue("passport_login_title", ResourceKit.getGlobalInstance().getString(StringIds.fly_passport_qrcode_detail_title));
            popupItem.uri = ConfigProxy.getProxy().getValue("passport_login_uri", "account_sdk://navigation?action=login&login_type=1&from_page=flypigevent&isForceLogin=false&isForceUpgrade=false");
            msgLoginItem.subTitle = ConfigProxy.getProxy().getValue("passport_login_subtitle", ResourceKit.getGlobalInstance().getString(StringIds.fly_passport_qrcode_subTitle));
            msgLoginItem.btnTitle = ConfigProxy.getProxy().getValue("passport_login_btntitle", ResourceKit.getGlobalInstance().getString(StringIds.fly_passport_qrcode_btnTitle));
            msgLoginItem.guideTitle = ConfigProxy.getProxy().getValue("passport_login_guidetitle", ResourceKit.getGlobalInstance().getString(StringIds.fly_passport_qrcode_tip));
            popupItem.msgLoginItem = msgLoginItem;
            loginDialog = new PassportLoginDialog(OttMessageUiController.getInstance().getContext(), popupItem, "event");
            loginDialog.showDialog();
            // The listener is attached after showDialog, so a dismissal raised during showDialog
            // itself would not reach it.
            loginDialog.setDismissListener(new DialogDismissListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 分发事件
    public void onEventDispatch(String eventType, String data) {
        if (DebugConfig.DEBUG) {
            Log.d(TAG, "eventDispatch=" + eventType + ",data=" + data);
        }
        // The IOT branch drops blank payloads silently.
        if("IOT".equals(eventType)){
            if(!TextUtils.isEmpty(data)){
                EventDef2.IotDataMsgEvent iotDataMsgEvent = new EventDef2.IotDataMsgEvent(data);
                // Cancels any queued event of the same type first, so only the newest IOT payload
                // stays pending.
                EventKit.getGlobalInstance().cancelPost(iotDataMsgEvent.eventType);
                EventKit.getGlobalInstance().post(iotDataMsgEvent, false);
            }

        }

        if (detailVideoPushBuyDataEvent.equals(eventType) && !TextUtils.isEmpty(data)) {
            // All three gates must pass: fatigue still allows the detail checkout pop-up, no live
            // or fly pop-up nor buy preview is showing, and the shared show-interval check passes
            // when given no message time.
            boolean isCanShow = OtherFatigueManager.getInstance().isShowPop(MessageType.MESSAGE_DETAIL_CHECKOUT_COUNTER.getName());
            boolean isHasOtherShow = hasOtherPopupShowing() || MessageUtils.isDialogShowing("detail_buy_preview_show");
            boolean isShowSpaceTime = OttMessageUiController.getInstance().checkDialogShowTime((MessageTime) null);
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "DETAIL_VIDEO_PUSH_BUY_DATA_EVENT=" + data + ",isCanShow=" + isCanShow + ",isHasOtherShow=" + isHasOtherShow + ",isShowSpaceTime=" + isShowSpaceTime);
            }
            if (isCanShow && !isHasOtherShow && isShowSpaceTime) {
                try {
                    JSONObject object = new JSONObject(data);
                    DetailBuyPopInfo buyPopInfo = DetailBuyPopInfo.parse(object);
                    if (DebugConfig.DEBUG) {
                        Log.d(TAG, "DETAIL_VIDEO_PUSH_BUY_DATA_EVENT buyPopInfo=" + buyPopInfo.openService + ",hitBucket=" + buyPopInfo.hitBucket);
                    }
                    // A purchase pop-up needs both openService in the payload and cached cashier
                    // extras; if either is absent, or VipBuyPopInfo.create returns null, nothing
                    // is shown and nothing is logged beyond debug output.
                    if (buyPopInfo.openService) {
                        JSONObject detailCacheObject = VipCashierManager.getInstance().getExtraJson();
                        if(detailCacheObject != null){
                            if (DebugConfig.DEBUG) {
                                Log.d(TAG, "detailCacheObject" + detailCacheObject);
                            }
                            VipBuyPopInfo vipComplexObject = VipBuyPopInfo.create(buyPopInfo, detailCacheObject);
                            if (vipComplexObject != null) {
                                if (DebugConfig.DEBUG) {
                                    Log.d(TAG, "vipComplexObject" + vipComplexObject);
                                }
                                VipCashierHelper.showComponent(VipCashierManager.getInstance().getContext(), "detail_send_buy_data", 1, null, vipComplexObject);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if ("PASSPORT".equals(eventType)) {
            try {
                // Empty passport data is reported as no_data and shows nothing.
                if (!TextUtils.isEmpty(data)) {
                    boolean init = PassportManager.getInstance().isInit();
                    Log.d(TAG, "passport_dialog" + " isInit=" + init);
                    // When the passport SDK is not yet initialised, the payload is kept in a
                    // CookieLoginCallback registered as an init listener instead of being dropped.
                    if (init) {
                        handlePassportData(data);
                    }  else {
                        AccountManager.addInitListener(new CookieLoginCallback(this ,data));
                    }
                } else {
                    PassportDialog.reportTrack("no_data");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 每天限定次数内通过verifyCookie刷新cookie
        if ("VERIFYTOKEN".equals(eventType)) {
            // Example with a limit of 3: three VERIFYTOKEN events in one day each call
            // verifyCookie, a fourth is ignored, and the first one after a day gap resets the
            // count to 0 and calls again.
            boolean isDayout = MessageTimeUtils.isDayGapReached(MessageTimeUtils.getCurrentTime(), lastVerifyTime, 1);
            if (isDayout) {
                verifyTokenRetryCount = 0;
            }
            Log.d(TAG, "ACCS_SERVER_TYPE_VERIFY_TOKEN=" + verifyTokenRetryCount + ",isDayout=" + isDayout);
            if (verifyTokenRetryCount < MessageConfig.getAccountVerifyCount()) {
                Log.d(TAG, "ACCS_SERVER_TYPE_VERIFY_TOKEN refresh=");
                verifyTokenRetryCount++;
                // The time is stamped on each allowed attempt, so the day window is measured from
                // the latest verification call.
                lastVerifyTime = MessageTimeUtils.getCurrentTime();
                AccountProxy.getProxy().verifyCookie(new AccountVerifyCallback(this));
            }
        }
        // Every event type, including those handled above, is forwarded here unless sending is
        // switched off by config.
        if(!MessageConfig.isSendMsgClosed()){
            //其他广播推送给飞鸽中心
            FlyPigeonManager.getInstance().notifyMessageChanged(eventType, data);
        }
    }

    /**
     * True when a live pop-up or a fly pop-up is currently marked as showing.
     */
    public final boolean hasOtherPopupShowing() {
        return MessageUtils.isDialogShowing("detail_live_show") || MessageUtils.isDialogShowing("fly_pop_show");
    }

    public final void handlePassportData(String data) {
        try {
            // Any failure inside the UI controller is swallowed, so a passport payload that cannot
            // be shown is lost.
            OttMessageUiController.getInstance().showPassportDialog(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns its argument so callers can assign and use the value in one expression.
     */
    public static String setLastEventData(String data) {
        lastEventData = data;
        return data;
    }

    /**
     * Static entry points that let callers holding a manager reference trigger the instance
     * methods.
     */
    public static void initLoginDialogOf(EventDefManager manager) {
        manager.initLoginDialog();
    }

    public static void handlePassportDataOf(EventDefManager manager, String data) {
        manager.handlePassportData(data);
    }

    public void releaseDialog(String data) {
        android.util.Log.w(TAG, "releaseDialog="+data);
        // Does nothing when no login dialog exists. The reference is cleared so initLoginDialog
        // builds a fresh dialog next time, and the dismissal report runs on the UT reporter
        // thread.
        if (loginDialog != null) {
            loginDialog.dismissDialog();
            loginDialog = null;
            //二维码被清除
            UTReporter.getGlobalInstance().runOnUTThread(new DialogDismissReportTask(this ,data));
        }
    }

}
