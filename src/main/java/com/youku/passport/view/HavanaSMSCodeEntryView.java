/*
 * Shows a fixed row of four boxes, one per verification-code character, for SMS login. init builds
 * the boxes once from dimension and color resources and keeps them in mTvList in left-to-right
 * order. Each constructor calls init, so the list is ready before any refresh. refreshSMSCodeView
 * then writes the given code one character per box and clears the rest.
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
import java.util.List;

/**
 * ott短信登录的验证码输入控件
 */
public class HavanaSMSCodeEntryView extends LinearLayout {


    public static final int CODE_ITEM_SIZE = 4;


    //验证码框的个数
    public final int mBoxSize = CODE_ITEM_SIZE;

    //验证码字符的集合
    public List<TextView> mTvList;

    //清空输入内容
    private void clearContent() {
        for (TextView tv : mTvList) {
            tv.setText("");
        }
    }

    //初始化布局内容
    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        setPadding(0, 0, 0, 0);
        mTvList = new ArrayList<>(mBoxSize);
        Resources resources = getResources();
        int fontSize = com.calbetra.agileplugin.redirect.Resources.getDimensionPixelSize(resources, R.dimen.passport_tv_text_large_size);
        int layoutWidth = com.calbetra.agileplugin.redirect.Resources.getDimensionPixelSize(resources, R.dimen.passport_sms_login_layout_width);
        int itemWidth = com.calbetra.agileplugin.redirect.Resources.getDimensionPixelSize(resources, R.dimen.passport_havana_sms_code_item_width);
        int itemHeight = com.calbetra.agileplugin.redirect.Resources.getDimensionPixelSize(resources, R.dimen.passport_sms_code_item_height);
        LayoutParams tvParams = new LayoutParams(itemWidth, itemHeight);
        // Spreads the spare width over the three gaps. For example, a 500px layout with 80px boxes
        // gives (500 - 320) / 3 = 60px, truncated by integer division. All boxes share this one
        // params object, so the last box carries the margin too.
        tvParams.rightMargin = (layoutWidth - itemWidth * mBoxSize) / (mBoxSize - 1);
        for (int i = 0; i < mBoxSize; i++) {
            TextView tv = new TextView(getContext());
            tv.setBackgroundResource(R.drawable.passport_bg_sms_code_item);
            tv.setTextColor(com.calbetra.agileplugin.redirect.Resources.getColor(resources, R.color.passport_color_white));
            // The tag holds the box index.
            tv.setTag(i);
            tv.setGravity(Gravity.CENTER);
            // The value is a pixel size from getDimensionPixelSize, so setTextSize is told it is
            // in px.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
            mTvList.add(tv);
            addView(tv, tvParams);
        }
    }

    public HavanaSMSCodeEntryView(Context context) {
        super(context);
        init();
    }

    public HavanaSMSCodeEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HavanaSMSCodeEntryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void refreshSMSCodeView(String code) {
        // A null or empty code clears every box.
        if (TextUtils.isEmpty(code)) {
            clearContent();
        } else {
            int len = code.length();
            // Characters past the fourth are ignored. For "12", boxes 0 and 1 show "1" and "2" and
            // boxes 2 and 3 are emptied, so no characters from a longer earlier code remain.
            for (int i = 0; i < mBoxSize; i++) {
                if (i < len) {
                    mTvList.get(i).setText(String.valueOf(code.charAt(i)));
                } else {
                    mTvList.get(i).setText("");
                }
            }
        }

    }
}
