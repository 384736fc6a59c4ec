/*
 * Shows a number pad as a dialog and keeps the typed text in one field. Taps on the on-screen keys
 * and the remote's digit and delete keys all go through onKey. onKey edits the text only through
 * changeText, so every edit reaches the listener with the old and new text. The Builder sets
 * maxLength before the text, so the starting text is cut to that limit. Dismissing the dialog
 * hands the final text to the listener.
 */
package vip.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yunos.tv.utils.ResUtils;

import app.drawable.ColorResources;
import app.drawable.DrawableResources;
import app.drawable.LayoutRes2;
import app.drawable.StyleRes;
import app.drawable.ViewIds;

/**
 * A number keyboard for typing a phone number with the remote: digit keys, a clear key and a
 * delete key, or the remote's own digit keys. The listener is told each change, an attempt past
 * the length limit, and the text when the dialog closes.
 */
public class PhoneInputDialog extends Dialog {

    /** Told what the keyboard does to the text. */
    public interface InputListener {
        void onTextChanged(CharSequence text, CharSequence newText);

        void onLengthLimit(CharSequence text, int length);

        void onInputFinished(CharSequence text);
    }

    public static final String KEY_CLEAR = "清空";
    public static final String KEY_DELETE = "删除";
    /** The keys, three a row. */
    public static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", KEY_CLEAR, "0", KEY_DELETE};

    /**
     * The typed text. It is never null, because setText maps null to an empty string and every
     * edit builds a new string.
     */
    public String text = "";
    /**
     * The length cap, checked only before a digit is appended; unlimited by default.
     */
    public int maxLength = Integer.MAX_VALUE;
    public InputListener inputListener;

    public PhoneInputDialog(Context context) {
        super(context, StyleRes.Theme_VipTransDialog);
        setContentView(LayoutRes2.dialog_number_keyboard);
        // Without the keyboard_content container no keys are built, and only the remote's digit
        // keys can type.
        ViewGroup content = (ViewGroup) findViewById(ViewIds.keyboard_content);
        if (content != null) {
            addKeys(context, content);
        }
        // Any dismissal reports the text as it stands at that moment, including one started by the
        // back key through the default key handling.
        setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(android.content.DialogInterface dialog) {
                if (inputListener != null) {
                    inputListener.onInputFinished(text);
                }
            }
        });
    }

    private void addKeys(Context context, ViewGroup content) {
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            // Every third key starts a new row, so the twelve keys make four rows. At i = 0 a row
            // is always created, so row is never null below.
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                content.addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            final String key = KEYS[i];
            TextView keyView = new TextView(context);
            keyView.setText(key);
            keyView.setGravity(Gravity.CENTER);
            keyView.setTextSize(24);
            keyView.setFocusable(true);
            keyView.setBackgroundResource(DrawableResources.selector_keyboard_item);
            keyView.setTextColor(context.getResources().getColorStateList(ColorResources.selector_keyboard_color));
            keyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onKey(key);
                }
            });
            int height = ResUtils.getDimensionPixelFromDip(64f);
            // Width 0 with weight 1 splits each row into three equal keys; the height is 64 dp
            // converted to pixels.
            row.addView(keyView, new LinearLayout.LayoutParams(0, height, 1f));
            if (i == 0) {
                // Gives the remote's focus a starting point on the first key, so the pad can be
                // moved through at once.
                keyView.requestFocus();
            }
        }
    }

    /**
     * Clear and delete are checked first, so they still work when the text is full; only digits
     * hit the limit.
     */
    public final void onKey(String key) {
        if (KEY_CLEAR.equals(key)) {
            changeText("");
        } else if (KEY_DELETE.equals(key)) {
            if (text.length() > 0) {
                // Removes the last character. On empty text nothing happens and no change is
                // reported.
                changeText(text.substring(0, text.length() - 1));
            }
        } else if (text.length() >= maxLength) {
            if (inputListener != null) {
                inputListener.onLengthLimit(text, maxLength);
            }
        } else {
            changeText(text + key);
        }
    }

    /**
     * Reports every edit, even one that changes nothing, such as clearing empty text.
     */
    private void changeText(String newText) {
        String old = text;
        text = newText;
        if (inputListener != null) {
            inputListener.onTextChanged(old, newText);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            // Digit key codes are consecutive, so KEYCODE_7 minus KEYCODE_0 gives 7 and the key
            // string "7".
            onKey(String.valueOf(keyCode - KeyEvent.KEYCODE_0));
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            onKey(KEY_DELETE);
            return true;
        }
        // Other keys, such as back, keep the dialog's usual handling.
        return super.onKeyDown(keyCode, event);
    }

    /** The text the keyboard starts from, cut to the length limit. */
    public void setText(String text) {
        String value = text == null ? "" : text;
        // Sets the text without notifying the listener.
        this.text = value.length() > maxLength ? value.substring(0, maxLength) : value;
    }

    public static class Builder {
        public final Context context;
        public String text;
        public InputListener inputListener;
        public int maxLength = Integer.MAX_VALUE;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setInputListener(InputListener listener) {
            this.inputListener = listener;
            return this;
        }

        public Builder setMaxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        public PhoneInputDialog build() {
            PhoneInputDialog dialog = new PhoneInputDialog(context);
            // maxLength is set before setText so the starting text is cut to the builder's limit.
            // In the other order it would be cut against the unlimited default.
            dialog.maxLength = maxLength;
            dialog.inputListener = inputListener;
            dialog.setText(text);
            return dialog;
        }
    }
}
