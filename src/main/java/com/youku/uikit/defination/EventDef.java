/*
 * Defines string keys for tab-list, tab-page, item, dialog and preference events, and for each key
 * a nested Event subclass that carries that event's payload. Every subclass constructor sets the
 * inherited eventType to the value of its own static getEventType, so a sender builds an instance
 * and a receiver can match against the same static method without needing an instance. Payloads
 * travel either in public fields declared on the subclass or in the inherited param slot, whose
 * runtime type differs per event (String id, boxed Boolean flag or ENode). The two region-change
 * events copy the caller's list of weak references into a list of their own at construction.
 */
package com.youku.uikit.defination;

import com.youku.raptor.foundation.eventBus.interfaces.Event;
import com.youku.raptor.framework.model.Item;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.uikit.form.impl.holder.TabListViewHolder;
import com.youku.uikit.item.impl.video.ItemVideoRecommend;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the event keys as constants and the event types as static nested classes; it has no
 * instance state of its own.
 */
public class EventDef {
    /**
     * The string value, not the constant name, is what ends up in eventType, so the values must
     * stay distinct: two constants sharing a value would make their events indistinguishable to a
     * receiver matching on the type.
     */
    public static final String EVENT_TAB_LIST_SCROLL_STATE = "tabList_scroll";
    public static final String EVENT_TAB_LIST_REGION_CHANGE = "tabList_regionChange";
    public static final String EVENT_TAB_LIST_LAYOUT_DONE = "tabList_layoutDone";
    public static final String EVENT_TAB_LIST_LONG_PRESS_BEGIN = "tabList_long_press_begin";

    /**
     * Top-level tab events use the tabList_ prefix, while the sub-tab pair below uses subList_,
     * which keeps a tab click and a sub-tab click with the same id apart.
     */
    public static final String EVENT_TAB_CHANGED = "tabList_tabChanged";
    public static final String EVENT_TAB_CLICK = "tabList_tabClick";

    public static final String EVENT_SUBTAB_CHANGED = "subList_tabChanged";
    public static final String EVENT_SUBTAB_CLICK = "subList_tabClick";

    /**
     * Keys for the tab page itself; most share the tabPage_ prefix, but EVENT_MINIMUM_REFRESH_DONE
     * below has no prefix.
     */
    public static final String EVENT_BACKGROUND_CHANGED = "tabPage_backgroundChanged";
    public static final String EVENT_BACKGROUND_ENABLE = "tabPage_backgroundEnable";

    public static final String EVENT_PAGE_LIST_OFFSET = "tabPage_listOffset";
    public static final String EVENT_LOAD_NEXT_PAGE = "tabPage_loadNext";
    public static final String EVENT_LOAD_SUB_PAGE = "tabPage_loadSub";
    public static final String EVENT_PAGE_LAYOUT_DONE = "tabPage_layoutDone";
    public static final String EVENT_PAGE_SCROLL_STATE = "tabPage_scroll_state";
    public static final String EVENT_PAGE_SCROLL_VALUE = "tabPage_scroll_value";
    public static final String EVENT_SWITCH_NEXT_TAB = "tabPage_switch_next";
    public static final String EVENT_PAGE_REGION_CHANGE = "tabPage_regionChange";
    public static final String EVENT_PAGE_GOTO_TOP = "tabPage_goto_top";
    public static final String EVENT_MINIMUM_REFRESH_DONE = "minimum_refresh_done";

    public static final String EVENT_TEMPLATE_UPDATED = "template_updated";
    public static final String EVENT_NODE_REFRESH = "node_refresh";
    public static final String EVENT_QUERY_HORIZONTAL_PIC = "query_horizontal_pic";

    public static final String EVENT_UPDATE_LAYOUT_REGION = "update_layout_region";
    public static final String EVENT_SHOWLOADING = "event_showloading";
    public static final String EVENT_BACK_TO_TOP = "click_backToTop";

