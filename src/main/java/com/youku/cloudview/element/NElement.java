/*
 * Element that hosts an Android View, created by the subclass through createNativeView. When
 * mNativeDraw is true, the view is measured, laid out and drawn straight into the element's
 * canvas. Otherwise, at layout time it is added to the CloudView's parent ViewGroup and positioned
 * with margins. Its content rect comes from an unconstrained measure of the view, or from the
 * element's own measured size when it is not wrap-content. If that rect is still unknown at draw
 * time, a delayed main-thread message retries the measure and refreshes. unbindData cancels that
 * message and takes the view out of any parent.
 */
package com.youku.cloudview.element;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.youku.cloudview.CVContext;
import com.youku.cloudview.Interfaces.INElement;
import com.youku.cloudview.model.EElement;
import com.youku.cloudview.utils.ExprUtil;

public abstract class NElement extends Element implements INElement {
    public final String TAG   = "CloudView-NElement";
    public static final boolean DEBUG = false;

    /**
     * Set through attribute key 47; when false, the view is placed in the host hierarchy instead
     * of being drawn by this element.
     */
    public boolean    mNativeDraw = true;
    public View mNativeView;
    public static final int     MSG_DRAW_RELAYOUT = 101;

    public NElement(CVContext context, DataCache dataCache) {
        super(context, dataCache);
        // createNativeView runs while the Element constructor chain is still going, before a
        // subclass's own field initializers, so an override cannot use those fields.
        mNativeView = createNativeView(context.getContext());
    }



