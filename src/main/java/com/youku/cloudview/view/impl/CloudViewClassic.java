/*
 * A CloudView with two animation paths. An AnimationEngine is created in initAttribute,
 * initialised for each view profile and stopped on detach; it runs element animations started by
 * id and name. Special BaseAnimHelper animations are registered by key. The helpers' callbacks set
 * mIsAnimating, and stopSpecialAnimation cancels only while it is true. Attaching a profile clears
 * the coefficients of every helper, and unbindData stops the helpers before the parent unbinds.
 * The class also exposes the drawables and size of the element named "main".
 */
package com.youku.cloudview.view.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.youku.cloudview.CVContext;
import com.youku.cloudview.core.ViewProfileManager;
import com.youku.cloudview.element.Element;
import com.youku.cloudview.element.anim.AnimationEngine;
import com.youku.cloudview.element.impl.ImageElement;
import com.youku.cloudview.view.CloudView;
import com.youku.cloudview.view.helper.BaseAnimHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloudViewClassic extends CloudView {

    public String TAG = "CloudViewClassic";

    /**
     * attachViewProfile and detachViewProfile use this without a null check, so initAttribute must
     * have run before either is called.
     */
    public AnimationEngine mAnimationEngine;

    /**
     * Keyed by getAnimHelperKey. The first helper registered under a key is kept, and later ones
     * with the same key are ignored.
     */
    public final Map<String, BaseAnimHelper> mSpecialAnimationMap = new HashMap<>();

    public boolean mIsAnimating = false;

    public CloudViewClassic(CVContext context) {
        super(context);
    }

    public CloudViewClassic(Context context) {
        super(context);
    }

    public CloudViewClassic(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CloudViewClassic(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initAttribute() {
        super.initAttribute();

        mAnimationEngine = new AnimationEngine();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimationEngine != null) {
            mAnimationEngine.stop();
        }
    }

    @Override
    public void attachViewProfile(ViewProfileManager.ViewProfile viewProfile) {
        // Runs before the parent binds the new profile, so no helper keeps coefficients built for
        // the previous profile.
        resetSpecialAnimation();

        super.attachViewProfile(viewProfile);

        mAnimationEngine.init(viewProfile);
    }

    @Override
    public void detachViewProfile() {
        super.detachViewProfile();

        mAnimationEngine.unInit();

    }

    /**
     * 手动启动动画，element通过id、name找到
     */
    public void startAnimation(String id, String name) {
        // 查找element
        mAnimationEngine.startAnimationManual(id, name);
    }

    /**
     * 手动停止动画，element通过id、name找到
     */
    public void stopAnimation(String id, String name) {
        // 查找element
        mAnimationEngine.stopAnimationManual(id,name);
    }

    private void resetSpecialAnimation() {
        for (BaseAnimHelper animHelper : mSpecialAnimationMap.values()) {
            animHelper.unInitAnimCoefficient();
        }
    }


    public void addSpecialAnimation(BaseAnimHelper animHelper) {
        if (animHelper != null && !mSpecialAnimationMap.containsKey(animHelper.getAnimHelperKey())) {
            mSpecialAnimationMap.put(animHelper.getAnimHelperKey(), animHelper);
        }
    }

    public void removeSpecialAnimation(BaseAnimHelper animHelper) {
        if (animHelper != null && mSpecialAnimationMap.containsKey(animHelper.getAnimHelperKey())) {
            mSpecialAnimationMap.remove(animHelper.getAnimHelperKey());
        }
    }

    public void startSpecialAnimation(String key) {
        if (!mSpecialAnimationMap.containsKey(key)) {
            return;
        }

        BaseAnimHelper animHelper = mSpecialAnimationMap.get(key);
        if (animHelper != null) {
            animHelper.startAnimation();
        }
    }

    public void skipSpecialAnimation(String key) {
        if (!mSpecialAnimationMap.containsKey(key)) {
            return;
        }

        BaseAnimHelper animHelper = mSpecialAnimationMap.get(key);
        if (animHelper != null) {
            animHelper.skipAnimation();
        }
    }

    public void stopSpecialAnimation(String key) {
        if (!mSpecialAnimationMap.containsKey(key)) {
            return;
        }

        BaseAnimHelper animHelper = mSpecialAnimationMap.get(key);
        // Only cancels while the view flag is set. If another helper has already ended and cleared
        // the flag, this call does nothing, even if this helper is still running.
        if (animHelper != null && mIsAnimating) {
            animHelper.stopAnimation();
        }
    }

    public void setAnimateStatus(boolean isAnimating) {
        mIsAnimating = isAnimating;
    }

    public boolean getAnimateStatus() {
        return mIsAnimating;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    public void unbindData() {

        // stopSpecialAnimation does not change the map, so iterating its key set here is allowed.
        // Cancelling one running helper clears mIsAnimating through its callbacks, so later keys
        // in this loop fail the check in stopSpecialAnimation.
        for (String key : mSpecialAnimationMap.keySet()) {
            stopSpecialAnimation(key);
        }

        super.unbindData();
    }

    /**
     * Returns the drawable sources of the two "main" lookups, the false variant first. A lookup is
     * skipped unless it finds an ImageElement whose source is a Drawable. Returns null rather than
     * an empty list when neither lookup yields one.
     */
    public List<Drawable> getMainPicDrawable(){
        Drawable drawable = null;
        Drawable drawableExt = null;

        Element element = getElement("main", false);
        if (element instanceof ImageElement){
            Object src = ((ImageElement) element).getSrc();
            if (src instanceof Drawable){
                drawable = (Drawable) src;
            }
        }

        Element elementExt = getElement("main", true);
        if (elementExt instanceof ImageElement){
            Object src = ((ImageElement) elementExt).getSrc();
            if (src instanceof Drawable){
                drawableExt = (Drawable) src;
            }
        }

        if (drawable != null || drawableExt != null) {
            List<Drawable> drawables = new ArrayList<>();
            if (drawable != null){
                drawables.add(drawable);
            }
            if (drawableExt != null){
                drawables.add(drawableExt);
            }
            return drawables;
        }
        return null;
    }

    /**
     * Uses only the false-variant "main" element and returns {width, height}, or null when that
     * element is missing.
     */
    public int[] getMainPicSize(){
        Element element = getElement("main", false);
        if (element != null){
            return new int[] {element.getWidth(), element.getHeight()};
        }
        return null;
    }
}
