/*
 * Builds and drives a three-button alert dialog inside a given Window. The setters store the
 * title, message, icon and button values, and AlertParams.apply copies these in from a builder.
 * installContent sets the themed layout and runs setupViews, which finds the views, hides empty
 * parts and wires up the buttons. Before installContent the setters only store values; afterwards
 * the title, message and icon setters also update the views, but button text set later is not
 * shown. A click sends that button's Message and then queues a dismiss, both on the main looper.
 */
package com.youku.uikit.widget.alertDialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calbetra.agileplugin.redirect.Resources;
import com.youku.uikit.R;

import java.lang.ref.WeakReference;

public class AlertController {

    public final Context context;
    public final DialogInterface dialog;
    public final Window window;

    public CharSequence title;
    public CharSequence message;

    public TextView titleView;
    public TextView messageView;
    public ImageView iconView;
    public TextView positiveButton;
    public TextView negativeButton;
    public TextView neutralButton;

    public Drawable iconDrawable;
    /**
     * -1 means no icon resource was chosen, 0 asks for the icon to be hidden, and a positive value
     * is a drawable resource id.
     */
    public int iconId = -1;

    public CharSequence positiveText;
    public Message positiveMessage;
    public CharSequence negativeText;
    public Message negativeMessage;
    public CharSequence neutralText;
    public Message neutralMessage;

    public int layoutId;
    /**
     * A ButtonHandler on the main looper that runs button listeners and the dismiss request.
     */
    public Handler handler;

    public View contentView;

    public AlertController(Context context, DialogInterface di, Window window) {
        this.context = context;
        this.dialog = di;
        this.window = window;

        handler = new ButtonHandler(di);

        // Reads the layout from the style named by the uiKitAlertDialogStyle theme attribute,
        // falling back to uikit_dialog_alert_default when none is set; the TypedArray is recycled
        // straight after.
        TypedArray a = context.obtainStyledAttributes(null, R.styleable.UiKitAlertDialog,
                R.attr.uiKitAlertDialogStyle, 0);
        layoutId = a.getResourceId(R.styleable.UiKitAlertDialog_layout, R.layout.uikit_dialog_alert_default);
        a.recycle();
    }

    public View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Message m = null;
            // Message.obtain(original) sends a copy, so the stored message stays usable for later
            // clicks; a button without a message sends nothing.
            if (v == positiveButton && positiveMessage != null) {
                m = Message.obtain(positiveMessage);
            } else if (v == negativeButton && negativeMessage != null) {
                m = Message.obtain(negativeMessage);
            } else if (v == neutralButton && neutralMessage != null) {
                m = Message.obtain(neutralMessage);
            }
            // The copy goes to its own target handler, while the dismiss request below goes to
            // this controller's handler and is sent for every click, even when no message was set.
            if (m != null) {
                m.sendToTarget();
            }

