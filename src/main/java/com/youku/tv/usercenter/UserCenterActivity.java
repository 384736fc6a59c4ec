/*
 * Drives the user-center page on top of ContainerActivity. initDependencies wires a presenter to
 * the data scheduler and a refresh manager with account, personal and family-member subscribers;
 * deinitDependencies removes the scheduler listeners. An intent whose URI host is "usercenter"
 * switches the request to a fixed tab id and reloads it, bypassing cache. Loaded data flows
 * through handleData into setTabPageData, which also takes the page's spm from the report data.
 * Later resumes while logged in and account-refresh events both ask the refresh manager to
 * refresh.
 */
package com.youku.tv.usercenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import c.o.m.f.common.EventDef2;
import app.special.refresh.SpecialRefreshManager;
import app.uikit.refresh.AccountRelatedHelper;
import app.uikit.refresh.FamilyMemberRefreshHelper;
import app.uikit.refresh.PersonalRelatedHelper;
import app.schedule.DataScheduleHelper;
import app.spm.SpmConstants;

import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.raptor.foundation.eventBus.interfaces.Event;
import com.youku.raptor.foundation.reporter.UTReporter;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.common.Config;
import com.youku.tv.common.activity.ContainerActivity;
import com.youku.tv.common.widget.ContainerRootLayout;
import com.youku.tv.uiutils.keyboard.KeyUtils;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.map.MapUtils;
import com.youku.tv.usercenter.manager.UserCenterManager;
import com.youku.tv.usercenter.presenter.UserCenterPresenter;
import com.youku.tv.usercenter.uikit.internal.UserSystemUIRegisterHelper;
import com.youku.uikit.form.impl.TabPageForm;
import com.youku.uikit.helpers.AccountHelper;
import com.youku.uikit.reporter.ReportParam;

import java.util.concurrent.ConcurrentHashMap;

public class UserCenterActivity extends ContainerActivity {

    /**
     * Fixed tab id that onHandleIntent uses as the request id for every user-center URI.
     */
    public static final String TAB_USERCENTER = "1375";
    public String TAG = "UserCenterActivity";
    public UserCenterPresenter mUserCenterPresenter;
    public SpecialRefreshManager mSpecialRefreshManager;
    /**
     * Lets onResume tell the first resume, which follows creation, from later returns to the page.
     */
    public boolean isFirst = true;

    //每个页面的Activity配置项
    public boolean mDisableBottomTip = false;
    /**
     * Default spm, kept unless the first page node reports a valid address.
     */
    public String mSpm = "a2o4r.b44232150";

    @Override
    public void initDependencies() {
        super.initDependencies();
        // 注册UserSystem模块UIKit组件
        UserSystemUIRegisterHelper.register(mRaptorContext);
        mUserCenterPresenter = new UserCenterPresenter("usercenter", mRequestId, this);
        DataScheduleHelper.getInstance().addCacheListener(mUserCenterPresenter);
        DataScheduleHelper.getInstance().addScheduleListener(this);
        mSpecialRefreshManager = new SpecialRefreshManager(mRaptorContext, mUserCenterPresenter);
        mSpecialRefreshManager.setListener(this);
        mSpecialRefreshManager.addSubscriber(new AccountRelatedHelper(mRaptorContext));
        mSpecialRefreshManager.addSubscriber(new PersonalRelatedHelper(mRaptorContext));
        mSpecialRefreshManager.addSubscriber(new FamilyMemberRefreshHelper(mRaptorContext));
    }

    @Override
    public TabPageForm createTabPageForm() {
        TabPageForm form = super.createTabPageForm();
        form.setEnableMinimumRefresh(true);
        return form;
    }

    @Override
    public void initContentView() {
        super.initContentView();
        // Darkening is enabled only when the root is a ContainerRootLayout; other root types are
        // left as they are.
        if (mRootView instanceof ContainerRootLayout) {
            ((ContainerRootLayout) mRootView).setEnableDarkening(true);
        }
    }

    @Override
    public void deinitDependencies() {
        super.deinitDependencies();
        DataScheduleHelper.getInstance().removeCacheListener(mUserCenterPresenter);
        DataScheduleHelper.getInstance().removeScheduleListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reportEnterUserCenterEvent();
    }

    @Override
    public void onHandleIntent(Intent intent, boolean fromOnCreate) {
        Log.i(TAG, "onHandleIntent: "+intent+", fromOnCreate: "+fromOnCreate);
        if (mNodePresenter != null) {
            // A zero valid-cache duration, together with setForceIgnoreCache, makes each handled
            // intent load fresh data instead of cached data.
            mNodePresenter.setValidCacheExpiredDuration(0L);
        }
        setForceIgnoreCache(true);
        if (intent != null) {
            Uri data = intent.getData();
            // Only URIs whose host is "usercenter" change the request id and start a load; any
            // other intent leaves the current request as it was.
            if (data != null && "usercenter".equals(data.getHost())) {
                if (!TextUtils.isEmpty(TAB_USERCENTER)) {
                    mRequestId = TAB_USERCENTER;
                    mNodePresenter.setRequestId(mRequestId);
                    //处理个性化参数
                    mDisableBottomTip = "true".equals(data.getQueryParameter("disableBottomTip"));
                    getTabPageData(TAB_USERCENTER);
                }
            }
        }
    }

