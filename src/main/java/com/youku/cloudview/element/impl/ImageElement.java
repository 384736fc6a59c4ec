/*
 * Draws one image source (a bitmap, a drawable, or a drawable built from a color, gradient or URL)
 * inside the element's measured box. Sources come in through setAttribute type 100 or the public
 * setters, and each setter clears every other source field and sets mSrc and mContentRect to null.
 * The next onDraw then calls makeContentRect, which rebuilds mSrc through loadSrc. Color and
 * gradient sources are built at once, while URLs load asynchronously through ResUtil.loadImage and
 * the view's shared resource cache. The content rect holds the source's own size, which onDraw
 * scales to the measured size, and mIsSrcRequesting together with cache placeholders keeps the
 * same source from being requested twice.
 */
package com.youku.cloudview.element.impl;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.text.TextUtils;

import com.youku.cloudview.CVConfig;
import com.youku.cloudview.CVContext;
import com.youku.cloudview.defination.Constants;
import com.youku.cloudview.element.DataCache;
import com.youku.cloudview.element.Element;
import com.youku.cloudview.model.EElement;
import com.youku.cloudview.proxy.ImageLoaderProxy;
import com.youku.cloudview.utils.DrawUtil;
import com.youku.cloudview.utils.ExprUtil;
import com.youku.cloudview.utils.ResUtil;
import com.youku.tv.uiutils.log.Log;

import java.util.Arrays;
import java.util.List;

@SuppressLint("RtlHardcoded")
public class ImageElement extends Element {
    public final String TAG = "CloudView-ImageElement";

    /**
     * 1 stretches the source to the measured size and 0 draws it at its own size from the origin;
     * onDraw draws no source for any other value.
     */
    public int mScaleType = 1;

    /**
     * Holds a Bitmap or a Drawable (computeOpaqueFlag also accepts an Integer). Setting it to null
     * makes the next makeContentRect rebuild it from the URL, color or gradient fields.
     */
    public Object mSrc;
    public String mSrcUrl;
    public String mSrcColor;
    public int mSrcColorInt;
    public String mSrcGradient;
    public boolean mSrcOpaque;

    /**
     * Set when a URL load or an effect request starts. It is cleared when a setter receives a
     * different key, when a request ends, and in unbindData.
     */
    public boolean mIsSrcRequesting;

    /**
     * Kept separate from the bitmap paint, so the wave shader never reaches bitmap draws.
     */
    public Paint mAnimPaint;
    public RadialGradient mRadialGradient;

    /**
     * Stops and colors for the wave rings, used when the animation supplies no two-color pair. The
     * color only changes in the outer tenth of the radius.
     */
    public static float[] sDefaultPositions = new float[]{0.9F, 1.0F};
    public static int[] sDefaultColors = new int[]{Color.parseColor("#4D24CAFF"), Color.parseColor("#FF24CAFF")};

    /**
     * Reused on every stretched bitmap draw instead of being allocated each frame.
     */
    public Matrix mMatrix;
    /**
     * Handle of the pending URL load; it is cancelled when a new load starts or the data is
     * unbound.
     */
    public ImageLoaderProxy.Ticket mSrcTicket;

    /**
     * Effects key captured at the last loadSrc; effect callbacks compare their own key with it to
     * drop results that have gone stale.
     */
    public String mSrcEffectKey;

    /**
     * When positive, these replace the measured size as the decode size for URL loads; -1 or 0
     * means no fixed size.
     */
    public int mImageWidth = -1;
    public int mImageHeight = -1;

