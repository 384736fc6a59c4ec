/*
 * Shows a tab-page cashier whose content is a module tree fetched by tabId. onHandleIntent copies
 * every query parameter into uriParams, enforces login when forceLogin=true, and applies the
 * display flags. It then requests data for the tabId stored in mRequestId. createRaptorContext
 * registers the cashier parsers and items, and onDestroy unregisters them. CashierTabPresenter
 * loads server pages through ModuleNodesRequest, and setTabPageData drops results whose request id
 * no longer matches mRequestId. A refresh_tab_page_selected event reloads the first page.
 */
package com.youku.business.cashier;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import app.cashier.register.CashierItemRegister;
import app.cashier.register.CashierParserRegister;
import app.cashier.mtop.ModuleNodesRequest;

import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.raptor.foundation.eventBus.interfaces.Event;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.common.Config;
import com.youku.tv.common.activity.ContainerActivity;
import com.youku.tv.common.presenter.NodePresenter;
import com.youku.tv.common.presenter.ViewContract;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.map.MapUtils;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.form.impl.TabPageForm;
import com.youku.uikit.reporter.ReportParam;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class CashierContainerActivity extends ContainerActivity {
    private static final String TAG = "CashierContainerActivity";

    /**
     * Head spacing in dp, used when headEmpty is unparsable and applied when no headEmpty has been
     * received.
     */
    public static final int DEFAULT_HEAD_EMPTY_DP = 0;

    public CashierTabPresenter tabPresenter;
    /**
     * Set from disableBottomTip=true; setPageForm applies its inverse to the bottom tip.
     */
    public boolean disableBottomTip = false;
    /**
     * Only enableMiniRefresh=false changes this value, and nothing sets it back to true, so once
     * false it stays false for this activity; createTabPageForm applies it.
     */
    public boolean enableMiniRefresh = true;
    public int mHeadEmptyHeightDP = DEFAULT_HEAD_EMPTY_DP;
    /**
     * 用于存储Uri参数
     */
    public HashMap<String, String> uriParams = new HashMap<>(16);

    /**
     * Merges the Uri's query parameters into uriParams. Keys from earlier intents stay, and a
     * repeated key takes the newest value. A parameter repeated within one Uri stores only its
     * first value, because getQueryParameter returns the first.
     */
    public final void cacheUriParams(Uri uri) {
        if (uri == null) {
            Log.e(TAG, "handleNewUri, uri is null");
            return;
        }

        if (Config.ENABLE_DEBUG_MODE) {
            Log.i(TAG, "handleNewUri");
        }

        Set<String> params = uri.getQueryParameterNames();
        for (String key : params) {
            uriParams.put(key, uri.getQueryParameter(key));
        }
    }

    @Override
    public String getPageName() {
        return "component_qrcodebuy";
    }

    @Override
    public boolean isFirstModuleTitleEnabled() {
        return false;
    }

    @Override
    public ReportParam getReportParam() {
        // Built once on first use and then reused.
        if (mReportParam == null) {
            mReportParam = new ReportParam("component_qrcodebuy", "clk_component_qrcodebuy", "clk_component_qrcodebuy", "exp_component_qrcodebuy", "exp_component_qrcodebuy");
        }
        return mReportParam;
    }

    @Override
    public String getSpm() {
        return "a2o4r.component_qrcodebuy.0.0";
    }

    @Override
    public boolean forceEnableBackground() {
        return true;
    }

    /**
     * When true, onCreate drops the saved SuccessFragment entry before restoring.
     */
    public boolean shouldRemoveSuccessFragment() {
        return true;
    }

    @Override
    public RaptorContext createRaptorContext() {
        RaptorContext ctx = super.createRaptorContext();

        // Registered on each new context; onDestroy unregisters both from mRaptorContext.
        CashierParserRegister.registerModuleParser(ctx);
        CashierItemRegister.registerAll(ctx);

        return ctx;
    }

    @Override
    public void deinitDependencies() {
        super.deinitDependencies();
    }

    @Override
    public TabPageForm createTabPageForm() {
        TabPageForm form = super.createTabPageForm();
        if (form != null) {
            form.setEnableMinimumRefresh(enableMiniRefresh);
        }
        return form;
    }

    @Override
    public boolean setPageForm(TabPageForm form) {
        boolean ret = super.setPageForm(form);
        // Applied after super.setPageForm, to the form held in mTabPageForm; the tip is enabled
        // unless disableBottomTip is set.
        if (mTabPageForm != null) {
            mTabPageForm.setEnableBottomTip(!disableBottomTip);
        }
        return ret;
    }

    @Override
    public void initDependencies() {
        super.initDependencies();
        // Built with mRequestId as it is at this moment, but the presenter's loadServerData reads
        // the field again on each call.
        tabPresenter = new CashierTabPresenter("cashier_tab", mRequestId, this);
    }

    @Override
    public boolean setTabPageData(String requestId, ENode node, boolean needBind) {
        // Drops data for any request id other than the current one, for example a response for an
        // earlier tabId that arrives after a new intent has changed mRequestId.
        if (!TextUtils.equals(requestId, mRequestId)) {
            return false;
        }

        return super.setTabPageData(requestId, node, needBind);
    }

    public class CashierTabPresenter extends NodePresenter {

        public CashierTabPresenter(String judgeTag, String channelId, ViewContract vc) {
            super(judgeTag, channelId, vc);
        }

        @Override
        public String loadServerData(String channelId, int pageSize, int pageNo, String orderBy, String refreshType) {
            // Uses the activity's current mRequestId rather than the channelId argument.
            String cacheJson = ModuleNodesRequest.requestModuleNodes(mRequestId, pageSize, 10, pageNo, orderBy, refreshType, -1);
            if (UIKitConfig.isDebugMode()) {
                Log.ld("TabPresenter", "loadServerData: " + cacheJson);
            }
            return cacheJson;
        }

        @Override
        public String loadServerData(String channelId, String pageParams) {
            // The page-params variant returns an empty string instead of loading anything.
            return "";
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Removed before super.onCreate, so that saved entry is not part of the state handed to
        // the base class for restoring.
        if (savedInstanceState != null && shouldRemoveSuccessFragment()) {
            savedInstanceState.remove("SuccessFragment");
        }

        super.onCreate(savedInstanceState);
        // Raises the item scale to 1.04, but only when the context and its item params exist after
        // super.onCreate.
        if (mRaptorContext != null && mRaptorContext.getItemParam() != null) {
            mRaptorContext.getItemParam().scaleValue = 1.04f;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        CashierParserRegister.unregisterModuleParser(mRaptorContext);
        CashierItemRegister.unregisterAll(mRaptorContext);
    }

    @Override
    public void onHandleIntent(Intent intent, boolean isOnCreate) {
        Log.i(TAG, "onHandleIntent: " + intent + ", fromOnCreate: " + isOnCreate);

        if (intent == null) {
            return;
        }

        Uri uri = intent.getData();

        // Runs before the null check; cacheUriParams itself logs and returns on a null Uri.
        cacheUriParams(uri);

        if (uri == null) {
            return;
        }

        // Set before the login check, so it already holds the new tabId even if the activity then
        // finishes.
        mRequestId = uri.getQueryParameter("tabId");
        String tabName = uri.getQueryParameter("tabName");
        String ignoreCacheStr = uri.getQueryParameter("ignoreCache");
        String headEmptyHeightStr = uri.getQueryParameter("headEmpty");
        String disableBottomTipStr = uri.getQueryParameter("disableBottomTip");
        String enableMiniRefreshStr = uri.getQueryParameter("enableMiniRefresh");
        String needLogin=uri.getQueryParameter("forceLogin");
        // Only the exact string "true" forces login; a logged-out user is sent to login, and this
        // page closes without loading.
        if("true".equals(needLogin)){
            if(!AccountProxy.getProxy().isLogin()){
                AccountProxy.getProxy().login(this,getPageName());
                Toast.makeText(this, "亲，请检查是否登录哦~", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        }

        Log.i(TAG, "onHandleIntent, id: " + mRequestId + ", tabName: " + tabName + ", ignoreCache: " + ignoreCacheStr + ", headEmptyHeight: " + headEmptyHeightStr + ", disableBottomTip: " + disableBottomTipStr);

        // These flags compare exact lowercase strings; for example, ignoreCache=TRUE gives
        // setForceIgnoreCache(false).
        setForceIgnoreCache("true".equals(ignoreCacheStr));
        disableBottomTip = "true".equals(disableBottomTipStr);
        if ("false".equals(enableMiniRefreshStr)) {
            enableMiniRefresh = false;
        }

        // Example: headEmpty=12 gives 12, while headEmpty=abc logs and the finally block sets 0;
        // an absent value keeps the previous height.
        if (!TextUtils.isEmpty(headEmptyHeightStr)) {
            int headEmptyHeight = DEFAULT_HEAD_EMPTY_DP;
            try {
                headEmptyHeight = Integer.parseInt(headEmptyHeightStr);
            } catch (Exception e) {
                Log.i(TAG, "parse HeadEmptyHeightDP error.");
            } finally {
                mHeadEmptyHeightDP = headEmptyHeight;
            }
        }

        // Called on every intent, so a previous intent's height is applied again when headEmpty is
        // absent.
        setHeadEmptyHeightDP(mHeadEmptyHeightDP);

        // The node presenter gets the same id that getTabPageData then requests.
        mNodePresenter.setRequestId(mRequestId);
        getTabPageData(mRequestId);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public boolean handleBackKey() {
        return super.handleBackKey();
    }

    @Override
    public void handleEvent(Event event) {
        super.handleEvent(event);
        if (event == null || !event.isValid()) {
            Log.w(TAG, "handleEvent failed: event is null or invalid");
            return;
        }

        if (isDestroyed()) {
            Log.w(TAG, "handleEvent failed: activity is destroyed");
            return;
        }

        String eventType = event.eventType;
        // The event type is first mapped to an integer key; any unlisted type gives -1 and does
        // nothing.
        int switchKey = -1;
        switch (eventType) {
            case "refresh_tab_page_selected":
                switchKey = 0;
                break;
            default:
                switchKey = -1;
                break;
        }
        switch (switchKey) {
            case 0: // 刷新当前页面数据
                // Skipped when no tabId has been received.
                if (!TextUtils.isEmpty(mRequestId) && mNodePresenter != null) {
                    mNodePresenter.asyncUpdateServerFirstPage(mRequestId);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public ConcurrentHashMap<String, String> getPageProperties() {
        ConcurrentHashMap<String, String> map = super.getPageProperties();

        // The default type is written first, the first page's report entries are merged after it,
        // and channel_id is written last.
        MapUtils.putValue(map, "type", "unknown");

        if (mFirstPageNode != null && mFirstPageNode.report != null) {
            MapUtils.putMap(map, mFirstPageNode.report.getMap());
        }

        MapUtils.putValue(map, "channel_id", mRequestId);

        return map;
    }
}
