/*
 * Shows a focusable vertical widget whose only content is a rounded background image loaded from
 * the bound node's unfold picture URLs. The image switches between the focused and unfocused URL
 * as focus changes. The focus selector is emptied, and bindData triggers the first load for the
 * current focus state.
 */
package com.youku.uikit.widget.topBtn.expand;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.focus.FocusRender;
import com.youku.raptor.framework.focus.managers.SelectorManager;
import com.youku.tv.resource.utils.DimenTokenUtil;
import com.youku.uikit.model.entity.EButtonNode;
import com.youku.uikit.widget.topBtn.TopBtnBase;

public class TopBtnExpandBiz extends TopBtnBase {
    public static final String TAG = "TopBtnExpandBiz";

    public TopBtnExpandBiz(Context context) {
        super(context);
    }

    public TopBtnExpandBiz(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TopBtnExpandBiz(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getButtonType() {
        // Fixed type code for this variant.
        return 23;
    }

    @Override
    public void init(RaptorContext raptorContext) {
        super.init(raptorContext);
        setFocusable(true);
        setFocusableInTouchMode(false);
        this.setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public void updateItemSelector() {
        // With the empty selector, the focus look comes only from swapping the background image.
        FocusRender.setSelector(this, SelectorManager.sEmptySelector);
    }

    @Override
    public void unBindData() {
        super.unBindData();
        // The background is cleared after super.unBindData, so the old picture does not stay on a
        // reused view.
        this.setBackgroundDrawable(null);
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

        //重新绘制背景
        if (getWidth() != 0) {
            float round = DimenTokenUtil.getDimension("radius_small");
            loadImage(hasFocus ? mData.unfoldFoucsPicUrl : mData.unfoldPicUrl, this,
                    new float[]{round, round, round, round}, getWidth(), getHeight());
        }
    }
}
