/*
 * Holds the string event types used on the Raptor event bus, plus small Event subclasses that wrap
 * them. Subclasses that have a constructor set param from the argument and eventType from their
 * own static getEventType. Subclasses without one only expose getEventType, for code that needs
 * the type string itself. postSendBuyResult is the one piece of logic: it turns a buy-result type
 * string and payload into the matching private event and posts it through EventKit's global
 * instance.
 */
package c.o.m.f.common;

import android.util.Log;

import com.youku.raptor.foundation.eventBus.interfaces.Event;
import com.youku.raptor.framework.event.EventKit;
import com.youku.uikit.UIKitConfig;

public class EventDef2 {

    /**
     * Log tag for postSendBuyResult's debug output, which is printed only when UIKitConfig reports
     * debug mode.
     */
    public static String tag = "EventDef";

    /**
     * Multi-Tab interface update event
     */
    public static final String EVENT_TAB_LIST_REFRESH = "refresh_tab_list";
    public static final String EVENT_TAB_LIST_REFRESH_LOCAL = "refresh_tab_list_local";
    public static final String EVENT_TAB_PAGE_REFRESH_BY_TYPE = "refresh_tab_page_by_type";
    public static final String EVENT_TAB_PAGE_REFRESH_BY_ID = "refresh_tab_page_by_id";
    public static final String EVENT_TAB_PAGE_REFRESH_SELECTED = "refresh_tab_page_selected";
    public static final String EVENT_TAB_DATA_ALL_EXPIRED = "expire_all_tab_data";

    /**
     * Message center popup events
     */
    public static final String EVENT_MSG_POPUP_SHOW = "event_msg_popup_show";
    public static final String EVENT_MSG_POPUP_KEY_CODE = "event_msg_popup_key_code";

    /**
     * Refresh the top navigation
     */

    public static final String EVENT_TOP_BAR_REFRESH = "refresh_top_bar";

    /**
     * Detail page mtop error event
     */

    public static final String EVENT_DETAIL_MTOP_ERROR = "event_detail_mtop_error";

    /**
     * Buy data and buy result events
     */
    public static String lunboSendBuyEvent = "lunbo_send_buy_data";
    /**
     * This field is not final. SendBuyResultEvent reads it each time one is built, and
     * postSendBuyResult compares against it, so assigning a new value changes both together.
     */
    public static String lunboSendResultEvent = "lunbo_send_result_data";

    /**
     * Event type carried by IotDataMsgEvent.
     */
    public static String iotDataMsgEvent = "iot_data_Msg";

    /**
     * Hides the vip payment cashier
     */
    public static String sendHideVipCashierEvent = "send_hide_vip_cashier";

    /**
     * The type string decides the event class: lunboSendResultEvent builds SendBuyResultEvent, and
     * FLY_SEND_DETAIL_BUY_RESULT_EVENT builds DetailSendBuyResultEvent, both carrying param
     * unchanged. Any other type, including FLY_SEND_DETAIL_PREVIEW_RESULT_EVENT, posts nothing.
     */
    public static void postSendBuyResult(String evendType, Object param) {
        if (UIKitConfig.isDebugMode()) {
            Log.d(tag, evendType + ":flyPSendBuyResultEvent:" + param);
        }
        // Both checks are plain ifs, but the two type strings differ, so at most one event is
        // posted per call. A null evendType fails both equals calls and posts nothing.
        if (EventDef2.lunboSendResultEvent.equals(evendType)) {
            Event ev = new SendBuyResultEvent(param);
            // cancelPost runs with the event's type before post, so whatever it cancels for that
            // type cannot include the event posted on the next line.
            EventKit.getGlobalInstance().cancelPost(ev.eventType);
            EventKit.getGlobalInstance().post(ev, false);
        }
        if (FLY_SEND_DETAIL_BUY_RESULT_EVENT.equals(evendType)) {
            Event ev = new DetailSendBuyResultEvent(param);
            EventKit.getGlobalInstance().cancelPost(ev.eventType);
            EventKit.getGlobalInstance().post(ev, false);
        }
    }

