/*
 * QR code login screen for a compact layout, built on QrCodeLoginFragment2. showQrCode creates the
 * QR bitmap on a ThreadPool worker and then, on mHandler, layers it under scanDrawable in a
 * LayerDrawable used as the QR view's background. The bitmap is stored in a weak-reference cache
 * keyed by the QR string. showQrCodeEfficiently reuses a cached bitmap when it still exists, or
 * starts generation, waiting for layout when the size is not known yet. onDestroy drops the layer
 * objects, and showQrCode recreates the array if it is missing.
 */
package com.youku.passport.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.calbetra.agileplugin.redirect.Resources;
import com.youku.passport.R;
import com.youku.passport.statistics.OttMonitor;
import com.youku.passport.utils.Logger;
import com.youku.passport.utils.MiscUtil;
import com.youku.passport.utils.ThreadPool;

import java.lang.ref.WeakReference;

public class MiniQrCodeLoginFragment2 extends QrCodeLoginFragment2 {
    public static final String TAG = "Passport.miniQrcode";
    public LayerDrawable mLayerDrawable;

    /**
     * Slot 0 holds the QR bitmap and slot 1 holds scanDrawable, so LayerDrawable draws the scan
     * layer on top of the code.
     */
    public Drawable[] drawables = new Drawable[2];

    @Override
    public float getMaxSize() {
        // Here this size is only written to the log; the bitmap size comes from mQrCodeSize.
        return Resources.getDimension(getResources(),R.dimen.passport_ott_qr_code_size_part);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
       View view = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater, R.layout.passport_qr_login_part,
               container, false);
        // Any Throwable from the stub is logged and swallowed, so the view is returned even if the
        // QR layout is not inflated.
        try{
            ViewStub viewStub = (ViewStub)view.findViewById(R.id.passport_ott_new_qr_code_logout);
            if (viewStub != null) {
                viewStub.inflate();
            }else{
                Logger.w(TAG,"QrCodeLogin layout cannot find QrCodeLayout");
            }
        }catch (Throwable t){
            Logger.w(TAG,"QrCodeLogin layout init error");
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mLayerDrawable = null;
        // A runnable posted by showQrCode can run after this point; it recreates the array when it
        // finds it null.
        drawables = null;
    }

    @Override
    public void showQrCode(final String aQrCodeStr) {
        if (mQrCodeView == null) {
            Logger.w(TAG, "showQrCode fail");
            // A missing view is reported as "targetNull" and nothing is generated.
            OttMonitor.commitQrCodeDisplayError("targetNull");
            return;
        }
        // Empty strings and the string already in the view's tag are skipped. The tag is set only
        // after a successful display, so a failed generation can be retried with the same string.
        if (!(TextUtils.isEmpty(aQrCodeStr) || aQrCodeStr.equals(mQrCodeView.getTag()))) {
            if (mQrCodeSize <= 0) {
                // The size is read from the view width once and then reused for later codes.
                mQrCodeSize =  mQrCodeView.getWidth();
            }
            Logger.e(TAG,"maxSize= "+getMaxSize()+"，mQrCodeSize = "+mQrCodeSize);
            ThreadPool.getInstance().executeParallel(new Runnable() {
                @Override
                public void run() {
                    long start = SystemClock.elapsedRealtime();
                    final Bitmap bitmap = MiscUtil.createQrCode(aQrCodeStr, mQrCodeSize);
                    if (bitmap == null) {
                        Logger.e(TAG, "showQrCode 二维码生成失败");
                        OttMonitor.commitQrCodeDisplayError("createFail");
                    }
                    long endTime = SystemClock.elapsedRealtime();
                    // The reported cost counts from mQrCodeStartTime, not from start; start feeds
                    // only the log line.
                    OttMonitor.commitQrCodeCosts(endTime - mQrCodeStartTime, String.valueOf(mQrLoginType));
                    Logger.e(TAG, "cost", SystemClock.elapsedRealtime() - start, "size", mQrCodeSize);
                    final boolean created = bitmap != null;
                    if (created) {
                        Logger.e(TAG, " showQrCode 二维码生成成功 ");
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Message 0 is removed before being re-sent, so only one delayed
                                // message 0 is pending, 2000 ms ahead.
                                handler.sendEmptyMessage(1);
                                handler.removeMessages(0);
                                handler.sendEmptyMessageDelayed(0, 2000L);
                                canScanAni = true;
                                mQrCodeView.setIcon(R.drawable.passport_ic_taobao_logo);
                                mQrCodeView.showPrompt(true, true, false, false);
                                mQrCodeView.setEnabled(false);
                                mQrCodeView.setTag(aQrCodeStr);
                                BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                                if(drawables==null){
                                    drawables = new Drawable[2];
                                }
                                drawables[0] = bitmapDrawable;
                                drawables[1] = scanDrawable;
                                mLayerDrawable = new LayerDrawable(drawables);
                                mQrCodeView.setBackgroundDrawable(mLayerDrawable);
                            }
                        });
                        recycleBitmap();
                        // The cache holds only a weak reference, so the entry can be cleared by
                        // garbage collection; showQrCodeEfficiently therefore checks
                        // reference.get().
                        mQrCodeImageCache.put(aQrCodeStr, new WeakReference<Bitmap>(bitmap));
                    }
                    // This runs from the worker thread for both success and failure.
                    stateQrCodeCreate(created);
                }
            });
        }
    }

    @Override
    public void showQrCodeEfficiently() {
        final String url = mQrCodeData.qrCodeUrl;
        WeakReference<Bitmap> reference = mQrCodeImageCache.get(url);
        Bitmap bitmap = reference != null ? reference.get() : null;

        // A cached bitmap is set through setQrCodeBitmapDrawable, without the scan layer and
        // without updating the tag.
        if (bitmap != null) {
            mQrCodeView.showPrompt(true, true, false, false);
            mQrCodeView.setEnabled(false);
            mBitmapDrawable = new BitmapDrawable(bitmap);
            mQrCodeView.setQrCodeBitmapDrawable(mBitmapDrawable);
        } else {
            // With a known size, generation starts at once; if the activity is null and the size
            // is unknown, nothing is shown.
            if (mQrCodeSize > 0) {
                showQrCode(url);
            } else {
                final Activity activity = getActivity();
                if (activity != null) {
                    // wait until the view is laid out so its width is known
                    activity.getWindow().getDecorView().post(new Runnable() {
                        @Override
                        public void run() {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // By now layout has run, so the width is used as the bitmap
                                    // size for this and later calls.
                                    mQrCodeSize = mQrCodeView.getWidth();

                                    showQrCode(url);
                                }
                            });
                        }
                    });
                }
            }
        }
    }

    @Override
    public String getPageName() {
        return "page_ottloginscan";
    }

    @Override
    public String getPageSpm() {
        return "a2h21.19782428";
    }

}
