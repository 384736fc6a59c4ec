/*
 * A full-screen popup with a title, a subtitle and up to two buttons, filled from a DialogParams
 * given at construction. onCreate makes the window fill the screen and inflates the touch or
 * non-touch layout depending on Settings.isTouchMode. initViews then looks up the views, sets the
 * backgrounds and copies each param into its view, hiding any view whose text is empty. Both
 * buttons grow, turn bold and use a larger text size while they hold focus. The params are read
 * only when the dialog is created, so later changes to them do not reach the views.
 */
package com.youku.passport.view;

import android.support.v4.view.ViewPropertyAnimatorCompat;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.youku.passport.R;
import com.youku.passport.misc.Settings;

public class PassportOTTDialog extends Dialog {

    /**
     * May be null; initViews then stops after setting backgrounds, so the views keep their layout
     * defaults and get no click or focus listeners.
     */
    public final DialogParams mDialogParams;

    public Button mPopupBtnPositive;
    public Button mPopupBtnNegative;
    public TextView mPopupTitle;
    public TextView mPopupSubTitle;

    //按钮聚焦时放大 1.1f
    public final float mScaleFactor = 1.1f;
    //按钮失焦时恢复 1.0f
    public final float mDefaultFactor = 1.0f;

    public PassportOTTDialog(Context context, DialogParams params) {
        super(context, R.style.PassportOTTDialog);
        mDialogParams = params;
        setCancelable(true);
        // Both the back key and touches outside close it.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        initWindows();
        super.onCreate(savedInstanceState);
        // Both layouts must contain the ids looked up in initViews, because the title, subtitle
        // and button views are used without null checks.
        if (Settings.isTouchMode) {
            setContentView(R.layout.passport_ott_dialog);
        } else {
            setContentView(R.layout.passport_ott_common_popup_view);
        }
        initViews();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initWindows() {
        Window w = getWindow();
        w.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        w.setAttributes(lp);
    }

    private void initViews() {
        View bgView = findViewById(R.id.passport_dialog_bg);
        mPopupTitle = (TextView) findViewById(R.id.passport_ott_popup_title);
        mPopupSubTitle = (TextView) findViewById(R.id.passport_ott_popup_sub_title);
        mPopupBtnNegative = (Button) findViewById(R.id.passport_ott_popup_negative_btn);
        mPopupBtnPositive = (Button) findViewById(R.id.passport_ott_popup_positive_btn);
        // The backgrounds are set before the null-params return, so they apply even when there are
        // no params.
        setFailBitmap(bgView);

        if (mDialogParams == null) {
            return;
        }

        // A null or empty text field hides its view with GONE, so the view takes no space.
        if (!TextUtils.isEmpty(mDialogParams.mTitle)) {
            mPopupTitle.setText(mDialogParams.mTitle);
        } else {
            mPopupTitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mDialogParams.mSubTitle)) {
            mPopupSubTitle.setText(mDialogParams.mSubTitle);
        } else {
            mPopupSubTitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mDialogParams.mNegativeText)) {
            mPopupBtnNegative.setText(mDialogParams.mNegativeText);
            // A button with text but no listener is still shown, but no click listener is attached
            // here.
            if (mDialogParams.mNegativeClick != null) {
                mPopupBtnNegative.setOnClickListener(mDialogParams.mNegativeClick);
            }
        } else {
            mPopupBtnNegative.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mDialogParams.mPositiveText)) {
            mPopupBtnPositive.setText(mDialogParams.mPositiveText);
            if (mDialogParams.mPositiveClick != null) {
                mPopupBtnPositive.setOnClickListener(mDialogParams.mPositiveClick);
            }
        } else {
            mPopupBtnPositive.setVisibility(View.GONE);
        }

        final Resources res = getContext().getResources();
        // Focus listeners are attached even to hidden buttons. A GONE view cannot take focus, so
        // they fire only for shown buttons.
        mPopupBtnNegative.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, boolean hasFocus) {
                if (hasFocus) {
                    // Text size is passed in px because the value comes from a pixel dimension.
                    // Losing focus reverses all three changes: normal size, mDefaultFactor and
                    // regular weight.
                    mPopupBtnNegative.setTextSize(TypedValue.COMPLEX_UNIT_PX, com.calbetra.agileplugin.redirect.Resources.getDimensionPixelSize(res, R.dimen.passport_tv_text_medium_size));
                    ViewPropertyAnimatorCompat animator = ViewCompat.animate(v);
                    animator.scaleX(mScaleFactor);
                    animator.scaleY(mScaleFactor);
                    // translationZ is pinned at 0 in both states, so the focused button gets no
                    // extra elevation.
                    animator.translationZ(0.0f);
                    animator.start();
                    TextPaint paint = mPopupBtnNegative.getPaint();
                    paint.setFakeBoldText(true);
                } else {
                    mPopupBtnNegative.setTextSize(TypedValue.COMPLEX_UNIT_PX, com.calbetra.agileplugin.redirect.Resources.getDimensionPixelSize(res, R.dimen.passport_tv_text_normal_size));
                    ViewPropertyAnimatorCompat animator = ViewCompat.animate(v);
                    animator.scaleX(mDefaultFactor);
                    animator.scaleY(mDefaultFactor);
                    animator.translationZ(0.0f);
                    animator.start();
                    TextPaint paint = mPopupBtnNegative.getPaint();
                    paint.setFakeBoldText(false);
                }
            }
        });

        // Same focus handling as the negative button, applied to the positive one.
        mPopupBtnPositive.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, boolean hasFocus) {
                if (hasFocus) {
                    mPopupBtnPositive.setTextSize(TypedValue.COMPLEX_UNIT_PX, com.calbetra.agileplugin.redirect.Resources.getDimensionPixelSize(res, R.dimen.passport_tv_text_medium_size));
                    ViewPropertyAnimatorCompat animator = ViewCompat.animate(v);
                    animator.scaleX(mScaleFactor);
                    animator.scaleY(mScaleFactor);
                    animator.translationZ(0.0f);
                    animator.start();
                    TextPaint paint = mPopupBtnPositive.getPaint();
                    paint.setFakeBoldText(true);
                } else {
                    mPopupBtnPositive.setTextSize(TypedValue.COMPLEX_UNIT_PX, com.calbetra.agileplugin.redirect.Resources.getDimensionPixelSize(res, R.dimen.passport_tv_text_normal_size));
                    ViewPropertyAnimatorCompat animator = ViewCompat.animate(v);
                    animator.scaleX(mDefaultFactor);
                    animator.scaleY(mDefaultFactor);
                    animator.translationZ(0.0f);
                    animator.start();
                    TextPaint paint = mPopupBtnPositive.getPaint();
                    paint.setFakeBoldText(false);
                }
            }
        });
    }


    /**
     * Each view is checked and skipped if absent, so a layout without the background or container
     * view still works.
     */
    private void setFailBitmap(View v) {

        View container = findViewById(R.id.passport_dialog_container);
        if (v != null) {
            v.setBackgroundResource(R.drawable.passport_gradient_bg_transparent);
        }
        if (container != null) {
            container.setBackgroundResource(R.drawable.passport_ott_dialog_bg);
        }
    }

    /**
     * A plain holder for popup content. Every field is optional, and only non-empty texts produce
     * visible views.
     */
    public static class DialogParams {
        public String mTitle;
        public String mSubTitle;
        public String mNegativeText;
        public String mPositiveText;
        public View.OnClickListener mNegativeClick;
        public View.OnClickListener mPositiveClick;
    }
}
