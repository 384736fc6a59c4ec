/*
 * Builds a fixed, non-focusable hint bubble entirely in code. A BubbleLayout with a bottom arrow
 * holds an icon and a single-line title, and a decoration image is pinned to the frame's top-right
 * corner over it. The constructor runs init, which creates and lays out every child and ends by
 * calling bindData for the fixed colors and text, so the view is complete once constructed.
 */
package com.youku.uikit.widget;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.uikit.R;
import com.youku.uikit.widget.bubble.BubbleConst;
import com.youku.uikit.widget.bubble.BubbleLayout;
import com.yunos.tv.bitmap.ImageLoader;

public class ItemHeadVIPBubble extends FrameLayout {
    public static final String TAG = ItemHeadVIPBubble.class.getSimpleName();
    public RaptorContext mRaptorContext;
    public BubbleLayout mBubbleLayout;
    public TextView mBubbleTitle;
    public ImageView mBubbleIcon;
    public ImageView mBubbleDecoration;

    /**
     * Takes a RaptorContext rather than a plain Context because init needs its ResourceKit for
     * colors and dp-to-pixel conversion.
     */
    public ItemHeadVIPBubble(RaptorContext context) {
        super(context.getContext());
        mRaptorContext = context;
        init();
    }

    /**
     * Fills the fixed content: the bubble colors, the hint text asking the user to try switching
     * left and right, and the title color. It must run after init has created mBubbleLayout and
     * mBubbleTitle.
     */
    private void bindData(){
        mBubbleLayout.setBubbleColor("#FFBF00", "#FFD84F");
        mBubbleTitle.setText("左右切换试试");
        mBubbleTitle.setTextColor(mRaptorContext.getResourceKit().getColor(R.color.item_head_vip_bubble_title));
    }

    private void init(){
        setFocusable(false);
        ResourceKit kit = mRaptorContext.getResourceKit();
        /**
         * 气泡标题
         */
        mBubbleTitle = new TextView(mRaptorContext.getContext());
        mBubbleTitle.setFocusable(false);
        mBubbleTitle.setIncludeFontPadding(false);
        mBubbleTitle.setEllipsize(TextUtils.TruncateAt.END);
        mBubbleTitle.setSingleLine(true);
        mBubbleTitle.setGravity(Gravity.CENTER_VERTICAL);
        mBubbleTitle.setTextColor(kit.getColor(R.color.item_head_vip_bubble_title));
        mBubbleTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
        // The 42dp left padding makes room for the icon, whose params place it 10dp to 40dp from
        // the bubble's left edge. The text therefore starts just past the icon, with 18dp kept
        // free on the right.
        mBubbleTitle.setPadding(kit.dpToPixel(42), 0, kit.dpToPixel(18), 0);
        /**
         * 气泡左边的icon
         */
        mBubbleIcon = new ImageView(mRaptorContext.getContext());
        mBubbleIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        mBubbleIcon.setFocusable(false);
        ImageLoader.create(getContext()).load("res://"+R.raw.item_head_vip_bubble_icon).into(mBubbleIcon).start();
        /**
         * 气泡本体
         */
        mBubbleLayout = new BubbleLayout(mRaptorContext.getContext());
        mBubbleLayout.setArrowHeight(kit.dpToPixel(14));
        mBubbleLayout.setArrowWidth(kit.dpToPixel(36));
        mBubbleLayout.setCornersRadius(kit.dpToPixel(36));
        mBubbleLayout.setArrowDirection(BubbleConst.ArrowDirection.BOTTOM);
        mBubbleLayout.setArrowShape(BubbleConst.ArrowShape.RIGHT_HALF);
        mBubbleLayout.setArrowPosition(kit.dpToPixel(14),true);
        LayoutParams bubbleTitleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, kit.dpToPixel(36));
        mBubbleLayout.addView(mBubbleTitle, bubbleTitleParams);
        LayoutParams iconParams = new LayoutParams(kit.dpToPixel(30), kit.dpToPixel(16.7f));
        iconParams.gravity = Gravity.CENTER_VERTICAL;
        iconParams.leftMargin = kit.dpToPixel(10);
        mBubbleLayout.addView(mBubbleIcon, iconParams);
        LayoutParams bubbleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        bubbleParams.leftMargin = kit.dpToPixel(18);
        bubbleParams.topMargin = kit.dpToPixel(12);
        // The 12dp top and 20dp right margins leave space inside this frame that the decoration
        // dot partly fills.
        bubbleParams.rightMargin = kit.dpToPixel(20);
        addView(mBubbleLayout, bubbleParams);
        /**
         * 气泡右上角的装饰点
         */
        mBubbleDecoration = new ImageView(mRaptorContext.getContext());
        mBubbleDecoration.setScaleType(ImageView.ScaleType.FIT_XY);
        mBubbleDecoration.setImageResource(R.drawable.item_head_vip_bubble_decoration);
        mBubbleDecoration.setFocusable(false);
        LayoutParams decoration = new LayoutParams(kit.dpToPixel(26), kit.dpToPixel(29));
        // Pinned at the frame's top right, the 26x29dp dot reaches past the bubble's 20dp right
        // and 12dp top margins, so it overlaps the bubble's upper-right corner. It is added last,
        // so it draws above the bubble.
        decoration.gravity = Gravity.RIGHT|Gravity.TOP;
        addView(mBubbleDecoration, decoration);
        bindData();
    }
}