    /**
     * Bound to the main looper, so reLayout always runs on the UI thread whichever thread sent the
     * message.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            // Drops any other queued copies of the same message so one retry runs at a time.
            removeMessages(msg.what);
            switch (msg.what) {
                case MSG_DRAW_RELAYOUT:
                    reLayout();
                    break;
            }

        }
    };

    /**
     * In draw mode the view is forced to exactly the given bounds; for example l=10, r=110 gives
     * width EXACTLY 100.
     */
    private void layoutNativeViewInternal(int l, int t, int r, int b) {
        if (mNativeDraw) {
            mNativeView.measure(View.MeasureSpec.makeMeasureSpec(r-l, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(b-t, View.MeasureSpec.EXACTLY));
            mNativeView.layout(l, t, r, b);
        } else {
            addNativeView();
        }

    }

    /**
     * Measures with no constraint to get the view's natural size; the content rect is set only
     * when both sides are positive, so a zero-size result leaves it as it was, possibly null.
     */
    private void measureNativeViewInternal() {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // requestLayout marks the detached view for a fresh layout, so the measure below is not
        // answered from an earlier cached result.
        if(mNativeView.getParent() == null){
            mNativeView.requestLayout();
        }
        mNativeView.measure(spec, spec);
        if (mNativeView.getMeasuredWidth() > 0 && mNativeView.getMeasuredHeight() > 0) {
            if (mContentRect == null) {
                mContentRect = new Rect(0, 0, mNativeView.getMeasuredWidth(), mNativeView.getMeasuredHeight());
            } else {
                mContentRect.set(0, 0, mNativeView.getMeasuredWidth(), mNativeView.getMeasuredHeight());
            }
        }
    }

    /**
     * Acts only while attached, with a valid native element and no content rect yet; if the
     * measure still yields nothing, no retry is queued here, and the next onDraw queues one.
     */
    private void reLayout(){
        if (!isAttached() || mContentRect != null || !isNativeElementValid()) {
            return;
        } else {
            measureNativeViewInternal();
            if (mContentRect != null) {
                refresh(true);
            }
        }
    }


    /**
     * Needs bound data, a view and a ViewGroup parent for the CloudView; an attached view only
     * gets new params when size or left/top margin changed, which saves needless layout requests.
     */
    public void addNativeView() {
        if (isNativeElementValid() && getCloudView().getParent() instanceof ViewGroup) {
            ViewGroup.MarginLayoutParams marginLayoutParams = getNativeLayoutParams();
            if (mNativeView.getParent() == null) {
                ((ViewGroup) getCloudView().getParent()).addView(mNativeView, marginLayoutParams);

            } else if (mNativeView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mNativeView.getLayoutParams();
                if (lp.width != marginLayoutParams.width || lp.height != marginLayoutParams.height
                        || lp.leftMargin != marginLayoutParams.leftMargin || lp.topMargin != marginLayoutParams.topMargin) {
                    mNativeView.setLayoutParams(marginLayoutParams);
                }
            }
        }
    }

    @Override
    public void applyAttributesAfterFocusChange(EElement mStaticElement) {

    }

    @Override
    public void copyAttribute(Element target, DataCache cache) {
        super.copyAttribute(target, cache);
        // The copy gets its own newly created view rather than sharing this one.
        if (target instanceof NElement) {
            ((NElement) target).mNativeDraw = mNativeDraw;
            ((NElement) target).mNativeView = createNativeView(mContext.getContext());

        }
    }

    /**
     * Maps the element's draw rect from CloudView coordinates into the parent's; for example
     * drawing at (20,30) inside a CloudView placed at (100,50) gives margins 120 and 80. The
     * params subclass matches the parent's type for FrameLayout, LinearLayout and RelativeLayout.
     */
    public ViewGroup.MarginLayoutParams getNativeLayoutParams() {
        Rect rect = new Rect(mDrawLeft, mDrawTop, mDrawLeft + getWidth(), mDrawTop + getHeight());
        if (getCloudView().getParent() instanceof ViewGroup) {
            ((ViewGroup) getCloudView().getParent()).offsetDescendantRectToMyCoords(getCloudView(), rect);
        }
        ViewGroup.MarginLayoutParams marginLayoutParams;
        if (getCloudView().getParent() instanceof FrameLayout) {
            marginLayoutParams = new FrameLayout.LayoutParams(rect.width(), rect.height());
        } else if (getCloudView().getParent() instanceof LinearLayout) {
            marginLayoutParams = new LinearLayout.LayoutParams(rect.width(), rect.height());
        } else if (getCloudView().getParent() instanceof RelativeLayout) {
            marginLayoutParams = new RelativeLayout.LayoutParams(rect.width(), rect.height());
        } else {
            marginLayoutParams = new ViewGroup.MarginLayoutParams(rect.width(), rect.height());
        }
        marginLayoutParams.leftMargin = rect.left;
        marginLayoutParams.topMargin = rect.top;
        return marginLayoutParams;
    }

    public boolean isNativeElementValid() {
        return mNativeView != null && hasBindData();
    }

    @Override
    public void makeContentRect() {
        super.makeContentRect();
        if (isNativeElementValid()) {
            measureNativeViewInternal();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        // The retry fires after 1000 ms and is queued only once; nothing native is drawn until a
        // content rect exists.
        if (mContentRect == null && isNativeElementValid() && getCloudView() != null) {
            // Content size not known yet: retry measuring later
            if(!mHandler.hasMessages(MSG_DRAW_RELAYOUT)){
                mHandler.sendEmptyMessageDelayed(MSG_DRAW_RELAYOUT,1000);
            }
            return;
        }
        if(mNativeDraw && mContentRect != null){
            mNativeView.draw(canvas);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The native view is laid out only after a content rect has been found and data is bound.
        if (mContentRect != null && isNativeElementValid()) {
            layoutNativeViewInternal(l, t, r, b);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Fallback when unconstrained measuring gave nothing: a non-wrap-content element with
        // positive measured size uses that size as its content rect.
        if (mContentRect == null && isNativeElementValid()) {
            if (!isLayoutWrapContent() && mMeasuredWidth > 0 && mMeasuredHeight > 0) {
                // Use the measured size as the content rect
                mContentRect = new Rect(0, 0, mMeasuredWidth, mMeasuredHeight);
            }
        }
    }

    @Override
    public void onParseValueFinished() {
        super.onParseValueFinished();
        // Clears the content rect so the next measure or draw works it out again for the new
        // values.
        mContentRect = null;
    }

    @Override
    public boolean setAttribute(String key, Object obj) {
        // Key 47 sets mNativeDraw, where a null or unconvertible value counts as true; any other
        // key this class handles returns false.
        boolean ret = super.setAttribute(key, obj);
        if (!ret) {
            ret = true;
            if(ExprUtil.isNumeric(key)) {
                switch (Integer.parseInt(key)) {
                    case 47:
                        Boolean value = ExprUtil.toBoolean(obj);
                        mNativeDraw = value != null ? value : true;
                        break;
                    default:
                        ret = false;
                        break;
                }
            }else{
                ret = false;
            }
        }
        return ret;
    }

    @Override
    public void unbindData() {
        super.unbindData();
        // Cancels any pending relayout, then detaches the view so it is not left in the host
        // hierarchy.
        mHandler.removeCallbacksAndMessages(null);
        if(mNativeView!=null && mNativeView.getParent() instanceof ViewGroup){
            ((ViewGroup)mNativeView.getParent()).removeView(mNativeView);
        }
    }

}
