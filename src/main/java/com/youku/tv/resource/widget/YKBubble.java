/*
 * A plain View that fulfils the CustomizedView contract with no behaviour of its own: each
 * constructor calls init, and both init and setViewStyle are empty, so style tokens and XML
 * attributes change nothing.
 */
package com.youku.tv.resource.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class YKBubble extends View implements CustomizedView {

    public YKBubble(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public YKBubble(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public YKBubble(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    public void init(Context context, AttributeSet attrs) {

    }

    @Override
    public void setViewStyle(String styleToken) {

    }
}
