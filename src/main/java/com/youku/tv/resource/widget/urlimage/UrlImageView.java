/*
 * An ImageView that hands URL loading and corner rounding to an IRoundedProcessor chosen by clip
 * mode. The four corner radii are stored in the view and pushed to the processor whenever they are
 * set or the processor is replaced, so they survive a mode change. Construction creates the auto
 * processor before reading XML attributes, because applying the attribute radii calls into the
 * processor. Processors reach the view only through a Getter that holds a weak reference.
 */
package com.youku.tv.resource.widget.urlimage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.youku.tv.resource.R;
import com.youku.tv.resource.widget.urlimage.impl.AutoConvertRounded;
import com.youku.tv.resource.widget.urlimage.impl.BitmapLoadRounded;
import com.youku.tv.resource.widget.urlimage.impl.CloudConvertRounded;
import com.youku.tv.resource.widget.urlimage.impl.IRoundedProcessor;
import com.youku.tv.resource.widget.urlimage.impl.ImageViewGetter;

import java.lang.ref.WeakReference;

@SuppressLint("AppCompatCustomView")
public class UrlImageView extends ImageView {

    // Class Variables
    public static final String TAG = "FixUrlImageView";
    /**
     * Values for setClipMode; resetClipMode builds a processor only for the cloud, bitmap-load and
     * auto modes.
     */
    public static final int CLIP_MODE_CLOUD = 1;
    public static final int CLIP_MODE_BITMAP_LOAD = 2;
    public static final int CLIP_MODE_AUTO = 3;
    public static final int CLIP_MODE_VIEW = 4;

    // Member Variables
    public int mClipMode = CLIP_MODE_AUTO;
    /**
     * Field initialisers run before any constructor body, so this is ready when init hands it to
     * the first processor.
     */
    public ImageViewGetter mImageViewGetter = new Getter(this);
    /**
     * Set in init before any bind or setRadius call; every bind, unbind and radius setter goes
     * through it.
     */
    public IRoundedProcessor mRoundProcessor;
    /**
     * Last radii in pixels, kept here so a newly built processor can be given the same corners.
     */
    public float mRadiusTopLeft;
    public float mRadiusTopRight;
    public float mRadiusBottomRight;
    public float mRadiusBottomLeft;

    // ==========================================
    // Constructor
    // ==========================================

    public UrlImageView(@NonNull Context context) {
        super(context);
        init(null);
    }

    public UrlImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public UrlImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    // ==========================================
    // Lifecycle
    // ==========================================

    private void init(AttributeSet attrs) {
        // The processor must exist first: setCustomAttributes ends in setRadius, which calls
        // mRoundProcessor.
        resetClipMode(mClipMode);
        setCustomAttributes(attrs);
    }

    private void onClipModeChange(int clipMode) {
        resetClipMode(clipMode);
    }

    /**
     * Replaces the processor for modes 1 to 3; any other value, CLIP_MODE_VIEW included, keeps the
     * current one. Either way the stored radii are pushed to it again.
     */
    private void resetClipMode(int clipMode) {
        if (clipMode == CLIP_MODE_BITMAP_LOAD) {
            mRoundProcessor = new BitmapLoadRounded(mImageViewGetter);

        } else if (clipMode == CLIP_MODE_CLOUD) {
            mRoundProcessor = new CloudConvertRounded(mImageViewGetter);

        } else if (clipMode == CLIP_MODE_AUTO) {
            mRoundProcessor = new AutoConvertRounded(mImageViewGetter);
        }
        updateRadius();
    }

    private void setCustomAttributes(AttributeSet attrs) {
        // Views built without attributes keep the zero radii already applied by updateRadius in
        // resetClipMode.
        if (attrs == null) return;

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.UrlImageView);

        // Set Radius
        int radius = typedArray.getDimensionPixelSize(R.styleable.UrlImageView_uiResCornerRadius, 0);
        // A size of zero, whether absent or explicit, leaves the corners unchanged.
        if (radius > 0) {
            mRadiusTopLeft = radius;
            mRadiusTopRight = radius;
            mRadiusBottomRight = radius;
            mRadiusBottomLeft = radius;
        }

