/*
 * Base activity for a screen with a tab list, a top bar form and one front page form
 * (mTabPageForm) that follows the selected tab. Bus events come into handleEvent and go to refresh
 * hooks that subclasses override, to tab-change and tab-click handling, or to offset switching.
 * setTabPageForm swaps the front form by stopping the old one and starting the new one. Both steps
 * go through checkTabPageFormState, which picks stop, pause or resume from tab selection,
 * foreground state and overlays. Page data is bound to the front form's sub channel or to a form
 * from the lazily built TabPageManager, and lifecycle calls are passed on to the tab list and the
 * top bar.
 */
package com.youku.tv.common.activity;

import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import c.o.m.f.common.EventDef2;
import app.callback2.Marker;
import app.callback2.TabPageManager;
import app.tv.home.PageResPreloadManager;
import app.activity.tasks.MultiPageFocusRequester;
import app.activity.tasks.TabModuleUpdater;

import com.youku.raptor.foundation.eventBus.interfaces.Event;
import com.youku.raptor.framework.model.Form;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.common.Config;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.defination.EventDef;
import com.youku.uikit.defination.TypeDef;
import com.youku.uikit.form.impl.BaseListForm;
import com.youku.uikit.form.impl.TabPageForm;
import com.youku.uikit.form.impl.TopBarVariableForm;
import com.youku.uikit.model.entity.page.EPageData;
import com.youku.uikit.utils.SystemUtil;
import com.yunos.tv.drarazo.DraraZoDataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * T is the concrete tab list form. Subclasses supply the tab page manager through
 * createTabPageCache and fill in the empty refresh hooks.
 */
public abstract class MultiPageActivity<T extends BaseListForm> extends PageActivity implements Marker {
    public static String TAG = "MultiPageActivity";

    //header view
    public TopBarVariableForm topBarForm;
    //左侧列表
    public T tabList;

    /**
     * Read it through getTabPageCache, which builds it on first use; the field stays null until
     * then.
     */
    public TabPageManager tabPageCache;

    /**
     * Holds the form that setTabPageForm last replaced; null before the first swap.
     */
    public TabPageForm previousTabPageForm;

    /**
     * Created in initDependencies and reset in deinitDependencies. While it is null,
     * isAdjacentTabId returns false, so setTabPageData preloads nothing.
     */
    public PageResPreloadManager dataHelper;

    /**
     * One-way flag: set by onTabListLayoutDone, and nothing here clears it.
     */
    public boolean tabLayoutDone = false;

    //当前左菜单tabId
    public String getCurrentTabId() {
        // Null when the tab list has not been set.
        return tabList != null ? tabList.getSelectedTabId() : null;
    }

    public String getAdjacentTabId() {
        // The previous tab id is tried only when the manager reports exactly 17 tabs. With any
        // other count, or an empty previous id, the next tab id is used; with 10 tabs the result
        // is always the next tab.
        String strRet = tabPageCache.getTabCount() == 17 ?
                tabList.getPrevTabId() : null;
        if (TextUtils.isEmpty(strRet)) {
            strRet = tabList.getNextTabId();
        }

        return strRet;
    }

    public TabPageManager getTabPageCache() {
        // Lazy creation, so callers get the same manager on every later call.
        if (tabPageCache == null) {
            tabPageCache = createTabPageCache();
        }
        return tabPageCache;
    }

    /**
     * 当前页面是否为特殊频道 (channelType 12)
     */
    public boolean isSpecialChannelPage() {
        boolean bIsSpecial = false;
        if (mTabPageForm != null) {
            ENode pageENode = mTabPageForm.getPageData();
            // Any null along the chain (form, node, data, s_data) or a non-EPageData payload gives
            // false.
            bIsSpecial = (pageENode != null && pageENode.data != null && pageENode.data.s_data instanceof EPageData
                            && ((EPageData) pageENode.data.s_data).channelType == 12);
        }

        return bIsSpecial;
    }

    public void refreshOnProfileChanged() {
        // A profile change refreshes only this kind of page; other pages keep their data.
        if (isSpecialChannelPage()) {
            if (Config.ENABLE_DEBUG_MODE)
                Log.i(TAG, "onProfilePrefChanged");

            if (mTabPageForm != null) {
                // The page's local time stamp is reset before the selected tab page refresh is
                // requested.
                mTabPageForm.resetPageDataLocalTimeStamp();
            }

            refreshSelectedTabPage();
        }
    }