    public ImageElement(CVContext context, DataCache cache) {
        super(context, cache);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Building the content rect is also what triggers loading of a missing source.
        if (mContentRect == null) {
            makeContentRect();
        }
        // An opaque source covers the whole box, so the background is not drawn.
        if (!mSrcOpaque) {
            super.onDraw(canvas); // draw background color or drawable
        }

        if (mMeasuredWidth <= 0 || mMeasuredHeight <= 0 || mContentRect == null) {
            return;
        }

        // Wave rings are drawn before the source, so the image sits on top of them.
        checkWaveCircle(canvas);

        if (mSrc != null && !DrawUtil.checkBitmapValid(mSrc)) {
            if (CVConfig.DEBUG) {
                Log.w(TAG, "draw src failed: bitmap is invalid! " + mSrc);
            }
            return;
        }

        // Corner radii are handed to the loader proxy so animated drawables are rounded the same
        // way as static ones.
        CVConfig.getImageLoaderProxy().setAnimatedDrawableRadius(mSrc, mRadii);

        if (mScaleType == 1) {
            // stretch the source to the measured size
            if (mSrc instanceof Bitmap) {
                Bitmap bitmap = (Bitmap) mSrc;
                if (mMatrix == null) {
                    mMatrix = new Matrix();
                }
                // Maps the source's own size onto the measured size: a 200x100 bitmap in a 400x100
                // element scales by 2.0 and 1.0.
                mMatrix.setScale(1F * mMeasuredWidth / mContentRect.width(), 1F * mMeasuredHeight / mContentRect.height());
                canvas.drawBitmap(bitmap, mMatrix, getPaint());
            } else if (mSrc instanceof Drawable) {
                Drawable drawable = (Drawable) mSrc;
                // Off the main thread, a new instance built from the constant state is drawn, so
                // setBounds and setAlpha below act on that instance instead of on mSrc.
                if ((Thread.currentThread() != Looper.getMainLooper().getThread()
                        && drawable.getConstantState() != null)) {
                    drawable = drawable.getConstantState().newDrawable();
                }
                drawable.setBounds(0, 0, mMeasuredWidth, mMeasuredHeight);
                // Animated drawables keep their own alpha.
                if (!isAnimDrawable(drawable)) {
                    // Final alpha in 0..1 becomes 0..255 by truncation, so 0.5 gives 127.
                    drawable.setAlpha((int) (getFinalAlpha() * 255));
                }
                drawable.draw(canvas);
            }
        } else if (mScaleType == 0) {
            if (mSrc instanceof Bitmap) {
                // Scale type 0 draws the bitmap unscaled at the top-left corner.
                canvas.drawBitmap(((Bitmap) mSrc), 0, 0, getPaint());
            } else if (mSrc instanceof Drawable) {
                Drawable drawable = (Drawable) mSrc;
                if (!isAnimDrawable(drawable)) {
                    drawable.setAlpha((int) (getFinalAlpha() * 255));
                }
                drawable.draw(canvas);
            }
        }
    }

    @Override
    public void onParseValueFinished() {
        // Lays the current corner fields out as x,y pairs per corner, clockwise from top-left, to
        // match mRadii. The comparison happens before super.onParseValueFinished runs, so a
        // mismatch means the corners changed.
        float[] oldRadii = new float[]{
                mTopLeftRadius, mTopLeftRadius,
                mTopRightRadius, mTopRightRadius,
                mBottomRightRadius, mBottomRightRadius,
                mBottomLeftRadius, mBottomLeftRadius,
        };
        if (!Arrays.equals(mRadii, oldRadii)) {
            // Only sources that can be regenerated (colors, gradients, URLs) are dropped. They are
            // rebuilt with the new rounding because loadSrc and loadSrcServer pass the radii
            // along, while directly set bitmaps and drawables are kept.
            if (!TextUtils.isEmpty(mSrcColor)
                    || mSrcColorInt != 0
                    || !TextUtils.isEmpty(mSrcGradient)
                    || !TextUtils.isEmpty(mSrcUrl)) {
                mSrc = null; // 刷新image缓存
            }
        }
        super.onParseValueFinished();
    }

    @Override
    public void copyAttribute(Element from, DataCache incomerCache) {
        super.copyAttribute(from, incomerCache);
        // After super.copyAttribute, this element's source fields and scale type are assigned onto
        // from.
        if (from instanceof ImageElement) {
            ImageElement imageE = (ImageElement) from;
            imageE.mSrc = mSrc;
            imageE.mSrcUrl = mSrcUrl;
            imageE.mSrcColor = mSrcColor;
            imageE.mSrcColorInt = mSrcColorInt;
            imageE.mSrcGradient = mSrcGradient;
            imageE.mScaleType = mScaleType;
            imageE.mSrcOpaque = mSrcOpaque;
        }
    }

