/*
 * A horizontal row of four single-character cells that shows an SMS verification code, each cell
 * drawn on its own background. init builds the cells once and sizes their right margins so the
 * four fixed-width cells fill a layout width read from resources. refreshSMSCodeView writes input
 * character i into cell i and blanks the rest. Sizes and colours come from resources through the
 * redirect Resources helper.
 */
package com.youku.passport.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.passport.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SMSCodeEntryView extends LinearLayout {

    public List<TextView> mTvList;
    public static final int CODE_ITEM_SIZE = 4;
    /**
     * Field initializers run before the constructor body, so this is already 4 when init runs.
     */
    public int mBoxSize = CODE_ITEM_SIZE;

    public SMSCodeEntryView(Context context) {
        super(context);
        init();
    }

    public SMSCodeEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SMSCodeEntryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void clearContent() {
        Iterator<TextView> iterator = mTvList.iterator();
        while (iterator.hasNext()) {
            iterator.next().setText("");
        }
    }

    public void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        setPadding(0, 0, 0, 0);
        mTvList = new ArrayList<TextView>(mBoxSize);
        final Resources resources = getResources();
        int maxTxtSize = com.calbetra.agileplugin.redirect.Resources.getDimensionPixelSize(resources, R.dimen.passport_tv_text_large_size);
        final int layoutWidth = com.calbetra.agileplugin.redirect.Resources.getDimensionPixelSize(resources, R.dimen.passport_sms_login_layout_width);
        final int itemWidth = com.calbetra.agileplugin.redirect.Resources.getDimensionPixelSize(resources, R.dimen.passport_sms_code_item_width);
        final int itemHeight = com.calbetra.agileplugin.redirect.Resources.getDimensionPixelSize(resources, R.dimen.passport_sms_code_item_height);
        LayoutParams layoutParams = new LayoutParams(itemWidth, itemHeight);
        // Leftover width is split over the gaps between cells, e.g. layout width 400, cell width
        // 80 and 4 cells give (400 - 320) / 3 = 26 px after integer division; this requires more
        // than one cell, since the divisor is mBoxSize - 1.
        layoutParams.rightMargin = (layoutWidth - itemWidth * mBoxSize) / (mBoxSize - 1);
        // The same LayoutParams is shared by every cell, so the last cell also gets the right
        // margin.
        for (int i = 0; i < mBoxSize; i++) {
            TextView curTV = new TextView(getContext());
            curTV.setBackgroundResource(R.drawable.passport_bg_sms_code_item);
            curTV.setTextColor(com.calbetra.agileplugin.redirect.Resources.getColor(resources, R.color.passport_color_white));
            // The tag records the cell's position in the row.
            curTV.setTag(i);
            curTV.setGravity(Gravity.CENTER);
            curTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTxtSize);
            mTvList.add(curTV);
            addView(curTV, layoutParams);
        }
    }

    public void refreshSMSCodeView(String inputStr) {
        // Null or empty input blanks all cells.
        if (TextUtils.isEmpty(inputStr)) {
            clearContent();
            return;
        }
        int textLength = inputStr.length();
        // Input beyond four characters is ignored, and missing characters blank their cells: "123"
        // gives "1", "2", "3", "".
        for (int i = 0; i < mBoxSize; i++) {
            if (i < textLength) {
                mTvList.get(i).setText(String.valueOf(inputStr.charAt(i)));
            } else {
                mTvList.get(i).setText("");
            }
        }
    }
}
