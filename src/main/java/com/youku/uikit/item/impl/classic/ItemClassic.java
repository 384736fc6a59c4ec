/*
 * Extends the classic item with a delete-mode overlay, playing-state title colors and focus and
 * click events. During bindData it shows or hides the select icon from deleteState and creates the
 * delete overlay the first time deleteState is true. Focus changes reach handleFocusEvent through
 * handleFocusState, which may post a selection event and keeps the overlay's focus look in step.
 * Clicks go to the overlay first, and only clicks it does not consume are posted globally and
 * passed to the base class.
 */
package com.youku.uikit.item.impl.classic;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.event.EventKit;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.resource.utils.ColorTokenUtil;
import com.youku.tv.resource.utils.WaveTokenUtil;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.R;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.defination.EventDef;
import com.youku.uikit.item.template.TemplateDataConst;
import com.youku.uikit.item.template.utils.TemplateDataUtil;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.widget.DeleteView;

public class ItemClassic extends ItemClassicBase {
    public static final String TAG = "ItemClassic";

    /**
     * Looks up the brand color token by name on every call, so the result follows the current
     * token table rather than being cached.
     */
    public static int getBlueBrandColor() {
        String color_brandBlue_pure = "color_brandBlue_pure";
        return ColorTokenUtil.getColorInt(color_brandBlue_pure);
    }

    /**
     * Created lazily and never removed, so once an item has been bound in delete state the same
     * overlay is reused by every later binding and only has its state switched.
     */
    public DeleteView mDeleteView;

    /**
     * 继承自基类的构造函数
     *
     * @param context
     */
    public ItemClassic(Context context) {
        super(context);
    }