    @Override
    public void initAttribute(EElement eE) {
        super.initAttribute(eE);
        if (eE != null) {
            // Type 100 is the source and 101 the scale type, the same codes handled in
            // setAttribute below.
            setAttribute(100, eE.src);
            setAttribute(101, eE.scaleType);
        }
    }

    @Override
    public void applyAttributesAfterFocusChange(EElement newEE) {
        // Only a non-empty src replaces the image, so a focus profile without src keeps the
        // current image.
        if (newEE != null && !TextUtils.isEmpty(newEE.src)) {
            setAttribute(100, newEE.src);
        }
        super.applyAttributesAfterFocusChange(newEE);
    }

    @Override
    public boolean setAttribute(String typeStr, Object value) {
        // The base class handles shared attribute types first; only types it rejects reach the
        // numeric cases here, and any other type string returns super's result.
        boolean result = super.setAttribute(typeStr, value);
        if (!result) {
            if (ExprUtil.isNumeric(typeStr)) {
                int type = Integer.parseInt(typeStr);
                switch (type) {
                    case 100:
                        if (value instanceof String) {
                            // A string is tried as a color first, then a gradient, then a design
                            // token, and anything else is treated as a URL.
                            if (ExprUtil.isColor((String) value)) {
                                setImageColor((String) value);
                            } else if (ExprUtil.isGradient((String) value)) {
                                setImageGradient((String) value);
                            } else if (ExprUtil.isDesignToken((String) value)) {
                                int color = CVConfig.getResourceProxy().getColorByToken((String) value);
                                // A token color of 0 counts as missing, so a fully transparent
                                // token color falls through to the gradient lookup.
                                if (color != 0) {
                                    setImageColor(color);
                                } else {
                                    String gradientDescByToken = CVConfig.getResourceProxy().getGradientDescByToken((String) value);
                                    if (!TextUtils.isEmpty(gradientDescByToken)) {
                                        // A token gradient goes to setBackgroundGradient, which
                                        // leaves the image source fields unchanged.
                                        setBackgroundGradient(gradientDescByToken);
                                    }
                                }
                            } else {
                                setImageUrl((String) value);
                            }
                        } else if (value instanceof Integer) {
                            setImageColor(((Integer) value).intValue());
                        } else if (value instanceof Bitmap) {
                            setImageSrc((Bitmap) value);
                        } else if (value instanceof Drawable) {
                            setImageSrc((Drawable) value);
                        } else {
                            // Any other value, including null, stops animation and clears every
                            // source field.
                            clearImageSrc();
                        }
                        result = true;
                        break;
                    case 101:
                        Object tmpValue = value;
                        if (value instanceof String) {
                            // Scale type names are parsed to numbers; a value that toInteger
                            // cannot read falls back to 1, stretch.
                            tmpValue = ExprUtil.parseScaleType((String) value);
                        }
                        Integer scaleType = ExprUtil.toInteger(tmpValue);
                        mScaleType = scaleType != null ? scaleType.intValue()
                                : 1;
                        result = true;
                        break;
                }
            }
        }
        return result;
    }

