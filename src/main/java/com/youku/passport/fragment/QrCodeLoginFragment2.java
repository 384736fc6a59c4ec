/*
 * Runs QR login as a chain of calls. requestQrCode shows the loading state and asks
 * PassportManager for a code. On success it stores mQrCodeData, has the subclass draw it through
 * showQrCodeEfficiently, and then starts polling with startQrLogin. Every failure goes through
 * showRefresh on the main thread, which re-enables the code view so that its click listener calls
 * requestQrCode again. onResume restarts polling for a code already held, and onDestroy empties
 * both handlers' queues so nothing runs against a destroyed page.
 */
package com.youku.passport.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.youku.passport.PassportManager;
import com.youku.passport.R;
import com.youku.passport.UserInfo;
import com.youku.passport.callback.ICallback;
import com.youku.passport.data.QrCodeData;
import com.youku.passport.misc.Settings;
import com.youku.passport.param.QrCodeParam;
import com.youku.passport.param.QrLoginParam;
import com.youku.passport.result.LoginResult;
import com.youku.passport.result.TResult;
import com.youku.passport.statistics.Statistics;
import com.youku.passport.utils.Logger;
import com.youku.passport.view.QrCodeView;
import com.youku.passport.view.ScanDrawable;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * The QR code login page: asks for a login QR code (for the user to log in again, or a new one),
 * shows it, and polls it while the page is shown. A confirmed code logs the user in and closes the
 * activity with RESULT_OK; a code that failed or expired shows the refresh prompt, and a click on
 * the code asks for a new one. Arguments: "qr_login_type", "user_info", "page_title".
 */
public abstract class QrCodeLoginFragment2 extends BaseFragment {
    public static final String TAG = "Passport.QrCodeLogin";
    /**
     * Message codes for handler: 0 stops the scan line and 1 starts it.
     */
    public static final int MSG_SCAN_STOP = 0;
    public static final int MSG_SCAN_START = 1;

    /**
     * Null when the layout has no passport_ott_qr_code view. Every use checks it first.
     */
    public QrCodeView mQrCodeView;
    public TextView mTitleView;
    /**
     * The bitmap side in whole pixels, set from getMaxSize before the first request.
     */
    public int mQrCodeSize;
    /**
     * Taken from elapsedRealtime at each request, so changes to the wall clock do not affect it.
     */
    public long mQrCodeStartTime;
    /**
     * Read from the "qr_login_type" argument and 0 without one. It is only sent with statistics
     * events.
     */
    public int mQrLoginType;
    public UserInfo mUserInfo;
    /**
     * The latest code from genQrCode. It stays null until the first success, and onResume uses
     * that to decide whether there is anything to poll.
     */
    public QrCodeData mQrCodeData;
    public BitmapDrawable mBitmapDrawable;
    /**
     * Maps each code string to a weakly held bitmap, so the map never keeps pictures alive.
     * recycleBitmap empties it.
     */
    public final Map<String, WeakReference<Bitmap>> mQrCodeImageCache = new HashMap<>();
    /**
     * Carries work from network callbacks and pool threads onto the main thread, where views may
     * be touched.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    public final ScanDrawable scanDrawable = new ScanDrawable();
    /**
     * Gates the scan line: a start message is ignored while this is false. showRefresh sets it
     * false.
     */
    public boolean canScanAni;
    /**
     * Runs the scan line over the code: MSG_SCAN_START starts it, MSG_SCAN_STOP ends it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A start request is honoured only while canScanAni is set, but a stop request is
            // always carried out.
            if (msg.what == MSG_SCAN_START && canScanAni) {
                scanDrawable.startAnimation();
            } else if (msg.what == MSG_SCAN_STOP) {
                scanDrawable.stopAnimation();
            }
        }
    };

    /**
     * The largest side of the code in pixels.
     */
    public float getMaxSize() {
        return com.calbetra.agileplugin.redirect.Resources.getDimension(getResources(), R.dimen.passport_ott_qr_code_size);
    }

    /**
     * Draws the code for the given content.
     */
    public abstract void showQrCode(String aQrCodeStr);

    /**
     * Requires mQrCodeData to be set. The only caller runs right after it is assigned in the
     * genQrCode success callback.
     */
    public void showQrCodeEfficiently() {
        showQrCode(mQrCodeData.qrCodeUrl);
    }

    public abstract String getPageName();

