/*
 * Builds a full-screen confirmation dialog for a fast payment, showing a title, the goods being
 * bought and the paying account, with a sure and a cancel button. The layout is inflated in the
 * constructor, added to the window in onCreate, and focused through its root view on show. Both
 * buttons share one FastPayClickListener, which reads the caller's sure and cancel listeners
 * through the static getters, and focus changes animate the buttons' scale. Each show also reports
 * a tracking event.
 */
package app.vip.account.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.res4.LayoutRes2;
import app.res4.ResourceIds;
import app.vip.widget.dialog.BaseDialog2;
import app.stats.TrackerManager;

import com.youku.uikit.helpers.AccountHelper;
import com.yunos.tv.common.common.YLog;
import com.yunos.tv.ut.TBSInfo;
import com.yunos.tv.yingshi.vip.activity.VipBaseActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class FastPaySureDialog extends BaseDialog2 {

    /**
     * Starts as an empty reference, so get() returns null when the dialog is not hosted by a
     * VipBaseActivity; being weak, it does not keep the activity alive.
     */
    public WeakReference<VipBaseActivity> activityRef = new WeakReference<VipBaseActivity>(null);

    public SureListener sureListener;
    public CancelListener cancelListener;


    /**
     * Created as a field initializer, so it already exists when the constructor calls initViews
     * and attaches it to both buttons.
     */
    public View.OnClickListener clickListener = new FastPayClickListener(this);

    @Override
    public boolean dispatchKeyEvent(KeyEvent ev) {
        return super.dispatchKeyEvent(ev);
    }

    public ViewGroup rootView;
    public View contentView;
    public TextView titleText;
    public TextView goodsText;
    public TextView payAccountText;

    public Button sureButton;
    public Button cancelButton;

    public FastPaySureDialog(Context context) {
        this(context, 0);
    }

    public FastPaySureDialog(Context context, int theme) {
        super(context, theme);
        if (context instanceof VipBaseActivity) {
            this.activityRef = new WeakReference<>((VipBaseActivity)context);
        }
        initViews();
    }

    public final void initViews() {
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent, so the view only gets its layout params later, in onCreate,
        // through addContentView.
        contentView = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(li, LayoutRes2.dialog_fast_pay_sure, null);
        // After a failed inflate every view field stays null; setTexts and show check for that,
        // and onCreate tries inflating again.
        if (contentView == null) {
            YLog.e("FastPaySureDialog", "===view null==");
            return;
        }

        rootView = (ViewGroup) contentView.findViewById(ResourceIds.root_view);

        titleText = (TextView)contentView.findViewById(ResourceIds.dialog_title);
        goodsText = (TextView)contentView.findViewById(ResourceIds.buy_goods_text);
        payAccountText = (TextView)contentView.findViewById(ResourceIds.pay_account_text);

        VipBaseActivity activity = activityRef.get();

        sureButton = (Button) contentView.findViewById(ResourceIds.dialog_sure_button);
        cancelButton = (Button) contentView.findViewById(ResourceIds.dialog_cancel_button);

        sureButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);

        sureButton.setOnFocusChangeListener(new FastPaySureFocusListener(this));
        cancelButton.setOnFocusChangeListener(new FastPayCancelFocusListener(this));
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            if (lp == null) {
                return;
            }

            lp.gravity = Gravity.CENTER;

            // The dialog fills the screen in both directions, and the same params go to
            // addContentView, so the content view fills it too.
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;

            // Retries inflation if the constructor's attempt returned no view.
            if (contentView == null) {
                initViews();
            }

            this.addContentView(contentView, lp);
        }
    }

    @Override public void show() {
        super.show();
        if (rootView != null) {
            // Focus is requested after super.show() has attached the window, so key navigation
            // starts inside the dialog.
            rootView.requestFocus();
        }

        // Reported on every show, not once per dialog.
        trackEvent("FastPayDialog");
    }

    /**
     * Static accessors used by FastPayClickListener; they return null until the matching setter is
     * called.
     */
    public static SureListener getSureListener(FastPaySureDialog dialog) {
        return dialog.sureListener;
    }

    public void setSureListener(SureListener listener) {
        this.sureListener = listener;
    }

    public static CancelListener getCancelListener(FastPaySureDialog dialog) {
        return dialog.cancelListener;
    }

    public void setCancelListener(CancelListener listener) {
        this.cancelListener = listener;
    }

    /**
     * Each view that failed to inflate is skipped instead of throwing.
     */
    public void setTexts(String title, String goods, String payText) {
        if(titleText != null) {
            titleText.setText(title);
        }

        if(goodsText != null) {
            goodsText.setText(goods);
        }

        if(payAccountText != null) {
            payAccountText.setText(payText);
        }
    }

    /**
     * Sends one property, member_name, holding the account user name or the literal string null
     * when it is empty, plus the activity's tracking info, or null once the activity is gone. Any
     * exception is swallowed, so a tracking failure does not escape show.
     */
    public final void trackEvent(String key) {
        try {
            Map<String, String> properties = new HashMap<String, String>();
            String user = AccountHelper.getUserName();
            properties.put("member_name", TextUtils.isEmpty(user)? "null" : user);

            VipBaseActivity activity = activityRef.get();
            TBSInfo tbsInfo = null;
            if (activity != null) {
                tbsInfo = activity.getTBSInfo();
            }
            TrackerManager.getInstance().reportEvent(key, properties, tbsInfo);
        } catch (Exception e) {
        }
    }

    public interface SureListener {
        void onClick(View v);
    }

    public interface CancelListener {
        void onClick(View v);
    }

}
