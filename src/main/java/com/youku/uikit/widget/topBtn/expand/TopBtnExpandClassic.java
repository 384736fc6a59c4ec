/*
 * Shows a focusable vertical tile with a 60dp icon over a one-line marquee title, on a rounded
 * background image. bindData sets the title and calls handleFocusState. On each focus change,
 * handleFocusState reloads the icon and background from the node's focused or unfocused URLs and
 * recolors the title. When the background URL for the current state is empty, a default toolbar
 * focus drawable is set on focus and removed on blur.
 */
package com.youku.uikit.widget.topBtn.expand;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.focus.FocusRender;
import com.youku.raptor.framework.focus.managers.SelectorManager;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.resource.utils.DimenTokenUtil;
import com.youku.tv.resource.utils.FocusStyleUtil;
import com.youku.uikit.R;
import com.youku.uikit.model.entity.EButtonNode;
import com.youku.uikit.widget.FixedMarqueeTextView;
import com.youku.uikit.widget.FixedSizeImageView;
import com.youku.uikit.widget.MarqueeTextView;
import com.youku.uikit.widget.topBtn.TopBtnBase;

public class TopBtnExpandClassic extends TopBtnBase {
    public static final String TAG = "TopBtnExpandClassic";

    public TopBtnExpandClassic(Context context) {
        super(context);
    }

    public TopBtnExpandClassic(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TopBtnExpandClassic(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ImageView mIcon;
    public MarqueeTextView mTitle;

    @Override
    public int getButtonType() {
        // Fixed type code for this variant.
        return 20;
    }

    @Override
    public void init(RaptorContext raptorContext) {
        super.init(raptorContext);
        setFocusable(true);
        setFocusableInTouchMode(false);
        setClipChildren(true);
        setClipToPadding(true);

        Context context = raptorContext.getContext();

        ResourceKit resourceKit = ResourceKit.getGlobalInstance();

        this.setOrientation(LinearLayout.VERTICAL);

        mIcon = new FixedSizeImageView(context);
        mIcon.setFocusable(false);
        mIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(resourceKit.dpToPixel(60), resourceKit.dpToPixel(60));
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        lp.topMargin = resourceKit.dpToPixel(4);
        mIcon.setLayoutParams(lp);

        mTitle = new FixedMarqueeTextView(context);
        // When isDegradeToAndroid() is true, the text is also centered through the standard
        // setGravity, in addition to setTextGravity below.
        if (mTitle.isDegradeToAndroid()) {
            mTitle.setGravity(Gravity.CENTER);
        }
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTitle.setFocusable(false);
        mTitle.setTextGravity(Gravity.CENTER_HORIZONTAL);
        mTitle.setIncludeFontPadding(false);
        mTitle.setSingleLine(true);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        LinearLayout.LayoutParams lpTitle = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The negative 6dp top margin pulls the title up toward the icon, and the 12dp side
        // margins narrow the full-width text area.
        lpTitle.topMargin = -resourceKit.dpToPixel(6);
        lpTitle.leftMargin = lpTitle.rightMargin = resourceKit.dpToPixel(12);
        mTitle.setLayoutParams(lpTitle);

        this.addView(mIcon);
        this.addView(mTitle);
    }

    @Override
    public void updateItemSelector() {
        // The empty selector leaves the focus look to the background and text color changes in
        // handleFocusState.
        FocusRender.setSelector(this, SelectorManager.sEmptySelector);
    }

    @Override
    public void unBindData() {
        // The icon and title are cleared only when data was bound, so a reused tile starts blank.
        if (mData != null) {
            if (mIcon != null) {
                mIcon.setImageDrawable(null);
            }
            if (mTitle != null) {
                mTitle.setText("");
            }
        }
        super.unBindData();
    }

    /**
     * @param data EButtonNode
     */
    @Override
    public void bindData(EButtonNode data, boolean isSelected) {
        super.bindData(data, isSelected);
        if (mRaptorContext == null || data == null) {
            return;
        }

        // An empty name leaves the current text unchanged, which is blank after unBindData.
        if (!TextUtils.isEmpty(mData.name)) {
            mTitle.setText(mData.name);
        }

        handleFocusState(hasFocus());
    }

    /**
     * 获取焦点、丢失焦点处理
     */
    @Override
    public void handleFocusState(boolean hasFocus) {
        super.handleFocusState(hasFocus);
        if (mData == null) {
            return;
        }

        //重新加载图片
        loadImage(hasFocus ? mData.focusPicUrl : mData.picUrl, mIcon);

        //重新绘制背景
        float round = DimenTokenUtil.getDimension("radius_small");
        // bgUrl is loaded at the current width and height, which are 0 before layout, and it also
        // decides below whether the default focus drawable is used.
        String bgUrl = hasFocus ? mData.unfoldFoucsPicUrl : mData.unfoldPicUrl;
        loadImage(bgUrl, this,
                new float[]{round, round, round, round},
                getWidth(), getHeight());

        //静态资源颜色适配
        ResourceKit resourceKit = ResourceKit.getGlobalInstance();
        // The title is white when focused and white_opt70 otherwise. With an empty bgUrl, focus
        // sets the toolbar focus drawable with radius_small corners and blur removes it; with a
        // non-empty bgUrl, the loaded image serves as the background.
        if (hasFocus) {
            mTitle.setTextColor(resourceKit.getColor(R.color.white));
            if (TextUtils.isEmpty(bgUrl)) {
                float radius = DimenTokenUtil.getDimension("radius_small");
                setBackgroundDrawable(
                        FocusStyleUtil.getToolbarDefaultFocus(radius, radius, radius, radius)
                );
            }
        } else {
            mTitle.setTextColor(resourceKit.getColor(R.color.white_opt70));
            if (TextUtils.isEmpty(bgUrl)) {
                setBackgroundDrawable(null);
            }
        }
    }
}