    public void handleTabChanged() {
        if (tabList == null) {
            return;
        }

        final int currTabPos = tabList.getSelectedTabIndex();
        final String currTabId = tabList.getSelectedTabId();
        final String currTabName = tabList.getSelectedTabName();
        final String lastTabId = tabList.getLastTabId();

        // A null last id, as on the first selection, counts as no change, so the background is not
        // restored then.
        boolean isTabChanged = (lastTabId != null && !TextUtils.equals(lastTabId, currTabId));

        if (Config.ENABLE_DEBUG_MODE) {
            Log.d(TAG, "onTabChanged, currTabPos: " + currTabPos
                    + ", currTabId: " + currTabId
                    + ", currTabName: " + currTabName
                    + ", lastTabId = " + lastTabId
                    + ", isTabChanged = " + isTabChanged);
        }

        // The manager is told the visible tab on every change event, with the changed flag passed
        // along.
        getTabPageCache().setTabVisible(currTabId, isTabChanged);

        if (isTabChanged) {
            // The default background comes back only when the tab really changed.
            mBackgroundManager.restoreDefaultBackground();
        }
    }


    public void onTabListLayoutDone() {
        if (!tabLayoutDone) {
            tabLayoutDone = true;
        }
    }

    public void handleTabListLongPress() {
        if (mTabPageForm != null) {
            Log.d(TAG, "onTabListLongPressBegin");
            // During a long press checkTabPageFormState does not treat the form as the selected
            // tab, so stopping it here pauses it if it is in the foreground and then stops it.
            stopPageForm(mTabPageForm);
        }
    }

    /**
     * 刷新全部tab
     */
    public void refreshTabList() {
        // 子类触发
    }

    /**
     * 刷新全部tab（本地）
     */
    public void refreshTabListLocal() {
        // 子类触发
    }

    public void refreshSelectedTabPage() {
        if (tabList != null) {
            // A non-empty selected sub tab id takes precedence over the main tab id.
            String tabId = TextUtils.isEmpty(getSelectedSubTabId()) ? tabList.getSelectedTabId() : getSelectedSubTabId();
            refreshTabPageById(tabId);
        }
    }

    /**
     * refresh上次切走的tabPage
     */
    public void refreshLastTabPage(String currentTabId) {

    }

    /**
     * 刷新指定页面
     */
    public void refreshTabPageByType(int channelType) {
        // 子类触发
    }

    /**
     * 刷新指定页面
     */
    public void refreshTabPageById(String tabId) {
        // 子类触发
    }

    /**
     * 清空所有缓存的Tab页面的数据
     */
    public void expireAllTabData() {
        // 子类触发
    }

    /**
     * The target index is clamped to the list range. With 5 tabs at index 4 and offset +1, target
     * 5 is clamped to 4, which equals the current index, so the page gets onReachEdgeTab. An
     * offset of 0 only writes a debug log.
     */
    public void switchTabByOffset(int offset, boolean needListFocused) {
        if (tabList == null || mTabPageForm == null) {
            return;
        }

        // While the activity is in the background no tab is switched; the page is told it reached
        // an edge instead.
        if(!isOnForeground()) {
            mTabPageForm.onReachEdgeTab();
            return;
        }

        final int currTabIndex = tabList.getSelectedTabIndex();
        int dstTabIndex = currTabIndex + offset;
        final int count = tabList.getTabCount();
        if (dstTabIndex < 0) {
            dstTabIndex = 0;
        } else if (dstTabIndex >= count) {
            dstTabIndex = count - 1;
        }

        if (Config.ENABLE_DEBUG_MODE) {
            Log.d(TAG, "switchTabByOffset, currTabIndex: " + currTabIndex
                    + ", dstTabIndex: " + dstTabIndex
                    + ", count: " + count);
        }

        if (dstTabIndex != currTabIndex) {
            tabList.selectTab(dstTabIndex);
        } else {
            // 已到首尾tab，通知当前页面
            if(currTabIndex == 0 && (offset < 0)) {
                mTabPageForm.onReachEdgeTab();
            } else if(currTabIndex == (count - 1) && (offset > 0)) {
                mTabPageForm.onReachEdgeTab();
            } else {
                if (Config.ENABLE_DEBUG_MODE) {
                    Log.d(TAG, "switchTabByOffset, should be here, currTabIndex: " + currTabIndex);
                }
            }
        }

        // Focus is moved to the list on every path past the early returns, including the edge
        // case.
        if (needListFocused && !tabList.hasFocus()) {
            tabList.requestFocus();
        }
    }

