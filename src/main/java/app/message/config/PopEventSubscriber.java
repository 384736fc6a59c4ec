/*
 * Event bus subscriber that dispatches each valid event to message, cashier and login handling by
 * comparing its type string. The comparisons are independent if blocks, so an event runs the
 * handler whose type it matches; seven of the nine handlers catch and print their own exceptions.
 * The home-pop cache update is handed to the thread pool via HomePopUpdateTask, while the other
 * handlers act on the calling thread. State is shared through static fields: EventDefManager's
 * last check-pop data and PullManager.hasRequestedMessage.
 */
package app.message.config;

import android.text.TextUtils;
import android.view.KeyEvent;

import c.o.m.f.common.EventDef2;
import app.tv.home.FlyPigeonManager;
import app.message.entity.MessageTime;
import ott.message.pull.PullManager;
import app.message.ui.popup.OttMessageUiController;
import app.vip.cashier.VipCashierHelper;
import app.vip.cashier2.VipCashierManager;

import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.raptor.foundation.eventBus.interfaces.Event;
import com.youku.raptor.foundation.eventBus.interfaces.ISubscriber;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PopEventSubscriber implements ISubscriber {

    public final EventDefManager owner;

    public PopEventSubscriber(EventDefManager owner){
        this.owner=owner;
    }

    @Override
    public void onEvent(Event event) {
        if(event!=null){
            // A null event is ignored entirely, and an invalid one is dropped before any type
            // check.
            if(!event.isValid()){
                return;
            }
            if(DebugConfig.DEBUG){
                Log.d(EventDefManager.getTag(),"onEvent="+event.eventType);
            }
            // The param must be a JSON string: it is parsed into a MessageTime and stored in the
            // message manager, then the UI controller stops the current message, resyncs with a
            // one-element list and restarts its validity check. A non-String param fails the cast
            // and is only printed.
            if(FlyPigeonManager.popEventName.equals(event.eventType)){
                List<MessageTime> list=new ArrayList<>();
                Object value=event.param;
                if(value!=null){
                    try {
                        JSONObject jsonObject=new JSONObject((String) value);
                        MessageTime messageTime=new MessageTime(jsonObject);
                        list.add(messageTime);
                        app.message.handler.OttMessageManager.getInstance().addOrUpdateMessage(messageTime);
                        OttMessageUiController.getInstance().stopShowMessage();
                        OttMessageUiController.getInstance().syncList(list);
                        OttMessageUiController.getInstance().startCheckValidMessage();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
            // Any non-null param is forwarded to VipCashierHelper.showComponent with the cashier
            // manager's context, this event's name and a zero argument.
            if (EventDef2.lunboSendBuyEvent.equals(event.eventType)) {
                try {
                    if(DebugConfig.DEBUG){
                        Log.d(EventDefManager.getTag(),"LUNBO_SEND_BUY_DATA_EVENT="+event.param);
                    }
                    if(event.param!=null){
                        VipCashierHelper.showComponent(VipCashierManager.getInstance().getContext(), EventDef2.lunboSendBuyEvent,0, null,event.param);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            if ("event_app_background".equals(event.eventType)) {
                try {
                    if(DebugConfig.DEBUG){
                        Log.d(EventDefManager.getTag(),"EVENT_APP_BACKGROUND="+event.param);
                    }
                    if(event.param!=null){
                        // The param must be a Boolean, and any other type throws a
                        // ClassCastException that is caught below. Only true resets the static
                        // PullManager.hasRequestedMessage flag; false leaves it untouched.
                        boolean isAppBack=(Boolean)event.param;
                        Log.d(EventDefManager.getTag(),"isAppBack="+isAppBack);
                        if(isAppBack){
                            PullManager.hasRequestedMessage=false;
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            if ("detail_send_buy_data".equals(event.eventType)) {
                try {
                    if(DebugConfig.DEBUG){
                        Log.d(EventDefManager.getTag(),"DETAIL_SEND_BUY_DATA_EVENT="+event.param);
                    }
                    // Only a JSONObject param is stored as the cashier's extra JSON; any other
                    // type is ignored silently.
                    if(event.param!=null&&(event.param instanceof JSONObject)){
                        Log.d(EventDefManager.getTag(),"need showVipCashierComponent");
                        VipCashierManager.getInstance().setExtraJson((JSONObject)event.param);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            if(FlyPigeonManager.homePopMessageType.equals(event.eventType)){
                if(DebugConfig.DEBUG){
                    Log.d(EventDefManager.getTag(),"MSG_SEND_HOME_POP_EVENT="+event.param);
                }
                Object object=event.param;
                if(object!=null){
                    try {
                        // Bubble state is cleared before the lookup and deletion for the type,
                        // taken from param.toString(), go to the thread pool.
                        FlyPigeonManager.sendBubbleShowEvent(null);
                        FlyPigeonManager.setBubbleList(null);
                        String type=object.toString();
                        Log.d(EventDefManager.getTag(),"MSG_SEND_HOME_POP_EVENT showSubBizType="+type);
                        ThreadProviderProxy.getProxy().execute(new HomePopUpdateTask(this,type));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
            if ("event_msg_popup_key_code".equals(event.eventType)) {
                if(DebugConfig.DEBUG){
                    Log.d(EventDefManager.getTag(),"EVENT_MSG_POPUP_KEY_CODE="+event.param);
                }
                Object widget = event.param;
                //消息弹框显示时，处理“功能”、“返回”、“退出”键
                if (widget != null) {
                    try {
                        // The menu key toggles the side float. Back, escape,
                        // or any key while a popup is showing hides the side float after the
                        // configured delay.
                        int keycode = (Integer) widget;
                        // The menu key is tested first, so a menu press while a popup is showing
                        // toggles the side float instead of hiding it.
                        if (keycode == KeyEvent.KEYCODE_MENU) {
                            OttMessageUiController.getInstance().clickSideFloatView();
                        } else if (keycode == KeyEvent.KEYCODE_BACK || keycode == KeyEvent.KEYCODE_ESCAPE||OttMessageUiController.getInstance().isPopupShowing()) {
                            OttMessageUiController.getInstance().hideSideFloatView(MessageConfig.getEventBackDelay());
                        }
                    }catch (Exception e){
                        // Cast failures from a non-Integer param end up here and are logged
                        // without the exception itself.
                        Log.e(EventDefManager.getTag(),"EVENT_MSG_POPUP_KEY_CODE error=");
                    }
                }

            }
            // This handler ignores the param and has no try block, so an exception from
            // hideComponent propagates to the caller.
            if (EventDef2.sendHideVipCashierEvent.equals(event.eventType)) {
                VipCashierHelper.hideComponent();
            }
            if ("event_flypig_check_pop".equals(event.eventType)) {
                Object data = event.param;
                if(data!=null){
                    String dataText=data.toString();
                    // Returns early when channel messages are closed, when no previous data is
                    // recorded, or when the data equals the previous value; every path stores the
                    // new data first. Example: a first event "A" only records "A", a repeated "A"
                    // returns again, and a later "B" records "B" and goes on.
                    if(MessageConfig.isChannelMsgClosed()||EventDefManager.getLastEventData()==null
                            ||(!TextUtils.isEmpty(EventDefManager.getLastEventData())&&EventDefManager.getLastEventData().equals(dataText))){
                        EventDefManager.setLastEventData(dataText);
                        Log.w(EventDefManager.getTag(),"EVENT_FLYPIG_CHECK_POP first return=");
                        return;
                    }
                    EventDefManager.setLastEventData(dataText);
                    boolean isShowing=OttMessageUiController.getInstance().isDialogOrSideShowing();
                    Log.d(EventDefManager.getTag(),"EVENT_FLYPIG_CHECK_POP isShowing="+isShowing);
                    // While a detail popup is showing, the side float is hidden with no delay and
                    // the screen is treated as free, which allows the sync below.
                    if(OttMessageUiController.getInstance().isShowingDetailPopup()){
                        OttMessageUiController.getInstance().hideSideFloatView(0);
                        isShowing=false;
                        Log.w(EventDefManager.getTag(),"isChannelSpmShow isShowing="+isShowing);
                    }
                    // Message data is synced only when neither a dialog nor a side float is still
                    // counted as showing.
                    if(!isShowing){
                        OttMessageManager.getInstance().syncMessageDate(true);
                    }
                }
            }

            if ("event_token_no_valid".equals(event.eventType)) {
                try {
                    if(DebugConfig.DEBUG){
                        Log.d(EventDefManager.getTag(),"EVENT_TOKEN_NO_VALID="+event.param);
                    }
                    // Builds the login dialog through EventDefManager for this subscriber's owner;
                    // the param is only logged.
                    EventDefManager.initLoginDialogOf(owner);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
}
