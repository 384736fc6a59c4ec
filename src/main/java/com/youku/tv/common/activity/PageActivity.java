package com.youku.tv.common.activity;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.activity.tasks.PageFocusRequester;
import app.activity.tasks.PageModuleUpdater;
import app.activity.tasks.PageItemUpdater;
import app.activity.tasks.RecyclerScrollBackward;
import app.activity.tasks.RecyclerScrollForward;
import app.activity.tasks.RecyclerScrollToTop;
import app.activity.tasks.RecyclerScrollToEnd;
import app.uikit.refresh.NodeRefreshHelper;
import app.callback2.ScheduleDataListener;
import app.tv.home.BackgroundManager;

import com.youku.android.mws.provider.asr.ASRManagerProvider;
import com.youku.android.mws.provider.asr.ASRManagerProviderProxy;
import com.youku.raptor.foundation.eventBus.interfaces.Event;
import com.youku.raptor.foundation.eventBus.interfaces.ISubscriber;
import com.youku.raptor.framework.event.EventKit;
import com.youku.raptor.framework.focus.FocusRootLayout;
import com.youku.raptor.framework.layout.RecyclerView;
import com.youku.raptor.framework.model.Form;
import com.youku.raptor.framework.model.Item;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EUnknown;
import com.youku.tv.common.Config;
import com.youku.tv.common.MessageID;
import com.youku.tv.uiutils.keyboard.KeyUtils;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.defination.EventDef;
import com.youku.uikit.defination.TypeDef;
import com.youku.uikit.form.impl.TabPageForm;
import com.youku.uikit.form.impl.adapter.TabPageAdapter;
import com.youku.uikit.interfaces.INodeRefresh;
import com.youku.uikit.model.entity.ETabNode;
import com.youku.uikit.model.entity.component.EComponentStyle;
import com.youku.uikit.utils.EntityUtil;
import com.yunos.tv.bitmap.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 一级页的页面的活动
 */
public abstract class PageActivity extends BusinessActivity implements ScheduleDataListener, INodeRefresh {
    public static String TAG = PageActivity.class.getSimpleName();
    /**
     * Set to true by onTabPageLayoutDone, either from the layout-done event or from a loading
     * timeout, and never set back to false here; while it is false, handleKeyEvent swallows
     * direction keys and exposureItems does nothing.
     */
    public boolean mbFirstContentLayoutDone = false;

    /**
     * Priority of the thread that ran onCreate; changeMainThreadPriority(false) restores this
     * value after an animation raised it.
     */
    public int mMainThreadDefaultPriority = 0;
    /**
     * Receives start, resume, stop and destroy calls, and holds the form's content view as its
     * child at index 0.
     */
    public FocusRootLayout mRootView;
    /**
     * Created in initDependencies; the background handlers dereference it without a null check, so
     * events must not reach them before that call.
     */
    public BackgroundManager mBackgroundManager;
    /**
     * Created in initDependencies, paused and resumed along with the activity, and released in
     * deinitDependencies; registerRefreshNode and unregisterRefreshNode add and remove its child
     * nodes.
     */
    public NodeRefreshHelper mNodeRefreshHelper;
    /**
     * The single page form; it is set through setPageForm and created on the first setTabPageData
     * call when still null.
     */
    public TabPageForm mTabPageForm;

    /**
     * Becomes true on the first window focus gain and stays true; checkPagePrepared returns it, so
     * the form stays paused before that moment.
     */
    public boolean mWindowHasFocusOnce = false;
    /** Video holders of the page's items; created in onCreate once the raptor context exists. */
    public com.youku.tv.common.video.PageVideoHolderManager mVideoHolderManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mVideoHolderManager = new com.youku.tv.common.video.PageVideoHolderManager(mRaptorContext);

