/*
 * Shows a remote image by URL in an ImageView, loading it through ImageLoader only while the view
 * is attached, visible and measured, with a placeholder before the load and an error drawable if
 * it fails. Attach, visibility and measure callbacks drive loadImageIfNecessary and release. The
 * ticket in mTicket and the URL stored in the weakly held ImageLoadCallback together decide
 * whether a new request is needed. Results come back through that callback, which rounds the
 * bitmap for the corner or circle settings, records the URL that succeeded and notifies the
 * listener.
 */
package com.youku.child.tv.app.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

import image.loader.ImageViewLoadTask;
import app.core.context.SkinResources;
import app.resource.ids.StyleableRes;
import app.tv.common.image.util.ImageUrlUtils;
import app.image.pool.BitmapPools;
import app.core.log.LogFacade;

import com.youku.uikit.utils.RoundedCornerEffect;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.ImageUser;
import com.yunos.tv.bitmap.Ticket;

import java.lang.ref.WeakReference;

public class KImageView extends ImageView {

    public static final String TAG = "KImageView";

    public OnLoadFinishedListener mFinishedListener = null;

    /**
     * Handle of the current load request; release() does not null it, so later checks also test
     * isCancel and isRelease.
     */
    public Ticket mTicket;

    public String mUrl;

    public ImageLoadCallback mImageUser = null;

    public boolean mKeepImageIfWindowInvisible = false;

    public boolean mReleaseWhenLoadNew = true;

    /**
     * Set by the callback to the unsized mUrl that last loaded, so isSuccess can compare it with
     * mUrl even though the request used a sized or circle URL.
     */
    public String mSuccessUrl;

    /**
     * Filled only when setImageUrl was called with needKeepOrigDrawable true, and cleared by
     * release and reload.
     */
    public Drawable mOrinDrawable;

    public boolean mNeedKeepOrigDrawable = false;

    @ColorInt
    public int mPlaceHolderColor;
    public int mPlaceHolderResId = 0;
    public int mErrorResId = 0;
    /**
     * Four corner radii in the order that setCornerRadius and RoundedCornerEffect take them;
     * setPlaceHolder and shouldRound read indexes 0 to 3, so a shorter array throws.
     */
    public float[] mRadii = new float[]{0, 0, 0, 0};
    public boolean mIsCircle = false;


    public interface OnLoadFinishedListener {
        void onLoadFinished(boolean success, Drawable drawable);
    }


    public KImageView(Context context) {
        this(context, null);
    }

