/*
 * Scrollable tips text view that draws a divider between each pair of adjacent lines and reports
 * taps in a fixed-width strip along its left edge. Every constructor runs init, which sets the
 * padding, background and scrolling, and loads the divider drawable and height that onDraw uses.
 * onDraw and onTouchEvent share the static contains range check. setText drops one trailing
 * newline before the text is stored.
 */
package com.youku.rensaro.base.plugins.parenttips;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.res.DimenRes;
import app.res.DrawableRes2;

import com.calbetra.agileplugin.redirect.Resources;

public class TipsView extends TextView {
    public Drawable mDivider;
    public int mDividerHeight;
    public OnHotAreaClickListener mListener;

    public static interface OnHotAreaClickListener {
        void onTipsClick();
    }

    public TipsView(Context context) {
        super(context);
        init();
    }

    public TipsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TipsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setPadding(Resources.getDimensionPixelSize(getResources(), DimenRes.pb_tips_padding_left), Resources.getDimensionPixelSize(getResources(), DimenRes.pb_tips_padding_top), Resources.getDimensionPixelSize(getResources(), DimenRes.pb_tips_padding_right), Resources.getDimensionPixelSize(getResources(), DimenRes.pb_tips_padding_bottom));
        setBackgroundResource(DrawableRes2.child_pic_book_note_slider);
        setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
        setVerticalScrollBarEnabled(true);
        // The scrolling movement method lets the text scroll inside the view, so getScrollY in
        // onDraw can be nonzero.
        setMovementMethod(ScrollingMovementMethod.getInstance());
        mDivider = Resources.getDrawable(getResources(), DrawableRes2.child_pic_book_note_slider_divider);
        mDividerHeight = Resources.getDimensionPixelSize(getResources(), DimenRes.pb_tips_divider_height);
    }

    public boolean isContentShowing() {
        // Only an exact zero horizontal translation counts as showing, so a partly slid view
        // returns false.
        return getTranslationX() == 0;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int lineCount = getLineCount();
        final int scrollY = getScrollY();
        // Adding scrollY puts the band between the top and bottom padding into the same scrolled
        // coordinates that getLineBounds returns, so the visibility check follows scrolling.
        final int verticalPaddingTop = scrollY + getPaddingTop();
        final int verticalPaddingBottom = scrollY + getMeasuredHeight() - getPaddingBottom();

        Rect rect = new Rect();

        // The loop stops before the last line, so n lines get n-1 dividers and a text of zero or
        // one line gets none.
        for (int i = 0; i < lineCount - 1; i++) {
            getLineBounds(i, rect);

            // The divider is centred half the extra line spacing above the line's bottom. For
            // bottom 100, spacing extra 10 and height 4, it spans 93 to 97. Integer halving means
            // a height of 5 also gives 2 on each side.
            final float dividerTop = rect.bottom - getLineSpacingExtra() / 2 - mDividerHeight / 2;
            final float dividerBottom = rect.bottom - getLineSpacingExtra() / 2 + mDividerHeight / 2;

            // A divider is drawn only if both of its edges lie in the visible band, so one partly
            // under the padding is skipped rather than clipped.
            if (contains(verticalPaddingTop, verticalPaddingBottom, dividerBottom) && contains(verticalPaddingTop, verticalPaddingBottom, dividerTop)) {
                mDivider.setBounds(rect.left, (int) dividerTop, rect.right, (int) dividerBottom);
                mDivider.draw(canvas);
            }
        }
    }

    /**
     * This is an inclusive range test, and an inverted range where low is greater than high
     * matches nothing.
     */
    public static boolean contains(float low, float high, float value) {
        return low <= high ? (value >= low && value <= high) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the finger lift is checked, and all other events go to TextView, which handles
        // scrolling.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int[] location = new int[2];
            getLocationOnScreen(location);
            // The hot strip starts at the view's left edge on screen and extends hotWidth pixels,
            // tested against the raw screen X of the touch.
            int hotWidth = Resources.getDimensionPixelSize(getResources(), DimenRes.pb_tips_hot_width);
            float x = event.getRawX();
            if (contains(location[0], location[0] + hotWidth, x)) {
                if (mListener != null) {
                    mListener.onTipsClick();
                }
                // A lift inside the strip is consumed even with no listener set, so TextView never
                // receives it.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    public void setListener(OnHotAreaClickListener listener) {
        mListener = listener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Only one trailing newline is removed, so "a\n\n" becomes "a\n". Null or empty text
        // passes through unchanged.
        if (!TextUtils.isEmpty(text) && text.charAt(text.length() - 1) == '\n') {
            text = text.subSequence(0, text.length() - 1);
        }
        super.setText(text, type);
    }
}
