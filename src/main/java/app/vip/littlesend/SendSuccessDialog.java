/*
 * Dialog fragment that reports a successful send with a fixed banner image, four text fields and a
 * confirm button. Texts are stored in fields, and refreshTexts copies each non-null one onto its
 * view once that view has been found. As a result, setTexts works whether it is called before or
 * after onViewCreated. onCreateDialog supplies a SuccessDialog whose back key, like the confirm
 * button, also finishes a host VipPayActivity.
 */
package app.vip.littlesend;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbetra.agileplugin.redirect.DialogFragment;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.yingshi.vip.activity.VipPayActivity;

import app.res4.LayoutRes2;
import app.res4.ResourceIds;
import vip.cashier.ui.VipDialogFragment;
import app.vip.widget.dialog.BaseDialog2;

public class SendSuccessDialog extends VipDialogFragment {
    public ImageView bannerView;
    public TextView titleView;
    public TextView nameView;
    public TextView productView;
    public TextView subTitleView;
    public String titleText;
    public String nameText;
    public String productText;
    public String subTitleText;
    public Button confirmButton;

    @Override
    @Nullable
    public View _onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater, LayoutRes2.vip_send_success_layout, container, false);
    }

    /**
     * Stores all four values before pushing them, so a call made before the view exists is applied
     * later in onViewCreated.
     */
    public void setTexts(String title, String name, String product, String subTitle) {
        titleText = title;
        nameText = name;
        productText = product;
        subTitleText = subTitle;
        refreshTexts();
    }

    /**
     * Each null check makes this a no-op for a view not yet looked up, and a null text leaves that
     * view's current text unchanged.
     */
    public void refreshTexts() {
        if (titleText != null && titleView != null) {
            titleView.setText(titleText);
        }
        if (productText != null && productView != null) {
            productView.setText(productText);
        }
        if (nameText != null && nameView != null) {
            nameView.setText(nameText);
        }
        if (subTitleText != null && subTitleView != null) {
            subTitleView.setText(subTitleText);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the themed SuccessDialog instead of a plain Dialog so back presses get the extra
        // finish handling.
        return new SuccessDialog(DialogFragment.getActivity(this), getTheme());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bannerView = (ImageView) view.findViewById(ResourceIds.vip_layout_img);
        confirmButton = (Button) view.findViewById(ResourceIds.vip_default_confirm);
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        // The confirm button takes initial focus, so the first select key press dismisses the
        // dialog.
        confirmButton.requestFocus();
        ImageLoader.create(DialogFragment.getActivity(this))
                .load("https://gw.cdn.example/TB1Q.0aGHj1gK0jSZFuXXcrHpXa-360-270.png")
                .into(bannerView)
                .start();
        // Text views are looked up here, and the refreshTexts call at the end applies any texts
        // stored earlier by setTexts.
        titleView = (TextView) view.findViewById(ResourceIds.vip_send_title);
        nameView = (TextView) view.findViewById(ResourceIds.vip_send_name);
        productView = (TextView) view.findViewById(ResourceIds.vip_send_product);
        subTitleView = (TextView) view.findViewById(ResourceIds.vip_send_subTitle);
        refreshTexts();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Dialog that finishes a hosting VipPayActivity on back, the same way the confirm button does.
     */
    private class SuccessDialog extends BaseDialog2 {

        public SuccessDialog(Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        public void onBackPressed() {
            // Default back handling runs first, cancelling the dialog when it is cancelable,
            // before the activity check.
            super.onBackPressed();
            if (DialogFragment.getActivity(SendSuccessDialog.this) instanceof VipPayActivity) {
                DialogFragment.getActivity(SendSuccessDialog.this).finish();
            }
        }
    }
}
