/*
 * A horizontal row of four single-character cells that shows an SMS verification code, with a thin
 * divider view between neighbouring cells. init builds the cells once and keeps only the text
 * cells in mTvList, so list index i maps to character i of the input. refreshSMSCodeView spreads a
 * string across the cells one character each and blanks the rest. Text size and colour come from
 * resources through the redirect Resources helper.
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

public class RTCSMSCodeEntryView extends LinearLayout {

    public List<TextView> mTvList;
    public static final int CODE_ITEM_SIZE = 4;
    /**
     * Field initializers run before the constructor body, so mBoxSize is already 4 when init is
     * called from each constructor.
     */
    public int mBoxSize = CODE_ITEM_SIZE;

    public RTCSMSCodeEntryView(Context context) {
        super(context);
        init();
    }

    public RTCSMSCodeEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RTCSMSCodeEntryView(Context context, AttributeSet attrs, int defStyle) {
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
        // Holds only the character cells, not the dividers, so mTvList.get(i) is the cell for
        // character i even though the child view indices differ.
        mTvList = new ArrayList<TextView>(mBoxSize);
        final Resources resources = getResources();
        int maxTxtSize = com.calbetra.agileplugin.redirect.Resources.getDimensionPixelSize(resources, R.dimen.passport_tv_text_xlarge_size);
        final int layoutWidth = com.calbetra.agileplugin.redirect.Resources.getDimensionPixelSize(resources,
                R.dimen.passport_rtc_sms_login_layout_width);
        final int itemWidth = com.calbetra.agileplugin.redirect.Resources.getDimensionPixelSize(resources, R.dimen.passport_sms_code_item_width);
        final int itemHeight = com.calbetra.agileplugin.redirect.Resources.getDimensionPixelSize(resources, R.dimen.passport_phone_number_height);
        // One LayoutParams object is shared by all cells, all with the same fixed size and no
        // right margin.
        LayoutParams layoutParams = new LayoutParams(itemWidth, itemHeight);
        layoutParams.rightMargin = 0;
        // Dividers are 1 px wide and a quarter of the cell height, e.g. a cell height of 80 px
        // gives 20 px; the row's gravity is not set, so their vertical placement follows
        // LinearLayout defaults.
        LayoutParams dividerLayoutParams = new LayoutParams(1, itemHeight / 4);
        for (int i = 0; i < mBoxSize; i++) {
            TextView curTV = new TextView(getContext());
            curTV.setTextColor(com.calbetra.agileplugin.redirect.Resources.getColor(resources, R.color.passport_color_white));
            // The tag records the cell's position among the character cells.
            curTV.setTag(i);
            curTV.setGravity(Gravity.CENTER);
            curTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTxtSize);
            addView(curTV, layoutParams);
            mTvList.add(curTV);
            // The divider is added only after cells 0 to 2, giving four cells and three dividers.
            if (i < mBoxSize - 1) {
                TextView divider = new TextView(getContext());
                divider.setBackgroundResource(R.color.passport_rtc_color_white_20_transparent);
                divider.setGravity(Gravity.CENTER);
                addView(divider, dividerLayoutParams);
            }
        }
    }

    public void refreshSMSCodeView(String inputStr) {
        // Null or empty input blanks every cell.
        if (TextUtils.isEmpty(inputStr)) {
            clearContent();
            return;
        }
        int textLength = inputStr.length();
        // Characters past the fourth are ignored, and shorter input blanks the trailing cells:
        // "12" gives "1", "2", "", "".
        for (int i = 0; i < mBoxSize; i++) {
            if (i < textLength) {
                mTvList.get(i).setText(String.valueOf(inputStr.charAt(i)));
            } else {
                mTvList.get(i).setText("");
            }
        }
    }
}