    /**
     * Uses the same clamping as switchTabByOffset. It is true only when the clamped target differs
     * from the current index; with a single tab it is false for every offset.
     */
    public final boolean canSwitchByOffset(int offset) {
        if (tabList == null) {
            return false;
        }

        final int currTabIndex = tabList.getSelectedTabIndex();
        int dstTabIndex = currTabIndex + offset;
        final int count = tabList.getTabCount();
        if (dstTabIndex < 0) {
            dstTabIndex = 0;
        } else if (dstTabIndex >= count) {
            dstTabIndex = count - 1;
        }

        // setTabPageForm uses this to tell the front form whether previous and next switches are
        // possible.
        return dstTabIndex == currTabIndex ? false : true;
    }

    /**
     * 停止前端展示的pageForm
     */
    public boolean stopPageForm(TabPageForm pageForm) {
        // Exceptions are logged and turned into false, so a failing form does not break the swap
        // in setTabPageForm.
        try {
            if (Config.ENABLE_DEBUG_MODE) {
                Log.d(TAG, "stopPageForm, form: " + pageForm);
            }

            if (pageForm == null) {
                return false;
            }

            // The state check runs before deselection. A form that is no longer the selected tab
            // goes through pause (if in the foreground) and stop there.
            checkTabPageFormState(pageForm);
            pageForm.setFormSelected(false);
            return true;
        } catch (Exception ex) {
            Log.w(TAG, "stopPageForm failed: " + SystemUtil.getSimpleMsgOfThrowable(ex));
            return false;
        }
    }

    /**
     * 启动前端展示的pageForm，当targetPage切换时触发
     */
    public boolean startPageForm(TabPageForm targetPage) {
        try {
            if (Config.ENABLE_DEBUG_MODE) {
                Log.d(TAG, "startPageForm, form: " + targetPage);
            }

            if (targetPage == null) {
                return false;
            }

            // The state check runs first, then the component selection is reset, then the form is
            // marked selected, and finally the hook for the last tab is called with the list's
            // last tab id.
            checkTabPageFormState(targetPage);
            targetPage.resetComponentSelectedState();
            targetPage.setFormSelected(true);
            refreshLastTabPage(tabList.getLastTabId());
            return true;
        } catch (Exception ex) {
            Log.w(TAG, "startPageForm failed: " + SystemUtil.getSimpleMsgOfThrowable(ex));
            return false;
        }
    }

    @Override
    public void checkTabPageFormState(TabPageForm pageForm) {
        if (pageForm == null) {
            return;
        }

        // A form counts as selected only when its tab id matches the list's selected id and no
        // left/right long press is in progress.
        boolean isSelectedTab = tabList != null && !tabList.isOnLeftRightKeyLongPressed()
                && TextUtils.equals(pageForm.getTabId(), tabList.getSelectedTabId());


        if (Config.ENABLE_DEBUG_MODE) {
            Log.d(TAG, "checkTabPageFormState: isOnForeground = " + isOnForeground() + ", checkPagePrepared = " + checkPagePrepared() + ", checkUpLayerShowed = " + checkUpLayerShowed() + ", isSelectedTab = " + isSelectedTab);
        }

        if (!isSelectedTab) {
            if (Config.ENABLE_DEBUG_MODE)
                Log.d(TAG, "checkTabPageFormState: onStop, tabId = " + pageForm.getTabId());
            // Pause is called before stop, and only when the form is in the foreground.
            if(pageForm.isOnForeground()) {
                pageForm.onPause();
            }
            pageForm.onStop();
        } else if (!isOnForeground() || !checkPagePrepared() || checkUpLayerShowed()) {
            if (Config.ENABLE_DEBUG_MODE)
                Log.d(TAG, "checkTabPageFormState: onPause, tabId = " + pageForm.getTabId());
            mVideoHolderManager.getCurrentVideoHolder().onWindowFocusChanged(false);
            pageForm.onPause();
        } else {
            if (Config.ENABLE_DEBUG_MODE)
                Log.d(TAG, "checkTabPageFormState: onResume, tabId = " + pageForm.getTabId());

            // 当activity处于前端时，通知播放器窗口获得焦点
            mVideoHolderManager.obtainVideoHolder(mRaptorContext, mVideoHolderManager.getVideoHolderType(), null)
                    .onWindowFocusChanged(true);
            pageForm.onResume();
        }
    }

