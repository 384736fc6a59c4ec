/*
 * Draws a focus highlight for views under a focus root: it follows global focus changes, looks up
 * a selector and animation parameters for the newly focused view, then on each draw scales and
 * translates that view in while drawing the selector around it. FocusOutManager draws the exit
 * animations of views that lost focus, and it is drawn before the focus checks, so exits render
 * even when the render is not started. Lighting and darkening overlays are started by delayed
 * handler messages after focus changes or key presses, and are drawn by separate drawLighting and
 * drawDarkening calls. Every redraw request goes through invalidate2, which invalidates the root;
 * both overlay drawables use this object as their callback. Focus is drawn only between start()
 * and stop(), and release() detaches the listener and returns the state to 0.
 */
package com.youku.raptor.framework.focus;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.youku.raptor.framework.animation.SimpleAnimator;
import com.youku.raptor.framework.focus.darkening.DarkeningDrawable;
import com.youku.raptor.framework.focus.interfaces.IAnimatedSelector;
import com.youku.raptor.framework.focus.interfaces.IFocusRoot;
import com.youku.raptor.framework.focus.interfaces.ISelector;
import com.youku.raptor.framework.focus.lighting.LightingDrawable;
import com.youku.raptor.framework.focus.listeners.OnAnimListener;
import com.youku.raptor.framework.focus.listeners.OnDarkeningListener;
import com.youku.raptor.framework.focus.managers.EdgeAnimManager;
import com.youku.raptor.framework.focus.managers.FocusOutManager;
import com.youku.raptor.framework.focus.managers.FocusParamManager;
import com.youku.raptor.framework.focus.managers.SelectorManager;
import com.youku.raptor.framework.focus.params.FocusParams;
import com.youku.raptor.framework.focus.params.impl.AlphaParam;
import com.youku.raptor.framework.focus.params.impl.DarkeningParam;
import com.youku.raptor.framework.focus.params.impl.LightingParam;
import com.youku.raptor.framework.focus.params.impl.ScaleParam;
import com.youku.raptor.framework.focus.params.impl.SelectorParam;
import com.youku.raptor.framework.focus.params.impl.TranslateParam;
import com.youku.raptor.framework.handler.WeakHandler;
import com.youku.tv.uiutils.keyboard.KeyUtils;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.properties.SystemProperties;

import java.lang.ref.WeakReference;

/**
 * 焦点绘制器，用于绘制动画和焦点。
 */
public class FocusRender implements ViewTreeObserver.OnGlobalFocusChangeListener, Drawable.Callback, WeakHandler.IHandleMessage {
    /**
     * Read once when the class loads; only a property value of 1 turns on the debug logs, while
     * the warnings in draw are logged regardless.
     */
    public static final boolean DEBUG_ENABLED = SystemProperties.getInt("debug.raptor.focus", 0) == 1;
    public static final String TAG = "FocusRender";

    /**
     * Message codes that handleMessage maps to startLightingAnim and startDarkening.
     */
    private static final int MESSAGE_DELAY_LIGHTING_ANIM = 1;
    private static final int MESSAGE_DELAY_DARKENING = 2;

    /**
     * Values held in state; 0 is the initial and released state and matches neither of these.
     */
    private static final int RATOR_STARTED = 1;
    private static final int RATOR_STOPED = 2;

    // 以下参数为焦点移动时需要的参数，可动态变更
    public WeakReference<IFocusRoot> focusRoot;//ISelector绘制所在View
    /**
     * Held weakly, so a view that is gone leaves a reference whose get() returns null, which draw
     * and the other methods check for.
     */
    public WeakReference<View> focusView;   //当前焦点View
    /**
     * The previous focusView reference, kept by setFocus so it can queue the exit animation for
     * that view.
     */
    public WeakReference<View> lastFocusView;//上一个焦点View
    /**
     * Re-read in setFocus and setDefaultSelector; drawSelectorAt skips drawing when this is null
     * or the manager's empty selector.
     */
    public ISelector selector; //当前焦点View对应的绘制类
    public FocusParams focusParams;//当前焦点View对应的焦点动画参数
    /**
     * Shared scratch rectangle: drawSelectorAt overwrites it with the computed focus rect on every
     * frame, and drawLighting also writes the focused rect into it.
     */
    public Rect focusRect = new Rect();//当前焦点矩形区域
    /**
     * Handed to the selector on every drawSelector call; only changed through setFocusClipRect.
     */
    public Rect clipRect = new Rect();//焦点绘制裁剪区域
    /**
     * Given to an IAnimatedSelector so that the selector can request further frames through the
     * root.
     */
    public Runnable invalidateRunnable = new Runnable() {//核心代码部分的刷新任务
        @Override
        public void run() {
            invalidate2();
        }
    };
    /**
     * Compared against RATOR_STARTED and RATOR_STOPED; draw renders focus only while this equals
     * 1.
     */
    public int state = 0;//当前的状态，0未初始化状态，1正在绘制状态，2停止状态
    /**
     * One in-animation shared by all focus changes; resetFocusAnimator clears it, so the next draw
     * starts it again.
     */
    public SimpleAnimator focusAnimator;//焦点变化动画管理类
    public SelectorManager selectorManager;//句柄管理类
    public FocusParamManager focusParamManager;//焦点动画管理类
    public FocusOutManager focusOutManager;//集合保存各焦点出场动画
    /**
     * Delivers the delayed lighting and darkening messages back to handleMessage.
     */
    public WeakHandler handler;
    /**
     * True between a directional key down and the following key up; a second down while it is
     * still true is treated as a held or repeated press.
     */
    public boolean keyDown = false;
    public OnAnimListener animListener;
    public EdgeAnimManager edgeAnimManager;
    /**
     * Set by onGlobalFocusChanged and cleared on each directional key down, so key events can tell
     * whether focus moved since the last press.
     */
    public boolean focusChanged;
    public LightingDrawable lightingDrawable;
    /**
     * Set only by startLighting; lets drawLighting keep drawing an animation when the current
     * focus is not under the root.
     */
    public View lightingView;
    public DarkeningDrawable darkeningDrawable;
    public OnDarkeningListener darkeningListener;