    @Override
    public void makeContentRect() {
        // Loading needs the owning view. URL loads usually leave mSrc null here, so the rect stays
        // null and the next draw tries again, while mIsSrcRequesting prevents a second request.
        if (mSrc == null && mCloudView != null) {
            loadSrc();
        }
        if (mSrc != null) {
            if (mSrc instanceof Bitmap) {
                Bitmap bitmap = (Bitmap) mSrc;
                if (mContentRect == null) {
                    mContentRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
                } else {
                    mContentRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                }
            } else if (mSrc instanceof Drawable) {
                Drawable drawable = (Drawable) mSrc;
                if (mContentRect == null) {
                    // Drawables give their intrinsic size, which becomes the divisor for
                    // stretching in onDraw.
                    mContentRect = new Rect(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

                } else {
                    mContentRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                }
            } else {
                // Other source types use the measured size, which gives a stretch scale of 1.
                if (mContentRect == null) {
                    mContentRect = new Rect(0, 0, mMeasuredWidth, mMeasuredHeight);
                } else {
                    mContentRect.set(0, 0, mMeasuredWidth, mMeasuredHeight);
                }
            }
        }
        // The opaque flag is recomputed on every rebuild and is false while there is no source.
        computeOpaqueFlag();
    }

    @Override
    public String getContentKey() {
        // Gradient takes precedence over string color, then URL. Integer colors and directly set
        // images null all three fields, so they yield null.
        if (!TextUtils.isEmpty(mSrcGradient)) {
            return mSrcGradient;
        } else if (!TextUtils.isEmpty(mSrcColor)) {
            return mSrcColor;
        } else {
            return mSrcUrl;
        }
    }

    public Object getSrc() {
        return mSrc;
    }

    public void setImageColor(String color) {
        // The request flag is only reset when the key changes, so repeating the same value does
        // not start a duplicate pending request.
        if (!TextUtils.equals(color, mSrcColor)) {
            mIsSrcRequesting = false;
        }
        mSrcColor = color;
        mSrc = null;
        mSrcUrl = null;
        mSrcColorInt = 0;
        mSrcGradient = null;
        mContentRect = null;
        refresh();
    }

    /**
     * Unlike the string overload, this one detaches an animated drawable before dropping it.
     */
    public void setImageColor(int color) {
        if (color != mSrcColorInt) {
            mIsSrcRequesting = false;
        }
        if (mSrc instanceof Drawable) {
            detachAnimDrawable((Drawable) mSrc);
        }
        mSrcColorInt = color;
        mSrc = null;
        mSrcUrl = null;
        mSrcColor = null;
        mSrcGradient = null;
        mContentRect = null;
        refresh();
    }

    public void setImageGradient(String gradient) {
        if (!TextUtils.equals(gradient, mSrcGradient)) {
            mIsSrcRequesting = false;
        }
        mSrcGradient = gradient;
        mSrc = null;
        mSrcUrl = null;
        mSrcColor = null;
        mSrcColorInt = 0;
        mContentRect = null;
        refresh();

    }

    public void setImageUrl(String url) {
        if (!TextUtils.equals(url, mSrcUrl)) {
            mIsSrcRequesting = false;
        }
        mSrcUrl = url;
        mSrc = null;
        mSrcColor = null;
        mSrcColorInt = 0;
        mSrcGradient = null;
        mContentRect = null;
        refresh();
    }

    public void setImageSrc(Bitmap bitmap) {
        if (mSrc instanceof Drawable) {
            detachAnimDrawable((Drawable) mSrc);
        }
        mSrc = bitmap;
        mSrcUrl = null;
        mSrcColor = null;
        mSrcColorInt = 0;
        mSrcGradient = null;
        mContentRect = null;
        refresh(isLayoutWrapContent());
    }

    public void setImageSrc(Drawable drawable) {
        if (mSrc instanceof Drawable) {
            detachAnimDrawable((Drawable) mSrc);
        }
        mSrc = drawable;
        mSrcUrl = null;
        mSrcColor = null;
        mSrcColorInt = 0;
        mSrcGradient = null;
        mContentRect = null;
        // Pushes the view's current drawable state, so stateful drawables render the matching
        // focus or press state.
        if (drawable != null && drawable.isStateful() && getDrawableState() != null) {
            drawable.setState(getDrawableState());
        }
        // Animated drawables get the view as their callback and are registered with it, so their
        // frames reach the view.
        attachAnimDrawable(drawable);
        // The animation starts immediately only when the focus state allows it.
        if (isFocusStateValid()) {
            startImageAnimation();
        }
        refresh(isLayoutWrapContent());
    }

    /**
     * Affects only URL loads that start after this call.
     */
    public void setFixedImageSize(int width, int height) {
        mImageWidth = width;
        mImageHeight = height;
    }

    private void clearImageSrc() {
        // Must run before mSrc is cleared, because stopImageAnimation acts on mSrc.
        stopImageAnimation();
        mSrc = null;
        mSrcUrl = null;
        mSrcColor = null;
        mSrcColorInt = 0;
        mSrcGradient = null;
        mContentRect = null;
        mSrcOpaque = false;
    }

    private void computeOpaqueFlag() {
        mSrcOpaque = false;
        if (mSrc != null) {
            // An element with id "main" always counts as opaque, whatever its pixels.
            if (TextUtils.equals("main", this.getId())) {
                mSrcOpaque = true;
            } else if (mSrc instanceof Bitmap) {
                mSrcOpaque = !((Bitmap) mSrc).hasAlpha();
            } else if (mSrc instanceof Drawable) {
                mSrcOpaque = ((Drawable) mSrc).getOpacity() == PixelFormat.OPAQUE;
            } else if (mSrc instanceof Integer) {
                // An integer color is opaque only with full alpha: 0xFF000000 gives alpha 255 and
                // is opaque, while 0x80000000 gives 128 and is not.
                mSrcOpaque = Color.alpha(((Integer) mSrc).intValue()) == 255;
            }
        }
    }

    private void loadSrc() {
        // A URL takes precedence; otherwise a drawable is built from the gradient, then the string
        // color, then the integer color, each with the corner radii.
        if (!TextUtils.isEmpty(mSrcUrl)) {
            if (mSrc == null && !mIsSrcRequesting) {
                loadSrcServer(mSrcUrl);
            }
        } else {
            if (!TextUtils.isEmpty(mSrcGradient)) {
                mSrc = ResUtil.getGradientDrawable(
                        mSrcGradient, mTopLeftRadius, mTopRightRadius, mBottomRightRadius, mBottomLeftRadius);
            } else if (!TextUtils.isEmpty(mSrcColor)) {
                mSrc = ResUtil.getColorDrawable(
                        mSrcColor, mTopLeftRadius, mTopRightRadius, mBottomRightRadius, mBottomLeftRadius);
            } else if (mSrcColorInt != 0) {
                mSrc = ResUtil.getColorDrawable(
                        mSrcColorInt, mTopLeftRadius, mTopRightRadius, mBottomRightRadius, mBottomLeftRadius);
            }
            if (mSrc == null) {
                return;
            }

            // The plain drawable is already in mSrc and is drawn until processed effects arrive.
            List<ImageLoaderProxy.ImageEffect> imageEffects = mCloudView.getImageEffects(this);
            final String effectKey = mCloudView.getImageEffectsKey(imageEffects);
            mSrcEffectKey = effectKey;
            // Skipped while a request is pending, when there are no effects (empty key), or before
            // the element has a size.
            if (mIsSrcRequesting || TextUtils.isEmpty(effectKey) || mMeasuredWidth <= 0 || mMeasuredHeight <= 0) {
                return;
            }
            mIsSrcRequesting = true;
            ResUtil.handleDrawableEffect(this, (Drawable) mSrc, imageEffects, getWidth(), getHeight(), new ImageLoaderProxy.Listener() {
                @Override
                public void onImageLoadSuccess(Drawable d) {
                    // Results are ignored once the element is detached or its effects have changed
                    // since the request.
                    if (!isAttached() || !TextUtils.equals(effectKey, mSrcEffectKey)) {
                        return;
                    }
                    // setImageSrc also clears the color and gradient fields and leaves mSrc
                    // non-null, so the processed drawable is not processed a second time.
                    setImageSrc(d);
                    mIsSrcRequesting = false;
                }

                @Override
                public void onImageLoadFailed(Exception e, Drawable errorDrawable) {
                    if (!isAttached() || !TextUtils.equals(effectKey, mSrcEffectKey)) {
                        return;
                    }
                    setImageSrc(errorDrawable);
                    mIsSrcRequesting = false;
                }
            });
        }
    }

    private void loadSrcServer(final String url) {
        // Does nothing when detached or given an empty URL; mIsSrcRequesting stays false, so a
        // later draw retries.
        if (!isAttached() || TextUtils.isEmpty(url)) {
            return;
        }

        // A finished cache hit is shown at once and reported as a successful render with type
        // "100".
        Drawable cacheDrawable = mCloudView.getResCache().getCachedDrawable(url);
        if (cacheDrawable != null) {
            setImageSrc(cacheDrawable);
            mCloudView.notifyImageRenderResult(mId, String.valueOf(100), true);
            return;
        }

        // While loading, mSrc takes the source of the same-id ImageElement returned by getElement,
        // so it has something to show in the meantime.
        Element focusItem = mCloudView.getElement(getId(), mProfileFocusType != Constants.TYPE_VIEW_PROFILE_FOCUS);
        if (focusItem instanceof ImageElement) {
            mSrc = ((ImageElement) focusItem).mSrc;
        }

        // The key is present but its drawable is null, which is the placeholder an earlier request
        // stores below. This element is handed to holdElementForDrawable instead of starting a
        // second load.
        if (mCloudView.getResCache().containCachedDrawable(url)) {
            mCloudView.getResCache().holdElementForDrawable(url, this);
            return;
        }

        mIsSrcRequesting = true;

        // Four per-corner values here, unlike the eight-entry x,y layout of mRadii.
        float[] radii = new float[]{
                mTopLeftRadius, mTopRightRadius, mBottomRightRadius, mBottomLeftRadius
        };

        if (mSrcTicket != null) {
            mSrcTicket.cancel();
        }
        mCloudView.getResCache().cacheDrawable(url, null); // 防止url被多次请求

        // A fixed size wins when positive: mImageWidth -1 with a measured width of 300 requests a
        // width of 300.
        mSrcTicket = ResUtil.loadImage(this, url,
                mImageWidth > 0 ? mImageWidth : mMeasuredWidth,
                mImageHeight > 0 ? mImageHeight : mMeasuredHeight, radii,
                new ImageLoaderProxy.Listener() {
                    @Override
                    public void onImageLoadSuccess(Drawable d) {
                        if (mCloudView == null) {
                            return;
                        }
                        mCloudView.getResCache().cacheDrawable(url, d);
                        // A result for a URL that has since been replaced is cached but not shown,
                        // so a late response cannot overwrite a newer image.
                        if (!TextUtils.equals(url, mSrcUrl)) {
                            return;
                        }

                        // setImageSrc leaves mSrc non-null, so makeContentRect will not load
                        // again.
                        setImageSrc(d);
                        mCloudView.notifyImageRenderResult(mId, String.valueOf(100), true);
                        mIsSrcRequesting = false;
                    }

                    @Override
                    public void onImageLoadFailed(Exception e, Drawable errorDrawable) {
                        if (mCloudView == null) {
                            return;
                        }

                        // Removing the null placeholder lets a later attempt request this URL
                        // again; mSrc is left as it was.
                        mIsSrcRequesting = false;
                        mCloudView.notifyImageRenderResult(mId, String.valueOf(100), false);
                        mCloudView.getResCache().removeCachedDrawable(url);
                    }
                }, mCloudView.getImageEffects(this));
    }

    public void startImageAnimation() {
        // Animated drawables from the loader proxy animate through the proxy. Others go to the
        // internal path, which restarts frame animations or runs a 200 ms transition.
        if (mSrc instanceof Drawable && CVConfig.getImageLoaderProxy().isAnimatedDrawable((Drawable) mSrc)) {
            CVConfig.getImageLoaderProxy().startAnimatedDrawable(mSrc);
        } else {
            startImageAnimationInternal();
        }
    }

    public void stopImageAnimation() {
        // Each branch clears the callback and unregisters the drawable from the view, so its
        // frames no longer reach the view.
        if (mSrc instanceof Drawable && CVConfig.getImageLoaderProxy().isAnimatedDrawable((Drawable) mSrc)) {
            ((Drawable) mSrc).setCallback(null);
            if (mCloudView != null) {
                mCloudView.removeGifDrawable((Drawable) mSrc);
            }
            CVConfig.getImageLoaderProxy().stopAnimatedDrawable(mSrc);
        } else if (mSrc instanceof AnimationDrawable) {
            ((AnimationDrawable) mSrc).setCallback(null);
            if (mCloudView != null) {
                mCloudView.removeGifDrawable((AnimationDrawable) mSrc);
            }
            ((AnimationDrawable) mSrc).stop();
        } else if (mSrc instanceof TransitionDrawable) {
            ((TransitionDrawable) mSrc).setCallback(null);
            if (mCloudView != null) {
                mCloudView.removeGifDrawable((TransitionDrawable) mSrc);
            }
        }
    }

    @Override
    public void unbindData() {
        if (mSrcTicket != null) {
            mSrcTicket.cancel();
            mSrcTicket = null;
        }
        // With the key cleared, pending effect callbacks fail their key comparison and are
        // dropped.
        mSrcEffectKey = null;
        stopImageAnimation();
        mIsSrcRequesting = false;
        // Zero turns the fixed decode size off, since loadSrcServer only uses values above zero.
        mImageWidth = 0;
        mImageHeight = 0;
        super.unbindData();
    }

    private void startImageAnimationInternal() {
        // Stopping first makes start replay the animation from its first frame.
        if (mSrc instanceof AnimationDrawable) {
            ((AnimationDrawable) mSrc).stop();
            ((AnimationDrawable) mSrc).start();
        } else if (mSrc instanceof TransitionDrawable) {
            ((TransitionDrawable) mSrc).startTransition(200);
        }
    }

    private void attachAnimDrawable(Drawable src) {
        if (isAnimDrawable(src) && mCloudView != null) {
            src.setCallback(mCloudView);
            mCloudView.addGifDrawable(src, this);
        }
    }

    private void detachAnimDrawable(Drawable src) {
        // Every caller passes mSrc, so clearing the callback on mSrc affects the same drawable as
        // src.
        if (isAnimDrawable(src)) {
            ((Drawable) mSrc).setCallback(null);
            if (mCloudView != null) {
                mCloudView.removeGifDrawable(src);
            }
        }
    }

    private int[] getDrawableState() {
        // Null without a view, a case setImageSrc checks before applying state.
        return mCloudView != null ? mCloudView.getDrawableState() : null;
    }

    private void checkWaveCircle(Canvas canvas) {
        // Only the element with id "select_icon" draws rings, and only while animation
        // coefficients exist. There are two rings, each with its own radius and alpha coefficient.
        if (TextUtils.equals(mId, "select_icon") && mAnimCoefficient != null) {
            if (mAnimPaint == null) {
                mAnimPaint = new Paint();
                mAnimPaint.setAntiAlias(true);
            }
            drawWaveCircle(canvas, mAnimPaint, mAnimCoefficient.waveRadiusCoef1, mAnimCoefficient.waveAlphaCoef1);
            drawWaveCircle(canvas, mAnimPaint, mAnimCoefficient.waveRadiusCoef2, mAnimCoefficient.waveAlphaCoef2);
        }
    }

    private void drawWaveCircle(Canvas canvas, Paint paint, float radius, int alpha) {
        // A ring with zero radius or zero alpha is skipped, so an idle coefficient draws nothing.
        if (radius > 0 && alpha > 0) {
            paint.setAlpha(alpha);
            if (mAnimCoefficient.focusCircleColors == null || mAnimCoefficient.focusCircleColors.length != 2) {
                // The gradient centre and the circle centre agree when mDrawLeft and mDrawTop are
                // 0: width 100 with offset 10 puts both at x 40. With radius 50 the color band
                // runs from 45 to 50, and CLAMP holds the inner color inside it.
                mRadialGradient = new RadialGradient(
                        (mDrawLeft + mMeasuredWidth) / 2F - mAnimCoefficient.offsets[0],
                        (mDrawTop + mMeasuredHeight) / 2F - mAnimCoefficient.offsets[1],
                        radius, sDefaultColors, sDefaultPositions, Shader.TileMode.CLAMP);
            } else {
                // Custom colors are used only when there are exactly two, matching the two stop
                // positions that RadialGradient needs.
                mRadialGradient = new RadialGradient(
                        (mDrawLeft + mMeasuredWidth) / 2F - mAnimCoefficient.offsets[0],
                        (mDrawTop + mMeasuredHeight) / 2F - mAnimCoefficient.offsets[1],
                        radius, mAnimCoefficient.focusCircleColors, sDefaultPositions, Shader.TileMode.CLAMP);
            }
            paint.setShader(mRadialGradient);
            canvas.drawCircle(mMeasuredWidth / 2F - mAnimCoefficient.offsets[0],
                    mMeasuredHeight / 2F - mAnimCoefficient.offsets[1], radius, paint);
        }
    }

    private Paint getPaint() {
        // Created on first use with anti-aliasing and bitmap filtering, so scaled bitmaps are
        // smoothed; both bitmap branches of onDraw share it.
        if (mPaint == null) {
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setFilterBitmap(true);
        }
        return mPaint;
    }

}