    /**
     * Item-level keys; some values carry an event_ prefix and some do not, so match on the
     * constants rather than on a naming pattern.
     */
    public static final String EVENT_ITEM_CLICK = "item_click";
    public static final String EVENT_ITEM_SELECT = "item_select";
    public static final String EVENT_ITEM_REGION_CHANGE = "item_regionChange";
    public static final String EVENT_ITEM_CHILD_VIEW_CLICK = "event_item_child_view_click";
    public static final String EVENT_ITEM_SMARTHOMECARD_FOCUS = "event_item_smarthomecard_focus";
    public static final String EVENT_ITEM_TAB_CHANGE = "event_item_tab_change";

    public static final String EVENT_SHOW_RESERVE_DIALOG = "show_reserve_dialog";
    public static final String EVENT_RESERVE_ITEM_SELECT = "item_reserve_select";
    public static final String EVENT_MESSAGE_CENTER_NEW = "event_message_center_new";

    public static final String EVENT_OPEN_MULTI_MODE_PANEL = "open_multiMode";
    public static final String EVENT_UNLOCK_CHILD_SUCCESS = "unLock_child_success";
    public static final String EVENT_OPEN_DARKEN_INFO = "open_darken_info";
    
    public static final String EVENT_REC_TAB_CONTINUE_UP = "rec_tab_continue_up";
    public static final String EVENT_REC_TAB_FEED_EMPTY = "rec_tab_feed_empty";
    public static final String EVENT_REPORT_PREFERENCE = "report_personal_preference";
    public static final String EVENT_PREFERENCE_CHANGED = "profile_preference_changed";
    public static final String EVENT_UPDATE_TABLIST = "update_tablist";
    public static final String EVENT_SHOW_FEEDBACK_GUIDER = "show_feedback_guider";

    public static final String EVENT_EXP_ROTATE_COMPONENT = "exp_rotate_component";

    /**
     * Key for EventActionResponse, the first nested type below.
     */
    public static final String EVENT_ACTION_RESPONSE = "event_action_response";

    //Action
    public static class EventActionResponse extends Event {
        /**
         * Result text, the node the action ran for and any exception are stored exactly as passed,
         * with no null checks, so a receiver should expect any of them to be null.
         */
        public String result;
        public ENode mNode;
        public Exception exception;
        public EventActionResponse(ENode node, String result, Exception e){
            this.mNode = node;
            this.result = result;
            this.exception = e;
            eventType = getEventType();
        }

        /**
         * Static so that listeners can register or compare by type without an instance; because
         * the constructor reads the same method, an instance's eventType and this key cannot drift
         * apart.
         */
        public static String getEventType(){
            return EVENT_ACTION_RESPONSE;
        }
    }

    //旋转
    public static class EventExpRotateComponent extends Event {
        /**
         * Holds the node passed in when the rotate event is built.
         */
        public ENode componentNode;
        public EventExpRotateComponent(ENode clickToNode){
            componentNode = clickToNode;
            eventType = getEventType();
        }

        public static String getEventType(){
            return EVENT_EXP_ROTATE_COMPONENT;
        }
    }

    //切换tab
    public static class EventItemTabChange extends Event {
        public EventItemTabChange(){
            // Carries no payload; the type string alone is the signal, and this pattern repeats
            // for the other no-argument events below.
            eventType = getEventType();
        }

        public static String getEventType(){
            return EVENT_ITEM_TAB_CHANGE;
        }
    }

    public static class EventRecTabContinueUp extends Event {
        public EventRecTabContinueUp(){
            eventType = getEventType();
        }

        public static String getEventType(){
            return EVENT_REC_TAB_CONTINUE_UP;
        }
    }

    public static class EventRecTabFeedEmpty extends Event {
        public EventRecTabFeedEmpty(){
            eventType = getEventType();
        }

        public static String getEventType(){
            return EVENT_REC_TAB_FEED_EMPTY;
        }
    }

    public static class EventOpenDarkenInfo extends Event {
        /**
         * True or false exactly as passed to the constructor.
         */
        public boolean openDarkenInfo;
        public EventOpenDarkenInfo(boolean open){
            openDarkenInfo = open;
            eventType = getEventType();
        }