    /**
     * Subclass factory called once by getTabPageCache.
     */
    public abstract TabPageManager createTabPageCache();

    @Override
    public void deinitDependencies() {
        super.deinitDependencies();
        if (dataHelper != null) {
            dataHelper.reset();
        }
    }

    @Override
    public void doActionOnPause() {
        // Calling the same state check on pause and on resume works because it reads the
        // activity's current foreground state to choose the action.
        checkTabPageFormState(mTabPageForm);

        if (tabList != null) {
            tabList.onPause();
        }
        if (topBarForm != null) {
            topBarForm.onPause();
        }

        if (mNodeRefreshHelper != null) {
            mNodeRefreshHelper.pause();
        }
    }

    @Override
    public void doActionOnResume() {
        checkTabPageFormState(mTabPageForm);

        if (tabList != null) {
            tabList.onResume();
        }
        if (topBarForm != null) {
            topBarForm.onResume();
        }

        if (mNodeRefreshHelper != null) {
            mNodeRefreshHelper.resume();
        }

        // After resuming, item exposure runs with a delay argument of 1, and the last tab page
        // hook is called with a null id.
        exposureItemsDelay(1);
        refreshLastTabPage(null);
    }

    @Override
    public void doActionOnStop() {
        if (tabList != null) {
            tabList.onStop();
        }

        if (topBarForm != null) {
            topBarForm.onStop();
        }
    }

    public boolean isAdjacentTabId(String tabId) {
        // Compared against getAdjacentTabId, which reads tabPageCache and tabList directly rather
        // than through the lazy getter.
        return dataHelper != null && TextUtils.equals(tabId, getAdjacentTabId());
    }

    /** Whether the page of this tab is held (cached or the selected sub tab). */
    public boolean isPageExisted(String pageId) {
        return hasCachedTabPage(pageId);
    }

    /** Whether the page of this tab is the one shown. */
    public boolean isPageSelected(String pageId) {
        return isCurrentTabOrSubTab(pageId);
    }

    /**
     * Empty ids give false. A tab counts when the manager holds a form for it or when it is the
     * selected sub tab. This call also builds the manager if needed.
     */
    public boolean hasCachedTabPage(String tabId) {
        return !TextUtils.isEmpty(tabId)
                && (getTabPageCache().getTabPageForm(tabId) != null
                || tabId.equals(getSelectedSubTabId()));
    }

    @Override
    public String[] getGlobalSubscribeEventTypes() {
        // Global subscriptions: tab list and page refresh requests, data expiry, message popup
        // visibility and preference changes, joined with the parent's types.
        return arrayConcat(new String[] {
                EventDef2.RefreshTabListEvent.getEventType(),//global
                EventDef2.RefreshTabListLocalEvent.getEventType(),
                EventDef2.RefreshTabPageSelectedEvent.getEventType(),
                EventDef2.RefreshTabPageByIdEvent.getEventType(),
                EventDef2.RefreshTabPageByTypeEvent.getEventType(),
                EventDef2.ExpireAllTabDataEvent.getEventType(),
                EventDef2.MsgPopupShowEvent.getEventType(),
                EventDef.EventPreferenceChanged.getEventType()
        }, super.getGlobalSubscribeEventTypes());
    }

    @Override
    public String[] getLocalSubscribeEventTypes() {
        // Local subscriptions add the tab list UI events (change, click, long press, switch,
        // layout done) to the same refresh and expiry types. Popup and preference events are
        // global only.
        return arrayConcat(
                new String[]{
                        EventDef.EventTabChanged.getEventType(),
                        EventDef.EventTabClick.getEventType(),
                        EventDef.EventTabListLongPressBegin.getEventType(),
                        EventDef.EventSwitchToNext.getEventType(),
                        EventDef.EventTabListLayoutDone.getEventType(),
                        EventDef2.RefreshTabListEvent.getEventType(),
                        EventDef2.RefreshTabListLocalEvent.getEventType(),
                        EventDef2.RefreshTabPageSelectedEvent.getEventType(),
                        EventDef2.RefreshTabPageByIdEvent.getEventType(),
                        EventDef2.RefreshTabPageByTypeEvent.getEventType(),
                        EventDef2.ExpireAllTabDataEvent.getEventType()
                }, super.getLocalSubscribeEventTypes());
    }

