/*
 * Supplies the big QR panel layout to QrView. QrView inflates that layout in its constructor and
 * binds the shared child views it finds there.
 */
package com.youku.business.cashier.view.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import app.res2.LayoutIds;

public class QrBigView extends QrView {

    public QrBigView(@NonNull Context context) {
        super(context);
    }

    public QrBigView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public QrBigView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This is called from the QrView constructor, before this class's own fields are assigned, so
     * it may only return a constant.
     */
    @Override
    public int getLayoutId() {
        return LayoutIds.widget_qr_view_big;
    }
}
