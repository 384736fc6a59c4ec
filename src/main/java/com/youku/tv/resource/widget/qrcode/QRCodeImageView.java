/*
 * Shows a QR code for a string, encoding it off the UI thread. bind starts an AsyncTask that reads
 * the view's layout-param width and height, optionally loads a logo resource, and encodes the
 * bitmap; onPostExecute then sets it on the view. mQrcodeTask holds the latest task, so a new bind
 * or unbind can cancel it, and a finished task for the same content and logo is kept instead of
 * encoding again.
 */
package com.youku.tv.resource.widget.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.google.zxing.WriterException;
import com.youku.tv.uiutils.qrcode.QrcodeUtils;

import java.lang.ref.WeakReference;

/**
 * 二维码ImageView
 */
public class QRCodeImageView extends ImageView {
    public static final String TAG = "QrcodeImageView";
    public QrcodeTask mQrcodeTask;

    public QRCodeImageView(Context context) {
        super(context);
    }

    public QRCodeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QRCodeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void bind(String content) {
        bind(content, 0);
    }

    /**
     * A logo of 0 means no logo; any other value is read as a resource id.
     */
    public void bind(String content, int logo) {
        // 上一次没完成的，取消
        if (mQrcodeTask != null && !mQrcodeTask.isCancelled()) {
            mQrcodeTask.cancel(true);
        }

        // 如果命中了，不重新执行任务
        if (mQrcodeTask == null || !mQrcodeTask.isHit(content, logo)) {
            mQrcodeTask = new QrcodeTask(this, content, logo);
            mQrcodeTask.execute();
        }
    }

    public void unbind() {
        if (mQrcodeTask != null) {
            if (!mQrcodeTask.isCancelled()) {
                mQrcodeTask.cancel(true);
            }
            mQrcodeTask = null;
        }
        setImageDrawable(null);
    }

    private static class QrcodeTask extends AsyncTask<Void, Void, Bitmap> {
        public String content;
        public int logoResId;
        /**
         * A weak reference lets the view be collected while encoding runs; both the background
         * step and the result step check it for null.
         */
        public WeakReference<ImageView> viewRef;
        public boolean loaded;

        public QrcodeTask(ImageView view, String content, int logo) {
            viewRef = new WeakReference<>(view);
            this.content = content;
            this.logoResId = logo;
            this.loaded = false;
        }

        public boolean isHit(String content, int logo) {
            // Empty or null content never counts as a hit, so binding such content always starts a
            // new task.
            return loaded && !TextUtils.isEmpty(content) && content.equals(this.content) && logo == logoResId;
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            Bitmap result = null;
            try {
                ImageView imgView = viewRef.get();
                if (imgView != null) {
                    if (logoResId == 0) {
                        result = QrcodeUtils.create2DCode(
                                content,
                                imgView.getLayoutParams().width,
                                imgView.getLayoutParams().height);
                    } else {
                        Bitmap logo = BitmapUtil.readBmp(imgView.getContext(), logoResId);
                        result = QrcodeUtils.create2DCode(
                                content,
                                imgView.getLayoutParams().width,
                                imgView.getLayoutParams().height,
                                logo);
                    }
                }
            } catch (WriterException e) {
                // An encode failure leaves result null, so onPostExecute sets a null bitmap, which
                // clears the view, and still marks the task loaded.
                e.printStackTrace();
            }

            return result;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            ImageView imgView = viewRef.get();
            if (imgView != null) {
                imgView.setImageBitmap(bitmap);
                loaded = true;
            }
        }
    }
}