    public KImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(context, attrs, defStyleAttr);
        mImageUser = new ImageLoadCallback(this);
    }

    /**
     * Reads placeholder, error, corner and circle attributes; with no attrs the defaults stay, and
     * the placeholder is shown straight away in both cases.
     */
    private void initAttr(Context context, AttributeSet attrs, int defStyleAttr) {
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, StyleableRes.KImageView,
                    defStyleAttr, 0);
            mPlaceHolderResId = ta.getResourceId(StyleableRes.KImageView_placeholder, 0);
            mErrorResId = ta.getResourceId(StyleableRes.KImageView_errorholder, 0);
            int cornerRadius = ta.getDimensionPixelSize(StyleableRes.KImageView_cornerRadius, 0);
            mRadii = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius};
            mIsCircle = ta.getBoolean(StyleableRes.KImageView_isCircle, false);
            ta.recycle();
        }
        setPlaceHolder();
    }

    public void setOnLoadFinishedListener(OnLoadFinishedListener listener) {
        mFinishedListener = listener;
    }

    public void setImageUrl(String url) {
        setImageUrl(url, false);
    }

    /**
     * An empty or null URL clears the view back to its placeholder instead of starting a request.
     */
    public void setImageUrl(String url, boolean needKeepOrigDrawable) {
        mUrl = url;
        mNeedKeepOrigDrawable = needKeepOrigDrawable;
        if (TextUtils.isEmpty(mUrl)) {
            release();
        } else {
            loadImageIfNecessary();
        }
    }

    public void setKeepImageIfWindowInvisible(boolean keepIfInvisible) {
        mKeepImageIfWindowInvisible = keepIfInvisible;
    }

    public void needReleaseWhenLoadNew(boolean release) {
        mReleaseWhenLoadNew = release;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // View.post runs the task after this measure pass, once measured sizes are known.
        post(new ImageViewLoadTask(this));
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            loadImageIfNecessary();
        } else {
            // Unless asked to keep the image, hiding the window drops the bitmap and resets to the
            // placeholder.
            if (!mKeepImageIfWindowInvisible) {
                release();
            }
        }
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            loadImageIfNecessary();
        } else {
            if (!mKeepImageIfWindowInvisible) {
                release();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        loadImageIfNecessary();
    }

    public void cancel() {
        // A request that already succeeded for the current URL is left alone.
        if (!isSuccess() && mTicket != null) {
            mTicket.cancel();
        }
    }

    public boolean isSuccess() {
        return TextUtils.equals(mUrl, mSuccessUrl);
    }

    public void pause() {
        if (mTicket != null) {
            mTicket.pause();
        }
    }

    public void release() {
        setPlaceHolder();
        mSuccessUrl = null;
        mOrinDrawable = null;
        if (mTicket != null) {
            mTicket.release();
        }
    }

    /**
     * Clearing mSuccessUrl alone does not force a new request while the ticket is still valid for
     * mUrl.
     */
    public void reload() {
        mSuccessUrl = null;
        mOrinDrawable = null;
        loadImageIfNecessary();
    }

    public void retry() {
        if (!isSuccess()) {
            reload();
        }
    }

    /**
     * Needs a window token and VISIBLE on this view and every ancestor; the walk ends at the first
     * non-View parent, then it also requires a nonzero measured size.
     */
    private boolean isVisible() {
        if (getWindowToken() == null) {
            return false;
        }
        View current = this;
        while (current.getVisibility() == VISIBLE) {
            ViewParent parent = current.getParent();
            if (!(parent instanceof View)) {
                return getMeasuredWidth() > 0 && getMeasuredHeight() > 0;
            }
            current = (View) parent;
        }
        return false;
    }

    /**
     * Valid means the ticket is live and was started for the current mUrl, so changing the URL
     * makes the old ticket invalid.
     */
    private boolean isTicketValid() {
        return mTicket != null && !mTicket.isCancel() && !mTicket.isRelease()
                && TextUtils.equals(mUrl, ImageLoadCallback.getUrl(mImageUser));
    }

    public final void loadImageIfNecessary() {
        if (!isVisible()) {
            return;
        }
        if (isTicketValid()) {
            // A paused ticket for the same URL is resumed rather than replaced.
            if (mTicket.isPause()) {
                mTicket.resume();
            } else {
                LogFacade.debug(TAG, "ticket is valid:" + mUrl);
            }
        } else {
            String url = mUrl;
            // The callback stores the unsized mUrl, which later becomes mSuccessUrl.
            ImageLoadCallback.setUrl(mImageUser, mUrl);

            int w = getMeasuredWidth();
            int h = getMeasuredHeight();
            // Without a measured size the request uses mUrl unchanged; a circle uses the shorter
            // side, e.g. 200x100 passes 100.
            if (w > 0 && h > 0) {
                if (mIsCircle) {
                    url = ImageUrlUtils.getCircleUrl(mUrl, Math.min(w, h));
                } else {
                    url = ImageUrlUtils.getSizedUrl(mUrl, w, h);
                }
            }
            if (!TextUtils.isEmpty(url)) {
                // Either the old image is dropped and the placeholder shown, or the old image
                // stays on screen while only its ticket is cancelled.
                if (mReleaseWhenLoadNew) {
                    release();
                } else if (mTicket != null) {
                    mTicket.cancel();
                }
                mTicket = ImageLoader.create(getContext())
                        .load(url)
                        .into(mImageUser)
                        .start();

                LogFacade.debug(TAG, "load image:" + url);
            }
        }
    }

    private void setError() {
        if (mErrorResId != 0) {
            setImageDrawable(SkinResources.getDrawable(mErrorResId));
        } else {
            setImageDrawable(null);
        }
    }

    private void setPlaceHolder() {
        // A resource placeholder wins over a color; with neither set, the view is emptied.
        if (mPlaceHolderResId != 0) {
            setImageDrawable(SkinResources.getDrawable(mPlaceHolderResId));
        } else if (mPlaceHolderColor != 0) {
            // A drawable of this view's own with no size of its own, so it fills the view (an image
            // view draws no drawable whose size is 0, as a shape's is).
            GradientDrawable placeHolder = new GradientDrawable();
            placeHolder.setColor(mPlaceHolderColor);
            // GradientDrawable takes eight values, an x and y radius per corner, so each of the
            // four radii is doubled; {8,8,0,0} rounds only the first two corners.
            placeHolder.setCornerRadii(new float[]{mRadii[0], mRadii[0], mRadii[1], mRadii[1],
                    mRadii[2], mRadii[2], mRadii[3], mRadii[3]});
            setImageDrawable(placeHolder);
        } else {
            setImageDrawable(null);
        }
    }

    public void setPlaceHolderResId(int placeHolderResId) {
        mPlaceHolderResId = placeHolderResId;
    }

    public void setPlaceHolderColor(int color) {
        mPlaceHolderColor = color;
    }

    public void setCornerRadius(float[] radii) {
        mRadii = radii;
        // Already loaded, kept bitmaps are re-rounded at once; other images take the new radii on
        // their next load.
        if (isSuccess() && mOrinDrawable instanceof BitmapDrawable) {
            SkinResources.setRoundCorner(((BitmapDrawable) mOrinDrawable),
                    mRadii[0], mRadii[1], mRadii[2], mRadii[3],
                    getMeasuredWidth(), getMeasuredHeight());
        }
    }

    public void setCornerRadius(int radius) {
        setCornerRadius(new float[]{radius, radius, radius, radius});
    }

    public void setCircle(boolean circle) {
        mIsCircle = circle;
    }

    private boolean shouldRound() {
        // Radii at or below 0.05 count as square, so {0,0,0,0} with no circle leaves the drawable
        // as it came.
        return mRadii[0] > 0.05f
                || mRadii[1] > 0.05f
                || mRadii[2] > 0.05f
                || mRadii[3] > 0.05f
                || mIsCircle;
    }

    /**
     * Non-bitmap drawables, or any drawable when no rounding is set, go straight to
     * setImageDrawable.
     */
    public void setDrawable(Drawable drawable) {
        Drawable targetDrawable = drawable;
        if (shouldRound() && targetDrawable instanceof BitmapDrawable) {
            BitmapDrawable src = (BitmapDrawable) drawable;
            Bitmap bitmap = src.getBitmap();
            if (bitmap == null) {
                LogFacade.error(TAG, "The BitmapDrawable is empty");
                // A BitmapDrawable with no bitmap is dropped and the current drawable stays.
                return;
            }
            final int iw = targetDrawable.getIntrinsicWidth();
            final int ih = targetDrawable.getIntrinsicHeight();
            final int width = getMeasuredWidth();
            final int height = getMeasuredHeight();

            RoundedCornerEffect effect = null;
            if (!mIsCircle) {
                effect = new RoundedCornerEffect(mRadii[0], mRadii[1], mRadii[2], mRadii[3],
                        width, height);
            } else {
                // 大图才切圆
                if (iw > width || ih > height) {
                    LogFacade.debug(TAG, "loaded large image iw:" + iw + " ih:" + ih);
                    final int size = Math.min(width, height);
                    // Integer division happens before the float conversion, so a size of 101 gives
                    // a radius of 50.
                    final float radius = size / 2;
                    // A circle image no larger than the view gets no effect and is shown
                    // unrounded.
                    effect = new RoundedCornerEffect(radius, radius, radius, radius, size, size);
                }
            }
            if (effect != null) {
                Bitmap dstBitmap = effect.getBitmapProcessor().process(
                        "", BitmapPools.getDefault(), bitmap);
                targetDrawable = new BitmapDrawable(getResources(), dstBitmap);
            }
        }
        setImageDrawable(targetDrawable);
    }

    /**
     * Held through a weak reference so that an in-flight request does not keep the view alive, and
     * callbacks for a collected view only log.
     */
    private static class ImageLoadCallback implements ImageUser {

        public WeakReference<KImageView> viewRef = null;

        public String url;

        public ImageLoadCallback(KImageView imageView) {
            viewRef = new WeakReference<KImageView>(imageView);
        }

        public static String getUrl(ImageLoadCallback cb) {
            return cb.url;
        }

        public static String setUrl(ImageLoadCallback cb, String url) {
            cb.url = url;
            return url;
        }

        @Override
        public void onImageReady(Drawable drawable) {
            KImageView imageView = viewRef != null ? viewRef.get() : null;
            if (imageView != null) {
                if (imageView.mNeedKeepOrigDrawable) {
                    imageView.mOrinDrawable = drawable;
                }
                imageView.setDrawable(drawable);
                // Recorded after the drawable is set, so a listener called next already sees
                // isSuccess true when mUrl still matches.
                imageView.mSuccessUrl = url;
                if (imageView.mFinishedListener != null) {
                    imageView.mFinishedListener.onLoadFinished(true, drawable);
                }
            }
            LogFacade.debug(TAG, "load success:" + url);
        }

        @Override
        public void onLoadFail(Exception e, Drawable drawable) {
            KImageView imageView = viewRef != null ? viewRef.get() : null;
            if (imageView != null) {
                // Clearing the success URL lets retry() issue the request again.
                imageView.mSuccessUrl = null;
                imageView.setError();
                if (imageView.mFinishedListener != null) {
                    imageView.mFinishedListener.onLoadFinished(false, drawable);
                }
            }
            LogFacade.debug(TAG, "load fail:" + url);
        }
    }
}
