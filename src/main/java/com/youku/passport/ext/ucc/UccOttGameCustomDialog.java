/*
 * Custom dialog for the game screens, built through its nested Builder, which inflates a layout
 * with a title, a subtitle and two buttons. Each setter fills and reveals one view; a button is
 * revealed and given its listener only when its label is non-empty. create wires the click
 * handlers, copies the negative listener and bind-conflict flag onto the dialog, and picks the
 * initial focus. The dialog's own onStop calls the negative listener if it is still set, so a
 * close not made through a button, such as a back press, still reports as negative; both button
 * handlers clear that copy before dismissing so it runs at most once.
 */
package com.youku.passport.ext.ucc;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.youku.passport.ext.R;
import com.youku.passport.ext.ucc.util.OttGameBtnUtil;
import com.youku.passport.ext.ucc.util.OttGameUT;

public class UccOttGameCustomDialog extends Dialog {

    public static UccOttGameCustomDialog mDialog;
    /**
     * Copy of the builder's negative listener; while non-null, the negative outcome has not yet
     * been reported.
     */
    public DialogInterface.OnClickListener mNegativeBtnClickListener;
    public boolean mBindConflictType = false;

    public UccOttGameCustomDialog(Context context) {
        // Uses the OTTGameDialogStyle theme.
        super(context, R.style.OTTGameDialogStyle);
    }

    @Override
    public void onStop() {
        super.onStop();
        if(mNegativeBtnClickListener != null) {
            // Reached when the dialog stops without a button press having cleared this listener,
            // so callers still receive BUTTON_NEGATIVE; clearing it stops a second call.
            mNegativeBtnClickListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            mNegativeBtnClickListener = null;
        }
    }

    /**
     * Creates the dialog and finds its views in the constructor, so the setters only change views
     * and fields; create must run before the dialog is shown.
     */
    public static class Builder {

        public boolean mBindConflictType = false;
        public View mLayout;
        public UccOttGameCustomDialog mDialog;

        public TextView mTitleTextView;
        public TextView mMessageTextView;

        public Button mNegativeBtn;
        public DialogInterface.OnClickListener mNegativeBtnClickListener;

        public Button mPositiveBtn;
        public DialogInterface.OnClickListener mPositiveBtnClickListener;

        public Builder(Context context) {
            mDialog = new UccOttGameCustomDialog(context);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mLayout = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater, R.layout.passport_ucc_ott_game_custom_dialog, null, false);
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mNegativeBtn = (Button) mLayout.findViewById(R.id.passport_ott_ucc_negative_btn);
            mPositiveBtn = (Button) mLayout.findViewById(R.id.passport_ott_ucc_positive_btn);
            mTitleTextView = (TextView)mLayout.findViewById(R.id.ott_game_custom_title);
            mMessageTextView = (TextView)mLayout.findViewById(R.id.ott_game_custom_sub_title);

            // 初始化按钮动画
            OttGameBtnUtil.initBtnsAnimation(context, mNegativeBtn, mPositiveBtn);
        }

        public UccOttGameCustomDialog create() {
            mNegativeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The builder's listener and the dialog's copy are both cleared here, so
                    // neither another press nor onStop calls it again.
                    if(mNegativeBtnClickListener != null) {
                        mNegativeBtnClickListener.onClick(mDialog, DialogInterface.BUTTON_NEGATIVE);
                        mNegativeBtnClickListener = null;
                    }
                    mDialog.mNegativeBtnClickListener = null;
                    if(mBindConflictType) {
                        OttGameUT.notifyEvent("click_view_changebinding", "changeBind", "取消");
                    }
                    mDialog.dismiss();
                }
            });
            mPositiveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The positive listener is not cleared. The dialog's negative copy is cleared,
                    // so dismissing after a positive press does not trigger the negative
                    // listener through onStop.
                    if(mPositiveBtnClickListener != null) {
                        mPositiveBtnClickListener.onClick(mDialog, DialogInterface.BUTTON_POSITIVE);
                    }
                    mDialog.mNegativeBtnClickListener = null;
                    if(mBindConflictType) {
                        OttGameUT.notifyEvent("click_view_changebinding", "changeBind", "确定");
                    }
                    mDialog.dismiss();
                }
            });
            mDialog.mNegativeBtnClickListener = mNegativeBtnClickListener;
            mDialog.mBindConflictType = mBindConflictType;
            mDialog.setContentView(mLayout);
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(false);

            // Focus prefers the positive button; which buttons are visible depends on the labels
            // given and on the layout's defaults.
            if(mPositiveBtn.getVisibility() == View.VISIBLE) {
                mPositiveBtn.requestFocus();
            } else if(mNegativeBtn.getVisibility() == View.VISIBLE) {
                mNegativeBtn.requestFocus();
            }
            // Bind-conflict dialogs report their view event here, when create is called, not when
            // shown.
            if(mBindConflictType) {
                OttGameUT.notifyEvent("exp_view_changebinding", "changeBind");
            }
            return mDialog;
        }

        public Builder setBindConflictType() {
            mBindConflictType = true;
            return this;
        }

        /**
         * The title is shown as given; alert and alertSimpleDialog substitute the fallback text
         * before calling.
         */
        public Builder setTitle(@NonNull String title) {
            mTitleTextView.setText(title);
            mTitleTextView.setVisibility(View.VISIBLE);
            return this;
        }

        public Builder setMessage(@NonNull String message) {
            mMessageTextView.setText(message);
            mMessageTextView.setVisibility(View.VISIBLE);
            return this;
        }

        /**
         * With an empty label the button keeps its layout state and the listener is dropped; for
         * example setPositiveButton("", l) never calls l, and a press only dismisses.
         */
        public Builder setPositiveButton(@NonNull String btnText, DialogInterface.OnClickListener listener) {
            if(!TextUtils.isEmpty(btnText)) {
                mPositiveBtn.setText(btnText);
                mPositiveBtn.setVisibility(View.VISIBLE);
                mPositiveBtnClickListener = listener;
            }
            return this;
        }

        /**
         * With an empty label no negative listener reaches the dialog, so neither a press nor
         * onStop reports a negative outcome.
         */
        public Builder setNegativeButton(@NonNull String btnText, DialogInterface.OnClickListener listener) {
            if(!TextUtils.isEmpty(btnText)) {
                mNegativeBtn.setText(btnText);
                mNegativeBtn.setVisibility(View.VISIBLE);
                mNegativeBtnClickListener = listener;
            }
            return this;
        }
    }
}
