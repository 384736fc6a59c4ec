/*
 * Dialog that shows the pay QR code and details of one order, and refreshes the code from
 * order-check results. _onCreate reads the pay scene from the activity's shared PayViewModel,
 * registers with the order repository and starts a check of orderInfo. onViewCreated finds the
 * views and wires the buttons, and onActivityCreated then binds the order into them. Check results
 * arrive in onResultChangeListener and rendered codes in showQrCode. orderInfo must be set through
 * applyOrderInfo before creation, and onDetach stops the presenter, cancels the check and
 * unregisters.
 */
package app.cashier.fastpay.listener;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbetra.agileplugin.redirect.DialogFragment;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.utils.ResUtils;
import com.yunos.tv.yingshi.vip.cashier.entity.UserOrderInfo;
import com.yunos.tv.yingshi.vip.cashier.model.CashierPaySceneInfo;
import com.yunos.tv.yingshi.vip.cashier.model.PayViewModel;
import com.yunos.tv.yingshi.vip.member.form.repository.BaseRepository;
import com.yunos.tv.yingshi.vip.member.form.repository.OrderRepository;

import java.util.List;

import app.res4.DrawableIds2;
import app.res4.LayoutRes2;
import app.res4.ResourceIds;
import vip.cashier.ui.VipDialogFragment;
import app.cashier.util.PriceFormatter;
import app.tv.feature.module.vip.viewmodel.ActivityViewModelOwner;
import app.tv.feature.module.vip.viewmodel.ViewModelProviderWrapper;
import app.resource.ids2.BasePresenter;
import login.qrcode.CashierDataParser;
import login.qrcode.QrCodeView;
import login.qrcode.QrcodePresenter;

public class FastPayFragment extends VipDialogFragment implements QrCodeView, BaseRepository.OnResultChangeListener {

    /**
     * QR payload. It is taken from the order's attributes, or later from the pay order in a check
     * result if it is still empty.
     */
    public String payUrl;
    /**
     * Turns links into QR bitmaps for showQrCode and can be replaced through setPresenter.
     */
    public CashierDataParser qrcodePresenter;
    /**
     * Shared repository fetched in _onCreate; this dialog listens to it until onDetach.
     */
    public OrderRepository orderRepository;

    public ImageView qrcodeView;
    public TextView productTitle;
    public TextView productPrice;
    public TextView productOldPrice;
    public TextView orderNum;
    public TextView orderTime;
    public Button backButton;
    public Button exitButton;
    /**
     * Pay scene of the host activity, used to wrap pay URLs that arrive in check results.
     */
    public CashierPaySceneInfo paySceneInfo;
    /**
     * Order shown by this dialog. applyOrderInfo replaces it only with an order that has
     * attributes.
     */
    public UserOrderInfo orderInfo;

    @Override
    public void _onCreate(@Nullable Bundle savedInstanceState) {
        super._onCreate(savedInstanceState);
        // The host activity must implement ActivityViewModelOwner, because the pay scene is read
        // from its shared PayViewModel.
        PayViewModel model = new ViewModelProviderWrapper((ActivityViewModelOwner) DialogFragment.getActivity(this)).get(PayViewModel.class);
        // The scene is cast to CashierPaySceneInfo, so any other scene type fails here with a
        // ClassCastException.
        paySceneInfo = (CashierPaySceneInfo) model.payScene;
        orderRepository = (OrderRepository) BaseRepository.getInstance(90000);
        // Registered before the check starts, so results of that check can reach
        // onResultChangeListener.
        orderRepository.registerListener(this);

        // Created before any link is sent. bindOrderInfo and onResultChangeListener both pass
        // links to it.
        qrcodePresenter = new QrcodePresenter(this, BusinessConfig.getApplicationContext(), false);
        if (orderRepository != null) {
            orderRepository.checkOrder(orderInfo);
        }
    }