        public static String getEventType(){
            return EVENT_OPEN_DARKEN_INFO;
        }
    }

    public static class EventReportPreference extends Event {
        /**
         * Stored as given with no range check.
         */
        public int preference;
        public String programId;
        public ItemVideoRecommend itemVideoRecommend;
        /**
         * The argument order is programId, preference, item, which differs from the field
         * declaration order, so positional callers must follow this signature.
         */
        public EventReportPreference(String programId,int preference, ItemVideoRecommend item){
            this.preference = preference;
            this.programId = programId;
            this.itemVideoRecommend = item;
            eventType = getEventType();
        }

        public static String getEventType(){
            return EVENT_REPORT_PREFERENCE;
        }
    }

    public static class EventPreferenceChanged extends Event {
        public EventPreferenceChanged(){
            eventType = getEventType();
        }

        public static String getEventType(){
            return EVENT_PREFERENCE_CHANGED;
        }
    }

    public static class EventUpdateTablist extends Event {
        public EventUpdateTablist(){
            eventType = getEventType();
        }

        public static String getEventType(){
            return EVENT_UPDATE_TABLIST;
        }
    }

    public static class EventShowFeedbackGuider extends Event {
        /**
         * Background and foreground values for the feedback guide, kept as separate strings in the
         * order bg, front.
         */
        public String guiderBg;
        public String guiderFront;
        public EventShowFeedbackGuider(String bg,String front){
            guiderBg = bg;
            guiderFront = front;
            eventType = getEventType();
        }

        public static String getEventType(){
            return EVENT_SHOW_FEEDBACK_GUIDER;
        }
    }

    public static class EventUnLockChildSuccess extends Event {
        public EventUnLockChildSuccess(){
            eventType = getEventType();
        }

        public static String getEventType(){
            return EVENT_UNLOCK_CHILD_SUCCESS;
        }
    }
	
    public static class EventOpenMultiMode extends Event {
        public EventOpenMultiMode(){
            eventType = getEventType();
        }

        public static String getEventType(){
            return EVENT_OPEN_MULTI_MODE_PANEL;
        }
    }

    public static class EventMessageCenterNew extends Event {
        /**
         * The flag travels in param as a String rather than a boolean, so receivers must read
         * param as a String.
         */
        public EventMessageCenterNew(String bNew){
            param = bNew;
            eventType = getEventType();
        }

        public static String getEventType(){
            return EVENT_MESSAGE_CENTER_NEW;
        }
    }

    public static class EventTemplateUpdated extends Event {
        /**
         * Key and version number of the updated template, copied directly from the arguments.
         */
        public String templateKey;
        public int templateVersion;
        public EventTemplateUpdated(String templateKey, int templateVersion){
            this.templateKey = templateKey;
            this.templateVersion = templateVersion;
            eventType = getEventType();
        }

        public static String getEventType(){
            return EVENT_TEMPLATE_UPDATED;
        }
    }

    public static class EventQueryHorizontalPic extends Event {
        public String id;
        public EventQueryHorizontalPic(ENode node){
            // The node goes into param as an ENode; the id field declared above is not assigned by
            // this constructor and keeps its default.
            param = node;
            eventType = getEventType();
        }

        public static String getEventType(){
            return EVENT_QUERY_HORIZONTAL_PIC;
        }
    }

    public static class EventTabListLongPressBegin extends Event {
        public EventTabListLongPressBegin(){
            eventType = getEventType();
        }

        public static String getEventType(){
            return EVENT_TAB_LIST_LONG_PRESS_BEGIN;
        }
    }

    public static class EventSmartHomeCardFocus extends Event {
        /**
         * Text shown with the card and whether the card holds focus, both taken directly from the
         * arguments.
         */
        public String content;
        public boolean hasFocus;
        public EventSmartHomeCardFocus(String content, boolean hasFocus){
            eventType = getEventType();
            this.content = content;
            this.hasFocus = hasFocus;
        }