    /**
     * Private, so code outside this class can only produce it through postSendBuyResult.
     */
    private static class SendBuyResultEvent extends Event {

        public SendBuyResultEvent(Object paramter) {
            param = paramter;
            eventType = getEventType();
        }

        /**
         * Get event type
         *
         * @return Event type
         */
        public static String getEventType() {
            // Reads the mutable lunboSendResultEvent at call time, so this event's type follows
            // any reassignment of that field.
            return lunboSendResultEvent;
        }
    }

    // Buy button clicked
    public static final String DETAIL_SEND_BUY_DATA_EVENT = "detail_send_buy_data";

    // Preview button click
    public static final String DETAIL_SEND_PREVIEW_DATA_EVENT = "detail_send_preview_data";

    /**
     * Matched in postSendBuyResult and used as DetailSendBuyResultEvent's type.
     */
    public static final String FLY_SEND_DETAIL_BUY_RESULT_EVENT = "detail_send_buy_result_data";
    /**
     * postSendBuyResult has no branch for this type.
     */
    public static final String FLY_SEND_DETAIL_PREVIEW_RESULT_EVENT = "detail_send_preview_result_data";

    /**
     * Full play events
     */
    public static final String EVENT_FULL_PLAY_TITLE_SHOW = "full_play_title_show";

    public static final String EVENT_FULL_PLAY_AROUND_SET_INDEX = "full_play_around_set_index";

    public static final String EVENT_FULL_PLAY_ZONGYI_AROUND_PAGE = "full_play_zongyi_around_data_page";

    /** micro dialog event */
    //Token is no longer valid
    public static final String EVENT_TOKEN_NO_VALID="event_token_no_valid";
    //Refresh the account module
    public static final String EVENT_REFRESH_ACCOUNT_MODULE="refresh_account_module";
    //Message center refresh
    public static final String EVENT_MSG_CENTER_LIST="event_msg_center_list";
    //Flying pigeon action
    public static final String EVENT_FLYPIGEON_ACTION="event_flypigeon_action";
    //Flying Pigeon Events
    public static final String EVENT_SEND_FLYPIGEON="event_send_flypigeon";
    //POP ends
    public static final String EVENT_HOME_POP_DISMISS="event_home_pop_dismiss";
    //Description dialog shown
    public static final String EVENT_DESC_DIALOG_SHOW="event_desc_dialog_show";

    /**
     * App goes into the background
     */
    public static final String EVENT_APP_BACKGROUND = "event_app_background";

    /**
     * Event of app recommendation update
     */
    public static final String EVENT_APP_RECOMMEND_UPDATED = "app_recommend_updated";

    /**
     * Event video play state
     */
    public static final String EVENT_VIDEO_PLAYING_STATE = "video_playing_state";

    /**
     * Flying pigeon status check pop event
     */
    public static final String EVENT_FLYPIG_CHECK_POP = "event_flypig_check_pop";

    public static class MsgPopupShowEvent extends Event {
        public MsgPopupShowEvent(boolean isShow) {
            // The boolean is boxed into param, so receivers read it back as a Boolean.
            this.param = isShow;
            this.eventType = getEventType();
        }

        public static String getEventType() {
            return EVENT_MSG_POPUP_SHOW;
        }
    }

    public static class MsgPopupKeyCodeEvent extends Event {
        public MsgPopupKeyCodeEvent(int keyCode) {
            // The key code is boxed to an Integer in param.
            this.param = keyCode;
            this.eventType = getEventType();
        }

        public static String getEventType() {
            return EVENT_MSG_POPUP_KEY_CODE;
        }
    }

    public static class RefreshTopBarEvent extends Event {

        /**
         * Carries no param; only the type identifies it.
         */
        public RefreshTopBarEvent() {
            this.eventType = getEventType();
        }

        public static String getEventType() {
            return EVENT_TOP_BAR_REFRESH;
        }
    }

