/*
 * Small cashier demo that loads a product, shows its title and a QR code for its buy link, and
 * refreshes after login changes. _onCreate builds a pay presenter with a
 * SmallCashierPaySceneFactory and a QR presenter, starts both, requests product info and registers
 * for account changes. The pay presenter answers through showLoadResult. That method keeps the
 * scene, sets the title and asks the QR presenter to render the buy link, which arrives in
 * showQrCode. An account change posts RefreshTask2 two seconds later to refresh the kept scene,
 * and onDestroy ends both presenters and unregisters.
 */
package app.cashier;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calbetra.agileplugin.component.AgilePluginFragment;
import com.calbetra.agileplugin.redirect.Activity;
import com.youku.android.mws.provider.account.Account;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.vip.ottsdk.pay.BasePayPresenterImpl;
import com.youku.vip.ottsdk.pay.PayScene;
import com.youku.vip.ottsdk.pay.external.SmallCashierPayScene;
import com.youku.vip.ottsdk.pay.external.SmallCashierPaySceneFactory;
import com.youku.vip.ottsdk.product.IProduct;
import com.youku.vip.ottsdk.product.IProductInfo;

import java.util.HashMap;
import java.util.Map;

import app.resource.ids2.BasePresenter;
import app.resource.ids2.LayoutIds;
import app.resource.ids2.ViewIds;
import paysdk.core.link.BuyLinkBuilder;
import paysdk.core.product.PayPresenter;
import paysdk.core.product.PayView;
import login.qrcode.CashierDataParser;
import login.qrcode.QrCodePresenterImpl;
import login.qrcode.QrCodeView;

public class SmallCashierFragment extends AgilePluginFragment implements PayView, QrCodeView, Account.OnAccountStateChangedListener {

    public TextView titleView;

    public ImageView imageView;

    /**
     * Created in _onCreate and also read by RefreshTask2, which checks it for null before using
     * it.
     */
    public PayPresenter<Map<String, String>> presenter;

    public CashierDataParser cashier;

    /**
     * Holds the scene from the latest load result, including a failed one, and RefreshTask2 reads
     * it through getPayScene.
     */
    public PayScene payScene;

    /**
     * A single instance is reused so that removeCallbacks can cancel a pending refresh before
     * posting a new one.
     */
    public Runnable refreshTask = new RefreshTask2(this);

    /**
     * A Handler built without a looper binds to the creating thread's looper, so the posted
     * refresh runs on that thread.
     */
    public Handler handler = new Handler();

    public SmallCashierFragment() {
    }

    public static PayScene getPayScene(SmallCashierFragment smallCashierFragment) {
        return smallCashierFragment.payScene;
    }

    @Override
    public void _onCreate(@Nullable Bundle savedInstanceState) {
        super._onCreate(savedInstanceState);
        presenter = new BasePayPresenterImpl<>(Activity.getApplication(com.calbetra.agileplugin.redirect.Fragment.getActivity(this)), this, new SmallCashierPaySceneFactory());
        cashier = new QrCodePresenterImpl(this, Activity.getApplication(com.calbetra.agileplugin.redirect.Fragment.getActivity(this)));
        cashier.start();
        presenter.start();
        HashMap<String, String> params = new HashMap<>();
        // The map is empty, so the load starts with no extra parameters, and its answer comes back
        // through showLoadResult.
        presenter.loadProductInfo(params);
        // This registration is paired with the unregister call in onDestroy.
        AccountProxy.getProxy().registerLoginChangedListener(this);
    }

    @Nullable
    @Override
    public View _onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater, LayoutIds.vip_test_small_cashier, container, false);
    }

    @Override
    public void showError(String message) {
        Toast.makeText(com.calbetra.agileplugin.redirect.Fragment.getActivity(this), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showLoading() {
        if (imageView != null) {
            imageView.setImageDrawable(new ColorDrawable(Color.BLUE));
        }
    }

    @Override
    public void onAccountStateChanged() {
        // Collapses rapid changes into one refresh: changes at 0 ms and 1500 ms, for example,
        // cancel and re-post, giving a single refresh at 3500 ms.
        handler.removeCallbacks(refreshTask);
        handler.postDelayed(refreshTask, 2000L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cashier.end();
        presenter.end();
        AccountProxy.getProxy().unregisterLoginChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = (TextView) view.findViewById(ViewIds.textView);
        imageView = (ImageView) view.findViewById(ViewIds.imageView2);
    }

    @Override
    public void showLoadResult(boolean success, PayScene payScene) {
        // Stored before success is checked, so a failed load still replaces the scene that
        // RefreshTask2 will refresh.
        this.payScene = payScene;
        if (success) {
            // Only a SmallCashierPayScene can report vip status; a vip user sees a toast, but the
            // product is still shown.
            if (payScene instanceof SmallCashierPayScene && ((SmallCashierPayScene) payScene).isVip()) {
                Toast.makeText(com.calbetra.agileplugin.redirect.Fragment.getActivity(this), "当前用户已经是vip了，是否需要关闭页面呢？", Toast.LENGTH_LONG).show();
            }

            IProductInfo product = payScene.getProduct();
            // Product info that is not an IProduct leaves the title and the QR image unchanged.
            if (product instanceof IProduct) {
                titleView.setText(product.toString());
                ((IProduct) product).getBottomTip();
                // BuyLinkBuilder wraps the buy link with the "smallCashier" tag before the QR
                // presenter renders it, and the image comes back in showQrCode.
                cashier.showLink(BuyLinkBuilder.build(((IProduct) product).getBuyLink(), "smallCashier", null), null);
                presenter.showProduct(payScene);
            }
        } else {
            Toast.makeText(com.calbetra.agileplugin.redirect.Fragment.getActivity(this), "获取商品信息失败", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void showScene(PayScene payScene) {
        Toast.makeText(com.calbetra.agileplugin.redirect.Fragment.getActivity(this), "商品解析成功", Toast.LENGTH_LONG).show();
    }

    @Override
    public void showPaid(boolean isSuccess) {
        // The message follows isSuccess.
        Toast.makeText(com.calbetra.agileplugin.redirect.Fragment.getActivity(this), isSuccess ? "商品购买成功" : "商品购买失败", Toast.LENGTH_LONG).show();
    }

    @Override
    public void showQrCode(Bitmap bitmap) {
        // Only the view is checked here, so a null bitmap is passed on to setImageBitmap.
        if (imageView != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {

    }

    @Override
    public void onClear() {

    }

}