    /**
     * Used by the edge-animation listener so that an edge animation starting triggers a redraw.
     */
    public static void invalidateRender(FocusRender render) {
        render.invalidate2();
    }

    /**
     * 构造方法，所有View都将使用默认焦点动画
     */
    public FocusRender(IFocusRoot focusRoot) {
        // A root is required because every coordinate conversion and every invalidation goes
        // through it.
        if (focusRoot == null)
            throw new IllegalArgumentException("Construct FocusRender: focusRoot mustn't be null.");
        this.focusRoot = new WeakReference<>(focusRoot);
        focusOutManager = new FocusOutManager(focusRoot);
        focusParamManager = new FocusParamManager();
        selectorManager = new SelectorManager();
        focusAnimator = new SimpleAnimator();
        edgeAnimManager = new EdgeAnimManager();
        // When an edge animation starts the root is invalidated, and draw then keeps invalidating
        // while edgeAnimManager reports it is animating.
        edgeAnimManager.setOnAnimListener(new OnAnimListener() {

            @Override
            public void onAnimStart() {
                invalidateRender(FocusRender.this);
            }

            @Override
            public void onAnimFinish() {

            }
        });
        // The handler holds this object as its message target for the delayed overlay starts.
        handler = new WeakHandler(this);

        lightingDrawable = new LightingDrawable();
        // With this object as their callback, both drawables reach invalidate2 through
        // invalidateDrawable whenever they invalidate themselves.
        lightingDrawable.setCallback(this);

        darkeningDrawable = new DarkeningDrawable();
        darkeningDrawable.setCallback(this);
    }

    /**
     * 为<code>target</code>设置焦点参数。
     */
    public static void setFocusParams(View target, FocusParams param) {
        // Registers the parameters through FocusParamManager's static method; instances read them
        // back later with getFocusParam in setFocus and in key handling.
        FocusParamManager.setFocusParam(target, param);
    }

    /**
     * 为<code>target</code>设置绘制句柄<code>ISelector</code>。
     */
    public static void setSelector(View target, ISelector selector) {
        // Registers the selector through SelectorManager's static method; setFocus reads it back
        // with getSelector.
        SelectorManager.setSelector(target, selector);
    }

    /**
     * 交给上层去绘制，如调用FocusRoot.invalidate
     */
    public final void invalidate2() {
        // Does nothing once the root has been released or collected.
        if (focusRoot == null || focusRoot.get() == null)
            return;
        focusRoot.get().invalidate();
    }

    /**
     * 是否激活灯光效果
     */
    public final boolean isLightingEnabled() {
        // Lighting requires the global switch, current parameters and an enabled lighting
        // parameter, in that order, so null parameters short-circuit.
        return LightingParam.ENABLE && focusParams != null && focusParams.getLightingParam().isEnable();
    }

    public void clearCurrentFocus() {
        if (focusView != null) {
            if (DEBUG_ENABLED)
            Log.d("FocusRender", "clearCurrentFocus");
            // Only the referent is cleared and focusView stays non-null: draw then logs and skips,
            // and setFocus will accept the same view again because get() no longer matches it.
            focusView.clear();
        }
    }

    public final void notifyDarkeningStop() {
        if (darkeningListener != null)
            darkeningListener.onDarkeningStop();
    }

