/*
 * Supplies the small QR panel layout to QrView. QrView inflates it in its constructor, does all
 * binding and clearing, and skips any child that this layout lacks.
 */
package com.youku.business.cashier.view.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import app.res2.LayoutIds;

public class QrSmallView extends QrView {

    public QrSmallView(@NonNull Context context) {
        super(context);
    }

    public QrSmallView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public QrSmallView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Called during QrView construction, before this subclass's fields are assigned, so it only
     * returns a constant.
     */
    @Override
    public int getLayoutId() {
        return LayoutIds.widget_qr_view_small;
    }
}
