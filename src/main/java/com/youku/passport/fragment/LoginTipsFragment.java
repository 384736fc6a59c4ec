/*
 * Deprecated support fragment that shows a two-button account-switch confirmation popup. It
 * inflates the tips layout, labels the buttons confirm and cancel, sets a fixed title, and gives
 * the positive button initial focus. Focus listeners enlarge the focused button to 1.1 scale with
 * medium-size, fake-bold text, and restore 1.0 scale with normal-size regular text when focus
 * leaves. Both buttons register this fragment as their click listener.
 */
package com.youku.passport.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.youku.passport.R;

@Deprecated
public class LoginTipsFragment extends BaseFragment implements View.OnClickListener {

    public TextView mPopupTitle;
    public TextView mPopupSubTitle;
    public Button mPopupBtnNegative;
    public Button mPopupBtnPositive;
    /**
     * Scale applied to a focused button; mDefaultFactor returns it to natural size on focus loss.
     */
    public final float mScaleFactor = 1.1f;
    public final float mDefaultFactor = 1.0f;

    public LoginTipsFragment() {
    }

    @Override
    public void onClick(View view) {
    }

    private void initViews(View root) {
        // getContext() needs the fragment attached, which holds in onViewCreated. The Resources
        // are captured once by both focus listeners below.
        final Resources res = getContext().getResources();
        mPopupTitle = (TextView) root.findViewById(R.id.passport_ott_popup_title);
        mPopupSubTitle = (TextView) root.findViewById(R.id.passport_ott_popup_sub_title);
        mPopupBtnNegative = (Button) root.findViewById(R.id.passport_ott_popup_negative_btn);
        mPopupBtnPositive = (Button) root.findViewById(R.id.passport_ott_popup_positive_btn);

        // The positive button reads confirm and the negative button reads cancel.
        mPopupBtnPositive.setText("确认");
        mPopupBtnNegative.setText("取消");
        mPopupTitle.setText("正在为您切换账户xxx，请问是否需要切换");

        mPopupBtnNegative.setOnClickListener(this);
        mPopupBtnPositive.setOnClickListener(this);
        // 设置默认焦点
        mPopupBtnPositive.requestFocus();
        // Focus is requested before this button's focus listener exists, so that listener does not
        // style it. The focused look (medium text, 1.1 scale, bold) is applied here by hand so the
        // initially focused button matches later focus changes.
        mPopupBtnPositive.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                com.calbetra.agileplugin.redirect.Resources.getDimensionPixelSize(res,R.dimen.passport_tv_text_medium_size));
        // translationY(0) keeps the button vertically in place while it scales, in this and every
        // focus animation.
        ViewCompat.animate(mPopupBtnPositive).scaleX(mScaleFactor).scaleY(mScaleFactor).translationY(0.0f).start();
        mPopupBtnPositive.getPaint().setFakeBoldText(true);

        mPopupBtnNegative.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                View target = view;
                // On gain: medium pixel text size, 1.1 scale, fake bold. On loss: normal size, 1.0
                // scale, regular weight. Sizes are dimension pixel values applied with
                // COMPLEX_UNIT_PX, so they are not scaled a second time.
                if (hasFocus) {
                    mPopupBtnNegative.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            com.calbetra.agileplugin.redirect.Resources.getDimensionPixelSize(res,R.dimen.passport_tv_text_medium_size));
                    ViewCompat.animate(target).scaleX(mScaleFactor).scaleY(mScaleFactor).translationY(0.0f).start();
                    mPopupBtnNegative.getPaint().setFakeBoldText(true);
                } else {
                    mPopupBtnNegative.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            com.calbetra.agileplugin.redirect.Resources.getDimensionPixelSize(res,R.dimen.passport_tv_text_normal_size));
                    ViewCompat.animate(target).scaleX(mDefaultFactor).scaleY(mDefaultFactor).translationY(0.0f).start();
                    mPopupBtnNegative.getPaint().setFakeBoldText(false);
                }
            }
        });

        // Same styling as the negative listener; the two differ only in which button they restyle.
        mPopupBtnPositive.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                View target = view;
                if (hasFocus) {
                    mPopupBtnPositive.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            com.calbetra.agileplugin.redirect.Resources.getDimensionPixelSize(res,R.dimen.passport_tv_text_medium_size));
                    ViewCompat.animate(target).scaleX(mScaleFactor).scaleY(mScaleFactor).translationY(0.0f).start();
                    mPopupBtnPositive.getPaint().setFakeBoldText(true);
                } else {
                    mPopupBtnPositive.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            com.calbetra.agileplugin.redirect.Resources.getDimensionPixelSize(res,R.dimen.passport_tv_text_normal_size));
                    ViewCompat.animate(target).scaleX(mDefaultFactor).scaleY(mDefaultFactor).translationY(0.0f).start();
                    mPopupBtnPositive.getPaint().setFakeBoldText(false);
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, so the fragment manager adds the view to the container
        // itself.
        View view = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater, R.layout.passport_login_tips_dialog, container,
                false);

        // Debug log of whether the inflater returned the container itself and whether the view
        // already has a parent.
        Log.d("Passport", "LoginTipsFragment onCreateView isContainer:" + (view == container) + " hasParent:" + (view != null && view.getParent() != null));

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The widgets are looked up and styled only after super.onViewCreated, once the inflated
        // view is available.
        initViews(view);

    }
}