    /**
     * 绘制逻辑：离场动画、入场动画及选择框
     */
    public void draw(Canvas c) {
        // Exit animations are drawn first on every call, before any state or focus check, so the
        // selector drawn later lies over them.
        focusOutManager.preDrawOut(c);
        focusOutManager.drawOut(c);
        focusOutManager.postDrawOut(c);

        // Each early return below logs a warning on every frame that hits it, and none of them
        // requests another frame.
        if (getState() != RATOR_STARTED) {
            Log.w(TAG, "not started, ignore draw");
            return;
        }
        if (focusView == null) {
            Log.w(TAG, "no Focus, ignore draw");
            return;
        }
        if (focusView.get() == null) {
            Log.w(TAG, "Focus view was released, ignore draw: " + focusView);
            return;
        }
        if (focusParams == null) {
            Log.w(TAG, "no Focus params, ignore draw");
            return;
        }
        if (!focusParams.isEnable()) {
            Log.w(TAG, "focus param disable, ignore draw");
            return;
        }
        View focusedView = focusView.get();
        // A view that has been detached from the root is not drawn, since its coordinates could
        // not be mapped into the root.
        if (!isChild(focusedView)) {
            Log.w(TAG, "focusedView is not childView of FocusRoot. maybe it's detached.");
            return;
        }
        //开启动画
        SimpleAnimator imá = focusAnimator;
        ScaleParam scaleParam = focusParams.getScaleParam();
        TranslateParam transParam = focusParams.getTranslateParam();
        SelectorParam selectorParam = focusParams.getSelectorParam();

        // Neither started nor finished means resetFocusAnimator has just run; the animator runs
        // for the longest of the three durations, e.g. scale 200, translate 300 and selector 150
        // give 300.
        if (!imá.isStarted() && !imá.isFinished()) {
            imá.start(Math.max(
                    Math.max(scaleParam.getScaleInAnimDuration(), transParam.getTranslateInAnimDuration()),
                    selectorParam.getSelectorAnimDuration()));

            notifyAnimStart();
        }
        // A running edge animation alone is enough to request the next frame.
        boolean needInvalidate = edgeAnimManager.isAnimating();
        float progress = 1f;

        // Each effect's progress is rescaled to its own share of the total: with a total of 300
        // and scale 200, scaleDuration is 0.667, so overall progress 0.5 gives 0.75 and 0.8 or
        // more gives 1.
        if (imá.isStarted() && !imá.isFinished()) {
            progress = imá.getProgress();

            if (scaleParam.isScaleEnabled()) {
                float scaleProgress = progress;
                float scaleDuration = scaleParam.getScaleInAnimDuration() * 1f / imá.getDuration();
                if (scaleProgress >= scaleDuration)
                    scaleProgress = 1f;
                else
                    scaleProgress /= scaleDuration;

                applyScaleAnim(focusedView, scaleParam, scaleProgress);
            }

            if (transParam.isTranslateEnabled()) {
                float transProgress = progress;
                float transDuration = transParam.getTranslateInAnimDuration() * 1f / imá.getDuration();
                if (transProgress >= transDuration)
                    transProgress = 1f;
                else
                    transProgress /= transDuration;

                applyTranslateAnim(focusedView, transParam, transProgress);
            }
            // Keeps frames coming for as long as the in-animation runs.
            needInvalidate = true;
        }
        // When the animator is not running, progress stays 1, so the selector is drawn at its
        // final state; for a selector duration of 150 out of 300, progress 0.25 gives 0.5.
        float selectorDuration = selectorParam.getSelectorAnimDuration() * 1f / imá.getDuration();
        float selectorProgress = progress >= selectorDuration ? 1f : progress / selectorDuration;
        drawSelectorAt(c, focusedView, focusParams, selectorProgress);

        // Clearing the started flag stops this branch from firing again on later frames; when
        // lighting is enabled, the finish notice is left to the lighting animation, which receives
        // animListener.
        if (imá.isStarted() && imá.isFinished()) {
            imá.forceStarted(false);
            if (!isLightingEnabled())
                notifyAnimFinish();
        }
        //在FocusRender.draw()方法最后调用
        if (getState() == RATOR_STARTED && needInvalidate) {
            invalidate2();
        }
    }

    /**
     * Draws the dim overlay only while the drawable is dirty and the focused view is still under
     * the root.
     */
    public void drawDarkening(Canvas c) {
        if (darkeningDrawable == null)
            return;
        View darkenView = getFocus();
        if (darkeningDrawable.isDirty() && darkenView != null && isChild(darkenView)) {
            int saveCount = c.save();
            try {
                Rect darkeningRect = darkeningDrawable.getKeepRect();
                // Scales the canvas about the centre of the kept rect by the view's scale, because
                // the keep rect was stored unscaled in startDarkening.
                if (darkenView.getScaleX() != 1f || darkenView.getScaleY() != 1f) {
                    c.scale(darkenView.getScaleX(), darkenView.getScaleY(), darkeningRect.left + darkeningRect.width() / 2f, darkeningRect.top + darkeningRect.height() / 2f);
                }
                // This local rectangle shadows the clipRect field, which is left untouched.
                Rect clipRect = new Rect();
                c.getClipBounds(clipRect);
                // Grows the clip bounds by two pixels on the right and bottom before they become
                // the drawable's bounds; an empty clip is left as it is.
                if (!clipRect.isEmpty()) {
                    clipRect.right += 2;
                    clipRect.bottom += 2;
                }
                darkeningDrawable.setBounds(clipRect);
                darkeningDrawable.draw(c);
            } finally {
                c.restoreToCount(saveCount);
            }
        }
    }

