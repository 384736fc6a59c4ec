/*
 * Builds a full-screen dialog offering to continue a membership, with a left and a right button, a
 * horizontal list of tip cards and an optional background image. Views are inflated in the
 * constructor and added in onCreate, while the caller's image URL, button text, tip cards and tip
 * text are stored by setters and applied only in show(). Clicks go through TboClickListener, and
 * the image load goes to TboImageCallback, which swaps the text titles for the picture.
 */
package app.vip.account.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import app.cashier.fastpay.TipCardAdapter;
import app.res4.LayoutRes2;
import app.res4.ResourceIds;
import app.res4.StringResources;
import app.vip.widget.dialog.BaseDialog2;
import app.stats.TrackerManager;

import com.youku.uikit.helpers.AccountHelper;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.common.common.YLog;
import com.yunos.tv.ut.TBSInfo;
import com.yunos.tv.utils.ResUtils;
import com.yunos.tv.yingshi.vip.activity.VipBaseActivity;
import com.yunos.tv.yingshi.vip.cashier.entity.YingshiHomeTipCardInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TboContinueSelectDialog extends BaseDialog2 {

    /**
     * Empty until the constructor sees a VipBaseActivity, so get() yields null instead of failing;
     * the weak reference does not keep the activity alive.
     */
    public WeakReference<VipBaseActivity> activityRef = new WeakReference<VipBaseActivity>(null);

    public LeftListener leftListener;
    public RightListener rightListener;

    public interface LeftListener {
        void onClick(View v);
    }

    public interface RightListener {
        void onClick(View v);
    }
    /**
     * Created as a field initializer, so it exists before the constructor's call to initViews
     * attaches it to both buttons.
     */
    public View.OnClickListener clickListener = new TboClickListener(this);

    @Override
    public boolean dispatchKeyEvent(KeyEvent ev) {
        return super.dispatchKeyEvent(ev);
    }

    public ViewGroup rootView;
    public View contentView;

    public TextView listTitleView;
    public RecyclerView listView;
    public TipCardAdapter adapter;

    public TextView titleView;
    public TextView continueTitleView;

    public Button sureButton;
    public Button cancelButton;

    /**
     * When null or empty, show puts a string resource on the sure button instead.
     */
    public String buttonText;
    public String imageUrl;
    /**
     * Holds the whole inflated content view, assigned inline while the list title is looked up,
     * and receives the loaded image as its background.
     */
    public View backgroundView;

    public List<YingshiHomeTipCardInfo> tipCards;
    public String tipText;

    public TboContinueSelectDialog(Context context) {
        this(context, 0);
    }

    public TboContinueSelectDialog(Context context, int theme) {
        super(context, theme);
        if (context instanceof VipBaseActivity) {
            this.activityRef = new WeakReference<>((VipBaseActivity)context);
        }

        initViews();
    }

    public final void initViews() {
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        contentView = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(li, LayoutRes2.dialog_tbo_continue_select_new, null);

        // If inflation fails, all view fields stay null and onCreate inflates again.
        if (contentView == null) {
            YLog.e("TBOContinueSelectDialog", "===view null==");
            return;
        }

        rootView = (ViewGroup) contentView.findViewById(ResourceIds.root_view);
        listView = (RecyclerView) contentView.findViewById(ResourceIds.focus_list_view);

        titleView = (TextView) contentView.findViewById(ResourceIds.tv_title);
        continueTitleView  = (TextView) contentView.findViewById(ResourceIds.tv_continue_title);
        listTitleView = (TextView) (backgroundView = contentView).findViewById(ResourceIds.vip_cancel_auto_month_video_list_title_tv);;

        VipBaseActivity activity = activityRef.get();

        // Tracking info comes from the hosting activity when there is one; otherwise the adapter
        // gets null.
        adapter = new TipCardAdapter(activity != null ? activity.getTBSInfo() : null, getContext());
        listView.setAdapter(adapter);
        listView.setHasFixedSize(true);
        // Cards run in one horizontal row, and TboItemDecoration adds equal side gaps around each.
        listView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        listView.addItemDecoration(new TboItemDecoration(this));

        // The left button is stored as sureButton and the right as cancelButton; TboClickListener
        // tells them apart by these ids.
        sureButton = (Button) contentView.findViewById(ResourceIds.tbo_continue_left);
        cancelButton = (Button) contentView.findViewById(ResourceIds.tbo_continue_right);

        sureButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Window window = this.getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // The window fills the screen, and these same params go to addContentView, so the content
        // fills it too.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;

        if (contentView == null) {
            initViews();
        }

        this.addContentView(contentView, lp);
    }

    @Override public void show() {
        super.show();

        if (rootView != null) {
            rootView.requestFocus();
        }

        // The image loads asynchronously; the titles stay as they are until TboImageCallback hides
        // them on success or shows them on failure.
        if (!TextUtils.isEmpty(imageUrl) && backgroundView != null) {
            ImageLoader.create(getContext())
                .load(imageUrl)
                .into(new TboImageCallback(this))
                .start();
        }

        if (!TextUtils.isEmpty(buttonText) && sureButton != null) {
            sureButton.setText(buttonText);
        } else {
            sureButton.setText(ResUtils.getString(StringResources.buy_type_ok_months));
        }

        // A null or empty list leaves the adapter's current data as it was instead of clearing it.
        if (adapter != null && tipCards != null && tipCards.size() > 0) {
            adapter.setData(tipCards);
            adapter.notifyDataSetChanged();
        }

        if (!TextUtils.isEmpty(tipText) && listTitleView != null) {
            listTitleView.setText(tipText);
        }

        // Two separate events are reported on each show, both with the same properties.
        trackEvent("RetainMember");
        trackEvent("Autobuy");
    }

    public void setLeftListener(LeftListener listener) {
        this.leftListener = listener;
    }

    public void setRightListener(RightListener listener) {
        this.rightListener = listener;
    }

    /**
     * Static accessors for TboClickListener; they return null until the matching setter is called.
     */
    public static LeftListener getLeftListener(TboContinueSelectDialog dialog) {
        return dialog.leftListener;
    }

    public static RightListener getRightListener(TboContinueSelectDialog dialog) {
        return dialog.rightListener;
    }


    /**
     * The list is kept by reference and reaches the adapter only at the next show.
     */
    public void setTipCards(List<YingshiHomeTipCardInfo> cards) {
        this.tipCards = cards;
    }

    public void setImageUrl(String url) {
        this.imageUrl = url;
    }

    public void setTipText(String text) {
        this.tipText = text;
    }

    /**
     * Sends member_name, the account user name or the literal string null when it is empty, with
     * the activity's tracking info while the activity is alive; any exception is swallowed, so a
     * tracking failure does not escape show.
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

    /**
     * Static accessors that let TboImageCallback reach the views it changes.
     */
    public static View getBackgroundView(TboContinueSelectDialog dialog) {
        return dialog.backgroundView;
    }

    public static TextView getTitleView(TboContinueSelectDialog dialog) {
        return dialog.titleView;
    }

    public static TextView getContinueTitleView(TboContinueSelectDialog dialog) {
        return dialog.continueTitleView;
    }
}