        public static String getEventType(){
            return EVENT_ITEM_SMARTHOMECARD_FOCUS;
        }
    }

    public static class EventShowReseveDialog extends Event {
        public String id;
        /**
         * The id is stored in a field of its own rather than in param.
         */
        public EventShowReseveDialog(String id){
            eventType = getEventType();
            this.id = id;
        }

        public static String getEventType(){
            return EVENT_SHOW_RESERVE_DIALOG;
        }
    }

    public static class EventItemChildViewClick extends Event {
        /**
         * viewId identifies the clicked child view; viewTag is set only by the three-argument
         * constructor, so an event built with the two-argument one carries a null tag.
         */
        public int viewId;
        public ENode itemNode;
        public Object viewTag;
        public EventItemChildViewClick(int viewId,ENode node){
            eventType = getEventType();
            this.viewId = viewId;
            this.itemNode = node;
        }

        public EventItemChildViewClick(int viewId,Object tag,ENode node){
            eventType = getEventType();
            this.viewId = viewId;
            this.viewTag = tag;
            this.itemNode = node;
        }

        public static String getEventType(){
            return EVENT_ITEM_CHILD_VIEW_CLICK;
        }
    }

    public static class EventItemReserveSelect extends Event {
        /**
         * Selection state of the reserve button, copied from the constructor argument.
         */
        public boolean isButtonSelected;
        public EventItemReserveSelect(boolean selected){
            eventType = getEventType();
            isButtonSelected = selected;
        }

        public static String getEventType(){
            return EVENT_RESERVE_ITEM_SELECT;
        }
    }

    public static class EventShowLoading extends Event {
        /**
         * Whether loading should be shown, copied from the constructor argument.
         */
        public boolean showLoading;
        public EventShowLoading(boolean show){
            eventType = getEventType();
            showLoading = show;
        }

        public static String getEventType(){
            return EVENT_SHOWLOADING;
        }
    }

    public static class EventNodeRefresh extends Event {
        public ENode refreshNode;
        /**
         * refreshType is passed through untouched; this class assigns it no meaning.
         */
        public int refreshType;
        public boolean refreshForeground;
        /**
         * The third argument, named refreshBg here, is stored into refreshForeground, so callers
         * should pass the value meant for that field.
         */
        public EventNodeRefresh(ENode node, int type, boolean refreshBg){
            eventType = getEventType();
            this.refreshNode = node;
            this.refreshType = type;
            this.refreshForeground = refreshBg;
        }

        public static String getEventType(){
            return EVENT_NODE_REFRESH;
        }
    }

    public static class EventUpdateLayoutRegion extends Event {
        public EventUpdateLayoutRegion(){
            eventType = getEventType();
        }

        public static String getEventType(){
            return EVENT_UPDATE_LAYOUT_REGION;
        }
    }

    public static class EventItemRegionChange extends Event {
        public EventItemRegionChange(){
            eventType = getEventType();
        }

        public static String getEventType(){
            return EVENT_ITEM_REGION_CHANGE;
        }
    }

    public static class EventItemClick extends Event {
        /**
         * The event carries an Item.ItemCoordinate built from the node during construction instead
         * of the node itself.
         */
        public Item.ItemCoordinate itemCoordinate;
        public EventItemClick(ENode node){
            eventType = getEventType();
            itemCoordinate = new Item.ItemCoordinate(node);
        }

        public static String getEventType(){
            return EVENT_ITEM_CLICK;
        }
    }

    public static class EventItemSelect extends Event {
        public Item.ItemCoordinate itemCoordinate;
        /**
         * The selected flag is autoboxed into param as a Boolean, so receivers read it from param
         * rather than from a field.
         */
        public EventItemSelect(ENode node, boolean selected){
            eventType = getEventType();
            itemCoordinate = new Item.ItemCoordinate(node);
            param = selected;
        }

        public static String getEventType(){
            return EVENT_ITEM_SELECT;
        }
    }

