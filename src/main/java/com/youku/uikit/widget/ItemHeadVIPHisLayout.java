/*
 * Shows a VIP history figure as a number, a unit and a description in three TextViews that come
 * from an inflated layout. onFinishInflate looks the views up and colors the number and unit gold.
 * bindData then copies a VIPHistory into them, and unBindData blanks them.
 */
package com.youku.uikit.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.youku.tv.resource.utils.BoldTextStyleUtils;
import com.youku.tv.resource.utils.ColorTokenUtil;
import com.youku.uikit.R;
import com.youku.uikit.item.impl.userInfo.ItemUserInfoHelper;

public class ItemHeadVIPHisLayout extends RelativeLayout {
    public static final String TAG = ItemHeadVIPHisLayout.class.getSimpleName();

    public TextView mVIPHisNum;
    public TextView mVIPHisUnit;
    public TextView mVIPHisDesc;

    public ItemHeadVIPHisLayout(Context context) {
        super(context);
    }

    public ItemHeadVIPHisLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemHeadVIPHisLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The fields stay null until inflation finishes, so bindData and unBindData need this view to
     * come from XML that holds these three ids.
     */
    private void initView() {
        mVIPHisNum = (TextView) findViewById(R.id.vip_his_num);
        BoldTextStyleUtils.setFakeBoldText(mVIPHisNum, true);
        mVIPHisNum.setTextColor(ColorTokenUtil.getColorInt("color_vipGold_pure"));
        mVIPHisUnit = (TextView) findViewById(R.id.vip_his_unit);
        mVIPHisUnit.setTextColor(ColorTokenUtil.getColorInt("color_vipGold_pure"));
        mVIPHisDesc = (TextView) findViewById(R.id.vip_his_desc);
    }

    public void bindData(ItemUserInfoHelper.VIPHistory history) {
        // A null or invalid history changes nothing, so previously shown text stays on screen.
        if (history != null && history.isValid()) {
            if (!TextUtils.isEmpty(history.num)) {
                String num = history.num;
                try {
                    // Counts above 99999 are capped: "120000" parses to 120000 and is shown as
                    // "99999+". A value that does not parse as an int, such as "1.5", throws, is
                    // caught and is shown as given.
                    int value = Integer.parseInt(num);
                    if (value > 99999) {
                        num = "99999+";
                    }
                } catch (Exception e) {
                }
                mVIPHisNum.setText(num);
            } else {
                // An empty or null field clears its view instead of keeping old text.
                mVIPHisNum.setText("");
            }
            if (!TextUtils.isEmpty(history.unit)) {
                mVIPHisUnit.setText(history.unit);
            } else {
                mVIPHisUnit.setText("");
            }
            if (!TextUtils.isEmpty(history.desc)) {
                mVIPHisDesc.setText(history.desc);
            } else {
                mVIPHisDesc.setText("");
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    public void unBindData() {
        mVIPHisNum.setText("");
        mVIPHisUnit.setText("");
        mVIPHisDesc.setText("");
    }
}
