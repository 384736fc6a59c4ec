/*
 * Builds a confirm dialog in steps. The setters store the message, button texts and callbacks,
 * size and dismiss callback, and return the dialog for chaining. Nothing is laid out until
 * showDialog inflates the layout, fills it and shows it. Setters called after showDialog change
 * nothing on screen until showDialog runs again. The dismiss listener is set once, in the
 * constructor, and covers every way the dialog closes.
 */
package app.vip.cashier.helpers;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.drawable.LayoutRes2;
import app.drawable.StyleRes;
import app.drawable.ViewIds;

/**
 * A confirm dialog of the order pages: a message with up to two buttons. A button runs its
 * callback after the dialog closes; a tap outside the content closes it.
 */
public class PayDialog extends Dialog {

    public interface ClickCallback {
        void onClick();
    }

    /**
     * Told when the dialog has closed, whichever way.
     */
    public interface DismissCallback {
        void onDismissed();
    }

    public String message;
    public String positiveText;
    public ClickCallback positiveCallback;
    public String negativeText;
    public ClickCallback negativeCallback;
    /** The size in dp; 0 keeps the layout's own. */
    public int widthDp;
    public int heightDp;
    public DismissCallback dismissCallback;

    public PayDialog(Context context) {
        super(context, StyleRes.vip_order_pay_dialog_style);
        setOnDismissListener(new DialogDismissListener(this));
    }

    /**
     * Returns the callback set by setCancelListener, or null when none was set.
     */
    public static DismissCallback getDismissCallback(PayDialog dialog) {
        return dialog.dismissCallback;
    }

    public PayDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public PayDialog setPositiveButton(String text, ClickCallback callback) {
        this.positiveText = text;
        this.positiveCallback = callback;
        return this;
    }

    public PayDialog setNegativeButton(String text, ClickCallback callback) {
        this.negativeText = text;
        this.negativeCallback = callback;
        return this;
    }

    /** A single button: the positive one. */
    public PayDialog setButton(String text, ClickCallback callback) {
        return setPositiveButton(text, callback);
    }

    /** Told when the dialog has closed, by a button, the back key or a tap outside. */
    public PayDialog setCancelListener(DismissCallback callback) {
        this.dismissCallback = callback;
        return this;
    }

    public PayDialog setSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
        return this;
    }

    public void showDialog() {
        // Each call inflates the layout anew, so every view and listener below is bound again from
        // the fields.
        setContentView(LayoutRes2.vip_dialog);
        TextView messageView = (TextView) findViewById(ViewIds.vip_dialog_msg);
        if (messageView != null) {
            messageView.setText(message);
        }
        // The first button is the positive one and the second is the negative one; a null text
        // hides that button.
        bindButton(ViewIds.vip_dialog_btn1, ViewIds.vip_dialog_btn1_tv, positiveText, positiveCallback);
        bindButton(ViewIds.vip_dialog_btn2, ViewIds.vip_dialog_btn2_tv, negativeText, negativeCallback);
        View content = findViewById(ViewIds.vip_dialog_content);
        if (content != null) {
            // Giving the content a click listener makes it clickable, so taps on it stop there and
            // never reach the root. The root's listener closes the dialog, which makes only a tap
            // outside the content close it.
            content.setOnClickListener(new NoOpClickListener(this));
            View root = content.getRootView();
            // The check keeps the closing listener off the content when the content is itself the
            // root.
            if (root != null && root != content) {
                root.setOnClickListener(new DialogDismissClickListener(this));
            }
        }
        Window window = getWindow();
        // Both sizes must be positive; with either one at 0, the window keeps the layout's size.
        if (window != null && widthDp > 0 && heightDp > 0) {
            window.setLayout(dp(widthDp), dp(heightDp));
        }
        show();
        // Focus is requested only after show, and a hidden first button gets no focus request.
        View first = findViewById(ViewIds.vip_dialog_btn1);
        if (first != null && first.getVisibility() == View.VISIBLE) {
            first.requestFocus();
        }
    }

    private void bindButton(int buttonId, int textId, String text, final ClickCallback callback) {
        View button = findViewById(buttonId);
        if (button == null) {
            return;
        }
        // Null hides the button, while an empty string still shows it, with no text.
        if (text == null) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setVisibility(View.VISIBLE);
        // The text goes to the inner text view when the layout has one, and otherwise to the
        // button itself if the button is a TextView.
        TextView textView = (TextView) findViewById(textId);
        if (textView != null) {
            textView.setText(text);
        } else if (button instanceof TextView) {
            ((TextView) button).setText(text);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog first, then runs the callback; with a null callback the button
                // only closes the dialog.
                dismiss();
                if (callback != null) {
                    callback.onClick();
                }
            }
        });
    }

    private int dp(int value) {
        // Example: 300 dp at density 1.5 gives 450 px; the cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }
}
