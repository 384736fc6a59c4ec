/*
 * Base for a TV cashier page whose subclasses supply the layout, product adapter, presenter, list
 * height and product-list spm. createView inflates the layout, binds the product list, QR view and
 * bottom buttons, and then creates and attaches the presenter. The lifecycle callbacks drive
 * requestStatus: requestCashier sets READY, onPause turns READY into INTERRUPT so that onResume
 * requests again, bindCashier sets PAID, showCashierException sets EXCEPTION, and onDestroy resets
 * to IDLE. The params map, filled from the launch URI by handleNewUri, feeds the UT click and
 * exposure properties and the fallback purchase URI.
 */
package com.youku.business.cashier.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.IntDef;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.res2.ViewIds;
import cashier.presenter.CashierPresenterContract;
import app.cashier.ut.CashierUtSender;
import app.cashier.util.CashierUtils;
import app.cashier.view.BottomButtonsListener;
import app.cashier.view.CashierEventListener;
import app.cashier.view.CashierView;
import app.cashier.view.DelayedRequestTask;
import app.cashier.view.SkinImageTarget;
import cashier.product.listener.AdapterListener;
import cashier.product.adapter.CashierVideoPlayer;
import cashier.holder.ButtonsHolder;
import app.cashier.fastpay.listener.FastPayFragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.android.mws.provider.account.Account;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.android.mws.provider.env.AppEnvProxy;
import com.youku.business.cashier.model.base.ButtonDTO;
import com.youku.business.cashier.model.base.ButtonsDTO;
import com.youku.business.cashier.model.base.CashierDTO;
import com.youku.business.cashier.model.base.CashierSkinDTO;
import com.youku.business.cashier.model.base.ProductDTO;
import com.youku.business.cashier.view.widget.QrView;
import com.youku.raptor.framework.focus.FocusRootLayout;
import com.youku.raptor.leanback.GridLayoutManager;
import com.youku.raptor.leanback.VerticalGridView;
import com.youku.tv.common.Config;
import com.youku.tv.common.activity.BaseActivity;
import com.youku.tv.uiutils.activity.ActivityUtil;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.map.KeyValueCache;
import com.youku.tv.uiutils.map.MapUtils;
import com.youku.uikit.router.ActivityJumperUtils;
import com.youku.uikit.router.Starter;
import com.youku.uikit.utils.UriUtil;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.ut.TBSInfo;
import com.yunos.tv.utils.ResUtils;
import com.yunos.tv.yingshi.vip.cashier.entity.UserOrderInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseCashierView<T> implements CashierView<T>, Account.OnAccountStateChangedListener {

    private static final String TAG = "BaseCashierView";

    protected static final int STATUS_IDLE = 0;
    protected static final int STATUS_READY = 1;
    protected static final int STATUS_PAID = 2;
    protected static final int STATUS_EXCEPTION = 3;
    protected static final int STATUS_INTERRUPT = 4;

    @IntDef({STATUS_IDLE, STATUS_READY, STATUS_PAID, STATUS_EXCEPTION, STATUS_INTERRUPT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {

    }

    /**
     * Holds the last value passed to bindCashier.
     */
    public T data;

    public BaseActivity activity;
    public FocusRootLayout rootLayout;

    /**
     * The views below are found in initViews; except productLayout and productList, they stay null
     * when the layout has no product list or createAdapter returns null.
     */
    public View productLayout;
    public VerticalGridView productList;
    public GridLayoutManager layoutManager;

    public CashierVideoPlayer adapter;
    public QrView qrView;

    public ImageView phoneBg;
    public ImageView qrCardFrameBg;
    public ImageView atmosphereImg;

    public ButtonsHolder bottomView;

    /**
     * Query parameters copied from the launch URI by handleNewUri, plus the derived keys
     * "cashierParams" and "cashierType"; read through getParam and cleared in onDestroy.
     */
    public HashMap<String, String> params = new HashMap<>(16);

    /**
     * 支付状态
     */
    public boolean paying;

    /**
     * 当前状态
     */
    @Status
    public int requestStatus = STATUS_IDLE;

    /**
     * Created by createPresenter in createView and attached to this view; it is null if the
     * subclass returns null, so most callers check it first.
     */
    public CashierPresenterContract<T> presenter;

    // 点击不同区域，页面的行为
    public AdapterListener adapterListener = new CashierEventListener(this);

    /**
     * Only the first down event of Back or Escape is consumed (repeat count 0); held keys and up
     * events return false for default handling. The activity is finished before the presenter's
     * onBackPressed runs.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        boolean isKeyDown = (event.getAction() == KeyEvent.ACTION_DOWN);

        if ((KeyEvent.KEYCODE_ESCAPE == keyCode || KeyEvent.KEYCODE_BACK == keyCode)
                && (isKeyDown && event.getRepeatCount() == 0)) {
            finishActivity();
            if (presenter != null) {
                presenter.onBackPressed();
            }
            return true;
        }
        return false;
    }

    @Override
    public BaseActivity getActivity() {
        return activity;
    }

    @Override
    public HashMap<String, String> getParams() {
        return params;
    }

    /**
     * The page's title: that of the activity it is shown in.
     */
    @Override
    public String getTitle() {
        return activity == null || activity.getTitle() == null ? null : activity.getTitle().toString();
    }

    public CashierPresenterContract<T> getPresenter() {
        return presenter;
    }

    /**
     * The activity is read once into a local so the null and finishing checks and the call see the
     * same reference; nothing happens while the activity is finishing.
     */
    public final void hideLoading() {
        Activity hostActivity = activity;

        if (hostActivity != null && !hostActivity.isFinishing()) {
            activity.hideLoading();
        }
    }

    /**
     * Sent through the application context as a local broadcast; enableBackgroundPlay comes from
     * isBackgroundPlayEnabled, which is false unless a subclass overrides it. Called from
     * bindCashier and again from onRestart once the status is PAID.
     */
    public final void sendShowSuccessBroadcast() {
        Intent intent = new Intent("cashier.show.success");
        intent.putExtra("enableBackgroundPlay", isBackgroundPlayEnabled());
        Context context = AppEnvProxy.getProxy().getAppContext();
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onAccountStateChanged() {
        if (Config.ENABLE_DEBUG_MODE) {
            Log.i(TAG, "onAccountStateChanged, isLogin = " + AccountProxy.getProxy().isLogin());
        }
    }

    /**
     * The status and params are reset, and the views are released before the presenter is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        if (Config.ENABLE_DEBUG_MODE) {
            Log.i(TAG, "onDestroy, requestStatus = " + requestStatus);
        }

        requestStatus = STATUS_IDLE;
        if (params != null) {
            params.clear();
        }
        releaseViews();
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public void onPause() {
        if (Config.ENABLE_DEBUG_MODE) {
            Log.i(TAG, "onPause, requestStatus = " + requestStatus);
        }
        // Only a request still in flight (READY) is marked, so a page that is already paid or
        // failed does not request again on resume.
        if (requestStatus == STATUS_READY) {
            requestStatus = STATUS_INTERRUPT; // 标记下，回来时自动请求
        }
        // The presenter is released on every pause, whatever the status.
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void onResume() {
        if (Config.ENABLE_DEBUG_MODE) {
            Log.i(TAG, "onResume, requestStatus = " + requestStatus);
        }

        // A new request is made only after a pause interrupted one; other statuses do nothing
        // here.
        if (requestStatus == STATUS_INTERRUPT) {
            if (Config.ENABLE_DEBUG_MODE) {
                Log.i(TAG, "requestCashier resume, due to status is interrupt");
            }
            requestCashier();
        }
    }

    @Override
    public void onStart() {
        if (Config.ENABLE_DEBUG_MODE) {
            Log.i(TAG, "onStart");
        }
        // Paired with the unregister call in onStop.
        AccountProxy.getProxy().registerLoginChangedListener(this);
    }

    @Override
    public void onStop() {
        if (Config.ENABLE_DEBUG_MODE) {
            Log.i(TAG, "onStop, requestStatus = " + requestStatus);
        }
        // This shared flag is set true when the page stops and false again in createView.
        KeyValueCache.putValue("window_add_view_show", true);
        // The account listener registered in onStart, and again in bindCashier, is removed
        // here.
        AccountProxy.getProxy().unregisterLoginChangedListener(this);
    }

    /**
     * Posts a DelayedRequestTask for this view 800 ms later on the activity; nothing is posted
     * while the activity is finishing.
     */
    public final void postDelayedTask() {
        Activity hostActivity = activity;

        if (hostActivity != null && !hostActivity.isFinishing()) {
            activity.postDelayed(new DelayedRequestTask(this), 800L);
        }
    }

    @Override
    public void onActivityAttached(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * The steps are ordered: flag cleared, activity stored, layout inflated with no parent,
     * initViews before bindExtraViews, and the presenter attached last so it sees every view
     * bound. Returns null for a null activity.
     */
    @Override
    public View createView(BaseActivity activity) {
        if (activity == null) {
            return null;
        }
        if (Config.ENABLE_DEBUG_MODE) {
            Log.i(TAG, "onCreateView");
        }

        KeyValueCache.putValue("window_add_view_show", false);

        this.activity = activity;

        View root = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(LayoutInflater.from(activity), getLayoutId(), null);
        initViews(root);
        bindExtraViews(root);

        presenter = createPresenter();
        if (presenter != null) {
            presenter.attach(this);
        }
        return root;
    }

    /**
     * Runs after initViews, so the base fields are already bound.
     */
    public abstract void bindExtraViews(View root);

    public abstract CashierPresenterContract<T> createPresenter();

    /**
     * Layout inflated by createView; it should contain the ViewIds that initViews looks up.
     */
    @LayoutRes
    public abstract int getLayoutId();

    /**
     * The spm of the product list ("open_lib") button.
     */
    public abstract String getOpenLibSpm();

    /**
     * Does nothing when the activity is absent, finishing or destroyed, so repeated calls from
     * back handling and error paths are harmless.
     */
    @Override
    public void finishActivity() {
        if (activity != null && !ActivityUtil.isActivityFinishOrDestroyed(activity)) {
            activity.finish();
        }
    }

    /**
     * Each view may be null when initViews did not bind it, hence the separate checks.
     */
    @Override
    public void releaseViews() {
        if (qrView != null) {
            qrView.unbindData();
        }

        if (bottomView != null) {
            bottomView.clearTexts();
        }

        if (adapter != null) {
            adapter.clearData();
        }
    }

    /**
     * With no presenter nothing happens and the status stays as it was. Otherwise a delayed task
     * is posted 800 ms ahead, the status becomes READY and presenter.showError is called.
     */
    @Override
    public void requestCashier() {
        if (presenter != null) {
            postDelayedTask();
            requestStatus = STATUS_READY; // 每次请求时置为加载中，即使释放了再回来。成功或异常后，更改状态
            presenter.showError();
        }
    }

    /**
     * True when there is no activity or it is finishing or destroyed; guards the dialog, toast,
     * exception and exposure paths.
     */
    @Override
    public boolean isActivityUnavailable() {
        return activity == null || ActivityUtil.isActivityFinishOrDestroyed(activity);
    }

    /**
     * 先于{@link #bindExtraViews(View)}执行
     */
    public final void initViews(View root) {
        rootLayout = (FocusRootLayout) root.findViewById(ViewIds.root_view);

        productLayout = root.findViewById(ViewIds.cashier_product_lay);
        productList = (VerticalGridView) root.findViewById(ViewIds.cashier_product_list);

        adapter = createAdapter();
        // The QR view, images, layout manager and bottom buttons are bound only when both the list
        // and the adapter exist.
        if (productList != null && adapter != null) {
            adapter.setFocusListener(adapterListener);

            qrView = (QrView) root.findViewById(ViewIds.cashier_qr_view);
            // A QR view from the layout is preferred; createQrView is only the fallback and
            // returns null in this class.
            if (qrView == null) {
                qrView = createQrView();
            }

            phoneBg = (ImageView) root.findViewById(ViewIds.cashier_phone_bg);
            qrCardFrameBg = (ImageView) root.findViewById(ViewIds.cashier_qr_card_frame_bg_view);
            atmosphereImg = (ImageView) root.findViewById(ViewIds.cashier_atmosphere_img);

            // Casts the list's layout manager to GridLayoutManager, lets focus leave the list in
            // both directions, and converts the 4 dip item margin to pixels.
            layoutManager = (GridLayoutManager) productList.getLayoutManager();
            layoutManager.setFocusOutSideAllowed(true, true);
            layoutManager.setFocusOutAllowed(true, true);
            layoutManager.setVerticalMargin(ResUtils.getDimensionPixelFromDip(4.0f));

            productList.setAdapter(adapter);

            View bottomLayout = root.findViewById(ViewIds.cashier_bottom_lay);
            if (bottomLayout != null) {
                bottomView = new ButtonsHolder(bottomLayout);
                bottomView.setClickListener(new BottomButtonsListener(this));
            }
        }
    }

    public abstract CashierVideoPlayer createAdapter();

    public QrView createQrView() {
        return null;
    }

    /**
     * Null activity, null button and invalid buttons are ignored. The click is reported before
     * acting, using the page properties (or a new map of capacity 8) with en_sid and en_vid, which
     * are empty strings when missing, plus the button's own params. "uri" buttons open the intent
     * built from button.action; all other types go to the presenter.
     */
    public void handleButtonClick(ButtonDTO button) {
        if (activity == null || button == null || !button.isValid()) {
            return;
        }

        ConcurrentHashMap<String, String> properties = activity.getPageProperties();
        if (properties == null) {
            properties = new ConcurrentHashMap<>(8);
        }
        MapUtils.putValue(properties, "en_sid", getParam("en_sid"));
        MapUtils.putValue(properties, "en_vid", getParam("en_vid"));
        button.attachParam(properties);
        CashierUtSender.sendClick(getActionName(true), getPageName(), properties);

        if ("uri".equals(button.type)) {
            Intent intent = UriUtil.getIntentFromUri(button.action);
            Starter.startActivity(activity, intent, activity.getTBSInfo(), "");

            // When the action targets the same purchase page that showCashierException opens, this
            // page finishes after starting it.
            if (!TextUtils.isEmpty(button.action) && button.action.contains("vip_cashier_desk_vip_buy")) {
                finishActivity();
            }
        } else {
            sendButton(button);
        }
    }

    /**
     * Forwards to the presenter; subclasses may override to handle buttons themselves.
     */
    public void sendButton(ButtonDTO button) {
        presenter.handleButton(button);
    }

    /**
     * Every query parameter is visited: "h5params" is decoded, parsed as JSON and stored as the
     * "cashierParams" string; "sceneType" or "cashierName" becomes a type code under
     * "cashierType"; all others are copied as they are. Empty values are skipped and existing keys
     * are overwritten. For example, ?sceneType=x&foo=bar stores cashierType as the code for x and
     * foo as bar.
     */
    @Override
    public void handleNewUri(Uri uri) {
        if (uri == null) {
            Log.e(TAG, "handleNewUri, uri is null");
            return;
        }
        if (Config.ENABLE_DEBUG_MODE) {
            Log.i(TAG, "handleNewUri");
        }

        Set<String> names = uri.getQueryParameterNames();
        for (String name : names) {
            if ("h5params".equals(name)) {
                String value = Uri.decode(uri.getQueryParameter(name));
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                JSONObject h5params = JSON.parseObject(value);
                if (h5params == null) {
                    continue;
                }
                // tabMap is taken from the same URI and put even when it is absent.
                h5params.put("tabMap", uri.getQueryParameter("tabMap"));
                params.put("cashierParams", h5params.toJSONString());
            } else if ("sceneType".equals(name) || "cashierName".equals(name)) {
                String value = uri.getQueryParameter(name);
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                int cashierCode = CashierUtils.getCashierTypeCode(value);
                params.put("cashierType", String.valueOf(cashierCode));
            } else {
                String value = uri.getQueryParameter(name);
                if (!TextUtils.isEmpty(value)) {
                    params.put(name, value);
                }
            }
        }
    }

    /**
     * Resizes the enclosing productLayout, not the list itself, to the height computed by the
     * subclass for itemCount rows.
     */
    public final void setProductListHeight(int itemCount) {
        if (productLayout == null) {
            return;
        }
        ViewGroup.LayoutParams params = productLayout.getLayoutParams();
        params.height = computeListHeight(itemCount);
        productLayout.setLayoutParams(params);
    }

    /**
     * Pixel height of the product area for the given number of products.
     */
    public abstract int computeListHeight(int itemCount);

    @Override
    public void showCashierException() {
        Log.e(TAG, "showCashierException");
        requestStatus = STATUS_EXCEPTION;
        if (isActivityUnavailable()) {
            return;
        }
        hideLoading();
        finishActivity();

        Uri.Builder builder = new Uri.Builder().scheme(DModeProxy.getProxy().getAppScheme()).authority("vip_cashier_desk_vip_buy");
        try {
            if (params != null && params.containsKey("en_spm")) {
                builder.appendQueryParameter("en_spm", params.get("en_spm"));
            }
            if (params != null && params.containsKey("en_scm")) {
                builder.appendQueryParameter("en_scm", params.get("en_scm"));
            }
            if (params != null && params.containsKey("cashierParams")) {
                builder.appendQueryParameter("cashierParams", params.get("cashierParams"));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        ActivityJumperUtils.startActivityByUri(activity, builder.build().toString(), new TBSInfo(), true);
    }

    /**
     * Returns an empty string rather than null for a missing value or an empty key, so callers can
     * store the result without null checks.
     */
    public String getParam(@NonNull String key) {
        if (params == null || TextUtils.isEmpty(key)) {
            return "";
        }
        String value = params.get(key);
        return value == null ? "" : value;
    }

    /**
     * After the presenter restarts, a page that is already paid sends the show-success broadcast
     * again.
     */
    @Override
    public void onRestart() {
        if (Config.ENABLE_DEBUG_MODE) {
            Log.i(TAG, "onRestart");
        }
        presenter.restart();

        if (requestStatus == STATUS_PAID) {
            sendShowSuccessBroadcast();
        }
    }

    // 发送曝光
    public void reportPageExposure(CashierDTO cashier) {
        // Reports page exposure with the share, video and cashier-type properties written into the
        // activity's own page property map, so they stay there after this call.
        if (isActivityUnavailable()) {
            return;
        }

        if (cashier != null) {
            ButtonsDTO buttonsDTO = cashier.bottomButtons;
            List<ButtonDTO> buttons = null;
            // Without bottom buttons a fresh list of capacity 4 is used, so the product-list item
            // is still reported.
            if (buttonsDTO == null || buttonsDTO.buttonDTOs == null) {
                buttons = new ArrayList<>(4);
            } else {
                buttons = buttonsDTO.buttonDTOs;
            }

            ConcurrentHashMap<String, String> properties = activity.getPageProperties();
            String isFullscreen = getParam("isFullscreen");
            if (!TextUtils.isEmpty(isFullscreen)) {
                MapUtils.putValue(properties, "isFullscreen", isFullscreen);
            }
            MapUtils.putValue(properties, "en_sid", getParam("en_sid"));
            MapUtils.putValue(properties, "en_vid", getParam("en_vid"));
            MapUtils.putValue(properties, "cashierType", getParam("cashierType"));
            MapUtils.putValue(properties, "cashierName", CashierUtils.getCashierTypeName(getParam("cashierType")));
            MapUtils.putValue(properties, "video_id", getParam("vid"));
            MapUtils.putValue(properties, "name", getParam("name"));
            // The synthetic open_lib button is appended only while the item properties are built
            // and then removed, leaving the cashier's button list as it was.
            ButtonDTO productListBtn = createProductListButton(cashier);
            buttons.add(productListBtn);
            CashierUtSender.putItemProperties(properties, buttons);
            buttons.remove(productListBtn);
            CashierUtSender.sendExposure(getActionName(false), getPageName(), properties);
        }
    }

    // 固定UT属性
    public final ButtonDTO createProductListButton(CashierDTO data) {
        // Builds a tracking-only button named "open_lib" with the share spm and scm from params.
        // session_id is the first product's orderSeq, and productkeys is a JSON array of
        // productId_skuId, e.g. products (p1,s1) and (p2,s2) give ["p1_s1","p2_s2"]. With no
        // products, productkeys is the literal string "null".
        ButtonDTO productListBtnData = new ButtonDTO();
        productListBtnData.name = "open_lib";
        productListBtnData.title = "商品列表";
        if (params != null) {
            productListBtnData.en_spm = params.get("en_spm");
            productListBtnData.en_scm = params.get("en_scm");
        }
        productListBtnData.spm_cnt = getOpenLibSpm();
        if (data != null && data.products != null && data.products.size() > 0) {
            productListBtnData.putExtra("session_id", data.products.get(0).orderSeq);
            JSONArray array = new JSONArray();
            for (ProductDTO product : data.products) {
                array.add(String.format("%s_%s", product.productId, product.skuId));
            }
            productListBtnData.putExtra("productkeys", array.toJSONString());
        } else {
            productListBtnData.putExtra("productkeys", "null");
        }
        return productListBtnData;
    }

    @Override
    public void bindCashier(T data) {
        // PAID is set first, so a later onRestart sends the show-success broadcast again.
        requestStatus = STATUS_PAID;

        Activity hostActivity = activity;
        if (hostActivity != null) {
            // The pay-start broadcast and the account listener need an activity; the listener
            // added here is removed in onStop.
            LocalBroadcastManager.getInstance(hostActivity).sendBroadcast(new Intent("com.youku.vip.pay.start"));
            AccountProxy.getProxy().registerLoginChangedListener(this);
        }

        this.data = data;
        paying = true;
        hideLoading();
        sendShowSuccessBroadcast();
    }

    /**
     * When handleBg is "false" the root background is cleared. Otherwise a non-empty
     * backgroundImage loads asynchronously into a SkinImageTarget; an empty one leaves the
     * background unchanged.
     */
    public void applySkin(@NonNull CashierSkinDTO skinDTO) {
        if (rootLayout == null) {
            return;
        }

        String handleBg = getParam("handleBg");
        if ("false".equals(handleBg)) {
            rootLayout.setBackgroundDrawable(null);
        } else {
            if (!TextUtils.isEmpty(skinDTO.backgroundImage)) {
                ImageLoader
                        .create()
                        .load(skinDTO.backgroundImage)
                        .into(new SkinImageTarget(this))
                        .start();
            }
        }
    }

    /**
     * Requires the list, layout manager and adapter. An empty product list only hides the list and
     * returns, leaving the adapter's previous data in place. The height is set before the data,
     * and focus goes to the first selected product.
     */
    public void showProducts(@NonNull CashierDTO cashier, boolean requestFocus) {
        if (productList == null || layoutManager == null || adapter == null) {
            return;
        }

        List<ProductDTO> products = cashier.products;
        if (products == null || products.isEmpty()) {
            productList.setVisibility(View.GONE);
            return;
        }

        setProductListHeight(cashier.products.size());

        adapter.setData(cashier.products, cashier.skinDTO);
        if (requestFocus) {
            layoutManager.requestFocusByPosition(findSelectedIndex(cashier.products));
        }
        productList.setVisibility(View.VISIBLE);
    }

    public void setBottomButtons(ButtonsDTO buttons) {
        if (buttons != null && bottomView != null) {
            bottomView.bind(buttons);
        }
    }

    /**
     * Index of the first selected product, or -1 for a null or empty list or when none is
     * selected; e.g. selected flags [false, true, true] give 1.
     */
    public final int findSelectedIndex(List<ProductDTO> products) {
        if (products == null ||  products.isEmpty()) {
            return -1;
        }

        int index = -1;
        for (int i = 0; i < products.size(); i++) {
            ProductDTO dto = products.get(i);
            if (dto.selected) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Only the first selected product is used: its QR data is bound and its QR url is passed to
     * the presenter's showToast.
     */
    public void bindSelectedProduct(@NonNull CashierDTO data) {
        List<ProductDTO> products = data.products;
        if (products != null && !products.isEmpty()) {
            for (ProductDTO product : data.products) {
                if (product.selected) {
                    if (qrView != null) {
                        qrView.bindData(product.qrDTO);
                    }
                    if (presenter != null) {
                        presenter.showToast(product.qrDTO.url);
                    }
                    break;
                }
            }
        }
    }

    /**
     * An empty or null text hides the view; otherwise the view is shown with the text.
     */
    public void setTextOrHide(String text, @NonNull TextView view) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }

    /**
     * Value sent as enableBackgroundPlay in the show-success broadcast.
     */
    public boolean isBackgroundPlayEnabled() {
        return false;
    }

    @Override
    public void showQrBitmap(Bitmap bitmap) {
        if (qrView != null) {
            qrView.showQrCode(bitmap);
        }
    }

    @Override
    public void showOrderInfoDialog(UserOrderInfo orderInfo) {
        if (isActivityUnavailable()) {
            return;
        }

        // The fast-pay dialog gets the order info before it is shown, using the fragment class's
        // simple name as its tag.
        FastPayFragment fragment = new FastPayFragment();
        fragment.applyOrderInfo(orderInfo);
        fragment.show(activity.getFragmentManager(), com.calbetra.agileplugin.redirect.Class.getSimpleName(FastPayFragment.class));
    }

    /**
     * The boolean argument is not used here; the toast is short and skipped while the activity is
     * unavailable.
     */
    @Override
    public void showToast(String toast, boolean b) {
        if(isActivityUnavailable()){
            return;
        }
        Toast.makeText(activity, toast, Toast.LENGTH_SHORT).show();
    }
}
