/*
 * Asks the core for a user-info QR code, built from the fragment arguments and the current session
 * token. It then draws the code and asks the core to watch it until the change is confirmed. A
 * confirmed change opens the optional callback page, sets RESULT_OK and finishes the activity. A
 * failed request, drawing or wait turns the QR view into a clickable refresh prompt that calls
 * requestQrCode again.
 */
package com.youku.passport.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youku.passport.PassportManager;
import com.youku.passport.R;
import com.youku.passport.callback.ICallback;
import com.youku.passport.data.QrCodeData;
import com.youku.passport.param.CheckUserInfoParam;
import com.youku.passport.param.ModifyUserInfoParam;
import com.youku.passport.result.Result;
import com.youku.passport.result.TResult;
import com.youku.passport.utils.MiscUtil;
import com.youku.passport.utils.ThreadPool;
import com.youku.passport.view.QrCodeView;

/**
 * The page that changes the logged-in user's info on the phone: it shows the user-info QR code
 * (for the info of "user_info_type") and waits until the change is confirmed on the phone. Then the
 * page closes with RESULT_OK and opens the "callback" page when one is given; an expired code shows
 * the refresh prompt.
 */
public class ModifyUserInfoFragment extends BaseFragment {
    public static final String TAG = "Passport.ModifyUserInfo";

    public QrCodeView mQrCodeView;
    /**
     * Bound to the main looper, so work posted from the thread pool or from callbacks updates
     * views on the main thread; onDestroy clears it.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper());

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater, R.layout.passport_modification_layout,
                container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mQrCodeView = (QrCodeView) view.findViewById(R.id.passport_ott_qr_code);
        if (mQrCodeView != null) {
            mQrCodeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestQrCode();
                }
            });
        }
        requestQrCode();
    }

    public void requestQrCode() {
        // With no arguments an empty Bundle is used, so from, user_info_type and callback are all
        // sent as null.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        ModifyUserInfoParam param = new ModifyUserInfoParam();
        param.from = args.getString("from");
        param.userInfoType = args.getString("user_info_type");
        param.callback = args.getString("callback");
        param.stoken = PassportManager.getInstance().getSToken();
        // The view is disabled while loading, so clicks cannot start a second request. Only
        // showRefresh enables it again, so a code that is shown is not clickable.
        if (mQrCodeView != null) {
            mQrCodeView.setEnabled(false);
            mQrCodeView.setIcon(R.drawable.passport_ott_icon_loading);
            mQrCodeView.showPrompt(true, false, false, true);
            mQrCodeView.startAnimation();
        }
        PassportManager.getInstance().getCore().genUserInfoQrCode(param, new ICallback<TResult<QrCodeData>>() {
            @Override
            public void onSuccess(@NonNull TResult<QrCodeData> result) {
                // A detached fragment or an answer without data ends here, and the loading state
                // stays on screen.
                if (getActivity() == null || result.data == null) {
                    return;
                }
                showQrCode(result.data.qrCodeUrl);
                waitForChange(result.data);
            }

            @Override
            public void onFailure(@NonNull TResult<QrCodeData> result) {
                showRefresh(R.string.passport_ott_re_gen_qr_code);
            }
        });
    }

    private void showQrCode(final String content) {
        if (mQrCodeView == null) {
            return;
        }
        // Before layout the width is still 0, so a 240 dp fallback is used; a view 300 px wide
        // gives a code 300 px wide.
        final int size = mQrCodeView.getWidth() > 0 ? mQrCodeView.getWidth() : MiscUtil.getDimensionPixelFromDip(240f);
        // The bitmap is encoded on the thread pool, off the main thread; only the result is posted
        // back.
        ThreadPool.getInstance().executeParallel(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = MiscUtil.createQrCode(content, size);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mQrCodeView == null || getActivity() == null) {
                            return;
                        }
                        // A null bitmap means encoding failed, and the refresh prompt replaces the
                        // loading state.
                        if (bitmap == null) {
                            showRefresh(R.string.passport_ott_re_gen_qr_code);
                            return;
                        }
                        mQrCodeView.showPrompt(false, true, false, false);
                        mQrCodeView.setQrCodeBitmap(bitmap);
                    }
                });
            }
        });
    }

    private void waitForChange(QrCodeData data) {
        CheckUserInfoParam param = new CheckUserInfoParam();
        param.stoken = PassportManager.getInstance().getSToken();
        param.qrCode = data.qrCode;
        // The QR code and its cycle seconds from the generate answer are passed on for the core's
        // checking.
        param.cycleSecs = data.cycleSecs;
        PassportManager.getInstance().getCore().checkUserInfoQrCode(param, new ICallback<Result>() {
            @Override
            public void onSuccess(@NonNull Result result) {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                Bundle args = getArguments();
                String callback = args == null ? null : args.getString("callback");
                // The callback page opens before finish, from the still-running activity; when no
                // callback is given, only the result is set.
                if (!TextUtils.isEmpty(callback)) {
                    PassportManager.getInstance().navToUrl(activity, callback);
                }
                com.calbetra.agileplugin.redirect.Activity.setResult(activity, Activity.RESULT_OK, new Intent());
                activity.finish();
            }

            @Override
            public void onFailure(@NonNull Result result) {
                // A failed wait offers a refresh with different text from a failed generation.
                showRefresh(R.string.passport_ott_refresh_qr_code);
            }
        });
    }

    private void showRefresh(final int textRes) {
        // Posted to mHandler so that the view changes run on the main thread, whichever thread
        // calls this.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mQrCodeView == null || getActivity() == null) {
                    return;
                }
                mQrCodeView.setIcon(R.drawable.passport_ott_icon_refresh);
                mQrCodeView.setText(textRes);
                mQrCodeView.showPrompt(true, true, true, true);
                mQrCodeView.setEnabled(true);
                // Focus moves to the now-enabled view, so pressing it right away calls
                // requestQrCode.
                mQrCodeView.requestFocus();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        PassportManager.getInstance().setQrCodeVisible(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        PassportManager.getInstance().setQrCodeVisible(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending posts, so no queued draw or refresh runs for a destroyed page; later posts
        // still meet the getActivity check.
        mHandler.removeCallbacksAndMessages(null);
    }
}
