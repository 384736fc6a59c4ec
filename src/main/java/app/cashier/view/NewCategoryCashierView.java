/*
 * Shows the cashier for a CashierListDTO with a user panel. The header background comes from the
 * first product of the first cashier, and the user panel from the list's user data. The selected
 * cashier then supplies the skin, products, selected product and bottom buttons. The view
 * registers with the VIP profile repository, which forceRefresh asks to reload after account
 * changes. Repository callbacks are posted to the main handler as UserInfoUpdateTask, which
 * rebinds the user panel, and releaseViews unregisters. isFirstBind keeps requestGroupFocus from
 * acting until a full bind has finished.
 */
package app.cashier.view;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.business.cashier.model.base.CashierDTO;
import com.youku.business.cashier.model.base.CashierListDTO;
import com.youku.business.cashier.model.base.CashierSkinDTO;
import com.youku.business.cashier.view.BaseCashierView;
import com.youku.tv.uiutils.handler.MainHandler;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.utils.ResUtils;
import com.yunos.tv.yingshi.vip.member.form.repository.BaseRepository;
import com.yunos.tv.yingshi.vip.member.form.repository.VipProfileRepository;

import app.res2.LayoutIds;
import app.res2.ViewIds;
import cashier.presenter.CashierListPresenter;
import cashier.presenter.CashierPresenterContract;
import cashier.holder.UserHolder;
import cashier.product.adapter.CashierVideoPlayer;
import cashier.product.adapter.CashierVideoPlayerImpl;

/**
 * 收银台 - 新品类页面
 */
public class NewCategoryCashierView extends BaseCashierView<CashierListDTO> implements BaseRepository.OnResultChangeListener {

    public UserHolder userPanel;
    public ImageView atmosphereImg2;
    public VipProfileRepository profileRepository;
    /**
     * Set to false only when bindCashier reaches its end. The early returns for invalid data or no
     * selected cashier leave it true.
     */
    public boolean isFirstBind = true;

    public static UserHolder getUserPanel(NewCategoryCashierView view) {
        return view.userPanel;
    }

    @Override
    public void bindExtraViews(View rootView) {
        // The panel's click actions go to a VipProfileClickListener that holds this view.
        userPanel = new UserHolder(rootView.findViewById(ViewIds.cashier_user_lay));
        userPanel.setActionListener(new VipProfileClickListener(this));
        atmosphereImg2 = rootView.findViewById(ViewIds.cashier_atmosphere_img);
    }

    @Override
    public void releaseViews() {
        super.releaseViews();
        // Requires bindExtraViews to have created userPanel.
        userPanel.clear();
        // profileRepository is only assigned once bindCashier passes its validity check, so it may
        // still be null here.
        if (profileRepository != null) {
            profileRepository.unRegisterListener(this);
        }
    }

    @Override
    public CashierPresenterContract<CashierListDTO> createPresenter() {
        return new CashierListPresenter();
    }

    @Override
    public CashierVideoPlayer createAdapter() {
        return new CashierVideoPlayerImpl();
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_new_category_cashier;
    }

    @Override
    public int computeListHeight(int itemCount) {
        // One item gives 252 dip; any other count, including 0, gives 260 dip.
        if (itemCount == 1) {
            return ResUtils.getDimensionPixelFromDip(252);
        }
        return ResUtils.getDimensionPixelFromDip(260);
    }

    @Override
    public String getSpm() {
        return "a2o4r.component_qrcodebuy.0.0";
    }

    @Override
    public String getActionName(boolean isClick) {
        return (isClick ? "clk_" : "exp_") + "component_qrcodebuy";
    }

    @Override
    public String getPageName() {
        return "component_qrcodebuy";
    }

    @Override
    public String getOpenLibSpm() {
        return "a2o4r.component_qrcodebuy.product.open_lib";
    }

    @Override
    public void onAccountStateChanged() {
        super.onAccountStateChanged();
        // Asks the repository to reload so that the registered listener receives the profile for
        // the new account.
        profileRepository.forceRefresh();
    }

    @Override
    public void onResultChangeListener(int type, Object data) {
        // The result is handed to the main handler. UserInfoUpdateTask then converts it to a
        // UserDTO only if it is a VipProfileInfo.
        MainHandler.post(new UserInfoUpdateTask(this, data));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void requestGroupFocus() {
        // Requests focus only when the product list exists, is visible, and a full bind has
        // finished.
        if (productList != null && productList.getVisibility() == View.VISIBLE && !isFirstBind) {
            productList.requestFocus();
        }
    }

    @Override
    public void handleNewUri(Uri uri) {
        super.handleNewUri(uri);
        // Runs after the base URI handling and overrides any incoming value, so focus scaling is
        // always off for this page.
        getParams().put("enableFocusScale", "false");
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void bindCashier(CashierListDTO dto) {
        super.bindCashier(dto);
        // Attachment and exposure reporting run before the validity check, so they also happen for
        // invalid data.
        onActivityAttached(getActivity());
        CashierHelper.reportExposure(this);

        if (dto == null || !dto.isValid()) {
            Log.e("CashierNewCategoryView", "bindCashier, dto is invalid");
            showCashierException();
            return;
        }

        //右侧背景图
        if (!dto.cashierDTOS.get(0).products.isEmpty()
                && !TextUtils.isEmpty(dto.cashierDTOS.get(0).products.get(0).productDescHeaderBg)) {
            // The right-side background uses only the first product of the first cashier, and only
            // when that product has a header image.
            String productDescHeaderBg = dto.cashierDTOS.get(0).products.get(0).productDescHeaderBg;
            ImageLoader.create().load(productDescHeaderBg).into(atmosphereImg2).start();
        }
        // The shared repository instance with id 10000 is cast to VipProfileRepository and
        // registered as a sticky listener on every valid bind.
        profileRepository = (VipProfileRepository) BaseRepository.getInstance(10000);
        profileRepository.registerStickyListener(this);

        //个人信息
        userPanel.bind(dto.userDTO);
        CashierDTO data = dto.getSelectedCashier();
        // Without a selected cashier the bind stops after the user panel. Skin, products and
        // buttons stay unset, no login listener is registered, and isFirstBind stays true.
        if (data == null) return;

        CashierSkinDTO skinDTO = data.skinDTO;
        if (skinDTO != null) {
            applySkin(skinDTO);
        }

        showProducts(data, true);
        bindSelectedProduct(data);
        setBottomButtons(data.bottomButtons);
        // Login changes are registered only after a complete bind.
        AccountProxy.getProxy().registerLoginChangedListener(this);
        reportPageExposure(data);
        isFirstBind = false;
    }
}