    /**
     * 绘制灯光
     */
    public void drawLighting(Canvas c) {
        // Uses two paths: when the current focus is under the root, the canvas is moved to that
        // view; otherwise, if startLighting set the lightingView field, the drawable is drawn with
        // no transform.
        if (lightingDrawable == null)
            return;
        // This local variable shadows the lightingView field, which only the else branch below
        // reads.
        View lightingView = getFocus();
        if (lightingDrawable.isAnimating() && lightingView != null && isChild(lightingView)) {
            int saveCount = c.save();
            try {
                Rect lightingRect = focusRect;
                // Writes into the shared focusRect field, and then converts it to root
                // coordinates.
                lightingView.getFocusedRect(lightingRect);
                if (focusRoot != null && focusRoot.get() != null && isChild(lightingView))
                    focusRoot.get().offsetDescendantRectToMyCoords(lightingView, lightingRect);
                // Moves the origin to the view's top-left corner, including its translation,
                // because startLightingAnim sets the bounds in view-local coordinates starting at
                // 0,0.
                c.translate(lightingRect.left + lightingView.getTranslationX(), lightingRect.top + lightingView.getTranslationY());
                if (lightingView.getScaleX() != 1f || lightingView.getScaleY() != 1f) {
                    // Scales about the rect's centre, relative to the translated origin, so the
                    // light grows with the view's scale.
                    c.scale(lightingView.getScaleX(), lightingView.getScaleY(), lightingRect.width() / 2f, lightingRect.height() / 2f);
                }
                lightingDrawable.draw(c);
            } finally {
                c.restoreToCount(saveCount);
            }
        } else if (lightingDrawable.isAnimating() && this.lightingView != null) {
            int saveCount = c.save();
            try {
                lightingDrawable.draw(c);
            } finally {
                c.restoreToCount(saveCount);
            }
        }
    }

    public final void notifyAnimFinish() {
        if (animListener != null)
            animListener.onAnimFinish();
    }

    public final void notifyAnimStart() {
        if (animListener != null)
            animListener.onAnimStart();
    }

    /**
     * Marks the in-animation finished; the next draw then takes its finish branch.
     */
    public void forceFinishFocusInAnim() {
        if (DEBUG_ENABLED)
        Log.d(TAG, "forceFinishFocusInAnim");
        focusAnimator.forceFinished(true);
    }

    /**
     * Clears both flags so the next draw starts a fresh in-animation.
     */
    public final void resetFocusAnimator() {
        focusAnimator.forceFinished(false);
        focusAnimator.forceStarted(false);
    }

    /**
     * 获取在<code>View</code>对焦时的暗化矩形区域
     *
     * @param darkenView
     * @param keepWithScale 是否按View的缩放调整矩形
     * @return
     */
    public Rect getDarkenRect(View darkenView, boolean keepWithScale) {
        // Returns an empty rect unless the view has window focus, darkening is enabled and the
        // selector is not at the bottom; an explicit parameter rect is used as given, otherwise
        // the view's drawing rect is shifted by translation, mapped into root coordinates and
        // padded.
        Rect darkeningRect = new Rect();
        FocusParams focusParams = getFocusParams();
        DarkeningParam darkeningParam = focusParams != null ? focusParams.getDarkeningParam() : null;
        if (darkenView != null && darkenView.hasWindowFocus() && darkeningParam != null && darkeningParam.isEnable() && !focusParams.getSelectorParam().isAtBottom()) {
            if (darkeningParam.rect != null) {
                darkeningRect.set(darkeningParam.rect);
            } else {
                darkenView.getDrawingRect(darkeningRect);
                darkeningRect.offset((int) darkenView.getTranslationX(), (int) darkenView.getTranslationY());
                if (focusRoot != null && focusRoot.get() != null && isChild(darkenView))
                    focusRoot.get().offsetDescendantRectToMyCoords(darkenView, darkeningRect);
                applyPaddingRect(darkeningRect, focusParams.getSelectorParam().getManualPaddingRect());
            }
        }
        // Scales the rect about its centre by the view's current scale, as scaleRect works out.
        if (keepWithScale) {
            float pivotX = 0.5f;
            float pivotY = 0.5f;
            float scaleX = darkenView.getScaleX();
            float scaleY = darkenView.getScaleY();
            scaleRect(darkeningRect, scaleX, scaleY, pivotX, pivotY);
        }
        return darkeningRect;
    }

    public View getFocus() {
        return focusView != null ? focusView.get() : null;
    }

    public FocusParamManager getFocusParamManager() {
        return focusParamManager;
    }

    public FocusParams getFocusParams() {
        return focusParams;
    }

    public ISelector getSelector() {
        return selector;
    }

    public SelectorManager getSelectorManager() {
        return selectorManager;
    }

    public int getState() {
        return state;
    }