    public ItemClassic(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemClassic(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ItemClassic(RaptorContext raptorContext) {
        super(raptorContext);
    }

    @Override
    public void bindData(ENode sNode) {
        if (!isItemDataValid(sNode)) {
            return;
        }
        // The base binding runs before the delete checks, so the select icon and overlay are
        // adjusted after the base template is bound.
        super.bindData(sNode);

        EItemClassicData s_data = (EItemClassicData) sNode.data.s_data;
        if (s_data == null) {
            return;
        }
        // The select icon is hidden in delete state so it does not show under the delete overlay.
        if (s_data.deleteState) {
            hideSelectIcon();
        } else {
            showSelectIcon();
        }

        // 添加删除view
        if (s_data.deleteState && mDeleteView == null) {
            mDeleteView = new DeleteView(mRaptorContext);
            mDeleteView.setBackground(mCornerRadius);
            addView(mDeleteView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
        // Runs for any existing overlay, including when deleteState is now false, so a reused
        // overlay is switched off and gets the current focus.
        if (mDeleteView != null) {
            // 删除状态
            mDeleteView.handleDeleteState(s_data.deleteState);
            // 焦点效果
            mDeleteView.handleFocusState(hasFocus());
        }
    }

    @Override
    public void handleAttribute() {
        if (mData != null && mData.parent != null && mData.parent.parent != null &&
                mData.parent.parent.isModuleNode()) {
            // Only a grandparent module of type "28" gets the custom scroll offset. It is assigned
            // before super.handleAttribute, and other items keep whatever the base sets.
            if ("28".equals(mData.parent.parent.type)) {
                // 将左、上、右 offset 置为0，底部加上40dp与16dp
                mFocusScrollParam.focusScrollOffsetRect = new Rect(0, 0,
                        0, mRaptorContext.getResourceKit().dpToPixel(40.0F) +
                        mRaptorContext.getResourceKit().dpToPixel(16.0F));
            }
        }
        super.handleAttribute();
    }

    private void handleFocusEvent(boolean isFocus) {
        // The selection event is posted only for type "14" or "28" grandparent modules, but the
        // overlay focus update applies to any item node.
        if (mData != null && mData.isItemNode()) {
            if (mData.parent != null && mData.parent.parent != null &&
                    mData.parent.parent.isModuleNode()) {
                String moduleServiceType = mData.parent.parent.type;
                if ("14".equals(moduleServiceType) ||
                        "28".equals(moduleServiceType)) {
                    // 发送item焦点事件
                    mRaptorContext.getEventKit().post(new EventDef.EventItemSelect(mData, isFocus), false);
                }
            }
            // 处理删除view焦点状态
            if (mDeleteView != null) {
                mDeleteView.handleFocusState(isFocus);
            }
        }
    }

    @Override
    public void handleClick(View view) {
        if (UIKitConfig.isDebugMode()) Log.d(TAG, "onClick: " + view);
        // 删除view点击事件的处理
        if (mDeleteView != null && mDeleteView.handleClick(view, mData)) {
            return;
        }
        // 发送点击事件
        EventKit.getGlobalInstance().post(new EventDef.EventItemChildViewClick(getId(), mData), false);
        super.handleClick(view);
    }

    @Override
    public void handleFocusState(boolean hasFocus) {
        // The base focus handling runs first, then the selection event and overlay update.
        super.handleFocusState(hasFocus);
        handleFocusEvent(hasFocus);
    }

    @Override
    public void handleTitleColor(IXJsonObject dataObj) {
        ResourceKit resourceKit = mRaptorContext.getResourceKit();
        // 播放中状态处理
        if (mIsPlayingStateVIP) {
            // VIP播放中状态
            dataObj.put(TemplateDataConst.COMPOUND_DRAWABLE_NORMAL, WaveTokenUtil.getWave(3));
            dataObj.put(TemplateDataConst.COMPOUND_DRAWABLE_FOCUS, WaveTokenUtil.getWave(2));
            dataObj.put(TemplateDataConst.TITLE_COLOR_NORMAL, resourceKit.getColor(R.color.item_text_color_playing_vip));
            dataObj.put(TemplateDataConst.TITLE_COLOR_FOCUS, resourceKit.getColor(R.color.item_focused_txt_color_vip));

            dataObj.put(TemplateDataConst.SUBTITLE_COLOR_NORMAL, resourceKit.getColor(R.color.item_text_vip_color_unselect));
            dataObj.put(TemplateDataConst.SUBTITLE_COLOR_FOCUS, resourceKit.getColor(R.color.item_text_color_select));

            dataObj.put(TemplateDataConst.SUBLINE_COLOR_NORMAL, resourceKit.getColor(R.color.item_text_vip_color_unselect));
            dataObj.put(TemplateDataConst.SUBLINE_COLOR_FOCUS, resourceKit.getColor(R.color.item_text_color_select));
        } else if (mIsPlayingState) {
            // 普通播放中状态，文字颜色为蓝色
            dataObj.put(TemplateDataConst.COMPOUND_DRAWABLE_NORMAL, WaveTokenUtil.getWave(1));
            dataObj.put(TemplateDataConst.COMPOUND_DRAWABLE_FOCUS, WaveTokenUtil.getWave(0));
            dataObj.put(TemplateDataConst.TITLE_COLOR_NORMAL, getBlueBrandColor());
            dataObj.put(TemplateDataConst.TITLE_COLOR_FOCUS, resourceKit.getColor(R.color.item_text_color_select));

            dataObj.put(TemplateDataConst.SUBTITLE_COLOR_NORMAL, resourceKit.getColor(R.color.item_text_color_select));
            dataObj.put(TemplateDataConst.SUBTITLE_COLOR_FOCUS, resourceKit.getColor(R.color.item_text_color_select));

            dataObj.put(TemplateDataConst.SUBLINE_COLOR_NORMAL, resourceKit.getColor(R.color.item_text_color_select));
            dataObj.put(TemplateDataConst.SUBLINE_COLOR_FOCUS, resourceKit.getColor(R.color.item_text_color_select));
        } else {
            TemplateDataUtil.handleTitleColor(dataObj, mData);
            dataObj.put(TemplateDataConst.COMPOUND_DRAWABLE_NORMAL, null);
            dataObj.put(TemplateDataConst.COMPOUND_DRAWABLE_FOCUS, null);
            super.handleTitleColor(dataObj);
        }
    }

    @Override
    public void unbindData() {
        // 删除view，数据解绑
        if (mDeleteView != null) {
            // Only the overlay's state is reset. The view stays attached for reuse by the next
            // binding.
            mDeleteView.handleDeleteState(false);
        }
        super.unbindData();
    }
}
