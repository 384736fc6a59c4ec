package com.youku.child.tv.video.view;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The player's log view: a scrolling text that keeps its last line in view whenever the text
 * changes.
 */
public class AutoScrollTextView extends TextView {

    public AutoScrollTextView(Context context) {
        this(context, null);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (getLayout() != null) {
            int offset = getLayout().getLineTop(getLineCount()) - (getHeight() - getPaddingTop() - getPaddingBottom());
            scrollTo(0, Math.max(offset, 0));
        }
    }
}