        int radius_top_left = typedArray.getDimensionPixelSize(R.styleable.UrlImageView_topLeftRadius, 0);
        int radius_top_right = typedArray.getDimensionPixelSize(R.styleable.UrlImageView_topRightRadius, 0);
        int radius_bottom_right = typedArray.getDimensionPixelSize(R.styleable.UrlImageView_bottomRightRadius, 0);
        int radius_bottom_left = typedArray.getDimensionPixelSize(R.styleable.UrlImageView_bottomLeftRadius, 0);
        // Per-corner values override the shared radius; e.g. uiResCornerRadius 8px with
        // topLeftRadius 16px gives corners 16, 8, 8, 8. A corner cannot be set back to zero this
        // way.
        if (radius_top_left > 0) {
            mRadiusTopLeft = radius_top_left;
        }
        if (radius_top_right > 0) {
            mRadiusTopRight = radius_top_right;
        }
        if (radius_bottom_right > 0) {
            mRadiusBottomRight = radius_bottom_right;
        }
        if (radius_bottom_left > 0) {
            mRadiusBottomLeft = radius_bottom_left;
        }
        setRadius(mRadiusTopLeft, mRadiusTopRight, mRadiusBottomRight, mRadiusBottomLeft);

        if (typedArray != null) {
            typedArray.recycle();
        }
    }

    private void updateRadius() {
        setRadius(mRadiusTopLeft, mRadiusTopRight, mRadiusBottomRight, mRadiusBottomLeft);
    }

    // ==========================================
    // UI Operation
    // ==========================================

    public void bind(String url) {
        mRoundProcessor.bind(url);
    }

    public void bind(String url, int placeholderRes) {
        mRoundProcessor.bind(url, placeholderRes);
    }

    public void bind(String url, Drawable placeholderDrawable) {
        mRoundProcessor.bind(url, placeholderDrawable);
    }

    /**
     * Stops the processor's current load first, then clears the drawable shown in the view.
     */
    public void unbind() {
        mRoundProcessor.unbind();
        setImageDrawable(null);
    }

    // ==========================================
    // In & Out
    // ==========================================

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    // ==========================================
    // Setter
    // ==========================================

    public void setClipMode(int clipMode) {
        // The new processor is built before mClipMode is updated; repeating the same mode keeps
        // the existing processor and its radii.
        if (mClipMode != clipMode) {
            onClipModeChange(clipMode);
            mClipMode = clipMode;
        }
    }

    /**
     * Pushes the radius to the processor first, then records it for later processor swaps.
     */
    public void setRadius(float radius) {
        mRoundProcessor.setRadius(radius, radius, radius, radius);
        mRadiusTopLeft = radius;
        mRadiusTopRight = radius;
        mRadiusBottomRight = radius;
        mRadiusBottomLeft = radius;
    }

    public void setRadius(float top_left, float top_right, float bottom_right, float bottom_left) {
        mRoundProcessor.setRadius(top_left, top_right, bottom_right, bottom_left);
        mRadiusTopLeft = top_left;
        mRadiusTopRight = top_right;
        mRadiusBottomRight = bottom_right;
        mRadiusBottomLeft = bottom_left;
    }

    public void setEnableFixWidthHeight(boolean fix) {
        mRoundProcessor.setEnableFixWidthHeight(fix);
    }

    // ==========================================
    // Inner Class
    // ==========================================

    static class Getter implements ImageViewGetter {

        /**
         * Weak, so the processor and its loads do not by themselves keep the view reachable.
         */
        public WeakReference<UrlImageView> viewRef;

        public Getter(UrlImageView viewRef) {
            this.viewRef = new WeakReference<>(viewRef);
        }

        @Override
        public Context getContext() {
            return viewRef.get().getContext();
        }

        @Override
        public ImageView getImageView() {
            return viewRef.get();
        }

        @Override
        public ViewGroup.LayoutParams getLayoutParams() {
            return viewRef.get().getLayoutParams();
        }
    }
}