    public static class EventTabListRegionChange extends Event {
        /**
         * Each event owns a fresh list; a null argument leaves it empty, and the constructor
         * copies the elements, so later changes to the caller's list do not reach the event.
         */
        public List<WeakReference<TabListViewHolder>> tabItemViews = new ArrayList<>();
        public EventTabListRegionChange(List<WeakReference<TabListViewHolder>> items){
            // Elements are weak references, so a receiver must check get() for null in case a
            // holder has already been garbage-collected.
            if(items != null)
                tabItemViews.addAll(items);
            eventType = getEventType();
        }

        public static String getEventType(){
            return EVENT_TAB_LIST_REGION_CHANGE;
        }
    }

    public static class EventTabListLayoutDone extends Event {
        public EventTabListLayoutDone(){
            eventType = getEventType();
        }

        public static String getEventType(){
            return EVENT_TAB_LIST_LAYOUT_DONE;
        }
    }

    public static class EventTabListScrollState extends Event {
        /**
         * Ids of the first and last entries in the tab list at the time the event is built.
         */
        public String firstId, lastId;
        public boolean isOnLeftEdge, isOnRightEdge;
        /**
         * isIdle is boxed into param; the two edge flags report whether the list sits against its
         * left or right end.
         */
        public EventTabListScrollState(boolean isIdle, String firstId, String lastId, boolean isOnLeftEdge, boolean isOnRightEdge){
            eventType = getEventType();
            param = isIdle;
            this.firstId = firstId;
            this.lastId = lastId;
            this.isOnLeftEdge = isOnLeftEdge;
            this.isOnRightEdge = isOnRightEdge;
        }

        public static String getEventType(){
            return EVENT_TAB_LIST_SCROLL_STATE;
        }
    }

    public static class EventSubTabChanged extends Event {
        /**
         * The sub-tab id travels in param as a String.
         */
        public EventSubTabChanged(String subId){
            eventType = getEventType();
            param = subId;
        }

        public static String getEventType(){
            return EVENT_SUBTAB_CHANGED;
        }
    }

    public static class EventTabChanged extends Event {
        /**
         * The tab id travels in param as a String.
         */
        public EventTabChanged(String tabId){
            eventType = getEventType();
            param = tabId;
        }

        public static String getEventType(){
            return EVENT_TAB_CHANGED;
        }
    }

    public static class EventSubTabClick extends Event {
        public EventSubTabClick(String subId){
            eventType = getEventType();
            param = subId;
        }

        public static String getEventType(){
            return EVENT_SUBTAB_CLICK;
        }
    }

    public static class EventTabClick extends Event {
        public EventTabClick(String tabId){
            eventType = getEventType();
            param = tabId;
        }

        public static String getEventType(){
            return EVENT_TAB_CLICK;
        }
    }

    public static class EventBackgroundChanged extends Event {
        public String tabId;
        /**
         * The tab id gets its own field while the node travels in param, so receivers read both
         * places.
         */
        public EventBackgroundChanged(String tabId, ENode node){
            this.tabId = tabId;
            eventType = getEventType();
            param = node;
        }

        public static String getEventType(){
            return EVENT_BACKGROUND_CHANGED;
        }
    }

    public static class EventBackgroundEnable extends Event {
        public EventBackgroundEnable(boolean enable){
            eventType = getEventType();
            param = enable;
        }

        public static String getEventType(){
            return EVENT_BACKGROUND_ENABLE;
        }
    }

    public static class EventPageListOffset extends Event {
        public String tabId;
        /**
         * The isHide flag is boxed into param; the tab id has its own field.
         */
        public EventPageListOffset(String tabId, boolean isHide){
            this.tabId = tabId;
            eventType = getEventType();
            param = isHide;
        }

        public static String getEventType(){
            return EVENT_PAGE_LIST_OFFSET;
        }
    }

