/*
 * A variant of SMSCodeEntryView that overrides its init to build a different row. It has the same
 * count of code boxes, but each box has no background of its own, a separate item width is used,
 * and a thin split view sits between neighbouring boxes. It refills the inherited mTvList and
 * reuses mBoxSize.
 */
package com.youku.passport.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.passport.R;

import java.util.ArrayList;

/**
 * 新版短信登录的验证码输入控件
 */
public class NewSMSCodeEntryView extends SMSCodeEntryView {

    public NewSMSCodeEntryView(Context context) {
        super(context);
    }

    public NewSMSCodeEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewSMSCodeEntryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    //初始化布局内容
    @Override
    public void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        setPadding(0, 0, 0, 0);
        // A new list replaces any earlier one. Only the code boxes go into it, never the split
        // views, so index i still means box i for anything that reads mTvList.
        mTvList = new ArrayList<>(mBoxSize);
        Resources resources = getResources();

        int fontSize = com.calbetra.agileplugin.redirect.Resources.getDimensionPixelSize(resources, R.dimen.passport_tv_text_large_size);
        int itemWidth = com.calbetra.agileplugin.redirect.Resources.getDimensionPixelSize(resources, R.dimen.passport_new_sms_code_item_width);
        int itemHeight = com.calbetra.agileplugin.redirect.Resources.getDimensionPixelSize(resources, R.dimen.passport_sms_code_item_height);
        LayoutParams tvParams = new LayoutParams(itemWidth, itemHeight);
        // No right margin is set on the boxes; the split views alone separate them.
        for (int i = 0; i < mBoxSize; i++) {
            // A split is added before every box except the first, so four boxes get three splits.
            // Each split gets its own layout params sized from the px2 and px30 dimensions.
            if (i != 0) {
                TextView tvSplit = new TextView(getContext());
                tvSplit.setBackgroundResource(R.drawable.passport_split);
                int width = com.calbetra.agileplugin.redirect.Resources.getDimensionPixelSize(resources, R.dimen.px2);
                int height = com.calbetra.agileplugin.redirect.Resources.getDimensionPixelSize(resources, R.dimen.px30);
                addView(tvSplit, new LayoutParams(width, height));
            }
            TextView tv = new TextView(getContext());
            tv.setTextColor(com.calbetra.agileplugin.redirect.Resources.getColor(resources, R.color.passport_color_white));
            tv.setTag(i);
            tv.setGravity(Gravity.CENTER);
            // The value is a pixel size, so it is passed to setTextSize in px.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
            mTvList.add(tv);
            addView(tv, tvParams);
        }
    }


}
