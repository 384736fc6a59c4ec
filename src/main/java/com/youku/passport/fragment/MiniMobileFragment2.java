/*
 * Phone-number login screen for a compact layout, built on MobileLoginFragment2 and sharing its
 * input state (mIsCodeInput, mMobileInfo, the phone and SMS views). Every navigation goes to the
 * QR code fragment supplied by PassportLoginActivity. On a risk signal it shows a toast and
 * navigates to QR login with fixed arguments. switchPhoneInput returns the screen from SMS-code
 * entry to phone entry.
 */
package com.youku.passport.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbetra.agileplugin.redirect.Resources;
import com.youku.passport.R;
import com.youku.passport.activity.PassportLoginActivity;
import com.youku.passport.utils.SysUtil;

public class MiniMobileFragment2 extends MobileLoginFragment2 {

    /**
     * riskGoQrLogin reaches the QR screen through this method, so its arguments arrive at that
     * fragment.
     */
    @Override
    public void navTo(Bundle bundle) {
        navigateTo(PassportLoginActivity.getQrCodeFragment(), bundle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the container never becomes the returned root; the log
        // confirms this and whether the root already has a parent.
        final View root = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater, R.layout.passport_mobile_part,
                container, false);
        Log.d("Passport", "MobileLoginFragment onCreateView"
                + " isContainer:" + (root == container)
                + " hasParent:" + (root != null && root.getParent() != null));
        return root;
    }

    @Override
    public void onItemAddFinished() {
        // Nothing happens outside code-input mode; with mMobileInfo present the counting view is
        // enabled, otherwise focus is set instead.
        if (mIsCodeInput) {
            if (mMobileInfo != null) {
                enableCountingTextView(true);
            } else {
                setFocus(4);
            }
        }
    }

    @Override
    public void riskGoQrLogin(final Activity activity) {
        SysUtil.showQuickToast(activity, getString(R.string.passport_risk_by_action_content));
        // The toast is shown for any activity, but only PassportLoginActivity gets the navigation;
        // runOnUiThread keeps the fragment change on the UI thread whatever thread calls this.
        if (activity instanceof PassportLoginActivity) {
            final Bundle args = new Bundle();
            args.putString("page_title", Resources.getString(getResources(), R.string.passport_account_risk));
            args.putInt("qr_login_type", 4);
            args.putString("addToBackStack", "false");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    navTo(args);
                }
            });
        }
    }

    @Override
    @UiThread
    public void switchPhoneInput() {
        // Undoes code-input mode: clearing mMobileInfo makes a later onItemAddFinished take its
        // setFocus branch, and mInputNum is restored from the saved phone number.
        mIsCodeInput = false;
        if (mTitleView != null) {
            mTitleView.setTranslationY(mTitleTranslation);
        }
        mGetSMS.reset();
        showNormalTips(null);
        mMobileInfo = null;
        mInputNum = mPhoneNum;
        mPhoneNumView.setVisibility(View.VISIBLE);
        // The previous page is shown again only when it was the QR code login fragment.
        if (mPreviousPage != null && com.calbetra.agileplugin.redirect.Class.getSimpleName(QrCodeLoginFragment.class)
                .equals(mPreviousPgName)) {
            mPreviousPage.setVisibility(View.VISIBLE);
        }
        mSMSCodeView.setVisibility(View.GONE);
    }

    @Override
    public String getPageName() {
        return "page_ottloginmobile";
    }

    @Override
    public String getPageSpm() {
        return "a2h21.20010317";
    }
}