            // Post a message so we dismiss after the above handlers are executed
            handler.obtainMessage(1, dialog)
                    .sendToTarget();
        }
    };

    /**
     * Handles messages on the main looper whatever thread sends them; the dialog handed to button
     * listeners comes from a weak reference.
     */
    private static final class ButtonHandler extends Handler {
        // Button clicks have Message.what as the BUTTON{1,2,3} constant
        public static final int CUSTOMER_BUTTON = 2;

        public WeakReference<DialogInterface> dialogRef;

        public ButtonHandler(DialogInterface dialog) {
            super(Looper.getMainLooper());
            dialogRef = new WeakReference<DialogInterface>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            // Button messages carry what = the DialogInterface button constant (-1, -2 or -3) with
            // the listener in obj; what = 1 carries the dialog to dismiss and cannot clash with
            // those negative constants.
            switch (msg.what) {

                case DialogInterface.BUTTON_NEGATIVE:
                case DialogInterface.BUTTON_POSITIVE:
                case DialogInterface.BUTTON_NEUTRAL:
                    ((DialogInterface.OnClickListener) msg.obj).onClick(dialogRef.get(), msg.what);
                    break;

                // dismiss request posted after a button click
                case 1:
                    ((DialogInterface) msg.obj).dismiss();
                    break;
            }
        }
    }

    /**
     * A TypedValue starts with resourceId 0, so an attribute that does not resolve gives 0, which
     * setIcon(int) treats as hiding the icon.
     */
    public int getIconAttributeResId(int attrId) {
        TypedValue out = new TypedValue();
        context.getTheme().resolveAttribute(attrId, out, true);
        return out.resourceId;
    }

    /**
     * requestFeature has to come before any content is set on the window or the platform throws;
     * setupViews then needs the inflated layout to find its views.
     */
    public void installContent() {
        window.requestFeature(Window.FEATURE_NO_TITLE);
        com.calbetra.agileplugin.redirect.Window.setContentView(window, layoutId);
        setupViews();
    }

    /**
     * Returns null for any other value, and null for all three before installContent has run
     * setupButtons.
     */
    public TextView getButton(int whichButton) {
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                return positiveButton;
            case DialogInterface.BUTTON_NEGATIVE:
                return negativeButton;
            case DialogInterface.BUTTON_NEUTRAL:
                return neutralButton;
            default:
                return null;
        }
    }

    /**
     * A null bitmap is ignored. The bitmap fades in from a transparent drawable over 500 ms, but
     * only once installContent has found the content view; earlier calls change nothing.
     */
    public void setBackground(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }

        Drawable bmargs = new BitmapDrawable(null, bitmap);
        TransitionDrawable ts = new TransitionDrawable(new Drawable[]{
                Resources.getDrawable(context.getResources(), R.drawable.drawable_transparent), bmargs});

        if (contentView != null) {
            ts.startTransition(500);
            contentView.setBackgroundDrawable(ts);
        }
    }

    public void setTitle(CharSequence title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * The drawable is stored even when null, but only a non-null one is pushed to an existing
     * view.
     */
    public void setIcon(Drawable icon) {
        this.iconDrawable = icon;
        if (iconView != null && this.iconDrawable != null) {
            iconView.setImageDrawable(icon);
        }
    }

    /**
     * A positive id shows that resource and 0 hides the icon; a negative id is stored without
     * touching the view.
     */
    public void setIcon(int resId) {
        iconId = resId;
        if (iconView != null) {
            if (iconId > 0) {
                iconView.setImageResource(iconId);
            } else if (iconId == 0) {
                iconView.setVisibility(View.GONE);
            }
        }
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    /**
     * With a listener but no Message, the listener is wrapped in a handler message whose what is
     * the button constant; with neither, that button's click only dismisses. Any other constant
     * throws. Text and message are just stored, so text given after installContent is not shown.
     */
    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener, Message msg) {

        if (msg == null && listener != null) {
            msg = handler.obtainMessage(whichButton, listener);
        }

        switch (whichButton) {

            case DialogInterface.BUTTON_POSITIVE:
                positiveText = text;
                positiveMessage = msg;
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                negativeText = text;
                negativeMessage = msg;
                break;

            case DialogInterface.BUTTON_NEUTRAL:
                neutralText = text;
                neutralMessage = msg;
                break;

            default:
                throw new IllegalArgumentException("Button does not exist");
        }
    }

    /**
     * If the attribute is missing, data stays 0 and the buttons are not centred.
     */
    public static boolean shouldCenterButtons(Context context) {
        TypedValue out = new TypedValue();
        context.getTheme().resolveAttribute(
                R.attr.uiKitAlertDialogCenterButtons, out, true);
        return out.data != 0;
    }

    /**
     * Incremented by setupButtons once for each button that has text.
     */
    public int buttonCount = 0;

    public final void setupViews() {
        // The button panel is handled last because it is hidden or focused depending on what
        // setupButtons returns.
        contentView = window.findViewById(R.id.alert_dialog_layout);

        setupMessage();
        boolean hasButtons = setupButtons();

        LinearLayout topPanel = (LinearLayout) window.findViewById(R.id.topPanel);
        setupTopPanel(topPanel);

        LinearLayout buttonPanel = (LinearLayout) window.findViewById(R.id.buttonPanel);
        if (!hasButtons) {
            buttonPanel.setVisibility(View.GONE);
        } else {
            // When the panel itself gets focus it passes it on to the first visible button, in the
            // order positive, negative, neutral.
            buttonPanel.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        if (positiveButton != null && positiveButton.getVisibility() == View.VISIBLE) {
                            positiveButton.requestFocus();
                        } else if (negativeButton != null && negativeButton.getVisibility() == View.VISIBLE) {
                            negativeButton.requestFocus();
                        } else if (neutralButton != null && neutralButton.getVisibility() == View.VISIBLE) {
                            neutralButton.requestFocus();
                        }
                    }
                }
            });
            // If the panel takes focus, the listener above moves it onto a button, so the dialog
            // opens with a button selected.
            buttonPanel.requestFocus();
        }
    }

    public final boolean setupTopPanel(LinearLayout topPanel) {
        boolean hasTopPanel = true;
        // With a null or empty title the whole top panel is hidden and the icon choice below is
        // skipped.
        if (TextUtils.isEmpty(title)) {
            topPanel.setVisibility(View.GONE);
            hasTopPanel = false;
        }

        iconView = (ImageView) window.findViewById(R.id.icon);

        if (!TextUtils.isEmpty(title)) {
            titleView = (TextView) window.findViewById(R.id.alertTitle);
            titleView.setText(title);

            // A positive resource id wins, then a drawable, and only iconId 0 hides the view. For
            // example, apply() with a drawable and the default mIconId 0 leaves iconId 0 with the
            // drawable set, so the drawable is shown; iconId -1 with no drawable leaves the
            // layout's icon as is.
            if (iconId > 0) {
                iconView.setImageResource(iconId);
            } else if (iconDrawable != null) {
                iconView.setImageDrawable(iconDrawable);
            } else if (iconId == 0) {
                // The title takes over the icon's padding before the icon is hidden.
                titleView.setPadding(iconView.getPaddingLeft(),
                        iconView.getPaddingTop(),
                        iconView.getPaddingRight(),
                        iconView.getPaddingBottom());
                iconView.setVisibility(View.GONE);
            }
        }

        return hasTopPanel;
    }

    public final void setupMessage() {
        messageView = (TextView) window.findViewById(R.id.message);
        // When the layout has no message view, the message is skipped.
        if (messageView == null) {
            return;
        }

        // Only null hides the message; an empty string keeps the view visible but blank.
        if (message != null) {
            messageView.setText(message);
        } else {
            messageView.setVisibility(View.GONE);
        }
    }

    /**
     * Each button is shown only when its text is non-empty, yet the click listener is attached to
     * hidden ones too. The three buttons are used without a null check, so the layout must contain
     * button1, button2 and button3.
     */
    public final boolean setupButtons() {
        // bit 1: positive, bit 2: negative, bit 4: neutral
        int whichButtons = 0;
        positiveButton = (TextView) window.findViewById(R.id.button1);
        positiveButton.setOnClickListener(buttonClickListener);
        if (TextUtils.isEmpty(positiveText)) {
            positiveButton.setVisibility(View.GONE);
        } else {
            positiveButton.setText(positiveText);
            positiveButton.setVisibility(View.VISIBLE);
            whichButtons = whichButtons | 1;
            buttonCount++;
        }

        negativeButton = (TextView) window.findViewById(R.id.button2);
        negativeButton.setOnClickListener(buttonClickListener);
        if (TextUtils.isEmpty(negativeText)) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setText(negativeText);
            negativeButton.setVisibility(View.VISIBLE);
            whichButtons = whichButtons | 2;
            buttonCount++;
        }

        neutralButton = (TextView) window.findViewById(R.id.button3);
        neutralButton.setOnClickListener(buttonClickListener);
        if (TextUtils.isEmpty(neutralText)) {
            neutralButton.setVisibility(View.GONE);
        } else {
            neutralButton.setText(neutralText);
            neutralButton.setVisibility(View.VISIBLE);
            whichButtons = whichButtons | 4;
            buttonCount++;
        }

        // Centring applies only when exactly one button is visible (mask 1, 2 or 4); positive plus
        // negative gives 3 and nothing is centred.
        if (shouldCenterButtons(context)) {
            if (whichButtons == 1) {
                centerButton(positiveButton);
            } else if (whichButtons == 2) {
                centerButton(negativeButton);
            } else if (whichButtons == 4) {
                centerButton(neutralButton);
            }
        }

        // True when at least one button has text; setupViews hides the button panel otherwise.
        return whichButtons != 0;
    }

    public final void centerButton(TextView button) {
        // The cast requires the button to sit directly in a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.weight = 0.5f;
        button.setLayoutParams(params);
    }

    /**
     * Contains the attributes used to populate an {@link AlertController}.
     */
    public static class AlertParams {

        public final Context mContext;
        public final LayoutInflater mInflater;

        public boolean mForceInverseBackground;

        public Drawable mIcon;
        /**
         * With this default of 0, apply() calls setIcon(0) unless the field is set negative.
         */
        public int mIconId = 0;
        public int mIconAttrId = 0;

        public CharSequence mTitle;
        public String mIsCheckedColumn;
        public String mLabelColumn;
        public CharSequence mMessage;
        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mNegativeButtonListener;
        public CharSequence mNeutralButtonText;
        public DialogInterface.OnClickListener mNeutralButtonListener;
        public boolean mCancelable;
        public boolean mRecycleOnMeasure = true;
        public DialogInterface.OnCancelListener mOnCancelListener;
        public DialogInterface.OnDismissListener mOnDismissListener;
        public DialogInterface.OnKeyListener mOnKeyListener;
        public CharSequence[] mItems;
        public ListAdapter mAdapter;
        public DialogInterface.OnClickListener mOnClickListener;
        public View mView;
        public int mViewSpacingLeft;
        public int mViewSpacingTop;
        public int mViewSpacingRight;
        public int mViewSpacingBottom;
        public boolean mViewSpacingSpecified = false;
        public boolean[] mCheckedItems;
        public boolean mIsMultiChoice;
        public boolean mIsSingleChoice;
        public int mCheckedItem = -1;
        public DialogInterface.OnMultiChoiceClickListener mOnCheckboxClickListener;
        public Cursor mCursor;
        public View mCustomTitleView;
        public CharSequence[] mCustomItems;
        public DialogInterface.OnClickListener mCustomItemClickListener;

        public AlertParams(Context context) {
            mContext = context;
            mCancelable = true;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public interface OnPrepareListViewListener {
            void onPrepareListView(ListView listView);
        }

        public OnPrepareListViewListener mOnPrepareListViewListener;
        public AdapterView.OnItemSelectedListener mOnItemSelectedListener;

        /**
         * Copies only the title, icon, message and the three buttons into the controller; the
         * remaining fields are not read here. It must run before installContent for the button
         * texts to show.
         */
        public void apply(AlertController dialog) {

            if (mTitle != null) {
                dialog.setTitle(mTitle);
            }

            if (mIcon != null) {
                dialog.setIcon(mIcon);
            }

            // Each setIcon(int) overwrites iconId, so a resolved mIconAttrId below replaces
            // whatever this call set.
            if (mIconId >= 0) {
                dialog.setIcon(mIconId);
            }
            if (mIconAttrId > 0) {
                dialog.setIcon(dialog.getIconAttributeResId(mIconAttrId));
            }

            if (mMessage != null) {
                dialog.setMessage(mMessage);
            }
            if (mPositiveButtonText != null) {
                // Passing a null Message makes setButton wrap the listener itself.
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, mPositiveButtonText,
                        mPositiveButtonListener, null);
            }
            if (mNegativeButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, mNegativeButtonText,
                        mNegativeButtonListener, null);
            }
            if (mNeutralButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEUTRAL, mNeutralButtonText,
                        mNeutralButtonListener, null);
            }
        }
    }
}
