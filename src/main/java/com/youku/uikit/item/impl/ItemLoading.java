/*
 * Non-focusable item holding one centred TextView built in initViews. Bind sets the text from the
 * node title and hides it when empty; unbind clears the text.
 */
package com.youku.uikit.item.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.model.entity.item.EItemClassicData;

/**
 * The loading row at the end of a page (item type 1003): the tip of the loading state ("loading",
 * "failed") as the title of its node, centred. It takes no focus; the page rebinds it when the
 * loading state changes.
 */
public class ItemLoading extends ItemBase {

    public static final String TAG = "ItemLoading";

    /**
     * Created in initViews; bind and unbind skip their work while it is null.
     */
    public TextView mTipView;

    public ItemLoading(RaptorContext raptorContext) {
        super(raptorContext);
    }

    public ItemLoading(Context context) {
        super(context);
    }

    public ItemLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean needUpsLoad() {
        return false;
    }

    @Override
    public void initViews() {
        // Blocking descendants as well keeps focus search from landing on the text inside.
        setFocusable(false);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        mTipView = new TextView(getContext());
        mTipView.setGravity(Gravity.CENTER);
        mTipView.setSingleLine(true);
        // Given in pixels after converting 16 dp, so the text size follows the screen density.
        mTipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mRaptorContext.getResourceKit().dpToPixel(16));
        mTipView.setTextColor(0x99FFFFFF);
        addView(mTipView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    @Override
    public void bindData(ENode data) {
        super.bindData(data);
        if (!isItemDataValid(data) || mTipView == null) {
            return;
        }
        String tip = ((EItemClassicData) data.data.s_data).title;
        mTipView.setText(tip);
        // INVISIBLE hides an empty tip but keeps the view laid out.
        mTipView.setVisibility(TextUtils.isEmpty(tip) ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void unbindData() {
        // Clears the text only when data had been bound, and does so before the base unbind runs.
        if (mData != null && mTipView != null) {
            mTipView.setText("");
        }
        super.unbindData();
    }
}
