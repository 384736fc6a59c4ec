/*
 * Full-screen dialog that shows a QR code for paying a user order. It closes itself when a
 * matching result reports a pay state other than "2". setOrderInfo supplies the QR URL that
 * onCreate reads. onCreate also registers with the shared OrderRepository, attaching to the window
 * starts an order check, and repository results can fill in a missing pay URL. Detaching ends the
 * QR presenter, cancels the check and unregisters, undoing what creation and attachment set up.
 */
package vip.kqb;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.yunos.tv.common.common.YLog;
import com.yunos.tv.yingshi.vip.cashier.entity.UserOrderInfo;
import com.yunos.tv.yingshi.vip.member.form.repository.BaseRepository;
import com.yunos.tv.yingshi.vip.member.form.repository.OrderRepository;

import app.resource.ids2.BasePresenter;
import login.qrcode.CashierDataParser;
import login.qrcode.QrCodeView;
import login.qrcode.QrcodePresenter;
import app.res4.DrawableIds2;
import app.res4.LayoutRes2;
import app.res4.ResourceIds;
import app.res4.StringResources;
import app.vip.widget.dialog.BaseDialog2;

public class OrderQrDialog extends BaseDialog2 implements  QrCodeView, BaseRepository.OnResultChangeListener {

    public TextView titleView;
    public ImageView qrImage;

    public OrderRepository orderRepository;

    public CashierDataParser qrPresenter;
    public UserOrderInfo orderInfo;
    public String payUrl = "";

    /**
     * Null input or an order without attributes is ignored and leaves the previous order and URL
     * in place; otherwise payUrl comes from getPayUrlQrCode.
     */
    public void setOrderInfo(UserOrderInfo orderInfo) {
        if (orderInfo == null || orderInfo.getAttributes() == null) {
            return;
        }

        this.orderInfo = orderInfo;
        this.payUrl = orderInfo.getAttributes().getPayUrlQrCode();
    }

    @Override
    public void showLoading() {
        qrImage.setImageResource(DrawableIds2.qrcode_loading);
    }

    public OrderQrDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // In the usual dialog order, onCreate has already set orderRepository here; the check uses
        // whatever orderInfo is stored, null included.
        if (orderRepository != null) {
            orderRepository.checkOrder(orderInfo);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Looks up the repository instance by the number 90000 and casts it to OrderRepository;
        // this dialog then registers for its result callbacks.
        orderRepository = (OrderRepository) BaseRepository.getInstance(90000);
        orderRepository.registerListener(this);

        qrPresenter = new QrcodePresenter(this, this.getContext(), true);
        WindowManager.LayoutParams wl = this.getWindow().getAttributes();
        wl.gravity = Gravity.CENTER;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;

        View view = com.calbetra.agileplugin.redirect.LayoutInflater.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE), LayoutRes2.vip_welfare_result_layout, null);
        //结果页面
        if (view == null) {
            YLog.e("OrderBuyDialog","===view null==");
            return;
        }
        addContentView(view, wl);
        qrImage = (ImageView) view.findViewById(ResourceIds.vip_welfare_qrImage);
        // Unlike KqbQrDialog, the QR image and title here are shown whenever the layout inflates.
        qrImage.setVisibility(View.VISIBLE);
        titleView = (TextView)view.findViewById(ResourceIds.vip_welfare_title);
        titleView.setText(StringResources.favour_order_pay);
        titleView.setVisibility(View.VISIBLE);

        // With no QR URL yet, the image keeps its layout content until a repository result
        // supplies a pay URL.
        if (!TextUtils.isEmpty(payUrl)) {
            qrPresenter.showLink(payUrl, null);
        }

        // The content panel consumes taps with a do-nothing listener, while taps on the
        // surrounding root dismiss the dialog.
        if (isDismissOnTouchOutside()) {
            View content = view.findViewById(ResourceIds.vip_dialog_content);
            content.setOnClickListener(new EmptyClickListener(OrderQrDialog.this));
            view.setOnClickListener(new DismissClickListener(OrderQrDialog.this));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (qrPresenter != null) {
            qrPresenter.end();
        }

        // Undoes the registration from onCreate and the check started in onAttachedToWindow.
        if(orderRepository != null) {
            orderRepository.cancelCheckOrder(orderInfo);
            orderRepository.unRegisterListener(this);
        }
    }

    @Override
    public void onResultChangeListener(int type, Object result) {
        // Only type 3 results carrying a UserOrderInfo with the stored order's id are handled;
        // anything else, including results before setOrderInfo, is ignored.
        if (type == 3 && result instanceof UserOrderInfo && orderInfo != null) {
            UserOrderInfo info = (UserOrderInfo) result;
            if (info.getOrderId().equals(orderInfo.getOrderId())) {
                // A result without a pay order is ignored.
                if (info.getPayOrder() == null || info.getPayOrder() == null) {
                    return;
                }

                // The pay order's URL is used only while no QR URL is known (empty or null).
                if (TextUtils.isEmpty(payUrl)) {

                    // Example: payUrl is empty at create, a result brings a pay URL, and the
                    // presenter draws it; later results keep that URL because payUrl is no longer
                    // empty.
                    payUrl = info.getPayOrder().getPayUrl();
                    if (payUrl != null && qrPresenter != null) {
                        qrPresenter.showLink(payUrl, null);
                    }
                }

                // Any pay state other than the string "2", null included, dismisses the dialog;
                // "2" keeps it open for further results.
                if (!"2".equals(info.getPayOrder().getPayState())) {
                    this.dismiss();
                }
            }
        }
    }

    @Override
    public void showQrCode(Bitmap bitmap) {
        qrImage.setImageBitmap(bitmap);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        this.qrPresenter = (CashierDataParser) presenter;
    }
}
