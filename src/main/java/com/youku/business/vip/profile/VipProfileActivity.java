/*
 * Shows the membership profile page, which is hosted as a tab page. onCreate shows a delayed
 * loading view, reads tabId from the intent, starts the data request, inflates the layout, reports
 * exposure and registers a token-expiry listener. The loaded page node arrives in
 * onPageDataLoaded2, which fills the header title and right-hand buttons from a nested profile
 * item and then hands the node to the tab page form. Clicks on the header buttons send a click
 * event and open URI actions. onDestroy unregisters the listener and releases the modules that
 * loadPageData initialised.
 */
package com.youku.business.vip.profile;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import app.drawable.ViewIds;
import app.drawable.LayoutRes2;
import app.base.business.vip.profile.VipProfileContract;
import app.base.business.vip.profile.VipProfilePresenter;
import app.base.business.vip.profile.VipProfileListenerImpl;
import app.base.business.vip.profile.TokenExpiryReceiver;
import app.base.business.vip.profile.data.VipProfileDataRequest;
import app.base.business.vip.setup.VipDependencies;
import app.base.business.vip.setup.VipRaptorKit;
import app.callback2.Startable;
import vip.report.VipUtSender;
import app.vip.util.ActivityStateUtils;

import com.youku.android.mws.provider.ut.TBSInfo;
import com.youku.business.vip.entity.EVipBtn;
import com.youku.business.vip.profile.item.ItemVipProfile;
import com.youku.business.vip.uikit.entity.EItemProfileData;
import com.youku.business.vip.widget.VipCommonBtn;
import com.youku.raptor.framework.focus.FocusRootLayout;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.common.Config;
import com.youku.tv.common.activity.PageActivity;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.model.entity.page.EPageData;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class VipProfileActivity extends PageActivity implements VipProfileContract, View.OnClickListener {
    private static final String TAG = "VIPProfileActivity";

    public String tabId; // 本页面实际是一个tabPage
    /**
     * Set true in onResume and never set back to false here; applyTabPageData uses it to resume
     * the tab page form when data arrives after the first resume.
     */
    public boolean resumed = false;
    public VipProfilePresenter presenter = null;

    public FocusRootLayout rootLayout = null;
    public TextView titleView;
    public View rightBtnLayout;
    public VipCommonBtn rightBtn1; // 左
    public VipCommonBtn rightBtn2; // 右
    /**
     * Handed to the first ItemVipProfile found among the content view's children in
     * onTabPageLayoutDone.
     */
    public ItemVipProfile.VipProfileListener profileListener = new VipProfileListenerImpl(this);
    /**
     * Registered in onCreate and unregistered in onDestroy, for the token-expiry action only.
     */
    public BroadcastReceiver tokenReceiver = new TokenExpiryReceiver(this);

    /**
     * Static accessor for the attached presenter; it returns null until attachPresenter has
     * received a VipProfilePresenter.
     */
    public static VipProfilePresenter getPresenter(VipProfileActivity activity) {
        return activity.presenter;
    }

    public final void reportExposure() {
        // 曝光
        ((TBSInfo) getTBSInfo()).setSelfSpm("a2o4r.13433136.c1587649794385.d1587649794385");
        VipUtSender.sendExposure("exp_membership_page", "membership_page", getPageProperties());
    }

    public final IntentFilter createTokenRefreshFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("msg.stoken.refresh.expire");
        return filter;
    }

    /**
     * Dependencies and the kit are initialised with the raptor context before the request is
     * built; onDestroy releases them in the reverse order. The presenter is started only if one is
     * already attached by this point.
     */
    public final void loadPageData() {
        VipDependencies.init(getRaptorContext());
        VipRaptorKit.init(getRaptorContext());
        VipProfileDataRequest dataRequest = new VipProfileDataRequest(tabId, mRaptorContext);
        dataRequest.bindView(this);
        if (presenter != null) {
            presenter.start();
        }
    }

    public final void registerTokenReceiver() {
        // Uses LocalBroadcastManager, so only broadcasts sent through the local manager inside
        // this process reach the receiver.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(tokenReceiver, createTokenRefreshFilter());
    }

    public final void unregisterTokenReceiver() {
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(tokenReceiver);
    }

    /**
     * The header item is read three levels down, at data.nodes[0].nodes[0].nodes[0], and each
     * level must be non-empty or the header is left untouched. Its data is cast to
     * EItemProfileData. Before that, the node id and channelId are overwritten with "222", the
     * same value handleIntent uses as the default tabId.
     */
    public final void bindHeaderData(ENode data) {
        if (data != null && data.data != null && data.data.s_data != null) {
            data.id = "222";
            ((EPageData) data.data.s_data).channelId = "222";
            if (data.nodes != null && data.nodes.size() > 0
                && data.nodes.get(0).nodes != null && data.nodes.get(0).nodes.size() > 0
                && data.nodes.get(0).nodes.get(0).nodes != null
                && data.nodes.get(0).nodes.get(0).nodes.size() > 0) {
                EItemProfileData itemData = (EItemProfileData) data.nodes.get(0).nodes.get(0).nodes.get(0).data.s_data;
                // An empty title keeps whatever text the title view already shows.
                if (!TextUtils.isEmpty(itemData.title)) {
                    titleView.setText(itemData.title);
                }
                bindRightButtons(itemData.rightTopButtonList);
            }
        } else {
            // With no page data, only the left button is hidden.
            rightBtn1.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While finishing, or for a null event, every key is consumed without further handling.
        if (isFinishing()) {
            return true;
        }
        if (event == null) {
            return true;
        }

        final int keyCode = event.getKeyCode();
        final int action = event.getAction();
        final int cmd = event.getAction();
        final boolean isDownAction = cmd == KeyEvent.ACTION_DOWN;
        if (Config.ENABLE_DEBUG_MODE) {
            Log.i(TAG, "dispatchKeyEvent keyCode: " + keyCode + ", action: " + action);
        }

        final Window window = getWindow();
        final View decorView = (window != null ? window.getDecorView() : null);
        // Keys that arrive before the content layout is in place are consumed and ignored.
        if (decorView == null || !(decorView instanceof ViewGroup) || rootLayout == null) {
            Log.w(TAG, "dispatchKeyEvent, content not init, ignore.");
            return true;
        }

        // back or escape down
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE)
                && isDownAction && event.getRepeatCount() == 0) {
            // If handleBackYingshiHome returns true, the back or escape key stops here. Otherwise
            // the activity finishes, and the event still reaches the superclass below.
            if (handleBackYingshiHome()) {
                return true;
            }
            finish();
        }
        return super.dispatchKeyEvent(event);
    }

    public void initContentView() {
        Log.d(TAG, "initContentView");
        // Any throwable during inflation or lookup is logged. The activity finishes only if
        // rootLayout was never assigned, so a later failure can leave some header views null.
        try {
            setContentView(LayoutRes2.activity_profile);

            rootLayout = (FocusRootLayout) findViewById(ViewIds.rootView);
            // The base page class uses mRootView as its root, so it must point at the focus root
            // layout.
            mRootView = rootLayout;
            titleView = (TextView) findViewById(ViewIds.title);
            rightBtnLayout = findViewById(ViewIds.vip_profile_right_btn_lay);
            rightBtn1 = (VipCommonBtn) findViewById(ViewIds.vip_profile_right_btn1);
            rightBtn2 = (VipCommonBtn) findViewById(ViewIds.vip_profile_right_btn2);

        } catch (Throwable e) {
            Log.e(TAG, "initContentView", e);
            if (rootLayout == null) {
                finish();
                Log.e(TAG, "initContentView, rootLayout == null, finish self");
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        // Only VipCommonBtn views that carry button data continue. Other views, or buttons with no
        // data, return before any report is sent.
        EVipBtn ENodeBtn = null;
        if (view instanceof VipCommonBtn) {
            ENodeBtn = ((VipCommonBtn) view).getFamilyBtn();
        }
        if (ENodeBtn == null) {
            return;
        }
        ConcurrentHashMap<String, String> properties = getPageProperties();
        // The button's own report parameters are merged into the page properties before the click
        // event is sent.
        if (ENodeBtn.getReport() != null) {
            ENodeBtn.getReport().attachParam(properties);
        }
        VipUtSender.sendClick("clk_membership_page", getPageName(), properties);
        // Only the "URI" business type opens a link, and only when its action is non-empty; other
        // types are just reported.
        if ("URI".equals(ENodeBtn.getBizType())) {
            if (Config.ENABLE_DEBUG_MODE) {
                Log.i(TAG, "openLink, link = " + ENodeBtn.getAction());
            }
            if (TextUtils.isEmpty(ENodeBtn.getAction())) {
                return;
            }
            ActivityStateUtils.openUri(this, ENodeBtn.getAction());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化一些依赖模块
        initDependencies();
        // 显示 loading
        showLoading("", getLoadingDelay());
        // handleIntent must run before loadPageData, because the data request is built with tabId.
        handleIntent(getIntent());
        // 启动数据请求
        loadPageData();
        // 初始化显示内容
        initContentView();
        // 曝光
        reportExposure();
        // 注册Token过期广播监听
        registerTokenReceiver();
    }

    @Override
    public void onDestroy() {
        // The kit is released before the dependencies, mirroring the init order in loadPageData.
        super.onDestroy();
        // 取消Token过期广播监听
        unregisterTokenReceiver();
        // Deinit Page
        deinitDependencies();
        VipRaptorKit.release(getRaptorContext());
        VipDependencies.release(getRaptorContext());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        handleIntent(intent);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Starting the presenter again on restart makes it load again when the user returns to the
        // page.
        if (presenter != null) {
            presenter.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }


    @Override
    public void onTabPageLayoutDone(String channelId) {
        super.onTabPageLayoutDone(channelId);
        // Only the first ItemVipProfile among the direct children gets the listener; the loop
        // returns right after it.
        if (mTabPageForm != null && mTabPageForm.getContentView() != null) {
            int viewCount = mTabPageForm.getContentView().getChildCount();
            for (int i = 0; i < viewCount; i++) {
                View view = mTabPageForm.getContentView().getChildAt(i);
                if (view instanceof ItemVipProfile) {
                    ((ItemVipProfile) view).setVipProfileListener(profileListener);
                    return;
                }
            }
        }
    }

    public final int getLoadingDelay() {
        // Passed to showLoading as the delay before the loading view appears.
        return 300;
    }

    public void handleIntent(Intent intent) {
        if (intent != null) {
            // The "from" extra is only logged.
            String from = intent.getStringExtra("from");
            Log.i(TAG, "onHandleIntent: tbsFrom = " + from);

            // tabId changes only when the intent carries a URI, so a new intent without one keeps
            // the earlier tabId. A missing or empty value falls back to "222".
            Uri data = intent.getData();
            if (data != null) {
                tabId = data.getQueryParameter("tabId");
            }
            if (TextUtils.isEmpty(tabId)) {
                tabId = "222";
            }
        }
    }


    @Override
    public void onPageDataLoaded2(ENode data) {
        // Null data hides the loading view and shows the error view. A finished activity or
        // invalid data returns without changing either view.
        if (data == null) {
            hideLoading();
            showErrorView();
            return;
        } else if (activityIsOver()) {
            return;
        } else if (!data.isValid()) {
            if (Config.ENABLE_DEBUG_MODE) {
                Log.i(TAG, "onTabPageLoaded, data is invalid.");
            }
            return;
        }
        // If applying the data fails, the error view is shown only when the tab form is empty; a
        // successful apply hides the error view.
        if (!applyTabPageData(tabId, data)) {
            if (mTabPageForm != null && mTabPageForm.isEmpty()) {
                showErrorView();
            }
        } else {
            // 设置数据成功以后， 隐藏error view
            hideErrorView();
        }
    }

    public boolean applyTabPageData(String channelId, ENode pageNode) {
        if (Config.ENABLE_DEBUG_MODE) {
            Log.i(TAG, "onTabPageDataLoaded, pageNode: " + pageNode);
        }
        // The component header's empty height is set to 1 dp before the node is bound to the
        // header and the tab page.
        getRaptorContext().getComponentParam().mHeadEmptyHeightDP = 1;
        bindHeaderData(pageNode);
        setTabPageData(channelId, pageNode, false);

        // If the activity has already resumed, the form gets onResume now, because it receives its
        // data after that resume.
        if (resumed && this.mTabPageForm != null) {
            Log.i(TAG, " page resume start  set tab");
            this.mTabPageForm.onResume();
        }
        return true;
    }

    public final void bindRightButtons(List<EVipBtn> ENodeBtnList) {
        // A null or empty list hides the whole right button area.
        if (ENodeBtnList == null || ENodeBtnList.isEmpty()) {
            rightBtnLayout.setVisibility(View.GONE);
            return;
        }

        rightBtnLayout.setVisibility(View.VISIBLE);
        // A single button goes into the right slot and the left slot is hidden. With two or more,
        // the first goes left and the second right, and extras are ignored: a list of A, B and C
        // gives A on the left, B on the right, and C unused.
        if (ENodeBtnList.size() == 1) {
            rightBtn1.setVisibility(View.GONE);
            rightBtn2.setFamilyBtn(ENodeBtnList.get(0));
        } else { // 第一个在左，第二个在右
            rightBtn2.setFamilyBtn(ENodeBtnList.get(1));
            rightBtn1.setFamilyBtn(ENodeBtnList.get(0));
            rightBtn1.setOnClickListener(VipProfileActivity.this);
            rightBtn1.setVisibility(View.VISIBLE);
        }
        rightBtn2.setOnClickListener(VipProfileActivity.this);
        rightBtn2.setVisibility(View.VISIBLE);
    }

    @Override
    public void attachPresenter(Startable presenter) {
        // A Startable that is not a VipProfilePresenter is ignored and leaves the current
        // presenter in place.
        if (presenter instanceof VipProfilePresenter) {
            this.presenter = (VipProfilePresenter) presenter;
        }
    }

    @Override
    public String getPageName() {
        return "membership_page";
    }

    @Override
    public String getSpm() {
        // The same spm string that reportExposure sets on the TBS info.
        return "a2o4r.13433136.c1587649794385.d1587649794385";
    }
}
