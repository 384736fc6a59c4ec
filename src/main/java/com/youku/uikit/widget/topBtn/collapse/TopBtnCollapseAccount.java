/*
 * Collapsed-bar version of the expanded account button. After the parent's focus handling it hides
 * the subtitle, the action button and the sign-in progress, unless the view is focused and the
 * data has something for each.
 */
package com.youku.uikit.widget.topBtn.collapse;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.youku.uikit.widget.topBtn.expand.TopBtnExpandAccount;

/**
 * Account top button of the collapsed top bar: head and name, with the subtitle, sign-in
 * progress and action button shown only while focused.
 */
public class TopBtnCollapseAccount extends TopBtnExpandAccount {

    public TopBtnCollapseAccount(Context context) {
        super(context);
    }

    @Override
    public void handleFocusState(boolean isFocused) {
        super.handleFocusState(isFocused);
        // With no context or data nothing more is changed, so the views keep what the parent set.
        if (mRaptorContext == null || mData == null) {
            return;
        }
        mSubTitle.setVisibility(isFocused && !TextUtils.isEmpty(mData.subTitle) ? VISIBLE : GONE);
        mButton.setVisibility(isFocused && !TextUtils.isEmpty(mData.buttonTitle) ? VISIBLE : GONE);
        // Progress counts only when the period is positive and the signed count is within
        // 0..period, e.g. 3 of 7 shows the bar, while 8 of 7 or a period of 0 hides it.
        boolean hasProgress = mData.hasSignCountForSignActivity >= 0 && mData.signPeriodCountForSignActivity > 0
                && mData.hasSignCountForSignActivity <= mData.signPeriodCountForSignActivity;
        mProgressBar.setVisibility(isFocused && hasProgress ? VISIBLE : GONE);
    }

    @Override
    public int getButtonType() {
        return 13;
    }
}