    @Override
    public boolean forceEnableBackground() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume only clears the flag; later resumes refresh only while an account is
        // logged in.
        if (isFirst) {
            isFirst = false;
        } else {
            // 非首次进入且已登录时，再次刷新页面来拉取最新数据
            if (AccountProxy.getProxy().isLogin()) {
                mSpecialRefreshManager.onRelease();
            }
        }
    }

    @Override
    public boolean setPageForm(TabPageForm form) {
        boolean result = super.setPageForm(form);
        // The flag is read at the moment a form is set, so a form set before an intent is handled
        // keeps the earlier value.
        if (mTabPageForm != null) {
            mTabPageForm.setEnableBottomTip(!mDisableBottomTip);
            mTabPageForm.setSpmReplaceFlag(false);
        }
        return result;
    }

    /**
     * 特殊套数据入口
     */
    @Override
    public boolean setTabPageData(String reqId, ENode pageNode, boolean fromCache) {
        // Data for any other request id is rejected with false, and handleData then shows the
        // error view if the form is still empty.
        if (!TextUtils.equals(reqId, mRequestId)) {
            return false;
        }
        boolean result = super.setTabPageData(reqId, pageNode, fromCache);
        // Runs after the base class stores the page, so mSpm follows the newest first page node.
        updateSpm();
        return result;
    }

    private void updateSpm() {
        if (mFirstPageNode != null &&
                mFirstPageNode.report != null &&
                SpmConstants.isValidAddress(mFirstPageNode.report.getSpm())) {
            mSpm = mFirstPageNode.report.getSpm();
        }
    }

    @Override
    public void handleEvent(Event event) {
        super.handleEvent(event);
        // The base class sees every event first; this class handles only valid events and skips
        // them once the activity is destroyed.
        if (event != null && event.isValid()) {
            if (isDestroyed()) {
                Log.w(TAG, "handleEvent failed: activity is destroyed");
                return ;
            }
            String eventType = event.eventType;
            switch (eventType) {
                case "refresh_account_module":
                    mSpecialRefreshManager.onRelease();
                    break;
            }
        } else {
            Log.w(TAG, "handleEvent failed: event is null or invalid");
        }
    }

    @Override
    public String[] getLocalSubscribeEventTypes() {
        // Adds the account-module refresh event type in front of the base subscriptions so
        // handleEvent receives it.
        return arrayConcat(new String[]{EventDef2.RefreshAccountModuleEvent.getEventType()}, super.getLocalSubscribeEventTypes());
    }

    @Override
    public void handleData(int type, ENode node) {
        Log.d(TAG, "setTabPageData handleData="+type + ",node="+node);
        // A null node shows the error view whatever the type.
        if (node == null) {
            Log.e(TAG,"setTabPageData null return=");
            showErrorView();
            return;
        }
        // Types 0 and 1 are first-page data: an invalid node invalidates the tab, and a valid one
        // becomes mFirstPageNode and is set as cached data. Higher types go to onPageDataLoaded.
        if (type <= 1) {
            if (!node.isValid()) {
                if (Config.ENABLE_DEBUG_MODE) {
                    Log.i(TAG, "onTabPageLoaded, data is invalid");
                }
                invalidateTab("");
                return;
            }
            mFirstPageNode = node;
            if (!setTabPageData(mRequestId, node, true)) {
                if (mTabPageForm != null && mTabPageForm.isEmpty()) {
                    showErrorView();
                }
            } else {
                hideErrorView();
            }
        } else {
            onPageDataLoaded(mRequestId, type, node);
        }
    }

    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        // Direction keys are swallowed until the first content layout is done, and the video
        // window gets a chance at each key before the base class.
        if (!mbFirstContentLayoutDone && KeyUtils.isDirectionKeyCode(event.getKeyCode())) {
            Log.d(TAG, "dispatchKeyEvent, ignore direction key event when FirstContentLayoutDone not ready. ");
            return true;
        }
        if (mVideoHolderManager.getVideoWindowHolder() != null && mVideoHolderManager.getVideoWindowHolder().handleKeyEvent(event)) {
            Log.d(TAG, "handleKeyEvent, mVideoWindowHolder handle it, ignore.");
            return true;
        }
        return super.handleKeyEvent(event);
    }

    @Override
    public ReportParam getReportParam() {
        // Created on first use and reused for all later calls.
        if (mReportParam == null) {
            mReportParam = new ReportParam("user_center", "click_user_center", "click_user_center", "exp_user_center", "exp_user_center");
        }
        return mReportParam;
    }

    @Override
    public String getSpm() {
        return mSpm;
    }

    @Override
    public String getPageName() {
        return "user_center";
    }

    /**
     * 上报用户发生了进入用户中心事件
     */
    private void reportEnterUserCenterEvent() {
        // Sends the user id, the account fields from AccountHelper and the user-center level as
        // one custom "user_center" event, once per onCreate.
        ConcurrentHashMap<String, String> p = new ConcurrentHashMap<String, String>(2);
        String ytid = AccountHelper.getYoukuID();
        p.put("ytid", ytid);
        AccountHelper.putAccountInfo(p);
        int level = UserCenterManager.getInstance().getLevel();
        p.put("level", String.valueOf(level));
        UTReporter.getGlobalInstance().reportCustomizedEvent("user_center", p, getPageName(), getTBSInfo());
    }

    @Override
    public ConcurrentHashMap<String, String> getPageProperties() {
        ConcurrentHashMap<String, String> p = super.getPageProperties();
        // 设置页面类型
        MapUtils.putValue(p, "type", "unknown");
        if (mFirstPageNode != null && mFirstPageNode.report != null) {
            MapUtils.putMap(p, mFirstPageNode.report.getMap());
        }
        return p;
    }
}
