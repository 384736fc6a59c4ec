/*
 * Trial-end cashier demo that builds its product from purchase data it is handed instead of
 * fetching it itself. _onCreate creates a pay presenter with the kept TryEndPaySceneFactory and a
 * QR presenter, starts both and registers for account changes. onViewCreated finds the views and,
 * when the host is a TestActivity, passes the activity's payInfo to loadPayInfo. loadPayInfo
 * checks the data with the factory before the presenter loads it, and showLoadResult then sets the
 * title, shows the product and renders the buy link as a QR code. An account change posts
 * OrderRequestTask two seconds later, and its RefreshCallback sends new data back through
 * applyPayInfo.
 */
package app.cashier;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calbetra.agileplugin.component.AgilePluginFragment;
import com.calbetra.agileplugin.redirect.Activity;
import com.calbetra.agileplugin.redirect.Fragment;
import com.youku.android.mws.provider.account.Account;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.vip.ottsdk.demo.TestActivity;
import com.youku.vip.ottsdk.entity.VipXgouResult;
import com.youku.vip.ottsdk.pay.BasePayPresenterImpl;
import com.youku.vip.ottsdk.pay.PayScene;
import com.youku.vip.ottsdk.pay.external.TryEndPaySceneFactory;
import com.youku.vip.ottsdk.product.IProduct;
import com.youku.vip.ottsdk.product.IProductInfo;

import app.resource.ids2.BasePresenter;
import app.resource.ids2.LayoutIds;
import app.resource.ids2.ViewIds;
import paysdk.core.link.BuyLinkBuilder;
import paysdk.core.product.PayPresenter;
import paysdk.core.product.PayView;
import login.qrcode.CashierDataParser;
import login.qrcode.QrCodePresenterImpl;
import login.qrcode.QrCodeView;

public class TryEndCashierFragment extends AgilePluginFragment implements PayView, QrCodeView, Account.OnAccountStateChangedListener {

    public TextView titleView;

    public ImageView imageView;

    public PayPresenter<VipXgouResult> presenter;

    public CashierDataParser cashier;

    /**
     * Kept as a field because loadPayInfo checks data with the same factory that the presenter
     * uses to build scenes.
     */
    public TryEndPaySceneFactory sceneFactory = new TryEndPaySceneFactory();

    /**
     * A single instance is reused so that a pending request can be removed before a new one is
     * posted.
     */
    public Runnable refreshTask = new OrderRequestTask(this);

    public Handler handler = new Handler();

    public TryEndCashierFragment() {
    }

    @Override
    public void _onCreate(@Nullable Bundle savedInstanceState) {
        super._onCreate(savedInstanceState);
        presenter = new BasePayPresenterImpl<>(Activity.getApplication(com.calbetra.agileplugin.redirect.Fragment.getActivity(this)), this, sceneFactory);
        cashier = new QrCodePresenterImpl(this, Activity.getApplication(com.calbetra.agileplugin.redirect.Fragment.getActivity(this)));
        cashier.start();
        presenter.start();
        AccountProxy.getProxy().registerLoginChangedListener(this);
    }

    @Nullable
    @Override
    public View _onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View inflate = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater, LayoutIds.vip_test_small_cashier, container, false);
        return inflate;
    }

    @Override
    public void showError(String message) {
        Toast.makeText(com.calbetra.agileplugin.redirect.Fragment.getActivity(this), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        if (imageView != null) {
            imageView.setImageDrawable(new ColorDrawable(Color.BLUE));
        }
    }

    @Override
    public void onAccountStateChanged() {
        // Several account changes in quick succession collapse into one request, sent 2000 ms
        // after the last change.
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
        android.app.Activity activity = Fragment.getActivity(this);
        // Under any other host activity, the fragment gets no purchase data until a refresh
        // arrives after an account change.
        if (activity instanceof TestActivity) {
            VipXgouResult payInfo = ((TestActivity) activity).payInfo;
            loadPayInfo(payInfo);
        }
    }

    /**
     * Has three outcomes. Null data shows an empty-data toast. Data the factory rejects
     * (pair.first false) shows the factory's message, pair.second. Accepted data goes to the
     * presenter, which answers through showLoadResult.
     */
    public final void loadPayInfo(VipXgouResult payInfo) {
        if (payInfo != null) {
            Pair<Boolean, String> pair = sceneFactory.checkPaySceneData(payInfo);
            if (pair.first) {
                presenter.loadProductInfo(payInfo);
            } else {
                Toast.makeText(Fragment.getActivity(this).getApplicationContext(), pair.second, Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(Fragment.getActivity(this).getApplicationContext(), "导购信息是空的", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void showLoadResult(boolean success, PayScene payScene) {
        // A failed load changes nothing here; on success the title comes from payScene.toString(),
        // while SmallCashierFragment uses the product.
        if (success) {
            IProductInfo product = payScene.getProduct();
            if (payScene != null) {
                titleView.setText(payScene.toString());
                presenter.showProduct(payScene);
            }
            // Only an IProduct provides a buy link that can be turned into a QR code.
            if (product instanceof IProduct) {
                cashier.showLink(BuyLinkBuilder.build(((IProduct) product).getBuyLink(), "smallCashier", null), null);
            }
        }
    }

    @Override
    public void showScene(PayScene payScene) {
        Toast.makeText(com.calbetra.agileplugin.redirect.Fragment.getActivity(this), "商品解析成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showPaid(boolean isSuccess) {
        if (isSuccess) {
            Toast.makeText(com.calbetra.agileplugin.redirect.Fragment.getActivity(this), "商品购买成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(com.calbetra.agileplugin.redirect.Fragment.getActivity(this), "商品购买失败", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void showQrCode(Bitmap bitmap) {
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

    /**
     * Static entry point that RefreshCallback uses to reload the fragment with refreshed data.
     */
    public static void applyPayInfo(TryEndCashierFragment owner, VipXgouResult data) {
        owner.loadPayInfo(data);
    }

}
