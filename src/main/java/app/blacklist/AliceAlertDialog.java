/*
 * A TV-styled alert dialog keeps its title, subtitle, message, background and button actions in
 * fields, and applies them to views inflated from its own layout during onCreate. Setters called
 * before creation only record their values, and initViews then pushes them out through
 * updateButtons and updateTexts. setTitle, setButtonAction and setBackgroundRes also update views
 * that already exist. The two buttons share one drawable selector and one set of scale focus
 * params. show starts the focus root layout and posts FocusButtonTask, while dismiss stops it;
 * after layout, ScrollableTextTask decides whether the message must scroll.
 */
package app.blacklist;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import BaseCore.Dimens;
import BaseCore.DrawableRes2;
import BaseCore.Layout2;
import BaseCore.ResourceIds;
import BaseCore.Style;

import app.core.context.SkinResources;
import app.focus.selector.DrawableSelector;

import com.youku.child.tv.base.widget.AliceProgressBar;
import com.youku.raptor.framework.focus.FocusRender;
import com.youku.raptor.framework.focus.FocusRootLayout;
import com.youku.raptor.framework.focus.interfaces.ISelector;
import com.youku.raptor.framework.focus.params.FocusParams;
import com.youku.raptor.framework.focus.params.impl.ScaleParam;
import com.youku.uikit.UIKitConfig;

public class AliceAlertDialog extends AlertDialog {

    public FocusRootLayout rootLayout;
    public TextView titleView;
    public TextView subTitleView;
    public TextView messageView;
    public Button positiveButton;
    public Button negativeButton;
    public AliceProgressBar loadingView;
    public ISelector selector;

    public CharSequence title;
    public CharSequence subTitle;
    public CharSequence message;
    /**
     * Zero means no custom background, because initViews applies it only when it is greater than
     * zero.
     */
    @DrawableRes
    public int backgroundRes;
    /**
     * initViews passes this to the message view, and ScrollableTextTask compares the laid-out line
     * count with it; a change after initViews does not reach the view.
     */
    public int maxLines = 9;

    public Context context;
    /**
     * Stays null until initViews inflates the layout, so setButtonAction and setBackgroundRes use
     * it to tell whether the views exist yet.
     */
    public View contentView;


    public AliceAlertDialog(Context context) {
        super(context, Style.Theme_Ali_Alice_TV_Dialog_Default);
        this.context = context;
    }

    /**
     * These static accessors let the Runnable tasks in this package read the dialog's views and
     * limit.
     */
    public static TextView messageOf(AliceAlertDialog dialog) {
        return dialog.messageView;
    }

    public static int maxLinesOf(AliceAlertDialog dialog) {
        return dialog.maxLines;
    }

    public static Button positiveButtonOf(AliceAlertDialog dialog) {
        return dialog.positiveButton;
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        setTextIfPresent(titleView, this.title);
    }

    /**
     * Only records the value; the view receives it in updateTexts during initViews, so a call
     * after onCreate is not shown.
     */
    public void setSubTitle(CharSequence title) {
        this.subTitle = title;
    }

    @Override
    public void setMessage(CharSequence message) {
        // Like the subtitle, the message reaches its view only through updateTexts in initViews.
        this.message = message;
    }


    public final void updateButtons() {
        updateButton(BUTTON_POSITIVE);
        updateButton(BUTTON_NEGATIVE);
    }


    public final void updateTexts() {
        setTextIfPresent(titleView, title);
        setTextIfPresent(subTitleView, subTitle);
        setTextIfPresent(messageView, message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate, because a window rejects feature requests once content
        // has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public void setButton(int whichButton, CharSequence text, OnClickListener listener) {
        // Sends the standard AlertDialog button call into this dialog's own ButtonAction slots
        // with no icon, instead of to the platform's built-in buttons.
        setButtonAction(whichButton, text, null, listener);
    }

    @Override
    public void show() {
        super.show();
        // rootLayout is null when initViews returned early or the layout has no root_layout view.
        if (rootLayout != null) {
            rootLayout.onStart();
        }
        if (positiveButton != null) {
            // Posting delays the focus request until the button's view queue runs, after the
            // dialog window is showing.
            positiveButton.post(new FocusButtonTask(this));
        }

    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (rootLayout != null) {
            rootLayout.onStop();
        }
    }

    /**
     * Null or empty text leaves the view untouched, so it keeps its layout visibility and any
     * earlier text; non-empty text makes it visible.
     */
    public final void setTextIfPresent(TextView titleView, CharSequence title) {
        if (titleView != null) {
            if (!TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title);
            }
        }
    }

