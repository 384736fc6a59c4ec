/*
 * Prompts the user to set a child lock through a two-button dialog hosted by a ChildLockHost
 * activity. The fill button records a click, routes to the lock validation screen and closes the
 * dialog; cancel only closes it; Back closes it and also finishes the host activity. Both buttons
 * share one focus selector and scale. The focus layout is started on creation and on show and
 * stopped on dismiss, and after showing, the fill button receives focus. Each show also reports an
 * exposure through ChildLockShowListener.
 */
package app.child.guide;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.child.limit.tasks.ChildLockHost;

import com.youku.raptor.framework.focus.FocusRender;
import com.youku.raptor.framework.focus.FocusRootLayout;
import com.youku.raptor.framework.focus.interfaces.ISelector;
import com.youku.raptor.framework.focus.params.FocusParams;
import com.youku.uikit.UIKitConfig;

import app.analytics.ut.UtHelper;
import app.childmode.res.DimenRes;
import app.childmode.res.DrawableIds;
import app.childmode.res.LayoutRes2;
import app.childmode.res.ResourceColors;
import app.childmode.res.StringResources;
import app.childmode.res.StyleRes;
import app.childmode.res.ViewIds;
import app.focus.selector.DrawableSelector;
import app.core.context.SkinResources;
import app.router.RouteHelper;
import BaseCore.ResourceIds;

public class ChildLockDialog extends AlertDialog implements View.OnClickListener {
    /**
     * Supplies the activity used for the window, the routing and the finish, plus the page tracker
     * used for analytics.
     */
    public ChildLockHost host;
    public FocusRootLayout focusLayout;
    public Button fillButton;
    public Button cancelButton;
    public ISelector selector;

    public ChildLockDialog(ChildLockHost host) {
        super(host.getActivity(), StyleRes.dialog_style_translucent);
        this.host = host;
    }

    public static ChildLockHost getHost(ChildLockDialog dialog) {
        return dialog.host;
    }

    public static Button getFillButton(ChildLockDialog dialog) {
        return dialog.fillButton;
    }

    @Override
    public void dismiss() {
        // The focus layout is stopped on every dismissal path, button clicks included; it stays
        // null if onCreate never ran.
        super.dismiss();
        if (this.focusLayout != null) {
            this.focusLayout.onStop();
        }
    }

    @Override
    public void onBackPressed() {
        // Back does more than dismiss here: it also finishes the host activity.
        super.onBackPressed();
        this.host.getActivity().finish();
    }

    @Override
    public void onClick(View v) {
        if (v == this.fillButton) {
            // The click is recorded against the host's page tracker before the app leaves for the
            // lock settings.
            UtHelper.commitClickEvent(this.host.getPageTrack(), "tosetchildlock", null, null);
            openChildLockSettings(this.host.getActivity());
            dismiss();
        } else if (v == this.cancelButton) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.dialog_child_lock_tip);
        ((ViewGroup) findViewById(ViewIds.dialog_layout)).setBackgroundDrawable(SkinResources.getDrawable(DrawableIds.child_skin_bg_dialog_set_child_lock));
        // title, sub_title, btn1 and btn2 come from a shared layout, so each one is given this
        // dialog's text and forced visible.
        TextView titleTextView = (TextView) findViewById(ResourceIds.title);
        TextView subTitleTextView = (TextView) findViewById(ResourceIds.sub_title);
        subTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SkinResources.getDimension(DimenRes.ykc_sp_24));
        subTitleTextView.setTextColor(SkinResources.getColor(ResourceColors.ykc_black_opt80));
        titleTextView.setText(StringResources.home_child_lock_feature1);
        subTitleTextView.setText(StringResources.home_child_lock_feature2);
        // btn2 serves as the go-to-settings button and btn1 as cancel.
        this.fillButton = (Button) findViewById(ResourceIds.btn2);
        this.fillButton.setText(StringResources.home_goto_set_child_lock);
        this.cancelButton = (Button) findViewById(ResourceIds.btn1);
        titleTextView.setVisibility(View.VISIBLE);
        subTitleTextView.setVisibility(View.VISIBLE);
        this.fillButton.setVisibility(View.VISIBLE);
        this.cancelButton.setVisibility(View.VISIBLE);
        this.fillButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.focusLayout = (FocusRootLayout) findViewById(ViewIds.root_layout);
        Drawable foreGround = SkinResources.getDrawable(DrawableIds.child_skin_btn_fg_selector_medium);
        // One selector instance is shared by both buttons.
        this.selector = new DrawableSelector(foreGround, 2);
        FocusParams focusParams = new FocusParams();
        focusParams.getScaleParam().setScale(UIKitConfig.DEFAULT_ITEM_SCALE_VALUE, UIKitConfig.DEFAULT_ITEM_SCALE_VALUE);
        FocusRender.setSelector(this.cancelButton, this.selector);
        FocusRender.setSelector(this.fillButton, this.selector);
        FocusRender.setFocusParams(this.cancelButton, focusParams);
        FocusRender.setFocusParams(this.fillButton, focusParams);
        if (this.focusLayout != null) {
            this.focusLayout.onStart();
        }
        // The exposure event is sent each time the dialog is shown.
        setOnShowListener(new ChildLockShowListener(this));
    }

    public final void openChildLockSettings(Context context) {
        RouteHelper.showValidateLock(context, 3, null, null, -1);
    }

    @Override
    public void show() {
        // On first display, super.show() runs onCreate, so focusLayout and fillButton are already
        // set when the checks below run.
        super.show();
        if (this.focusLayout != null) {
            this.focusLayout.onStart();
        }
        if (this.fillButton != null) {
            // Posting delays the focus request until the queued runnable runs, after the show has
            // gone through.
            this.fillButton.post(new ChildLockFocusRunnable(this));
        }
    }

}