    @Override
    public int getSelectedPageFormState() {
        // STATE_RESUME is returned when no page form is set.
        return mTabPageForm != null ? mTabPageForm.getState() : Form.STATE_RESUME;
    }

    @Override
    public void gotoPageTop(boolean needFocusTab) {
        Log.i(TAG, "gotoPageTop: needFocusTab = " + needFocusTab);

        // The list content is made visible before it takes focus because onTabContentOffset can
        // hide it. A MultiPageFocusRequester is then posted to the handler so focus is applied
        // again later.
        if (needFocusTab && tabList != null) {
            tabList.getContentView().setVisibility(View.VISIBLE);
            tabList.requestFocus();
            mRaptorContext.getWeakHandler().post(new MultiPageFocusRequester(this));
        }

        if (mTabPageForm != null) {
            mTabPageForm.gotoDefaultPosition();
        }

        // Item exposure runs with a delay argument of 0.
        exposureItemsDelay(0);
    }

    public boolean isCurrentTabOrSubTab(String tabId) {
        // Empty ids give false; the id must equal either the current main tab or the selected sub
        // tab.
        return !TextUtils.isEmpty(tabId)
                && (TextUtils.equals(tabId, getCurrentTabId())
                || tabId.equals(getSelectedSubTabId()));
    }

    @Override
    public boolean handleBackKey() {
        if (Config.ENABLE_DEBUG_MODE) {
            Log.d(TAG, "handleBackKey");
        }

        // Back key order: a focused page scrolls to the top and focuses the list. A focused list
        // returns to its default position or lets the key pass. In touch mode the page is reset
        // first, then the list, and the key passes once both are at default. Otherwise the list
        // takes focus.
        if (mTabPageForm != null && tabList != null) {
            if (mTabPageForm.hasFocus()) {
                gotoPageTop(true);
                return true;
            }
            if (tabList.hasFocus()) {
                if (!tabList.isDefaultPosition()) {
                    tabList.gotoDefaultPosition();
                    return true;
                }
                return false;
            }
            if (mRootView.isInTouchMode()) {
                if (mTabPageForm.isDefaultPosition()) {
                    if (tabList.isDefaultPosition()) {
                        return false;
                    }
                    tabList.gotoDefaultPosition();
                } else {
                    mTabPageForm.gotoDefaultPosition();
                }
            } else {
                tabList.requestFocus();
            }
            return true;
        }

        return false;
    }