    /**
     * No constructor sets eventType here, so an instance keeps the base Event default, and the
     * static getEventType supplies the type string to code that works with it directly. The same
     * holds for the four refresh classes below and for AppRecommendUpdatedEvent.
     */
    public static class RefreshTabListEvent extends Event {
        public static String getEventType() {
            return EVENT_TAB_LIST_REFRESH;
        }
    }

    public static class RefreshTabListLocalEvent extends Event {
        public static String getEventType() {
            return EVENT_TAB_LIST_REFRESH_LOCAL;
        }
    }

    public static class RefreshTabPageByTypeEvent extends Event {
        public static String getEventType() {
            return EVENT_TAB_PAGE_REFRESH_BY_TYPE;
        }
    }

    public static class RefreshTabPageByIdEvent extends Event {
        public static String getEventType() {
            return EVENT_TAB_PAGE_REFRESH_BY_ID;
        }
    }

    public static class RefreshTabPageSelectedEvent extends Event {
        public static String getEventType() {
            return EVENT_TAB_PAGE_REFRESH_SELECTED;
        }
    }

    public static class ExpireAllTabDataEvent extends Event {
        public ExpireAllTabDataEvent() {
            // Carries no param; only the type identifies it.
            this.eventType = getEventType();
        }

        public static String getEventType() {
            return EVENT_TAB_DATA_ALL_EXPIRED;
        }
    }

    public static class AppRecommendUpdatedEvent extends Event {
        public static String getEventType() {
            return EVENT_APP_RECOMMEND_UPDATED;
        }
    }

    /**
     * Private like SendBuyResultEvent; it is built only in postSendBuyResult for the detail-page
     * buy result.
     */
    private static class DetailSendBuyResultEvent extends Event {

        public DetailSendBuyResultEvent(Object paramter) {
            param = paramter;
            eventType = getEventType();
        }

        public static String getEventType() {
            return FLY_SEND_DETAIL_BUY_RESULT_EVENT;
        }
    }

    /**
     * AppBackground
     */
    public static class AppBackgroundEvent extends Event {
        public AppBackgroundEvent(boolean isBackground) {
            // The flag is boxed into param as a Boolean.
            this.param = isBackground;
            this.eventType = getEventType();
        }

        public static String getEventType() {
            return EVENT_APP_BACKGROUND;
        }
    }

    /**
     * RefreshAccountModule
     */
    public static class RefreshAccountModuleEvent extends Event {
        public RefreshAccountModuleEvent() {
            this.eventType = getEventType();
        }

        public static String getEventType() {
            return EVENT_REFRESH_ACCOUNT_MODULE;
        }
    }

    /**
     * IoT data message event
     */
    public static class IotDataMsgEvent extends Event {
        public IotDataMsgEvent(String param) {
            // The constructor argument shadows the inherited field, so this.param is needed to
            // assign it.
            this.param = param;
            this.eventType = getEventType();
        }

        public static String getEventType() {
            return iotDataMsgEvent;
        }
    }

    public static class MsgCenterListEvent extends Event {
        /**
         * Accepts any object as its payload, unlike the String-typed events below.
         */
        public MsgCenterListEvent(Object param){
            this.param=param;
            this.eventType=getEventType();
        }
        public static String getEventType(){
            return EVENT_MSG_CENTER_LIST;
        }
    }

    public static class FlyPigeonActionEvent extends Event{
        /**
         * The payload is a String; as with the other constructed events, eventType comes from the
         * class's own getEventType.
         */
        public FlyPigeonActionEvent(String param){
            this.param=param;
            this.eventType=getEventType();
        }
        public static String getEventType(){
            return EVENT_FLYPIGEON_ACTION;
        }
    }

    public static class HomePopDismissEvent extends Event{
        /**
         * Same pattern as FlyPigeonActionEvent: a String payload, with the type taken from its own
         * getEventType.
         */
        public HomePopDismissEvent(String param){
            this.param=param;
            this.eventType=getEventType();
        }
        public static String getEventType(){
            return EVENT_HOME_POP_DISMISS;
        }
    }
}
