/*
 * Runs the Taobao bind page. startBind shows the loading state and registers this page with
 * PassportManager as the ScanBindListener. The listener callbacks may come from any thread, so
 * each one posts its view work to mHandler. The code bitmap is built on a pool thread at the
 * view's width. onStatusChanged switches the prompt through the scanned, bound and refresh states.
 * mBound decides whether onDestroy sends the cancel broadcast, and onResume and onPause tell the
 * manager when the code can be seen.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youku.passport.IPassport;
import com.youku.passport.PassportManager;
import com.youku.passport.R;
import com.youku.passport.listener.ScanBindListener;
import com.youku.passport.task.CheckQrCodeTask;
import com.youku.passport.utils.MiscUtil;
import com.youku.passport.utils.SysUtil;
import com.youku.passport.utils.ThreadPool;
import com.youku.passport.view.QrCodeView;

/**
 * Binds the logged-in user's Taobao account: shows the bind QR code and follows its state. Once
 * bound, the user is told, the bind broadcast goes out and the page closes a moment later; leaving
 * the page before that sends the cancel broadcast.
 */
public class TaobaoBindFragment extends BaseFragment implements ScanBindListener {
    public static final String TAG = "Passport.TaobaoBind";
    /**
     * Milliseconds between a confirmed bind and closing the activity.
     */
    public static final long CLOSE_DELAY = 2000L;

    public QrCodeView mQrCodeView;
    /**
     * Set only when the bind is confirmed, and read in onDestroy.
     */
    public boolean mBound;
    public final Handler mHandler = new Handler(Looper.getMainLooper());

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater, R.layout.passport_taobao_bind_layout,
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
                    // The view is enabled only in the refresh state, so clicks restart the bind
                    // after an expiry, a cancel or a failed code.
                    startBind();
                }
            });
        }
        startBind();
    }

    public void startBind() {
        if (mQrCodeView != null) {
            mQrCodeView.setEnabled(false);
            mQrCodeView.setIcon(R.drawable.passport_ott_icon_loading);
            mQrCodeView.showPrompt(true, false, false, true);
            mQrCodeView.startAnimation();
        }
        // This page receives the bind's callbacks below.
        PassportManager.getInstance().startQrBind(this);
    }

    @Override
    public void onGenerateQrCodeSuccess(final String url, String qrToken) {
        // The side is 0 when there is no view (the posted step then returns early anyway).
        // Otherwise it is the laid-out width, or 240 dip converted to pixels when the view has not
        // been measured yet.
        final int size = mQrCodeView == null ? 0 : mQrCodeView.getWidth() > 0 ? mQrCodeView.getWidth()
                : MiscUtil.getDimensionPixelFromDip(240f);
        ThreadPool.getInstance().executeParallel(new Runnable() {
            @Override
            public void run() {
                // Built on a pool thread; only the result is handed back to the main thread.
                final Bitmap bitmap = MiscUtil.createQrCode(url, size);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mQrCodeView == null || getActivity() == null) {
                            return;
                        }
                        // A failed bitmap takes the same path as a failed code request, which ends
                        // in the refresh prompt.
                        if (bitmap == null) {
                            onGenerateQrCodeFail();
                            return;
                        }
                        mQrCodeView.showPrompt(false, true, false, false);
                        mQrCodeView.setQrCodeBitmap(bitmap);
                    }
                });
            }
        });
    }

    @Override
    public void onGenerateQrCodeFail() {
        // The callback thread is unknown, so the view work is posted.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                showRefresh(R.string.passport_ott_re_gen_qr_code);
            }
        });
    }

    @Override
    public void onStatusChanged(final int code) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                final Activity activity = getActivity();
                if (activity == null || mQrCodeView == null) {
                    return;
                }
                // Scanned means the phone has read the code but has not confirmed yet.
                if (code == CheckQrCodeTask.STATUS_SCANNED) {
                    mQrCodeView.setIcon(R.drawable.passport_icon_scanned);
                    mQrCodeView.setText(R.string.passport_ott_scaned);
                    mQrCodeView.showPrompt(true, true, true, true);
                } else if (code == CheckQrCodeTask.STATUS_CONFIRMED) {
                    // mBound is set before anything else, so onDestroy skips the cancel broadcast
                    // even if the page closes before the delay ends.
                    mBound = true;
                    mQrCodeView.setIcon(R.drawable.passport_ott_icon_success);
                    mQrCodeView.setText(R.string.passport_ott_bind_success);
                    mQrCodeView.showPrompt(true, true, true, true);
                    SysUtil.showQuickToast(activity, getString(R.string.passport_ott_bind_success_and_close_later));
                    sendLocalBroadCast(new Intent(IPassport.ACTION_TAOBAO_BIND_SUCCESS));
                    // The captured activity is finished 2000 ms later so the success text and
                    // toast can be seen. Because onDestroy empties mHandler, this step does not
                    // run if the page is destroyed first.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activity.finish();
                        }
                    }, CLOSE_DELAY);
                } else if (code == CheckQrCodeTask.STATUS_EXPIRED || code == CheckQrCodeTask.STATUS_CANCELED) {
                    showRefresh(R.string.passport_ott_refresh_qr_code);
                }
            }
        });
    }

    /**
     * Touches views directly, so it must run on the main thread; both callers post to mHandler
     * first.
     */
    private void showRefresh(int textRes) {
        if (mQrCodeView == null) {
            return;
        }
        mQrCodeView.setIcon(R.drawable.passport_ott_icon_refresh);
        mQrCodeView.setText(textRes);
        mQrCodeView.showPrompt(true, true, true, true);
        mQrCodeView.setEnabled(true);
        mQrCodeView.requestFocus();
    }

    @Override
    public void onResume() {
        super.onResume();
        PassportManager.getInstance().setBindQrCodeVisible(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        PassportManager.getInstance().setBindQrCodeVisible(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If the bind was never confirmed, leaving the page in any way sends the cancel broadcast.
        mHandler.removeCallbacksAndMessages(null);
        if (!mBound) {
            sendLocalBroadCast(new Intent(IPassport.ACTION_TAOBAO_BIND_CANCEL));
        }
    }
}
