/*
 * Full-screen dialog that shows a title, a prompt and either a QR code or a single action button,
 * chosen from values that setArguments stores before the dialog is created. onCreate inflates the
 * result layout. When qrUrl is set, it hands the URL to a QrcodePresenter. Otherwise it wires the
 * button either to open actionUrl through JumpClickListener or to dismiss through
 * CancelClickListener. showLoading and showQrCode are the QrCodeView callbacks that fill qrImage.
 * The presenter is ended when the dialog detaches from its window.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yunos.tv.common.common.YLog;
import com.yunos.tv.ut.TBSInfo;

import app.resource.ids2.BasePresenter;
import login.qrcode.CashierDataParser;
import login.qrcode.QrCodeView;
import login.qrcode.QrcodePresenter;
import app.res4.DrawableIds2;
import app.res4.LayoutRes2;
import app.res4.ResourceIds;
import app.res4.StringResources;
import app.vip.widget.dialog.BaseDialog2;

public class KqbQrDialog extends BaseDialog2 implements QrCodeView {

    public static final String TAG = "x";

    public TextView titleView;
    public TextView promptView;
    public ImageView qrImage;
    public Button actionButton;
    /**
     * Built in onCreate and replaceable through setPresenter; onDetachedFromWindow checks it for
     * null.
     */
    public CashierDataParser qrPresenter;

    /**
     * The text and URL fields default to empty, so a view is made visible only when setArguments
     * supplies non-empty text; null counts as empty in the same checks.
     */
    public String titleText = "";
    public String promptText = "";
    public TBSInfo tbsInfo;
    public String qrUrl = "";
    public String actionUrl = "";
    /**
     * Read only when there is no qrUrl: true shows the action button, and false hides it with
     * GONE.
     */
    public boolean showButton = true;

    @Override
    public void showLoading() {
        // qrImage is assigned in onCreate, so this callback needs onCreate to have found the
        // layout first.
        qrImage.setImageResource(DrawableIds2.qrcode_loading);
    }

    public KqbQrDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Static accessor that JumpClickListener uses to pass the stored TBSInfo into the jump.
     */
    public static TBSInfo getTbsInfo(KqbQrDialog dialog) {
        return dialog.tbsInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The presenter is built with this dialog as its view, before the layout exists.
        qrPresenter = new QrcodePresenter(this, this.getContext(), true);
        // The window's attribute object is edited in place and then passed as the layout params to
        // addContentView.
        WindowManager.LayoutParams wl = this.getWindow().getAttributes();
        wl.gravity = Gravity.CENTER;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;

        View view = com.calbetra.agileplugin.redirect.LayoutInflater.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE), LayoutRes2.vip_welfare_result_layout, null);
        //结果页面
        if (view == null) {
            YLog.e(TAG,"===view null==");
            // Returning here leaves titleView, promptView, qrImage and actionButton null while
            // qrPresenter is already set.
            return;
        }
        addContentView(view, wl);
        titleView = (TextView)view.findViewById(ResourceIds.vip_welfare_title);
        promptView = (TextView)view.findViewById(ResourceIds.vip_welfare_prompt);
        qrImage = (ImageView)view.findViewById(ResourceIds.vip_welfare_qrImage);

        actionButton = (Button)view.findViewById(ResourceIds.vip_welfare_btn);

        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
            titleView.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(promptText)) {
            promptView.setText(promptText);
            promptView.setVisibility(View.VISIBLE);
        }

        // A QR URL takes priority: the button is then not configured at all, and its visibility,
        // text and listener stay as the layout defines them.
        if (!TextUtils.isEmpty(qrUrl)) {
            qrPresenter.showLink(qrUrl, null);
            qrImage.setVisibility(View.VISIBLE);
        } else {
            // Example: with showButton false and an empty qrUrl, the button is GONE, but it still
            // receives text and a listener below.
            actionButton.setVisibility(showButton ? View.VISIBLE : View.GONE);

            // A non-empty actionUrl turns the button into a jump labelled vip_gouse; otherwise it
            // shows ok_btn and only closes the dialog.
            if (!TextUtils.isEmpty(actionUrl)) {
                actionButton.setText(StringResources.vip_gouse);
                actionButton.setOnClickListener(new JumpClickListener(this));
            } else {
                actionButton.setText(StringResources.ok_btn);
                actionButton.setOnClickListener(new CancelClickListener(this));
            }
        }

        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
            titleView.setVisibility(View.VISIBLE);
        }

        // When outside taps should dismiss, the content panel gets a do-nothing listener so taps
        // on it are consumed, and the root gets a dismissing one. This needs a view with id
        // vip_dialog_content in the layout.
        if (isDismissOnTouchOutside()) {
            View content = view.findViewById(ResourceIds.vip_dialog_content);
            content.setOnClickListener(new EmptyTapListener(KqbQrDialog.this));
            view.setOnClickListener(new CloseTapListener(KqbQrDialog.this));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Skips the end call when onCreate never ran or setPresenter stored null.
        if (qrPresenter != null) {
            qrPresenter.end();
        }
    }

    /**
     * Must run before the dialog is first created, because onCreate reads these values when it
     * builds the views; link becomes actionUrl.
     */
    public void setArguments(String title, String prompt, String qrUrl, String link, boolean showButton, TBSInfo tbsInfo) {
        this.titleText = title;
        this.promptText = prompt;
        this.qrUrl = qrUrl;
        this.actionUrl = link;
        this.tbsInfo = tbsInfo;
        this.showButton = showButton;
    }

    @Override
    public void showQrCode(Bitmap bitmap) {
        qrImage.setImageBitmap(bitmap);
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast throws ClassCastException if the presenter is not a CashierDataParser.
        this.qrPresenter = (CashierDataParser) presenter;
    }
}
