/*
 * Builds a horizontal top-bar button from three children: a 40dp icon, a title beside it, and a
 * centered text-only title. bindData picks which children are visible from the node's showType.
 * handleFocusState sets bold text and text colors, and loads the focused or normal picture for the
 * same showType. init must run first, because it creates the children that the other methods use.
 * bindData ends by calling handleFocusState with the current focus, so freshly bound data is
 * styled at once.
 */
package com.youku.uikit.widget.topBtn;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbetra.agileplugin.redirect.Resources;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.resource.utils.BoldTextStyleUtils;
import com.youku.uikit.R;
import com.youku.uikit.model.entity.EButtonNode;
import com.youku.uikit.widget.FixedSizeImageView;

/**
 * 经典分类的顶部按钮
 */
public class TopBtnClassic extends TopBtnBase {
    public static final String TAG = "TopBtnClassic";
    /**
     * Icon at the left, shown with mTitle when showType is 0 or 1.
     */
    public ImageView mIcon;
    /**
     * Title beside the icon; it gets the fake-bold effect on focus.
     */
    public TextView mTitle;
    /**
     * Title shown alone, centered, for showType 3; it is never made bold.
     */
    public TextView mTitleOnly;

    public TopBtnClassic(Context context) {
        super(context);
    }

    public TopBtnClassic(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TopBtnClassic(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(RaptorContext raptorContext) {
        super.init(raptorContext);
        ResourceKit resourceKit = ResourceKit.getGlobalInstance();
        // The minimum width of 80dp and the right padding of 16dp keep short buttons from
        // shrinking below a fixed size.
        setMinimumWidth(resourceKit.dpToPixel(80f));
        setOrientation(LinearLayout.HORIZONTAL);
        setPadding(0, 0, resourceKit.dpToPixel(16f), 0);

        mIcon = new FixedSizeImageView(raptorContext.getContext());
        mIcon.setFocusable(false);
        mIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(resourceKit.dpToPixel(40f),
                resourceKit.dpToPixel(40f));
        // The 5dp left margin spaces the icon from the button's left edge.
        params.leftMargin = resourceKit.dpToPixel(5f);
        params.gravity = Gravity.CENTER_VERTICAL;
        mIcon.setLayoutParams(params);

        mTitle = new TextView(raptorContext.getContext());
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTitle.setFocusable(false);
        mTitle.setGravity(Gravity.CENTER_VERTICAL);
        mTitle.setIncludeFontPadding(false);
        mTitle.setPadding(0, resourceKit.dpToPixel(1f), 0, 0);
        mTitle.setSingleLine(true);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
        // The title starts INVISIBLE rather than GONE, so it keeps its space in the layout until
        // bindData decides what to show.
        mTitle.setVisibility(View.INVISIBLE);
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A negative margin pulls the title 4dp left, onto the icon's right edge, so the text sits
        // tight against the icon.
        params.leftMargin = -resourceKit.dpToPixel(4f);
        params.gravity = Gravity.CENTER_VERTICAL;
        mTitle.setLayoutParams(params);

        mTitleOnly = new TextView(raptorContext.getContext());
        mTitleOnly.setEllipsize(TextUtils.TruncateAt.END);
        mTitleOnly.setFocusable(false);
        mTitleOnly.setGravity(Gravity.CENTER);
        mTitleOnly.setIncludeFontPadding(false);
        // The 58dp minimum plus 6dp margins on each side gives a text-only button at least 70dp
        // for its text.
        mTitleOnly.setMinWidth(resourceKit.dpToPixel(58f));
        mTitleOnly.setSingleLine(true);
        mTitleOnly.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
        mTitleOnly.setVisibility(View.GONE);
        params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.leftMargin = resourceKit.dpToPixel(6f);
        params.rightMargin = resourceKit.dpToPixel(6f);
        params.gravity = Gravity.CENTER;
        mTitleOnly.setLayoutParams(params);

        // The order of addView sets the left-to-right order: icon, title, then text-only title.
        addView(mIcon);
        addView(mTitle);
        addView(mTitleOnly);
    }

    @Override
    public void bindData(EButtonNode node, boolean focusChange) {
        super.bindData(node, focusChange);
        // Without a raptor context, nothing here is styled; only super.bindData has run.
        if (mRaptorContext == null) {
            return;
        }
        // Case 2 hides all three children, case 3 shows only mTitleOnly, and cases 0 and 1 are
        // handled the same way. Any other value leaves the previous visibility untouched.
        switch (node.showType) {
            case 2:
                mTitle.setVisibility(GONE);
                mTitleOnly.setVisibility(GONE);
                mIcon.setVisibility(GONE);
                break;
            case 3:
                mTitle.setVisibility(GONE);
                mTitleOnly.setVisibility(VISIBLE);
                mIcon.setVisibility(GONE);
                mTitleOnly.setText(node.name);
                break;
            case 0:
                mTitle.setVisibility(VISIBLE);
                mTitleOnly.setVisibility(GONE);
                mIcon.setVisibility(VISIBLE);
                mTitle.setText(node.name);
                break;
            case 1:
                mTitle.setVisibility(VISIBLE);
                mTitleOnly.setVisibility(GONE);
                mIcon.setVisibility(VISIBLE);
                mTitle.setText(node.name);
                break;
            default:
                break;
        }
        // Re-applies focus styling for the new data without waiting for a focus change.
        handleFocusState(hasFocus());
    }

    @Override
    public void unBindData() {
        // The icon is cleared only while data is still bound, before super.unBindData runs.
        if (mData != null && mIcon != null) {
            mIcon.setImageDrawable(null);
        }
        super.unBindData();
    }

    @Override
    public void handleFocusState(boolean isFocused) {
        super.handleFocusState(isFocused);
        // Returns early when there is no context or no data, because the switch below reads
        // mData.showType.
        if (mRaptorContext == null || mData == null) {
            return;
        }
        BoldTextStyleUtils.setFakeBoldText(mTitle, isFocused);
        // The VIP check is made first, so it wins over bluray. The colors follow hasFocus(), while
        // the bold effect and the images follow the isFocused argument.
        if (isVipStyleButton()) {
            mTitle.setTextColor(hasFocus() ? Resources.getColor(getResources(), R.color.item_text_vip_color_select) : Resources.getColor(getResources(), R.color.item_text_vip_color_unselect));
            mTitleOnly.setTextColor(hasFocus() ? Resources.getColor(getResources(), R.color.item_text_vip_color_select) : Resources.getColor(getResources(), R.color.item_text_vip_color_unselect));
        } else if (isBlurayStyleButton()) {
            mTitle.setTextColor(hasFocus() ? Resources.getColor(getResources(), R.color.item_text_vip_color_select) : Resources.getColor(getResources(), R.color.item_text_color_unselect));
            mTitleOnly.setTextColor(hasFocus() ? Resources.getColor(getResources(), R.color.item_text_vip_color_select) : Resources.getColor(getResources(), R.color.item_text_color_unselect));
        } else {
            mTitle.setTextColor(hasFocus() ? Resources.getColor(getResources(), R.color.white) : Resources.getColor(getResources(), R.color.item_text_color_unselect));
            mTitleOnly.setTextColor(hasFocus() ? Resources.getColor(getResources(), R.color.white) : Resources.getColor(getResources(), R.color.item_text_color_unselect));
        }
        // For example, showType 2 while focused loads focusPicUrl into the button itself, not into
        // mIcon. Case 3 only resets the background, and cases 0 and 1 load into mIcon, then reset
        // the background.
        switch (mData.showType) {
            case 2:
                String focusPicUrl = isFocused ? mData.focusPicUrl : mData.picUrl;
                loadImage(focusPicUrl, this);
                break;
            case 3:
                resetButtonBackground(isFocused);
                break;
            case 0:
                focusPicUrl = isFocused ? mData.focusPicUrl : mData.picUrl;
                loadImage(focusPicUrl, mIcon);
                resetButtonBackground(isFocused);
                break;
            case 1:
                focusPicUrl = isFocused ? mData.focusPicUrl : mData.picUrl;
                loadImage(focusPicUrl, mIcon);
                resetButtonBackground(isFocused);
                break;
            default:
                break;
        }
    }

    @Override
    public int getButtonType() {
        // Fixed type id for this button; the message button returns 2.
        return 0;
    }

}