        // Captured before anything can raise the priority, so the restore path has the original
        // value; Activity.onCreate runs on the main thread, so this is the main thread's priority.
        mMainThreadDefaultPriority = android.os.Process.getThreadPriority(android.os.Process.myTid()); // 保存默认优先级
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mRootView != null) {
            mRootView.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mRootView != null) {
            mRootView.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mRootView != null) {
            mRootView.onStop();
        }
    }

    @Override
    public void onDestroy() {
        // The form and the video holders go while the raptor context that they use still exists.
        if (mTabPageForm != null) {
            mTabPageForm.onDestroy();
        }
        if (mVideoHolderManager != null) {
            mVideoHolderManager.release();
        }
        // The root view is destroyed only after super.onDestroy, whereas the form and video
        // holders go before it.
        super.onDestroy();
        if (mRootView != null) {
            mRootView.onDestroy();
        }
    }

    /**
     * Called when the current Window of the activity gains or loses focus.
     * @param hasFocus True if the window has focus; false if it has lost focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Form form = mTabPageForm;
        if (form != null) {
            form.onWindowFocusChanged(hasFocus);
        }

        // Acts only on the first focus gain. Before it, checkPagePrepared was false and the form
        // was paused; once the latch is set, re-checking the state can resume it.
        if (hasFocus && !mWindowHasFocusOnce) {
            mWindowHasFocusOnce = true;
            checkTabPageFormState(mTabPageForm);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent ev) {
        // The page logic gets the event first; returning true consumes it and skips the activity's
        // default dispatch.
        if (handleKeyEvent(ev)) {
            return true;
        }
        return super.dispatchKeyEvent(ev);
    }

    /**
     * If the form has content and has moved away from its default position, the back key returns
     * it there and consumes the press. Otherwise it returns false, so the press continues to the
     * activity's default back handling.
     */
    public boolean handleBackKey() {
        if (Config.ENABLE_DEBUG_MODE) Log.d(TAG, "handleBackKey");

        TabPageForm tabPageForm = mTabPageForm;
        if (tabPageForm == null) {
            return false;
        }

        if (!tabPageForm.isDefaultPosition() && !tabPageForm.isEmpty()) {
            if (Config.ENABLE_DEBUG_MODE) Log.d(TAG, "handleBackKey, tab page onBackKeyPressed, PageForm: " + tabPageForm);

            tabPageForm.gotoDefaultPosition();
            // The argument becomes the message's arg1 and so the "manually" flag, not a delay: 0
            // means automatic exposure, and the delay comes from the MessageID constant.
            exposureItemsDelay(0);
            return true;
        }
        return false;
    }

    public boolean handleKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        event.getAction();
        boolean down = (event.getAction() == KeyEvent.ACTION_DOWN);
        int repeatCount = event.getRepeatCount();

        // Both down and up events of direction keys are swallowed until the first layout, so focus
        // cannot move through a half-built page.
        if (!mbFirstContentLayoutDone
                && KeyUtils.isDirectionKeyCode(keyCode)) {
            Log.d(TAG, "dispatchKeyEvent, ignore direction key event when FirstContentLayoutDone not ready. ");
            return true;
        }

        TabPageForm tabPageForm = mTabPageForm;
        // The form is offered the key only while it holds focus, and it consumes the key by
        // returning true.
        if (tabPageForm != null && tabPageForm.hasFocus() && tabPageForm.dispatchKeyEvent(event)) {
            return true;
        }

        // Only the first down event of Back or Escape counts; repeats and the matching up event
        // fall through as unhandled.
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE)
                && down
                && repeatCount == 0) {
            if (handleBackKey()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void doActionOnPause() {
        super.doActionOnPause();
        // checkTabPageFormState resumes or pauses the form from isOnForeground and the focus
        // latch, so each lifecycle hook brings the form into line with the activity.
        checkTabPageFormState(mTabPageForm);

        if (mNodeRefreshHelper != null) {
            mNodeRefreshHelper.pause();
        }
    }

    @Override
    public void doActionOnResume() {
        super.doActionOnResume();
        checkTabPageFormState(mTabPageForm);

        if (mNodeRefreshHelper != null) {
            mNodeRefreshHelper.resume();
        }
    }

    /**
     * These types are subscribed on the local event kit in initDependencies; a type acts only if
     * its type string matches a case in handleEvent.
     */
    public String[] getLocalSubscribeEventTypes() {
        return new String[]{
                EventDef.EventPageListOffset.getEventType(),
                EventDef.EventBackgroundChanged.getEventType(),
                EventDef.EventBackgroundEnable.getEventType(),
                EventDef.EventLoadNextPage.getEventType(),
                EventDef.EventLoadSubPage.getEventType(),
                EventDef.EventPageLayoutDone.getEventType(),
                EventDef.EventPageScrollState.getEventType(),
                EventDef.EventBackToTop.getEventType(),
                EventDef.EventShowReseveDialog.getEventType(),
                EventDef.EventItemTabChange.getEventType(),
                EventDef.EventShowLoading.getEventType()
        };
    }

    /**
     * Empty by default, which makes initDependencies skip the global subscription.
     */
    public String[] getGlobalSubscribeEventTypes() { return new String[0]; }

    public void handleEvent(Event event) {
        if (event == null || !event.isValid()) {
            Log.w(TAG, "handleEvent failed: event is null or invalid");
            return;
        }

        // Events delivered after destruction are dropped, because the handlers touch the form and
        // background manager.
        if (isDestroyed()) {
            Log.w(TAG, "handleEvent failed: activity is destroyed");
            return;
        }

        if (Config.ENABLE_DEBUG_MODE) Log.i(TAG, "handleEvent: event = " + event.eventType);

        // Cases compare raw type strings; a type that matches no case reaches default and is
        // ignored.
        switch (event.eventType) {
            case "tabPage_backgroundChanged":
                EventDef.EventBackgroundChanged eventBackgroundChanged = (EventDef.EventBackgroundChanged) event;
                onChangeBackground(eventBackgroundChanged.tabId, (ENode) event.param);
                break;
            case "tabPage_backgroundEnable":
                onEnableBackground((Boolean) event.param);
                break;
            case "tabPage_listOffset":
                EventDef.EventPageListOffset eventPageListOffset = (EventDef.EventPageListOffset) event;
                onTabContentOffset(eventPageListOffset.tabId, (Boolean) event.param);
                break;
            case "tabPage_loadNext":
                // Load-next, scroll-state, back-to-top, reserve-dialog and show-loading events are
                // dropped, not deferred, while the page is not in the foreground.
                if (!isOnForeground()) return;

                EventDef.EventLoadNextPage eventLoadNextPage = (EventDef.EventLoadNextPage) event;
                loadNextPage(eventLoadNextPage.tabId, eventLoadNextPage.pageNo, eventLoadNextPage.curModuleCount, eventLoadNextPage.lastModuleId, eventLoadNextPage.lastModuleType);
                break;
            case "tabPage_loadSub":
                loadSubPage((String)event.param);
                break;
            case "tabPage_layoutDone":
                onTabPageLayoutDone((String)event.param);
                break;
            case "tabPage_scroll_state":
                if (!isOnForeground()) return;
                // The param must be a non-null Boolean, because unboxing null throws
                // NullPointerException.
                boolean scrolling = (Boolean) event.param;
                onTabPageScrollStateChanged(scrolling);
                isScrollIng(scrolling);
                break;
            case "click_backToTop":
                if (!isOnForeground()) return;
                boolean isFast = (Boolean) event.param;
                gotoPageTop(isFast);
                break;
            case "show_reserve_dialog":
                if (!isOnForeground()) return;
                break;
            case "event_showloading": {
                if (!isOnForeground()) return;
                changeLoadingState(event);
            }
            break;
            case "event_item_tab_change": {
                // A tab change clears the scrolling state whether or not the page is in the
                // foreground.
                isScrollIng(false);
            }
            break;
            default:
                break;
        }
    }

    public void changeLoadingState(Event event) {
        // Events of any other type are ignored; the event's showLoading flag chooses between
        // showing and hiding.
        if (event instanceof EventDef.EventShowLoading) {
            EventDef.EventShowLoading eventShowLoading = (EventDef.EventShowLoading) event;
            if (eventShowLoading.showLoading) {
                showLoading();
            } else {
                hideLoading();
            }
        }
    }

    public boolean checkUpLayerShowed(){
        return false;
    }

    /**
     * The tab id is not used; the first call unlocks direction keys and exposure for every tab,
     * and later calls change nothing.
     */
    public void onTabPageLayoutDone(String tabId) {
        if (!mbFirstContentLayoutDone) {
            mbFirstContentLayoutDone = true;
        }
    }

    @Override
    public void initDependencies() {
        super.initDependencies();
        mBackgroundManager = new BackgroundManager(mRaptorContext);
        mNodeRefreshHelper = new NodeRefreshHelper(mRaptorContext);

        mRaptorContext.getEventKit().subscribe(mPageSubscriber, getLocalSubscribeEventTypes(), 1, false, 0);
        String globalEventTypes[] = getGlobalSubscribeEventTypes();
        // The global kit is subscribed only when the getter returns a non-empty array; null or
        // empty skips it.
        if ((globalEventTypes != null) && (globalEventTypes.length > 0)) {
            EventKit.getGlobalInstance().subscribe(mPageSubscriber, globalEventTypes, 1, false, 0);
        }
        if (Config.ENABLE_DEBUG_MODE) {
            // Calls the getters again, so the logged arrays are new copies of the registered
            // lists.
            Log.i(TAG, "register local events: "+ Arrays.toString(getLocalSubscribeEventTypes()));
            Log.i(TAG, "register global events: "+ Arrays.toString(getGlobalSubscribeEventTypes()));
        }
    }

    @Override
    public void deinitDependencies() {
        super.deinitDependencies();
        // Unsubscribes from both kits even when the global one was never subscribed, using the
        // same subscriber instance that subscribe received.
        mRaptorContext.getEventKit().unsubscribeAll(mPageSubscriber);
        EventKit.getGlobalInstance().unsubscribeAll(mPageSubscriber);

        if (mNodeRefreshHelper != null) {
            mNodeRefreshHelper.release();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        int msgId = msg.what;

        // Messages that arrive after destruction are ignored before the superclass sees them.
        if (isDestroyed()) {
            return;
        }

        super.handleMessage(msg);

        if (msgId == MessageID.MSG_ID_EXPOSURE_ITEMS.id) {
            // arg1 carries the flag from exposureItemsDelay: 1, as sent by setTabPageData, means
            // manual, and 0 means automatic.
            boolean manually = (msg.arg1 != 0);
            exposureItems(manually);

            // The pending CDN update is removed and queued again, so during a run of exposures it
            // fires only once, one CDN delay after the last exposure.
            removeMessages(MessageID.MSG_ID_UPDATE_CDN_CACHE.id);
            sendMessage(MessageID.MSG_ID_UPDATE_CDN_CACHE.id, null, MessageID.MSG_ID_UPDATE_CDN_CACHE.delay);

        } else if (msgId == MessageID.MSG_ID_UPDATE_CDN_CACHE.id) {
            TabPageForm form = mTabPageForm;
            if (form != null) {
                form.updateVisibleItemsCdnCache();
            }
        }
    }

    /**
     * Created when the activity is constructed and never replaced, so the instance passed to
     * unsubscribeAll is the one that was subscribed.
     */
    public WeakActivitySubscriber mPageSubscriber = new WeakActivitySubscriber(PageActivity.this);

    /**
     * Forwards bus events to handleEvent through a weak reference and drops them once the activity
     * has been collected.
     */
    private class WeakActivitySubscriber implements ISubscriber {
        public WeakReference<PageActivity> activityRef;

        public WeakActivitySubscriber(PageActivity aContext) {
            activityRef = new WeakReference<PageActivity>(aContext);
        }

        @Override
        public void onEvent(Event event) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().handleEvent(event);
            }
        }
    }

    /**
     * 更改背景
     */
    public void onChangeBackground(String tabId, ENode backgroundNode) {
        // Reset on every call; it becomes true only for a component node whose EComponentStyle has
        // a non-empty bg.
        mBackgroundManager.scaleBitmap = false;
        if (backgroundNode != null && backgroundNode.isComponentNode()) {
            EUnknown unknown = backgroundNode.style;
            if (unknown != null && unknown.s_data instanceof EComponentStyle) {
                EComponentStyle eComponentStyle = (EComponentStyle) unknown.s_data;
                if (!TextUtils.isEmpty(eComponentStyle.bg)) {
                    mBackgroundManager.scaleBitmap = true;
                }
            }
        }
        // Precedence: a wallpaper URL wins. Without one, two or more colors set a gradient. With
        // neither, the default is restored only when the node is in a page.
        String backgroundUrl = EntityUtil.getWallpaperWithNode(backgroundNode);
        String backgroundColors[] = EntityUtil.getBackgroundColorWithNode(backgroundNode);
        if (!TextUtils.isEmpty(backgroundUrl)) {
            // The URL applies only if it is forced or Config.BACKGROUND_EFFECT_TYPE is below 2,
            // and custom-disable is false. For example, with type 2, no force and no
            // custom-disable, the change is only logged.
            if ( (forceEnableBackground() || Config.BACKGROUND_EFFECT_TYPE < 2) && !customDisableBackground()) {
                mBackgroundManager.changeBackground(backgroundUrl);
            } else {
                Log.i(TAG, "onChangeBackground, not enabled, ignored.");
            }
        } else {
            // Only the first two colors are used; a three-color array sets the gradient from
            // elements 0 and 1 and ignores the third.
            if (backgroundColors != null && backgroundColors.length >= 2) {
                mBackgroundManager.setGradientColors(backgroundColors[0], backgroundColors[1]);
                mBackgroundManager.restoreDefaultBackground();
            } else {
                if (EntityUtil.isNodeInPage(backgroundNode)) {
                    mBackgroundManager.restoreDefaultBackground();
                }
            }
        }
    }

    /**
     * 更改背景的启用状态
     */
    public void onEnableBackground(boolean enable) {
        // Requires initDependencies to have created mBackgroundManager.
        mBackgroundManager.setEnabled(enable);
    }

    /**
     * A null form is a no-op. Each call sends onResume or onPause even when the form is already in
     * that state, so the form must accept repeated calls.
     */
    public void checkTabPageFormState(TabPageForm tabPageForm) {
        if (tabPageForm == null) {
            return;
        }
        boolean pageResumed = (isOnForeground() && checkPagePrepared());

        if (pageResumed) {
            Log.d(TAG, "checkTabPageFormState: onResume");
            tabPageForm.onResume();
        } else {
            Log.d(TAG, "checkTabPageFormState: onPause");
            tabPageForm.onPause();
        }
    }

    /**
     * Subclasses can override this to add readiness conditions; the default is the first-focus
     * latch.
     */
    public boolean checkPagePrepared() {
        return mWindowHasFocusOnce;
    }

    /**
     * Rejects null and keeps the previous form. A non-null form replaces the old one without
     * destroying or detaching it.
     */
    public boolean setPageForm(TabPageForm tabPageForm) {
        if (tabPageForm == null) {
            Log.w(TAG, "setPageForm, form is null");
            return false;
        }

        mTabPageForm = tabPageForm;
        return true;
    }

    /**
     * Returns whether exposure was scheduled. Steps: an empty tabId returns false; otherwise hide
     * loading, create the form if needed, bind sub-channel or page data, and schedule manual
     * exposure when binding asks for it or throws.
     */
    public boolean setTabPageData(String tabId, ENode pageData, boolean isDiff) {
        if (TextUtils.isEmpty(tabId)){
            return false;
        }
        if (Config.ENABLE_DEBUG_MODE) Log.d(TAG, "setTabPageData: tabId = " + tabId);
        boolean exposureItems = true;

        TabPageForm tabPageForm = mTabPageForm;

        hideLoading();
        if (tabPageForm == null) {
            tabPageForm = createTabPageForm();
        }
        // This reads mTabPageForm before setPageForm runs. On the first call the field is null, so
        // getSelectedSubTabId returns null and the new form gets the tab id.
        if (TextUtils.isEmpty(getSelectedSubTabId())) {
            tabPageForm.setTabId(tabId);
        }

        setPageForm(tabPageForm);

        //如果是子tab
        boolean isSubTab = tabId.equals(getSelectedSubTabId());
        try {
            if (isSubTab) {
                exposureItems = tabPageForm.bindSubChannelData(tabId, pageData, isDiff);
            } else {
                exposureItems = tabPageForm.bindData(pageData, isDiff);
            }
        } catch (Exception e) {
            Log.w(TAG, "setTabPageData", e);
            exposureItems = true;
        }

        if (exposureItems) {
            // Passes 1 as the manual flag, so the exposure message calls exposureItems(true).
            exposureItemsDelay(1);
        }

        return exposureItems;
    }

    public String getSelectedSubTabId() {
        if (null != mTabPageForm) {
            return mTabPageForm.getSelectedSubChannelId();
        }

        return null;
    }

    /**
     * Order matters: attach the content view to the root, set full-size layout params, call
     * onCreate, sync pause or resume with the activity, then mark the form selected.
     */
    public TabPageForm createTabPageForm() {
        TabPageForm tabPageForm = new TabPageForm(mRaptorContext, mRootView);
        tabPageForm.setEnableBottomTip(true);
        tabPageForm.setEnableFirstTitle(isFirstModuleTitleEnabled());
        // Index 0 places the form under any other children of the root, because Android draws
        // children in index order.
        attachFormContentView(mRootView, tabPageForm);

        // 设置布局参数，填满窗口
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        tabPageForm.getContentView().setLayoutParams(layoutParams);

        tabPageForm.onCreate();
        checkTabPageFormState(tabPageForm);

        tabPageForm.setFormSelected(true);

        return tabPageForm;
    }

    // 子类重写此方法，来通知是否显示首屏的title
    public boolean isFirstModuleTitleEnabled() {
        return false;
    }

    /**
     * Returns true only if the view was removed from a ViewGroup parent; a view without one, or a
     * failed removal, gives false.
     */
    public boolean detachFormContentView(Form form) {
        if (form == null) {
            return false;
        }

        View formContentView = form.getContentView();
        if (formContentView != null && formContentView.getParent() instanceof ViewGroup) {
            try {
                ((ViewGroup)formContentView.getParent()).removeView(formContentView);
                return true;
            } catch (Throwable e) {
                Log.w(TAG, "detachFormContentView", e);
            }
        }

        return false;
    }

    /**
     * Returns false for a null form, view or parent, or when addView throws, for example because
     * the view already has a parent.
     */
    public boolean attachFormContentView(ViewGroup parent, Form form) {
        if (form == null) {
            return false;
        }

        View formContentView = form.getContentView();
        if (formContentView == null || parent == null) {
            return false;
        }

        try {
            parent.addView(formContentView, 0);
            return true;
        } catch (Throwable e) {
            Log.w(TAG, "attachTabContentView", e);
        }

        return false;
    }

    /**
     * 调节主线程优先级
     * 动画时提高主线程优化级，动画完成恢复
     */
    public void changeMainThreadPriority(boolean isImprove) {
        // When Config.ENABLE_CHANGE_MAIN_THREAD_PRIORITY is false, nothing changes.
        if (!Config.ENABLE_CHANGE_MAIN_THREAD_PRIORITY) {
            if (Config.ENABLE_DEBUG_MODE) Log.d(TAG, "changeMainThreadPriority, not enabled");
            return;
        }

        try {
            // Busy uses Config.MAIN_THREAD_PRIORITY_ON_ANIM and idle uses the value saved in
            // onCreate. The change applies to the calling thread, and failures are swallowed.
            int threadPriority = mMainThreadDefaultPriority;
            if (isImprove) {
                threadPriority = Config.MAIN_THREAD_PRIORITY_ON_ANIM;
            } else {
                threadPriority = mMainThreadDefaultPriority;
            }

            android.os.Process.setThreadPriority(android.os.Process.myTid(), threadPriority);
            if (Config.ENABLE_DEBUG_MODE) Log.d(TAG, "changeMainThreadPriority, isImprove = " + isImprove);
        } catch (Throwable e) {
            // ignore
        }
    }

    /**
     * The parameter is the manual flag stored in arg1, not a delay. Removing the pending message
     * merges bursts: a back press followed by a scroll stop within the delay gives one exposure
     * that carries the last flag.
     */
    public void exposureItemsDelay(int delay) {
        removeMessages(MessageID.MSG_ID_EXPOSURE_ITEMS.id);
        sendMessage(MessageID.MSG_ID_EXPOSURE_ITEMS.id, delay, 0, null, MessageID.MSG_ID_EXPOSURE_ITEMS.delay);
    }

    /**
     * 曝光栏目卡片
     */
    public void exposureItems(boolean manually) {
        if (Config.ENABLE_DEBUG_MODE) Log.d(TAG, "exposureItems, all: " + manually);
        // Exposure is skipped in the background or before the first layout. A skipped exposure is
        // not retried, so a later trigger must schedule it again.
        if (isOnForeground() && mbFirstContentLayoutDone) {
            if (mTabPageForm != null) {
                mTabPageForm.exposureItems(manually);
            }
        }
    }

    public TabPageForm getTabPageForm() {
        return mTabPageForm;
    }

    /**
     * 返回是否处于页面顶部
     */
    public boolean isOnPageTop() {
        // With no form, the page counts as being at the top.
        TabPageForm tabPageForm = mTabPageForm;
        if (tabPageForm != null) {
            return tabPageForm.isDefaultPosition();
        }
        return true;
    }

    public void gotoPageTop(boolean isFast) {
        Log.i(TAG, "gotoPageTop");
        String pageName = getPageName();
        // The smart_home page also posts a focus request 200 ms after the reset; both branches
        // require mTabPageForm to be non-null.
        if ("smart_home".equals(pageName)) {
            Log.i(TAG, "PAGE_SMARTHOME_PAGE top");
            mTabPageForm.gotoDefaultPosition();
            getMainHandler().postDelayed(new PageFocusRequester(this), 200);
        } else {
            mTabPageForm.gotoDefaultPosition();
        }

        exposureItemsDelay(0);
    }

    public void loadNextPage(String tabId, int pageNo, int curModuleCount, String lastModuleId, String lastModuleType) {
        // This base version only puts the form's list into the loading state; the tab, page and
        // module arguments are not used here.
        mTabPageForm.setPageLoadingStatus(TabPageAdapter.LoadingState.LOADING);
    }

    public void loadSubPage(String tabId) {
    }
    /**************************************ASR语音操控接口***************************************/
    @Override
    public Bundle prePageAsr() {
        // Always returns an empty bundle; the scroll happens only when the content view is a
        // RecyclerView and an ASR provider exists.
        Bundle bundle = new Bundle();
        if (this.mTabPageForm != null && this.mTabPageForm.getContentView() != null
                && this.mTabPageForm.getContentView() instanceof RecyclerView) {
            ASRManagerProvider mASRManagerProvider = ASRManagerProviderProxy
                    .getProxy();
            if (mASRManagerProvider != null) {
                int height = mASRManagerProvider.getASRScrollY();
                Log.d(TAG, "prePageAsr height=" + height);
                RecyclerView rv = (RecyclerView) this.mTabPageForm.getContentView();
                // Scrolls backward by the provider's ASR scroll height; the scroll is queued with
                // post, not run inline.
                post(new RecyclerScrollBackward(this, rv, height));
            }
        }
        return bundle;
    }

    @Override
    public List<ENode> getModuleDataInScreen() {
        if (mTabPageForm != null) {
            return mTabPageForm.getModuleDataInScreen();
        }
        return null;
    }

    @Override
    public List<ENode> getItemDataInScreen() {
        if (mTabPageForm != null) {
            return mTabPageForm.getItemDataInScreen();
        }
        return null;
    }

    @Override
    public List<Item> getItemViewInScreen(boolean checkFocus) {
        if (mTabPageForm != null) {
            return mTabPageForm.getItemViewInScreen(checkFocus);
        }
        return null;
    }

    @Override
    public Bundle nextPageAsr() {
        Bundle bundle = new Bundle();
        if (this.mTabPageForm != null && this.mTabPageForm.getContentView() != null
                && this.mTabPageForm.getContentView() instanceof RecyclerView) {
            ASRManagerProvider mASRManagerProvider = ASRManagerProviderProxy
                    .getProxy();
            if (mASRManagerProvider != null) {
                int height = mASRManagerProvider.getASRScrollY();
                Log.d(TAG, "nextPageAsr height=" + height);
                RecyclerView rv = (RecyclerView) this.mTabPageForm.getContentView();
                post(new RecyclerScrollForward(this, rv, height));
            }
        }
        return bundle;
    }

    @Override
    public Bundle firstPageAsr() {
        Bundle bundle = new Bundle();
        if (this.mTabPageForm != null && this.mTabPageForm.getContentView() != null
                && this.mTabPageForm.getContentView() instanceof RecyclerView) {
            Log.d(TAG, "firstPageAsr height=");
            // The first-page and last-page commands scroll to the top or end, so they need no
            // scroll height from the provider.
            RecyclerView rv = (RecyclerView) this.mTabPageForm.getContentView();
            post(new RecyclerScrollToTop(this, rv));
        }
        return bundle;
    }

    @Override
    public Bundle lastPageAsr() {
        Bundle bundle = new Bundle();
        if (this.mTabPageForm != null && this.mTabPageForm.getContentView() != null
                && this.mTabPageForm.getContentView() instanceof RecyclerView) {
            Log.d(TAG, "lastPageAsr height=");
            RecyclerView rv = (RecyclerView) this.mTabPageForm.getContentView();
            post(new RecyclerScrollToEnd(this, rv));
        }
        return bundle;
    }

    @Override
    public ViewGroup getRootView(){
        return mRootView;
    }

    public void onTabPageScrollStateChanged(boolean scrolling) {
        // Scroll start cancels any pending exposure, and scroll stop schedules an automatic one,
        // so items are reported only once the list is at rest.
        if (scrolling) {
            removeMessages(MessageID.MSG_ID_EXPOSURE_ITEMS.id);
        } else {
            exposureItemsDelay(0);
        }
    }

    public void onTabContentOffset(String tabId, boolean updown) {
        if (Config.ENABLE_DEBUG_MODE) Log.i(TAG, "onTabContentOffset: tabId = " + tabId + ", isOffset = " + updown);
    }

    public void onPageDataLoaded(String tabId, int pageno, ENode tabPageNode) {
        if (TextUtils.isEmpty(tabId)) {
            return;
        }
        if (Config.ENABLE_DEBUG_MODE) Log.d(TAG, "onPageDataLoaded: tabId = " + tabId + ", pageNo: " + pageno);
        // tabPageNode is bound as extra data for page pageno; this requires mTabPageForm to be
        // non-null.
        mTabPageForm.bindExtraData(tabPageNode, pageno);
    }

    @Override
    public void onModuleDataChanged(ENode module, TypeDef.NodeUpdateType updateType) {
        if (Config.ENABLE_DEBUG_MODE) Log.d(TAG, "onModuleDataChanged: " + module + ", updateType = " + updateType);
        if (mTabPageForm == null || module == null) {
            return;
        }
        // Calls off the main thread are posted to the raptor context's weak handler as a
        // PageModuleUpdater; on the main thread the form updates at once.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mRaptorContext.getWeakHandler().post(new PageModuleUpdater(this, module, updateType));
        } else {
            mTabPageForm.updateModuleData(module, updateType);
        }
    }

    @Override
    public void onItemDataChanged(ENode item, TypeDef.NodeUpdateType updateType) {
        if (Config.ENABLE_DEBUG_MODE) Log.d(TAG, "onItemDataChanged: " + item + ", updateType = " + updateType);
        if (mTabPageForm == null || item == null) {
            return;
        }
        // Uses the same thread split as module updates, posting a PageItemUpdater when called off
        // the main looper.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            mRaptorContext.getWeakHandler().post(new PageItemUpdater(this, item, updateType));
        } else {
            mTabPageForm.updateItemData(item, updateType);
        }
    }

    @Override
    public void onTabDataChanged(ETabNode tabNode, TypeDef.NodeUpdateType updateType) {

    }

    public void updateData(ENode data, TypeDef.NodeUpdateType updateType) {
        if (Config.ENABLE_DEBUG_MODE) Log.d(TAG, "updateData: " + data + ", updateType = " + updateType);
        // Unlike module and item changes, this runs on the calling thread with no looper check.
        if (mTabPageForm != null && data !=null) {
            mTabPageForm.updateData(data,updateType);
        }
    }

    /**
     * Keeps order, first then second; for example {"a"} and {"b","c"} give {"a","b","c"}. Neither
     * array may be null, because Arrays.asList throws on null.
     */
    public String[] arrayConcat(String first[], String second[]) {

        String result[] ;
        List<String> tempList = new ArrayList<String>(Arrays.asList(first));
        tempList.addAll(Arrays.asList(second));

        result = new String[tempList.size()];
        tempList.toArray(result);

        return result;
    }

    @Override
    public void handleUIStateBusy() {
        Log.d(TAG, "handleUIStateBusy");
        // Raises main thread priority, and outside touch mode pauses image loading: level 0 pauses
        // all image work, level 1 only decoding, and any other level leaves it running.
        changeMainThreadPriority(true);

        if (mRootView != null && !mRootView.isInTouchMode()) {
            if (UIKitConfig.VALUE_LEVEL_IMAGE_PAUSE_EFFECT == 0) {
                ImageLoader.pauseAllWorks(this);
            } else if (UIKitConfig.VALUE_LEVEL_IMAGE_PAUSE_EFFECT == 1) {
                ImageLoader.pauseAllDecodeing(this);
            }
        }
    }

    @Override
    public void handleUIStateIdle() {
        Log.d(TAG, "handleUIStateIdle");
        // Mirrors handleUIStateBusy: restores the saved priority and resumes whichever image work
        // that level had paused.
        changeMainThreadPriority(false);

        if (mRootView != null && !mRootView.isInTouchMode()) {
            if (UIKitConfig.VALUE_LEVEL_IMAGE_PAUSE_EFFECT == 0) {
                ImageLoader.resumeAllWorks(this);
            } else if (UIKitConfig.VALUE_LEVEL_IMAGE_PAUSE_EFFECT == 1) {
                ImageLoader.resumeAllDecodeing(this);
            }
        }
    }

    /**
     * Subclass hook; when it returns true, onChangeBackground ignores wallpaper URLs.
     */
    public boolean customDisableBackground() {
        return false;
    }

    /**
     * Subclass hook; when it returns true, wallpaper URLs apply whatever
     * Config.BACKGROUND_EFFECT_TYPE is.
     */
    public boolean forceEnableBackground() {
        return false;
    }

    @Override
    public void onLoadingTimeout() {
        super.onLoadingTimeout();
        String tabId = mTabPageForm != null ? mTabPageForm.getTabId() : null;
        // A loading timeout also marks the first layout done, so keys and exposure are not blocked
        // forever when the layout-done event never arrives.
        onTabPageLayoutDone(tabId);
    }

    @Override
    public void registerRefreshNode(ENode tabNode) {
        // Does nothing when the helper does not exist, that is before initDependencies.
        if (mNodeRefreshHelper != null) {
            mNodeRefreshHelper.addChildNode(tabNode);
        }
    }

    @Override
    public void unregisterRefreshNode(ENode tabNode) {
        if (mNodeRefreshHelper != null) {
            mNodeRefreshHelper.removeChildNode(tabNode);
        }
    }
}