    /**
     * Runs from the delayed darkening message; it needs both the global switch and a root that
     * reports darkening enabled.
     */
    public final void startDarkening() {
        if (darkeningDrawable == null || !DarkeningParam.ENABLE)
            return;
        if (focusRoot == null || focusRoot.get() == null || !focusRoot.get().isDarkeningEnabled()) {
            if (DEBUG_ENABLED)
                Log.w(TAG, "startDarkening, but focusRoot not ready or not enabled.");
            return;
        }
        // Any darkening already running is stopped before the new keep rect is set.
        darkeningDrawable.stopAnimation();
        View darkenView = getFocus();
        FocusParams focusParams = getFocusParams();
        DarkeningParam darkeningParam = focusParams != null ? focusParams.getDarkeningParam() : null;
        if (darkenView != null && darkenView.hasWindowFocus() && darkeningParam != null && darkeningParam.isEnable() && !focusParams.getSelectorParam().isAtBottom()) {
            // The keep rect is stored unscaled, and drawDarkening applies the view's scale at draw
            // time.
            Rect darkeningRect = getDarkenRect(darkenView, false);
            // A radii array takes precedence over a single radius, and a radius of zero or less
            // becomes 0.
            if (darkeningParam.radii != null) {
                darkeningDrawable.setRadius(darkeningParam.radii);
            } else if (darkeningParam.radius > 0) {
                darkeningDrawable.setRadius(darkeningParam.radius);
            } else {
                darkeningDrawable.setRadius(0f);
            }
            darkeningDrawable.setKeepRect(darkeningRect);
            darkeningDrawable.startAnimation();

            float pivotX = 0.5f;
            float pivotY = 0.5f;
            float scaleX = darkenView.getScaleX();
            float scaleY = darkenView.getScaleY();
            // Only the listener receives the rect scaled by the view's current scale.
            darkeningRect = scaleRect(darkeningRect, scaleX, scaleY, pivotX, pivotY);
            notifyDarkeningStart(darkenView, darkeningRect);
            if (DEBUG_ENABLED)
            Log.d(TAG, "startDarkening, startAnimation");
        } else {
            if (DEBUG_ENABLED)
                Log.w(TAG, "startDarkening, focus not ready or not enabled.");
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // A null message is ignored, and unknown codes fall through the switch with no effect.
        if (msg == null)
            return;
        switch (msg.what) {
            case MESSAGE_DELAY_LIGHTING_ANIM:
                startLightingAnim();
                break;
            case MESSAGE_DELAY_DARKENING:
                startDarkening();
                break;
        }
    }

    /**
     * 启动灯光动画
     */
    public final void startLightingAnim() {
        // Runs from the delayed lighting message that setFocus posts.
        if (lightingDrawable == null || !LightingParam.ENABLE)
            return;
        lightingDrawable.stopAnimation();
        View lightingView = getFocus();
        FocusParams focusParams = getFocusParams();
        LightingParam lightingParam = focusParams != null ? focusParams.getLightingParam() : null;
        if (lightingView != null && lightingParam != null && lightingParam.isEnable()) {
            Rect clipRect = new Rect();
            if (lightingParam.rect != null)
                clipRect.set(lightingParam.rect);
            else {
                // The bounds are view-local: the drawing rect is moved to 0,0, then shifted by the
                // selector padding and after that by the lighting offset rect.
                lightingView.getDrawingRect(clipRect);
                clipRect.offsetTo(0, 0);
                applyPaddingRect(clipRect, focusParams.getSelectorParam().getManualPaddingRect());
                applyPaddingRect(clipRect, focusParams.getLightingParam().getManualOffsetRect());
            }

            if (lightingParam.radii != null)
                lightingDrawable.setRadius(lightingParam.radii);
            else if (lightingParam.radius > 0)
                lightingDrawable.setRadius(lightingParam.radius);
            else lightingDrawable.setRadius(0f);
            lightingDrawable.setBounds(clipRect);
            // animListener is passed on, which is how the finish notice reaches listeners when
            // draw skips notifyAnimFinish.
            lightingDrawable.startAnimation(animListener);
        }
    }

    /**
     * Any drawable invalidating itself invalidates the whole root.
     */
    @Override
    public void invalidateDrawable(@NonNull Drawable who) {
        invalidate2();
    }

    /**
     * Scheduling requests from the drawables are ignored, so they animate only through
     * invalidation.
     */
    @Override
    public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {

    }

    @Override
    public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {

    }

    /**
     * 查看<code>v</code>是否子焦点，即{@link #focusRoot}是否<code>v</code>的父节点。
     *
     * @param v
     * @return
     */
    public boolean isChild(View v) {
        // Walks up the parents until it reaches a non-View parent or null; it returns true when
        // the root is found, including when v is the root itself, and false for a null v.
        Object p = v;
        Object root = focusRoot != null ? focusRoot.get() : null;

        if (root == null)
            return false;

        while (p instanceof View) {
            if (p == root)
                return true;
            p = ((View) p).getParent();
        }
        return false;
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        if (DEBUG_ENABLED)
        Log.d(TAG, "onGlobalFocusChanged, oldFocus: " + oldFocus + ", newFocus: " + newFocus + ", this = " + this);
        setFocusChanged(true);
        setFocus(newFocus);
    }

    /**
     * Any key down pushes the darkening back. For a directional key held at the last item, the
     * first down does no edge check because keyDown is still false; a repeated down with no focus
     * change checks the edge, and so does the key up.
     */
    public void onRootKeyEvent(KeyEvent event) {
        int action = event.getAction();
        int direction = KeyUtils.getDirectionByKeyCode(event.getKeyCode());
        int repeatCount = event.getRepeatCount();
        if (action == KeyEvent.ACTION_DOWN)
            restartDarkeningDelay("onRootKeyEvent");
        if (action == KeyEvent.ACTION_UP)
            keyDown = false;
        //branch 1 direction is valid
        if (direction != 0) {
            // A zero direction means a non-directional key, which is handled in the else branch.
            edgeAnimManager.checkEdgeAnimation(direction);
            //branch2 is key down
            if (action == KeyEvent.ACTION_DOWN) {
                if (keyDown && !focusChanged) {
                    if (focusView != null && focusView.get() != null) {
                        View focusedView = focusView.get();
                        FocusParams params = focusParamManager.getFocusParam(focusedView);
                        // A view without parameters is treated as enabled for edge checks.
                        if (params == null || params.isEnable())
                            edgeAnimManager.checkReachEdge(direction, repeatCount, focusedView);
                    }
                }
                setFocusChanged(false);
                keyDown = true;
            } else if (action == KeyEvent.ACTION_UP) {
                // Focus moved during this press, so this is not an edge.
                if (focusChanged)
                    return;
                if (focusView != null && focusView.get() != null) {
                    View focusedView = focusView.get();
                    FocusParams params = focusParamManager.getFocusParam(focusedView);
                    if (params == null || params.isEnable())
                        edgeAnimManager.checkReachEdge(direction, repeatCount, focusedView);
                }
            }
        } else {
            // A non-directional key ends any held press and cancels the edge animation.
            keyDown = false;
            edgeAnimManager.cancelEdgeAnimation();
        }
    }

    public void onRootResume() {
        // Coming back to the root restarts the idle timer before darkening.
        restartDarkeningDelay("onRootResume");
    }

    /**
     * 释放资源<br>
     */
    public void release() {
        // Unregisters from the root, releases the three managers and clears every weak reference;
        // after this invalidate2 does nothing and start() can no longer register the listener.
        if (focusRoot != null && focusRoot.get() != null)
            focusRoot.get().getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
        focusParamManager.release();
        focusOutManager.release();
        selectorManager.release();
        if (focusView != null)
            focusView.clear();
        if (lastFocusView != null)
            lastFocusView.clear();
        if (focusRoot != null)
            focusRoot.clear();
        state = 0;// 释放资源
        if (DEBUG_ENABLED)
        Log.d(TAG, "release");
    }

    /**
     * 请求<code>View</code>获取焦点
     *
     * @param view
     */
    public void requestFocus(View view) {
        // Calls setFocus directly as well, so focus state is updated even when the global listener
        // has not yet been registered by start().
        if (view != null) {
            view.requestFocus();
            setFocus(view);
        }
    }

    /**
     * Any darkening on screen is reported as stopped and cleared, and a pending start is
     * cancelled; a new one is posted after DarkeningParam.DELAY_DARKENING_DURATION, so darkening
     * appears only after that much idle time.
     */
    public void restartDarkeningDelay(String hint) {
        if (DEBUG_ENABLED)
        Log.d(TAG, "restartDarkeningDelay from " + hint);
        if (darkeningDrawable != null) {
            if (darkeningDrawable.isDirty())
                notifyDarkeningStop();
            darkeningDrawable.clear();
            handler.removeMessages(MESSAGE_DELAY_DARKENING);
            if (DarkeningParam.ENABLE)
                handler.sendMessage(MESSAGE_DELAY_DARKENING, null, DarkeningParam.DELAY_DARKENING_DURATION);
        }
    }

    public void setDarkeningListener(OnDarkeningListener darkeningListener) {
        this.darkeningListener = darkeningListener;
    }

    /**
     * 设置默认焦点数据<code>FocusParams</code><br>
     *
     * @param defaultFocusParam 不为null
     */
    public void setDefaultFocusParams(FocusParams defaultFocusParam) {
        // A null argument is ignored; otherwise the current focus view's parameters are looked up
        // again so the new default applies right away.
        if (defaultFocusParam != null) {
            focusParamManager.setDefaultFocusParams(defaultFocusParam);

            if (focusView != null && focusView.get() != null) {
                this.focusParams = focusParamManager.getFocusParam(focusView.get());
            }
        }
    }

    /**
     * 设置默认的句柄{@link ISelector}<br>
     *
     * @param selector
     */
    public void setDefaultSelector(@Nullable ISelector selector) {
        // Unlike setDefaultFocusParams, a null selector is passed through to the manager.
        selectorManager.setDefaultSelector(selector);
        if (focusView != null && focusView.get() != null) {
            this.selector = selectorManager.getSelector(focusView.get());
        }
    }

    /**
     * 设置焦点View：更新句柄和焦点参数，为上一个焦点View加入离场动画，并重新安排灯光和暗化。
     *
     * @param focus
     */
    public void setFocus(View focus) {
        // focus同一个不需要重新获取数据
        if (focus == null || !focus.isFocusable() || !isChild(focus))
            return;
        // Refocusing the same live view keeps the running animation and the overlays unchanged.
        if (focusView != null && focusView.get() == focus)
            return;
        // Reset first so that the next draw starts the in-animation for the new view.
        resetFocusAnimator();
        selector = selectorManager.getSelector(focus);
        // The old reference object is kept as it is, so a collected previous view simply yields no
        // exit animation.
        lastFocusView = focusView;
        focusView = new WeakReference<>(focus);
        focusParams = focusParamManager.getFocusParam(focus);
        if (lastFocusView != null && lastFocusView.get() != null) {
            View lastView = lastFocusView.get();
            FocusParams lastParams = focusParamManager.getFocusParam(lastView);
            ScaleParam scaleParam = lastParams.getScaleParam();
            TranslateParam translateParam = lastParams.getTranslateParam();
            // With neither scale nor translate enabled there is nothing to animate out, so only a
            // redraw is requested.
            if(!scaleParam.isScaleEnabled()&&!translateParam.isTranslateEnabled()){
                invalidate2();
            }else {
                FocusOutManager.Node node;
                // A full exit node is used only when an enabled scale or translate has an out
                // duration of at least 30; shorter ones get a plain Node for the view.
                if ((scaleParam.isScaleEnabled() && scaleParam.getScaleOutAnimDuration() >= 30) || (translateParam.isTranslateEnabled() && translateParam.getTranslateOutAnimDuration() >= 30)) {
                    FocusOutManager.FocusOutNode focusOutNode = new FocusOutManager.FocusOutNode(lastView, lastParams);
                    node = focusOutNode;
                    focusOutNode.setNormalScale(scaleParam.getNormalScaleX(), scaleParam.getNormalScaleY());
                } else
                    node = new FocusOutManager.Node(lastView);

                focusOutManager.add(node);
            }
        }
        // Removes the newly focused view from the exit list, so a view that regains focus stops
        // animating out.
        focusOutManager.remove(focus);

        // Lighting is stopped at once and restarted after getLightingDelay, but only when the new
        // parameters enable it.
        if (lightingDrawable != null) {
            lightingDrawable.stopAnimation();
            handler.removeMessages(MESSAGE_DELAY_LIGHTING_ANIM);
            if (isLightingEnabled())
                handler.sendMessage(MESSAGE_DELAY_LIGHTING_ANIM, null, getLightingDelay());
        }

        restartDarkeningDelay("setFocus");
    }

    /**
     * 监听焦点动画开始和结束回调
     *
     * @param animListener
     */
    public void setFocusAnimListener(OnAnimListener animListener) {
        this.animListener = animListener;
    }

    public void setFocusChanged(boolean focusChanged) {
        this.focusChanged = focusChanged;
    }

    /**
     * 设置动画绘制裁剪边框。<br>
     * <p>
     * 避免动画的绘制溢出盒子。<br>
     *
     * @param clipRect
     */
    public void setFocusClipRect(Rect clipRect) {
        // A null argument leaves the current clip unchanged, and the rect is copied into the
        // field.
        if (clipRect != null)
            this.clipRect.set(clipRect);
    }

    /**
     * 启动绘制，设置属于1状态
     */
    public void start() {
        // Calling start twice has no effect; the listener is removed before being added so it is
        // never registered twice.
        if (getState() == RATOR_STARTED)
            return;
        state = RATOR_STARTED;

        if (focusRoot != null && focusRoot.get() != null) {
            focusRoot.get().getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
            focusRoot.get().getViewTreeObserver().addOnGlobalFocusChangeListener(this);
        }
        resetFocusAnimator();
        invalidate2();
        if (DEBUG_ENABLED)
        Log.d(TAG, "start");
    }

    /**
     * Lights an arbitrary view with its own parameters; the view is kept so drawLighting can draw
     * it even when it is not the current focus.
     */
    public void startLighting(View lightingView) {
        if (lightingDrawable == null || lightingView == null || !LightingParam.ENABLE)
            return;
        this.lightingView = lightingView;
        lightingDrawable.stopAnimation();
        FocusParams focusParams = focusParamManager.getFocusParam(lightingView);
        LightingParam lightingParam = focusParams != null ? focusParams.getLightingParam() : null;
        if (lightingParam != null && lightingParam.isEnable()) {
            lightingDrawable.setCenterColor(lightingParam.centerColor);
            Rect lightingRect = new Rect();
            if (lightingParam.rect != null)
                lightingRect.set(lightingParam.rect);
            else {
                // As in startLightingAnim, the bounds are view-local, but only the selector
                // padding is applied and not the lighting offset.
                lightingView.getDrawingRect(lightingRect);
                lightingRect.offsetTo(0, 0);
                applyPaddingRect(lightingRect, focusParams.getSelectorParam().getManualPaddingRect());
            }

            if (lightingParam.radii != null)
                lightingDrawable.setRadius(lightingParam.radii);
            else if (lightingParam.radius > 0)
                lightingDrawable.setRadius(lightingParam.radius);
            else lightingDrawable.setRadius(0f);
            lightingDrawable.setBounds(lightingRect);
            lightingDrawable.startAnimation(animListener);
        }
    }

    /**
     * Only a started render can stop; the redraw lets draw see the new state and stop drawing
     * focus.
     */
    public void stop() {
        // 尚未启动或已经停止
        if (getState() != RATOR_STARTED)
            return;
        state = RATOR_STOPED;//进入停止状态
        invalidate2();
        if (DEBUG_ENABLED)
        Log.d(TAG, "stop");
    }

    public final int getLightingDelay() {
        // Falls back to 500 when no parameters are set.
        return focusParams != null ? focusParams.getLightingParam().delay : 500;
    }

    /**
     * Unlike the Rect overload, this one sets the clip without any null check.
     */
    public void setFocusClipRect(int clipLeft, int clipTop, int clipRight,
                                 int clipBottom) {
        clipRect.set(clipLeft, clipTop, clipRight, clipBottom);
    }


    //处理ScaleParam 的参数值
    public final void applyScaleAnim(View v, ScaleParam param, float progress) {
        // Interpolates from 1 towards the target scale: a target scaleX of 1.1 with an
        // interpolated value of 0.5 gives 1.05.
        float scaledValue = param.getScaleInInterpolator().getInterpolation(progress);
        float deltaX = param.getScaleX() - 1;
        float deltaY = param.getScaleY() - 1;
        v.setScaleX(1 + deltaX * scaledValue);
        v.setScaleY(1 + deltaY * scaledValue);
    }

    //由TranslateParam中参数计算translation 值
    public final void applyTranslateAnim(View v, TranslateParam param,
                                    float progress) {
        float scaledValue = param.getTranslateInInterpolator().getInterpolation(
                progress);
        // Moves from the original translation by the interpolated offset: an original of 0 and
        // translateX 20 at 0.5 gives 10.
        float tx = param.getOrinTranslateX() + param.getTranslateX() * scaledValue;
        float ty = param.getOrinTranslateY() + param.getTranslateY() * scaledValue;
        v.setTranslationX(tx);
        v.setTranslationY(ty);
    }


    // 计算焦点矩形，再由句柄<code>ISelector</code>绘制
    public final void drawSelectorAt(Canvas c, View focus, FocusParams params,
                                float value) {
        // 设置焦点矩阵等
        focusRect.set(computeFocusRect(focus, params));
        // ISelector绘制焦点
        if (selector != null
                && selector != SelectorManager.sEmptySelector)
            drawSelector(c, params, value);
    }

    /**
     * 绘制边框或其他
     *
     * @param c
     * @param value
     */
    public final void drawSelector(Canvas c, FocusParams params, float value) {
        // An empty focus rect means the view is not laid out, so nothing is drawn.
        final boolean empty = focusRect.isEmpty();

        boolean ready = focusView != null
                && selector != null
                && !empty;
        if (!ready)
            return;// 不在布局内的view不绘制
        // Alpha defaults to 1; when enabled it is interpolated from the start to the end value and
        // clamped to 0 to 1, e.g. from 0 to 1 with an interpolated progress of 0.3 gives 0.3.
        float alpha = 1f;
        if (selector.isAlphaEnabled()) {
            AlphaParam alphaParam = params.getAlphaParam();
            float alphaProgress = alphaParam.getAnimInterpolator().getInterpolation(value);
            float targetAlpha = alphaParam.getFrom() + (alphaParam.getTo() - alphaParam.getFrom()) * alphaProgress;
            if (DEBUG_ENABLED)
            Log.d(TAG, "drawSelector, alpha: " + targetAlpha + ", progress: " + value);
            alpha = Math.min(Math.max(targetAlpha, 0f), 1f);
        }
        selector.setAlpha(alpha);

        // The selector gets the rect without padding plus the manual padding rect separately, and
        // applies the padding itself.
        selector.setRect(focusRect, params.getSelectorParam().getManualPaddingRect());
        selector.setClipRect(clipRect);

        // Only an animated selector receives the progress and the runnable it can use to request
        // frames.
        if (selector instanceof IAnimatedSelector) {
            ((IAnimatedSelector) selector).draw(c, value, invalidateRunnable);
        } else
            selector.draw(c);
    }

    /**
     * 记录矩形信息
     *
     * @param focus
     * @param params
     * @return
     */
    public final Rect computeFocusRect(View focus, FocusParams params) {
        // Returns a new Rect on every call; the drawing rect is shifted by the translation
        // truncated to int, mapped into root coordinates, then scaled about its centre.
        Rect focusRect = new Rect();// 存储焦点矩形
        // 矩阵转化
        focus.getDrawingRect(focusRect);
        focusRect.offset((int) focus.getTranslationX(), (int) focus.getTranslationY());

        if (focusRoot != null && focusRoot.get() != null && isChild(focus)) {
            focusRoot.get().offsetDescendantRectToMyCoords(focus, focusRect);
        }
        float pivotX = 0.5f;
        float pivotY = 0.5f;
        float scaleX = focus.getScaleX();
        float scaleY = focus.getScaleY();
        scaleRect(focusRect, scaleX, scaleY, pivotX, pivotY);
        return focusRect;
    }

    /**
     * Mutates and returns the same rect: a width of 100 from left 0 at scale 1.1 with pivot 0.5
     * moves left to -5 and right to 105, which is 110 wide.
     */
    public final Rect scaleRect(Rect rect, float scaleX, float scaleY, float pivotX, float pivotY) {
        final int width = rect.width();
        final int height = rect.height();
        final float diffX = (scaleX - 1);
        final float diffY = scaleY - 1;
        rect.left -= Math.round(width * pivotX * diffX);
        rect.right += Math.round(width * (1 - pivotX) * diffX);
        rect.top -= Math.round(height * pivotY * diffY);
        rect.bottom += Math.round(height * (1 - pivotY) * diffY);
        return rect;
    }

    /**
     * Adds each side's raw value, so a positive left or top moves that edge right or down, while a
     * positive right or bottom moves it right or down as well; a null padding changes nothing.
     */
    public final void applyPaddingRect(Rect target, Rect padding) {
        if (padding != null) {
            target.left += padding.left;
            target.right += padding.right;
            target.top += padding.top;
            target.bottom += padding.bottom;
        }
    }

    public final void notifyDarkeningStart(View darkenView, Rect darkeningRect) {
        if (darkeningListener != null)
            darkeningListener.onDarkeningStart(darkenView, darkeningRect);
    }
}