    public final void initViews() {
        // If inflation yields null, every view field stays null and the later null checks skip
        // their work.
        contentView = com.calbetra.agileplugin.redirect.LayoutInflater.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE), Layout2.edu_ui_layout_alice_dialog, null);
        if (null == contentView) {
            return;
        }
        // The window attributes are reused as layout params so the content fills the window,
        // centered.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        addContentView(contentView, attributes);
        titleView = (TextView) contentView.findViewById(ResourceIds.title);
        subTitleView = (TextView) contentView.findViewById(ResourceIds.sub_title);
        messageView = (TextView) contentView.findViewById(ResourceIds.message);
        // btn2 holds the positive action and btn1 the negative one.
        positiveButton = (Button) contentView.findViewById(ResourceIds.btn2);
        negativeButton = (Button) contentView.findViewById(ResourceIds.btn1);
        rootLayout = (FocusRootLayout) findViewById(ResourceIds.root_layout);
        Drawable selectorDraw = SkinResources.getDrawable(DrawableRes2.child_skin_btn_fg_selector_medium);
        selector = new DrawableSelector(selectorDraw, 2);

        // One params object, scaled by the default item scale, is shared by both buttons.
        FocusParams params = new FocusParams();
        ScaleParam scaleParam = params.getScaleParam();
        scaleParam.setScale(UIKitConfig.DEFAULT_ITEM_SCALE_VALUE, UIKitConfig.DEFAULT_ITEM_SCALE_VALUE);
        FocusRender.setSelector(negativeButton, selector);
        FocusRender.setSelector(positiveButton, selector);
        FocusRender.setFocusParams(negativeButton, params);
        FocusRender.setFocusParams(positiveButton, params);

        if (rootLayout != null) {
            rootLayout.onStart();
        }

        loadingView = (AliceProgressBar) contentView.findViewById(ResourceIds.loading_view);
        // Applies the button actions and texts that setters stored before the views existed.
        updateButtons();
        updateTexts();

        if (backgroundRes > 0) {
            contentView.findViewById(ResourceIds.dialog_layout).setBackgroundDrawable(SkinResources.getDrawable(backgroundRes));
        }

        messageView.setMaxLines(maxLines);

        // Posted so that the message's line count is read after layout has measured the text.
        messageView.post(new ScrollableTextTask(this));
    }

    public void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }


    /**
     * Button ids other than positive and negative build an action but store it nowhere. Before
     * creation the action waits for initViews; after creation it is applied at once.
     */
    public void setButtonAction(int whichButton, CharSequence text, Drawable icon, OnClickListener listener) {
        ButtonAction action = new ButtonAction();
        action.text = text;
        action.icon = icon;
        action.listener = listener;
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                positiveAction = action;
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                negativeAction = action;
                break;
        }
        if (contentView != null) {
            updateButton(whichButton);
        }

    }

    /**
     * Does nothing when the button was not found or no action is set. Example: an action with
     * empty text hides the button, whatever its icon or listener.
     */
    public final void updateButton(int whichButton) {
        ButtonAction action = null;
        Button button = null;
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                button = positiveButton;
                action = positiveAction;
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                button = negativeButton;
                action = negativeAction;
                break;
        }
        if (button != null && action != null) {
            button.setText(action.text);
            if (action.icon != null) {
                // The width dimension is used for both sides, so the icon is drawn square.
                action.icon.setBounds(0, 0, SkinResources.getDimen(Dimens.edu_ui_alice_dialog_button_icon_width), SkinResources.getDimen(Dimens.edu_ui_alice_dialog_button_icon_width));
                button.setCompoundDrawables(action.icon, null, null, null);
                button.setCompoundDrawablePadding(0);
            }
            if (TextUtils.isEmpty(action.text)) {
                button.setVisibility(View.GONE);
            } else {
                button.setVisibility(View.VISIBLE);
                // A null listener leaves any click listener set earlier on the button in place.
                if (action.listener != null) {
                    button.setOnClickListener(new ButtonClickListener(this, action.listener, whichButton));
                }
            }
        }
    }

    /**
     * Applies the background at once when the views exist, and records it so initViews applies it
     * if it has not run yet.
     */
    public void setBackgroundRes(@DrawableRes int resourceid) {
        if (contentView != null) {
            contentView.findViewById(ResourceIds.dialog_layout).setBackgroundDrawable(SkinResources.getDrawable(resourceid));
        }
        backgroundRes = resourceid;
    }

    /**
     * Each stays null until setButtonAction targets that button, and updateButton skips a null
     * action.
     */
    public ButtonAction negativeAction;
    public ButtonAction positiveAction;

    class ButtonAction {
        public CharSequence text;
        public Drawable icon;
        public OnClickListener listener;
    }
}
