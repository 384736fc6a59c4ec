/*
 * A cashier view built on the common base: bindExtraViews finds this layout's title, description
 * and video views, and bindCashier fills them from the DTO. The remaining overrides give the base
 * class its presenter, video adapter, layout, tracking names and product list height. Views must
 * be bound before bindCashier or releaseViews uses them.
 */
package app.cashier.view;

import android.view.View;
import android.widget.TextView;

import com.youku.business.cashier.model.base.CashierDTO;
import com.youku.business.cashier.view.BaseCashierView;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.utils.ResUtils;

import app.res2.LayoutIds;
import app.res2.ViewIds;
import cashier.holder.VideoInfoHolder;
import cashier.presenter.CashierPresenter;
import cashier.presenter.CashierPresenterContract;
import cashier.product.adapter.CashierVideoPlayer;
import cashier.product.adapter.CashierVideoPlayerImpl;

/**
 * 通用收银台视图: the full-screen cashier of a program, with its video, title, products and
 * bottom buttons.
 */
public class CashierDefaultView extends BaseCashierView<CashierDTO> {
    protected static final String TAG = "CashierDefaultView";
    public TextView titleView;
    public TextView descView;
    public VideoInfoHolder videoInfoView;

    @Override
    public void bindExtraViews(View rootView) {
        titleView = rootView.findViewById(ViewIds.cashier_title);
        descView = rootView.findViewById(ViewIds.cashier_desc);
        videoInfoView = new VideoInfoHolder(rootView.findViewById(ViewIds.cashier_video_info));
    }

    @Override
    public void bindCashier(CashierDTO dto) {
        // The base class binds first, then this view's parts are filled. On bad data the exception
        // state is shown and nothing below runs.
        super.bindCashier(dto);
        if (isActivityUnavailable() || dto == null || !dto.isValid()) {
            Log.e(TAG, "bindCashier, dto is invalid");
            showCashierException();
            return;
        }
        // Video, texts, products, selection and buttons are set in order, and the exposure is sent
        // last, once the page is filled.
        videoInfoView.bind(dto.videoInfoDTO);
        setTextOrHide(dto.title, titleView);
        setTextOrHide(dto.subtitle, descView);
        showProducts(dto, true);
        bindSelectedProduct(dto);
        setBottomButtons(dto.bottomButtons);
        reportPageExposure(dto);
    }

    @Override
    public void releaseViews() {
        super.releaseViews();
        // These are only cleared, not hidden; the next bindCashier sets or hides them again.
        titleView.setText("");
        descView.setText("");
        videoInfoView.clear();
    }

    @Override
    public CashierPresenterContract<CashierDTO> createPresenter() {
        return new CashierPresenter();
    }

    @Override
    public CashierVideoPlayer createAdapter() {
        return new CashierVideoPlayerImpl();
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.activity_common_cashier;
    }

    @Override
    public String getSpm() {
        return "a2o4r.cashier.0.0";
    }

    @Override
    public String getPageName() {
        return "common_cashier";
    }

    @Override
    public String getActionName(boolean isClick) {
        // Gives "click_common_cashier" or "exposure_common_cashier".
        return (isClick ? "click_" : "exposure_") + "common_cashier";
    }

    @Override
    public String getOpenLibSpm() {
        return "a2o4r.cashier.product.open_lib";
    }

    @Override
    public int computeListHeight(int itemCount) {
        // Each row is a fixed 89.33 dip converted to pixels. At a density of 1.5 a row is about
        // 134 px, so 3 items need about 402 px.
        return itemCount * ResUtils.getDimensionPixelFromDip(89.33f);
    }
}