    public abstract String getPageSpm();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Arguments are optional. Without them the login type stays 0 and no user is named, so a
        // new code is requested.
        if (args != null) {
            mQrLoginType = args.getInt("qr_login_type", 0);
            mUserInfo = args.getParcelable("user_info");
        }
        mTitleView = (TextView) view.findViewById(R.id.passport_qr_login_title);
        // The title is replaced only by a non-empty "page_title"; otherwise the layout's own text
        // stays.
        if (mTitleView != null && args != null && !TextUtils.isEmpty(args.getString("page_title"))) {
            mTitleView.setText(args.getString("page_title"));
        }
        mQrCodeView = (QrCodeView) view.findViewById(R.id.passport_ott_qr_code);
        if (mQrCodeView != null) {
            // The view is enabled only in the refresh state, so in practice this click is what
            // asks for a new code after a failure.
            mQrCodeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestQrCode();
                }
            });
        }
        // Must be set before requestQrCode, since drawing reads it. The cast drops fractions, for
        // example 300.75 px becomes 300.
        mQrCodeSize = (int) getMaxSize();
        // The first code is asked for as soon as the views exist.
        requestQrCode();
    }

    /**
     * Asks for a new code; the user to log in again (if any) is named in the request.
     */
    public void requestQrCode() {
        mQrCodeStartTime = SystemClock.elapsedRealtime();
        if (mQrCodeView != null) {
            // The view is disabled while waiting so that repeated clicks cannot send a second
            // request.
            mQrCodeView.setEnabled(false);
            mQrCodeView.setIcon(R.drawable.passport_ott_icon_loading);
            mQrCodeView.showPrompt(true, false, false, true);
            mQrCodeView.startAnimation();
        }
        QrCodeParam param = new QrCodeParam();
        // The licence comes from Settings, which updateConfig fills at init.
        param.ottLicense = Settings.ottLicense;
        if (mUserInfo != null) {
            // With a user from the arguments, its ytid names whom the code logs in again. Without
            // one, the request is for a plain new code.
            param.ytid = mUserInfo.ytid;
        }
        PassportManager.getInstance().genQrCode(param, new ICallback<TResult<QrCodeData>>() {
            @Override
            public void onSuccess(@NonNull TResult<QrCodeData> result) {
                // If the page has gone or no data came back, nothing changes and the loading state
                // stays as it is.
                if (getActivity() == null || result.data == null) {
                    return;
                }
                // The data is stored before drawing and polling because both read mQrCodeData.
                mQrCodeData = result.data;
                showQrCodeEfficiently();
                startQrLogin();
            }

            @Override
            public void onFailure(@NonNull TResult<QrCodeData> result) {
                Logger.w(TAG, "genQrCode fail", result.getResultCode());
                showRefresh(R.string.passport_ott_re_gen_qr_code);
            }
        });
    }

    /**
     * Polls the shown code until the phone confirms it.
     */
    public void startQrLogin() {
        QrLoginParam param = new QrLoginParam();
        // The code and its cycleSecs from the server are passed through to the polling call
        // unchanged.
        param.qrCode = mQrCodeData.qrCode;
        param.cycleSecs = mQrCodeData.cycleSecs;
        PassportManager.getInstance().qrCodeLogin(param, new ICallback<LoginResult>() {
            @Override
            public void onSuccess(@NonNull LoginResult result) {
                // The page may have closed while polling ran, so there is nowhere to send the
                // result.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                Map<String, String> properties = new HashMap<>();
                properties.put("loginType", String.valueOf(mQrLoginType));
                Statistics.CustomEvent(getPageName(), "success", properties);
                Intent intent = new Intent();
                // The caller gets RESULT_OK with "isLogin" set to true, and the activity then
                // closes.
                intent.putExtra("isLogin", true);
                com.calbetra.agileplugin.redirect.Activity.setResult(activity, Activity.RESULT_OK, intent);
                activity.finish();
            }

            @Override
            public void onFailure(@NonNull LoginResult result) {
                Logger.w(TAG, "qrCodeLogin fail", result.getResultCode());
                // Any polling failure ends in the refresh prompt with the refresh wording. The
                // genQrCode failure uses the regenerate wording instead.
                showRefresh(R.string.passport_ott_refresh_qr_code);
            }
        });
    }

    private void showRefresh(final int textRes) {
        // Callers can be on any thread, so the view work is posted to the main thread, and the
        // page is checked again when it runs.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mQrCodeView == null || getActivity() == null) {
                    return;
                }
                // The scan is stopped in three steps. The flag makes any later start message a
                // no-op, the pending start is removed, and a stop is queued.
                canScanAni = false;
                handler.removeMessages(MSG_SCAN_START);
                handler.sendEmptyMessage(MSG_SCAN_STOP);
                // No code is recorded as shown while the page is in the refresh state.
                mQrCodeView.setTag(null);
                mQrCodeView.setIcon(R.drawable.passport_ott_icon_refresh);
                mQrCodeView.setText(textRes);
                mQrCodeView.showPrompt(true, true, true, true);
                // Enabling the view lets its click call requestQrCode. Requesting focus makes it
                // the view that takes key presses.
                mQrCodeView.setEnabled(true);
                mQrCodeView.requestFocus();
            }
        });
    }

    /**
     * Reports whether the code picture could be made.
     */
    public void stateQrCodeCreate(boolean created) {
        // Can be called from a pool thread, as QrCodeLoginFragment does right after building the
        // bitmap.
        Map<String, String> properties = new HashMap<>();
        properties.put("created", String.valueOf(created));
        properties.put("qrLoginType", String.valueOf(mQrLoginType));
        Statistics.CustomEvent(getPageName(), "qrcode_create", properties);
    }

    /**
     * Lets go of the pictures of earlier codes (they may still be drawn until the new one shows,
     * so they are left to the garbage collector).
     */
    public void recycleBitmap() {
        // Only drops references; the bitmaps themselves are not recycled.
        mQrCodeImageCache.clear();
        mBitmapDrawable = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        Map<String, String> properties = new HashMap<>();
        // The page view is reported on every resume, not only the first.
        Statistics.PageSpm(getActivity(), getPageName(), getPageSpm(), properties);
        // Polling stops while the page is hidden, so it starts again for the code on show.
        if (mQrCodeData != null) {
            startQrLogin();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        PassportManager.getInstance().setQrCodeVisible(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending message and runnable, so no queued view update or
        // scan message runs after destruction.
        handler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        scanDrawable.stopAnimation();
    }
}
