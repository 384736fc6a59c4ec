/*
 * Shows a rank-list tab with a title whose look follows focus and selection. Focused, it shows
 * white bold text on a gradient or default focus background. Unfocused, it shows plain text in
 * brand blue if selected or the unselect color otherwise, with no background. The focus scale is
 * limited so the tab grows by at most 24dp in width. RADIUS is static, so it is shared by all tabs
 * and recomputed on every initAttribute.
 */
package com.youku.uikit.item.impl.list;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.resource.utils.BoldTextStyleUtils;
import com.youku.tv.resource.utils.ColorTokenUtil;
import com.youku.uikit.R;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.utils.ViewUtil;

public class ItemRankListTab extends ItemBase {

    public static final String TAG = "ItemRankListTab";

    /**
     * Shared corner radius in pixels (20dp), used by both the corner setting and the focus
     * backgrounds.
     */
    public static int RADIUS;

    public TextView mTextView;
    public int mWidth;

    public boolean mIsSelected;

    public ItemRankListTab(RaptorContext raptorContext) {
        super(raptorContext);
    }

    public ItemRankListTab(Context context) {
        super(context);
    }

    public ItemRankListTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemRankListTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean needUpsLoad() {
        return false;
    }

    @Override
    public void initAttribute() {
        super.initAttribute();

        RADIUS = mRaptorContext.getResourceKit().dpToPixel(20);

        // Selector insets in dp; the right and bottom values are negative.
        mItemFocusParams.getSelectorParam().setManualPaddingRect(
                mRaptorContext.getResourceKit().dpToPixel(17),
                mRaptorContext.getResourceKit().dpToPixel(0.67f),
                -mRaptorContext.getResourceKit().dpToPixel(17),
                -mRaptorContext.getResourceKit().dpToPixel(2.67f));
        mItemFocusParams.getDarkeningParam().enable = false;
    }

    @Override
    public void handleAttribute() {
        setCornerRadius(RADIUS);
        setScaleValue(UIKitConfig.FUNC_ITEM_SCALE_VALUE);
        setEnableFocusLight(false);

        super.handleAttribute();
    }

    @Override
    public void initViews() {
        mTextView = (TextView) findViewById(R.id.tab_name);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Scale is re-checked only when the laid-out width changes.
        if (mWidth != r - l) {
            mWidth = r - l;
            verifyScaleValue();
        }
    }

    @Override
    public void verifyScaleValue() {
        int dtMax = mRaptorContext.getResourceKit().dpToPixel(24);
        if (mWidth == 0) {
            return;
        }
        // Largest scale that adds dtMax pixels. For width 200 and dtMax 48 it is 1.24, so a scale
        // of 1.3 is lowered to 1.24. The scale is only ever lowered, and width 0 returns early,
        // which avoids dividing by zero.
        float diff = (float) (mWidth + dtMax) / mWidth;
        float maxScaleValue = Math.max(diff, 1.0f);

        if (mScaleValue > maxScaleValue) {
            mScaleValue = maxScaleValue;
            mItemFocusParams.getScaleParam().setScale(mScaleValue, mScaleValue);
            mItemFocusParams.getDarkeningParam().enable(false);
        }
    }

    @Override
    public void bindData(ENode itemData) {
        super.bindData(itemData);
        if (!isItemDataValid(itemData)) {
            return;
        }
        EItemClassicData itemClassicData = (EItemClassicData) itemData.data.s_data;
        if (mTextView != null && !TextUtils.isEmpty(itemClassicData.title)) {
            mTextView.setText(itemClassicData.title);
        }
        // Applies the text color and background for the current focus after the title is set.
        handleFocusState(hasFocus());
    }

    @Override
    public void setSelected(boolean selected) {
        // Repaints only when the selected state actually changes.
        if (mIsSelected != selected) {
            mIsSelected = selected;
            handleFocusState(hasFocus());
        }
    }

    public static int getBlueBrandColor() {
        return ColorTokenUtil.getColorInt("color_brandBlue_pure");
    }

    @Override
    public void handleFocusState(boolean isFocused) {
        if (isFocused) {
            mTextView.setTextColor(mRaptorContext.getResourceKit().getColor(R.color.white));
            BoldTextStyleUtils.setFakeBoldText(mTextView, true);

            String startColor = getFocusTabBgStartColor();
            String endColor = getFocusTabBgEndColor();

            // The gradient is used only when both tokens are valid colors; otherwise the shared
            // default focus background is used.
            if (ViewUtil.isColorValid(startColor) && ViewUtil.isColorValid(endColor)) {
                setBackgroundDrawable(mRaptorContext.getResourceKit().getDrawable(startColor,
                        endColor, GradientDrawable.Orientation.TL_BR, RADIUS, RADIUS, RADIUS, RADIUS, false));
            } else {
                setBackgroundDrawable(ViewUtil.getFuncViewBackgroundFocus(mRaptorContext.getResourceKit(), RADIUS, false));
            }
        } else {
            mTextView.setTextColor(mIsSelected ? getBlueBrandColor() : mRaptorContext.getResourceKit().getColor(R.color.item_text_color_unselect));
            BoldTextStyleUtils.setFakeBoldText(mTextView, false);
            setBackgroundDrawable(null);
        }
    }

    @Override
    public void unbindData() {
        // Resets width, selection and text only if data was bound, so the next bind recomputes the
        // scale check from a fresh width.
        if (mData != null) {
            mWidth = 0;
            mIsSelected = false;
            mTextView.setText("");
        }
    }

    public void setListFocused(boolean focused) {
    }

    @Override
    public void updateItemSelector() {
        // The selector uses the tab-style transition.
        updateSelectorTabTrans();
    }

}