    public static class EventLoadNextPage extends Event {
        /**
         * Describes the page to request: target tab, page number, how many modules are loaded so
         * far, and the id and type of the last one.
         */
        public String tabId;
        public int pageNo;
        public int curModuleCount;
        public String lastModuleId;
        public String lastModuleType;
        public EventLoadNextPage(String tabId, int pageNo, int moduleCount, String lastModuleId, String lastModuleType){
            eventType = getEventType();
            this.tabId = tabId;
            this.pageNo = pageNo;
            // The moduleCount argument is stored into curModuleCount; for example, a tab showing
            // 12 modules asking for page 2 passes 2 and 12.
            this.curModuleCount = moduleCount;
            this.lastModuleId = lastModuleId;
            this.lastModuleType = lastModuleType;
        }

        public static String getEventType(){
            return EVENT_LOAD_NEXT_PAGE;
        }
    }

    public static class EventLoadSubPage extends Event {
        /**
         * The constructor parameter is itself named param, so the assignment below needs this. to
         * reach the inherited field; without it the value would only be written back into the
         * local parameter.
         */
        public EventLoadSubPage(String param){
            eventType = getEventType();
            this.param = param;
        }

        public static String getEventType(){
            return EVENT_LOAD_SUB_PAGE;
        }
    }

    public static class EventPageLayoutDone extends Event {
        /**
         * The page id travels in param as a String.
         */
        public EventPageLayoutDone(String pageId){
            eventType = getEventType();
            param = pageId;
        }

        public static String getEventType(){
            return EVENT_PAGE_LAYOUT_DONE;
        }
    }

    public static class EventPageScrollState extends Event {
        /**
         * isIdle is boxed into param as a Boolean.
         */
        public EventPageScrollState(boolean isIdle){
            eventType = getEventType();
            param = isIdle;
        }

        public static String getEventType(){
            return EVENT_PAGE_SCROLL_STATE;
        }
    }

    public static class EventPageScrollValue extends Event {
        /**
         * Scroll offsets in both axes, copied directly from the arguments.
         */
        public int scrollX, scrollY;
        public EventPageScrollValue(int scrollX, int scrollY){
            eventType = getEventType();
            this.scrollX = scrollX;
            this.scrollY = scrollY;
        }

        public static String getEventType(){
            return EVENT_PAGE_SCROLL_VALUE;
        }
    }

    public static class EventSwitchToNext extends Event {
        public boolean needListFocused;
        /**
         * The direction flag forward is boxed into param, while needListFocused has its own field.
         */
        public EventSwitchToNext(boolean forward, boolean needListFocused){
            eventType = getEventType();
            param = forward;
            this.needListFocused = needListFocused;
        }

        public static String getEventType(){
            return EVENT_SWITCH_NEXT_TAB;
        }
    }

    public static class EventTabPageRegionChange extends Event {
        /**
         * Same copying rule as the tab-list region event: a null argument leaves the list empty,
         * and entries are weak references that may return null from get().
         */
        public List<WeakReference<Item>> items = new ArrayList<>();
        public EventTabPageRegionChange(List<WeakReference<Item>> items){
            if(items != null)
                this.items.addAll(items);
            eventType = getEventType();
        }

        public static String getEventType(){
            return EVENT_PAGE_REGION_CHANGE;
        }
    }

    public static class EventPageGotoTop extends Event {
        /**
         * The tab id travels in param as a String.
         */
        public EventPageGotoTop(String tabId){
            eventType = getEventType();
            param = tabId;
        }

        public static String getEventType(){
            return EVENT_PAGE_GOTO_TOP;
        }
    }

    public static class EventMinimumRefreshDone extends Event {
        /**
         * Carries no payload beyond its type.
         */
        public EventMinimumRefreshDone(){
            eventType = getEventType();
        }

        public static String getEventType(){
            return EVENT_MINIMUM_REFRESH_DONE;
        }
    }

    public static class EventBackToTop extends Event {
        /**
         * The double-click flag is boxed into param as a Boolean.
         */
        public EventBackToTop(boolean bDoubleClick){
            eventType = getEventType();
            param = bDoubleClick;
        }

        public static String getEventType(){
            return EVENT_BACK_TO_TOP;
        }
    }
}
