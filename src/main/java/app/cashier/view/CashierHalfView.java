/*
 * Shows the half-screen cashier for one CashierDTO. bindExtraViews must run first, because
 * bindCashier and applySkin use halfLayout and moreButton. bindCashier checks the data, applies
 * the skin background, shows the products and the selected product, and sets up a "more" button
 * from the first bottom button of type "uri". It then posts a focus task 300 ms later and reports
 * page exposure. The remaining overrides supply the concrete presenter, adapter, QR view, layout
 * and tracking names. They also gate background play by comparing a stored count with a configured
 * limit.
 */
package app.cashier.view;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.android.mws.provider.sp.SPProxy;
import com.youku.business.cashier.model.base.ButtonDTO;
import com.youku.business.cashier.model.base.ButtonsDTO;
import com.youku.business.cashier.model.base.CashierDTO;
import com.youku.business.cashier.model.base.CashierSkinDTO;
import com.youku.business.cashier.view.BaseCashierView;
import com.youku.business.cashier.view.widget.QrSimpleView;
import com.youku.business.cashier.view.widget.QrView;
import com.youku.tv.resource.widget.YKButton;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.handler.MainHandler;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.bitmap.ImageLoader;

import app.res2.LayoutIds;
import app.res2.ViewIds;
import cashier.presenter.CashierPresenter;
import cashier.presenter.CashierPresenterContract;
import cashier.product.adapter.CashierVideoPlayer;
import cashier.product.adapter.HalfProductAdapter;

/**
 * 收银台半屏View
 */

public class CashierHalfView extends BaseCashierView<CashierDTO> {

    /**
     * Root of the half layout. It stays null until bindExtraViews runs, and applySkin does nothing
     * while it is null.
     */
    public View halfLayout;

    /**
     * Made visible only when a "uri" bottom button exists; otherwise its visibility stays as the
     * layout defines it.
     */
    public YKButton moreButton;

    /**
     * Static accessor for the half layout of the given view; a null view throws
     * NullPointerException.
     */
    public static View getHalfLayout(CashierHalfView view) {
        return view.halfLayout;
    }

    @Override
    public void bindExtraViews(View rootView) {
        halfLayout = rootView.findViewById(ViewIds.cashier_half_lay);
        moreButton = rootView.findViewById(ViewIds.cashier_more);
    }

    @Override
    public void bindCashier(CashierDTO data) {
        // The base binding runs first, so it happens even when the check below then rejects the
        // data.
        super.bindCashier(data);
        // Rejects the data when the activity is finishing or destroyed, the dto is null, or
        // isValid fails. Each case shows the exception state and returns before any skin, product
        // or button work.
        if (isActivityUnavailable() || data == null || !data.isValid()) {
            Log.e("CashierHalfView", "bindCashier, dto is invalid");
            showCashierException();
            return;
        }

        CashierSkinDTO skinDTO = data.skinDTO;
        if (skinDTO != null) {
            applySkin(skinDTO);
        }

        // Products are shown before the selected product is bound, and both come before the bottom
        // buttons and the delayed focus task.
        showProducts(data, true);
        bindSelectedProduct(data);
        bindBottomButtons(data);

        postDelayedTask2();
        reportPageExposure(data);
    }

    public final void bindBottomButtons(CashierDTO data) {
        ButtonsDTO buttonsDTO = data.bottomButtons;
        // With no valid bottom buttons the method leaves moreButton untouched.
        if (buttonsDTO == null || !buttonsDTO.isValid()) return;
        ButtonDTO buttonDTO = null;
        // Takes only the first button whose type is "uri". For example, buttons [pay, uri A, uri
        // B] give A.
        for (ButtonDTO button : data.bottomButtons.buttonDTOs) {
            if ("uri".equals(button.type)) {
                buttonDTO = button;
                break;
            }
        }
        if (buttonDTO != null) {
            moreButton.setVisibility(View.VISIBLE);
            moreButton.clearFocus();
            moreButton.setTitle(buttonDTO.title);
            // The listener keeps both this view and the chosen button so that a click can act on
            // that button.
            moreButton.setOnClickListener(new ButtonClickListener(this, buttonDTO));
        }
    }

    @Override
    public CashierPresenterContract<CashierDTO> createPresenter() {
        return new CashierPresenter();
    }

    @Override
    public CashierVideoPlayer createAdapter() {
        return new HalfProductAdapter();
    }

    @Override
    public QrView createQrView() {
        return new QrSimpleView(getActivity());
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_floating_half_cashier;
    }

    @Override
    public String getSpm() {
        return "a2o4r.b98670057.0.0";
    }

    @Override
    public String getOpenLibSpm() {
        return "a2o4r.b98670057.product.open_lib";
    }

    @Override
    public String getPageName() {
        return "popup_qrcodebuy";
    }

    @Override
    public String getActionName(boolean isClick) {
        return (isClick ? "clk_" : "exp_") + "popup_qrcodebuy";
    }

    public final void postDelayedTask2() {
        // The FocusRunnable is posted 300 ms after binding, after the product list and buttons
        // have been set up.
        MainHandler.post(new FocusRunnable(this), 300);
    }

    @Override
    public boolean isBackgroundPlayEnabled() {
        // The limit comes from config with a default of 3, and the count comes from global shared
        // preferences under the same key with a default of 0. A count of 2 against a limit of 3
        // allows background play; a count of 3 does not.
        int defaultCount = ConfigProxy.getProxy().getIntValue("float_cashier_bg_play_count", 3);
        int bgPlayCount = SPProxy.getProxy().getGlobal().getInt("float_cashier_bg_play_count", 0);
        if (DebugConfig.DEBUG) {
            Log.i("CashierHalfView", "enableBackgroundPlay, bgPlayCount = " + bgPlayCount + ", allowCount = " + defaultCount);
        }
        return bgPlayCount < defaultCount;
    }

    @Override
    public int computeListHeight(int itemCount) {
        // This layout returns a fixed list height of 0 for any item count.
        return 0;
    }

    @Override
    public void applySkin(@NonNull CashierSkinDTO skinDTO) {
        if (halfLayout == null) return;
        final String HANDLE_BG = "handleBg";
        // Only the exact param value "false" clears the background and skips the skin image. A
        // missing, empty or any other value continues to the image load.
        if ("false".equals(getParam(HANDLE_BG))) {
            halfLayout.setBackgroundDrawable(null);
            return;
        }

        if (!TextUtils.isEmpty(skinDTO.backgroundImage)) {
            // The image loads asynchronously into a BackgroundImageUser that holds this view. With
            // an empty backgroundImage the current background is kept.
            ImageLoader.create().load(skinDTO.backgroundImage).into(new BackgroundImageUser(this)).start();
        }
    }
}
