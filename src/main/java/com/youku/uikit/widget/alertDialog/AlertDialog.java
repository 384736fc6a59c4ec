/*
 * Dialog whose content is built by an AlertController created with the dialog and its window. The
 * Builder collects settings in AlertParams. create applies them to a new dialog's controller, then
 * sets the dialog-level cancel, dismiss and key behaviour. The controller builds its views in
 * onCreate, so settings must reach the controller before the dialog is first shown.
 */
package com.youku.uikit.widget.alertDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Alert dialog in the uikit style: icon, title, message and up to three buttons, laid out by
 * AlertController from the theme's alert layout.
 */
public class AlertDialog extends Dialog implements DialogInterface {

    public AlertController mAlert;

    public AlertDialog(Context context) {
        // Theme 0 lets Dialog pick the context's default dialog theme.
        this(context, 0);
    }

    public AlertDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Created in the constructor, so setters called before the first show already reach the
        // controller.
        mAlert = new AlertController(getContext(), this, getWindow());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds the views from what the controller holds at this point.
        mAlert.installContent();
    }

    public TextView getButton(int whichButton) {
        return mAlert.getButton(whichButton);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Sets both the window title and the controller's title, so the two stay the same.
        super.setTitle(title);
        mAlert.setTitle(title);
    }

    public void setMessage(CharSequence message) {
        mAlert.setMessage(message);
    }

    public static class Builder {
        /**
         * Settings are held here until create; one Builder can create several dialogs, and each
         * gets the same values.
         */
        public final AlertController.AlertParams P;
        public final int mTheme;

        public Builder(Context context) {
            this(context, 0);
        }

        public Builder(Context context, int themeResId) {
            P = new AlertController.AlertParams(context);
            mTheme = themeResId;
        }

        public Builder setTitle(CharSequence title) {
            P.mTitle = title;
            return this;
        }

        public Builder setTitle(int titleId) {
            // String resources are resolved at once through the Builder's context.
            P.mTitle = P.mContext.getText(titleId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            P.mMessage = message;
            return this;
        }

        public Builder setMessage(int messageId) {
            P.mMessage = P.mContext.getText(messageId);
            return this;
        }

        public Builder setIcon(int iconId) {
            P.mIconId = iconId;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            P.mPositiveButtonText = text;
            P.mPositiveButtonListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            // The resource form resolves the text and goes through the CharSequence form, so both
            // forms store the same fields.
            return setPositiveButton(P.mContext.getText(textId), listener);
        }

        public Builder setCancelable(boolean cancelable) {
            P.mCancelable = cancelable;
            return this;
        }

        public Builder setView(View view) {
            P.mView = view;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(P.mContext, mTheme);
            // Applied before the dialog-level calls below, so all controller content is in place
            // first.
            P.apply(dialog.mAlert);
            dialog.setCancelable(P.mCancelable);
            // Only a cancelable dialog is also set to cancel on a touch outside it.
            if (P.mCancelable) {
                dialog.setCanceledOnTouchOutside(true);
            }
            // The cancel and dismiss listeners are always set, even to null, while the key
            // listener is set only when one was given.
            dialog.setOnCancelListener(P.mOnCancelListener);
            dialog.setOnDismissListener(P.mOnDismissListener);
            if (P.mOnKeyListener != null) {
                dialog.setOnKeyListener(P.mOnKeyListener);
            }
            return dialog;
        }
    }
}