    @Nullable
    @Override
    public View _onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflates through the plugin's LayoutInflater helper with attachToRoot false, leaving the
        // dialog to attach the view.
        return com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater, LayoutRes2.vip_fast_pay_error_layout, container, false);
    }

    /**
     * A null order, or one without attributes, leaves the previous order and payUrl unchanged.
     * Call this before the dialog is created, because _onCreate and onActivityCreated read
     * orderInfo.
     */
    public void applyOrderInfo(UserOrderInfo orderInfo) {
        if (orderInfo != null && orderInfo.getAttributes() != null) {
            this.orderInfo = orderInfo;
            payUrl = orderInfo.getAttributes().getPayUrlQrCode();
        }
    }

    /**
     * Fills the views from the order and requests its QR code. Each text is set only when its view
     * exists and the value is non-empty, otherwise the layout text stays. The original price comes
     * from the first detail's unit price and is hidden when there is none.
     */
    public final void bindOrderInfo(UserOrderInfo orderInfo) {
        if (orderInfo != null && orderInfo.getAttributes() != null) {
            List<UserOrderInfo.DetailsBean> detailsBeans = orderInfo.getDetails();
            UserOrderInfo.DetailsBean details = null;
            // Only the first detail entry is used; an empty or null list leaves the title
            // untouched.
            if (detailsBeans != null && detailsBeans.size() > 0) {
                details = detailsBeans.get(0);
            }

            payUrl = orderInfo.getAttributes().getPayUrlQrCode();
            if (!TextUtils.isEmpty(payUrl)) {
                // The rendered code comes back through showQrCode of this view.
                qrcodePresenter.showLink(payUrl, null);
            }
            if (details != null && productTitle != null && !TextUtils.isEmpty(details.getProductName())) {
                productTitle.setText(details.getProductName());
            }
            if (productPrice != null && !TextUtils.isEmpty(orderInfo.getPayPrice())) {
                // PriceFormatter turns the raw price string into display form for both price
                // fields.
                productPrice.setText(PriceFormatter.formatPrice(orderInfo.getPayPrice()));
            }
            if (orderNum != null && !TextUtils.isEmpty(orderInfo.getOrderId())) {
                orderNum.setText(orderInfo.getOrderId());
            }
            if (orderTime != null && !TextUtils.isEmpty(orderInfo.getGmtCreate())) {
                orderTime.setText(orderInfo.getGmtCreate());
            }
            if (orderInfo.getDetails() != null && orderInfo.getDetails().size() > 0 && !TextUtils.isEmpty(orderInfo.getDetails().get(0).getUnitPrice())) {
                productOldPrice.setText(PriceFormatter.formatPrice(orderInfo.getDetails().get(0).getUnitPrice()));
                productOldPrice.setVisibility(View.VISIBLE);
            } else {
                productOldPrice.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showLoading() {
        if (qrcodeView != null) {
            // The loading placeholder fills the QR slot until showQrCode replaces it.
            qrcodeView.setImageResource(DrawableIds2.qrcode_loading);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding waits until here because onViewCreated, which finds the views, has already run
        // by this point.
        bindOrderInfo(orderInfo);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops the presenter and cancels this order's check before unregistering, so later
        // results do not reach a detached dialog.
        if (qrcodePresenter != null) {
            qrcodePresenter.end();
        }
        if (orderRepository != null) {
            orderRepository.cancelCheckOrder(orderInfo);
            orderRepository.unRegisterListener(this);
        }
    }

    @Override
    public void onResultChangeListener(int event, Object result) {
        // Only event 3 is handled. It applies to a UserOrderInfo whose order id equals the shown
        // order's id.
        if (event == 3) {
            if (result instanceof UserOrderInfo && orderInfo != null) {
                UserOrderInfo order = (UserOrderInfo) result;
                if (order.getOrderId().equals(orderInfo.getOrderId())) {

                    UserOrderInfo.PayOrder payOrder = order.getPayOrder();
                    if (payOrder != null) {
                        // A payUrl that is already known is kept. Only when it is empty is the pay
                        // order's URL wrapped by the pay scene for page_vippay and rendered.
                        if (TextUtils.isEmpty(payUrl)) {
                            payUrl = payOrder.getPayUrl();
                            if (payUrl != null && qrcodePresenter != null) {
                                qrcodePresenter.showLink(paySceneInfo.createQrcodeUrl(payUrl, "page_vippay"), null);
                            }
                        }
                        "2".equals(payOrder.getPayState());
                    }
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Both buttons must exist in the layout, since their listeners are set without a null
        // check.
        super.onViewCreated(view, savedInstanceState);
        qrcodeView = (ImageView) view.findViewById(ResourceIds.vip_buy_qrcode);
        productTitle = (TextView) view.findViewById(ResourceIds.fast_pay_product_title);
        productPrice = (TextView) view.findViewById(ResourceIds.fast_pay_product_price);
        productOldPrice = (TextView) view.findViewById(ResourceIds.fast_pay_product_old_price);
        orderNum = (TextView) view.findViewById(ResourceIds.fast_pay_order_num);
        orderTime = (TextView) view.findViewById(ResourceIds.fast_pay_order_time);
        backButton = (Button) view.findViewById(ResourceIds.fast_pay_back);
        backButton.setOnClickListener(new FastPayBackClickListener(this));
        exitButton = (Button) view.findViewById(ResourceIds.fast_pay_exit);
        exitButton.setOnClickListener(new FastPayExitClickListener(this));
        // The price font is optional: a missing asset or any failure leaves the default typeface.
        try {
            Typeface typeface = Typeface.createFromAsset(ResUtils.getAssets(), "fonts/akrobat_bold.ttf");
            productPrice.setTypeface(typeface);
            productOldPrice.setTypeface(typeface);
        } catch (Exception e) {
        }
    }

    @Override
    public void showQrCode(Bitmap bitmap) {
        if (qrcodeView != null) {
            qrcodeView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The presenter passed in must be a CashierDataParser, or the cast throws.
        this.qrcodePresenter = (CashierDataParser) presenter;
    }
}