    @Override
    public void handleEvent(final Event event) {
        // The parent gets the event before the validity and destroyed checks here.
        super.handleEvent(event);

        if (event == null || !event.isValid()) {
            Log.w(TAG, "handleEvent failed: event is null or invalid");
            return;
        } else if (isDestroyed()) {
            Log.w(TAG, "handleEvent failed: activity is destroyed");
            return;
        }

        // Dispatch matches raw event type strings. An unknown type is ignored.
        switch (event.eventType) {
            // 左侧频道列表
            case "refresh_tab_list":
                refreshTabList();
                break;
            case "refresh_tab_list_local":
                refreshTabListLocal();
                break;
            case "tabList_tabClick":
                // The parameter is cast to String without a type check.
                final String tabId = (String) event.param;
                handleTabClick(tabId);
                break;
            case "tabList_tabChanged":
                handleTabChanged();
                break;
            case "tabPage_switch_next":
                EventDef.EventSwitchToNext tabSwitchEvent = (EventDef.EventSwitchToNext) event;
                // A true parameter moves one tab forward (+1); false moves one back (-1).
                final boolean switchToNext = (Boolean) event.param;
                final int offset = switchToNext ? 1 : -1;
                switchTabByOffset(offset, tabSwitchEvent.needListFocused);
                break;
            case "tabList_long_press_begin":
                handleTabListLongPress();
                break;
            case "tabList_layoutDone":
                onTabListLayoutDone();
                break;
            case "expire_all_tab_data":
                expireAllTabData();
                break;
            case "refresh_tab_page_selected":
                refreshSelectedTabPage();
                break;
            case "refresh_tab_page_by_id":
                // A parameter of any other type is ignored without a log.
                if (event.param instanceof String) {
                    refreshTabPageById((String) event.param);
                }
                break;
            case "refresh_tab_page_by_type":
                if (event.param instanceof Integer) {
                    refreshTabPageByType((Integer) event.param);
                }
                break;
            case "profile_preference_changed":
                refreshOnProfileChanged();
                break;
            case "event_msg_popup_show":
                if (event.param != null) {
                    // A null parameter leaves the popup flag unchanged.
                    mIsMsgPopShow = (Boolean) event.param;
                    Log.d(TAG, "popup mIsMsgPopShow isShow=" + mIsMsgPopShow);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean handleKeyEvent(KeyEvent e) {
        boolean bRet = super.handleKeyEvent(e);
        // The tab list gets the key only when the parent did not consume it and the list has
        // focus.
        if (!bRet && tabList != null && tabList.hasFocus()) {
            bRet = tabList.dispatchKeyEvent(e);
        }
        return bRet;
    }

    @Override
    public void handleUIStateBusy() {
        super.handleUIStateBusy();
        if (dataHelper != null) {
            // Preloading stops while the UI is busy.
            dataHelper.cancelPreload();
        }
    }

    public void handleTabClick(final String tabId) {
        // A click on the already selected tab, outside touch mode, scrolls the page to its default
        // position and moves focus into it. Other clicks do nothing here.
        if (!TextUtils.isEmpty(tabId)
                && mTabPageForm != null
                && tabId.equals(getCurrentTabId())
                && !mRootView.isInTouchMode()) {
            mTabPageForm.gotoDefaultPosition();
            mTabPageForm.requestFocus();
        }
    }

    @Override
    public void initDependencies() {
        super.initDependencies();

        // Built after the parent's dependencies, so mRaptorContext is available to it.
        dataHelper = new PageResPreloadManager(mRaptorContext);
    }

    @Override
    public void onChangeBackground(String tabId, ENode data) {
        // A background change for any tab other than the selected one is dropped.
        String currentTabId = tabList.getSelectedTabId();
        if (TextUtils.equals(currentTabId, tabId)) {
            super.onChangeBackground(tabId, data);
        }
    }

    @Override
    public void onDestroy() {
        if (topBarForm != null) {
            // The top bar is released before the parent tears down.
            topBarForm.release();
        }

        super.onDestroy();
    }

    @Override
    public void onModuleDataChanged(ENode node, TypeDef.NodeUpdateType updateType) {
        if (Config.ENABLE_DEBUG_MODE) {
            Log.d(TAG, "onModuleDataChanged: " + node + ", updateType = " + updateType);
        }

        if (mTabPageForm == null || node == null) {
            return;
        }

        // Updates are applied only to modules whose parent is a page node; that parent's id is the
        // tab id.
        ENode tabNode = node.parent;
        if (tabNode != null && tabNode.isPageNode()) {
            final String nodeTabId = node.parent.id;
            List<TabPageForm> targetForms = new ArrayList<TabPageForm>();
            // The front form is also updated when the module belongs to the selected sub tab,
            // since it shows sub channel data.
            boolean isCurrentTab = TextUtils.equals(nodeTabId, getSelectedSubTabId());
            TabPageForm tabPageForm = getTabPageCache().getTabPageForm(nodeTabId);
            if (tabPageForm != null) {
                targetForms.add(tabPageForm);
            }
            if (isCurrentTab) {
                targetForms.add(mTabPageForm);
            }

            if (targetForms.size() == 0) {
                return;
            }

            // Off the main thread, the update is posted as a TabModuleUpdater. On the main thread
            // each target form is updated at once, in list order.
            if (Looper.getMainLooper() != Looper.myLooper()) {
                mRaptorContext.getWeakHandler().post(new TabModuleUpdater(this, targetForms, node, updateType));
            } else {
                for (int i = 0; i < targetForms.size(); i++) {
                    TabPageForm targetForm = targetForms.get(i);
                    targetForm.updateModuleData(node, updateType);
                }
            }
        }
    }

    @Override
    public void onPageDataLoaded(String tabId, int requestType, ENode pageNode) {
        // Data for a tab that is neither the current tab nor the selected sub tab is dropped
        // before the parent sees it.
        if (!tabId.equals(getCurrentTabId()) && !tabId.equals(getSelectedSubTabId())) {
            return;
        }

        super.onPageDataLoaded(tabId, requestType, pageNode);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Memory trim and recovery are tied to start and stop only when the config flag enables
        // them.
        if (Config.ENABLE_MEMORY_TRIM && mTabPageForm != null) {
            mTabPageForm.onRecoverTrimMemory();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if (Config.ENABLE_MEMORY_TRIM && mTabPageForm != null) {
            mTabPageForm.onTrimMemory();
        }
    }

    @Override
    public void onTabContentOffset(String tabId, boolean startOffset) {
        super.onTabContentOffset(tabId, startOffset);

        // Acts only when the offset belongs to the front form's tab.
        if (tabList != null && mTabPageForm != null && TextUtils.equals(mTabPageForm.getTabId(), tabId)) {
            if (startOffset) {
                // Focus moves from the list into the page before the list is hidden, so it does
                // not stay on an invisible view.
                if (tabList.hasFocus() && mTabPageForm != null) {
                    mTabPageForm.requestFocus();
                }
                tabList.getContentView().setVisibility(View.INVISIBLE);
            } else {
                tabList.getContentView().setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (tabList != null) {
            tabList.onWindowFocusChanged(hasFocus);
        }
        if (topBarForm != null) {
            topBarForm.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public boolean setTabPageData(String tabId, ENode pageNode, boolean requestFocus) {
        // An empty id or null node binds nothing and returns false.
        if (TextUtils.isEmpty(tabId) || pageNode == null) {
            return false;
        }

        final boolean isSelectedTabId = tabId.equals(getCurrentTabId());
        final boolean isSelectedSubTabId = tabId.equals(getSelectedSubTabId());
        final TabPageForm cachedForm = getTabPageCache().getTabPageForm(tabId);
        if (Config.ENABLE_DEBUG_MODE) {
            Log.d(TAG, "setTabPageData: tabId = " + tabId
                    + ", resetPosition: " + requestFocus
                    + ", isSelectedTab = " + isSelectedTabId
                    + ", isSelectedSubTab = " + isSelectedSubTabId
                    + ", cacheTabPageForm = " + cachedForm);
        }

        // Data for the selected sub tab goes into the front form's sub channel binding, bypassing
        // the manager.
        if (mTabPageForm != null && isSelectedSubTabId) {
            return mTabPageForm.bindSubChannelData(tabId, pageNode, requestFocus);
        }

        if (cachedForm != null) {
            // With prebinding enabled or the tab selected, the cached form becomes the front form
            // only if none is set yet. Otherwise binding is paused first, and the page's resources
            // are preloaded when it is the adjacent tab. Either way the data is then bound.
            if (Config.ENABLE_PREBIND_TAB_DATA || isSelectedTabId) {
                if (mTabPageForm == null) {
                    setTabPageForm(cachedForm);
                }
            } else {
                cachedForm.pauseBindData();
                if (isAdjacentTabId(tabId)) {
                    dataHelper.preloadPageRes(pageNode);
                }
            }
            return cachedForm.bindData(pageNode, requestFocus);
        }

        // With no cached form nothing is bound, yet true is still returned.
        return true;
    }

    // 设置前端展示的pageForm， 当targetPage切换时，重新设置
    public boolean setTabPageForm(TabPageForm targetPage) {
        if (targetPage == null) {
            Log.w(TAG, "setTabPageForm, form is null");
            return false;
        }

        // Setting the same form again returns true without stopping and restarting it.
        if (mTabPageForm == targetPage) {
            Log.d(TAG, "setTabPageForm, set the same form, ignore");
            return true;
        }

        // The swap happens before the stop and start so that the state check sees the old form as
        // not selected and the new one as the front form.
        previousTabPageForm = mTabPageForm;
        mTabPageForm = targetPage;

        stopPageForm(previousTabPageForm);
        startPageForm(mTabPageForm);

        if (mTabPageForm.hasPageData()) {
            // Exposure is scheduled only when the new form already has page data.
            exposureItemsDelay(1);
        }

        DraraZoDataManager.getInstance().clear(2);

        // 设置是否可以切换到前后tab
        if (mTabPageForm != null) {
            // Tells the form whether the previous (-1) and next (+1) tabs can be reached.
            mTabPageForm.setCanSwitchToNext(canSwitchByOffset(-1), canSwitchByOffset(1));
        }

        // Loading is hidden only for a non-empty form, while the error view is hidden on every
        // successful swap.
        if (mTabPageForm != null && !mTabPageForm.isEmpty()) {
            hideLoading();
        }
        hideErrorView();
        return true;
    }
}
