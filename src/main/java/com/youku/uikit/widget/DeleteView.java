/*
 * Shows a centred "删除" button over a rounded translucent background, and turns clicks into delete
 * events while delete mode is on. handleDeleteState stores the mode and shows or hides the whole
 * view. handleClick posts an EventItemChildViewClick to the global EventKit, carrying the button
 * id and the item's data, only in that mode. The return value tells the caller whether the click
 * was handled. The static helper builds the rounded drawable used by both setBackground overloads.
 */
package com.youku.uikit.widget;

import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.event.EventKit;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.resource.widget.YKButton;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.view.ViewUtils;
import com.youku.uikit.R;
import com.youku.uikit.defination.EventDef;

/**
 * 删除按钮 -- 外观、业务处理
 */
public class DeleteView extends FrameLayout {
    public static final String TAG = "DeleteView";
    public RaptorContext mRaptorContext;

    public boolean mDeleteState;//删除状态
    public YKButton btnDelete;//删除按钮

    public DeleteView(@NonNull RaptorContext context) {
        super(context.getContext());
        init(context);
    }

    public DeleteView(@NonNull RaptorContext context, @Nullable AttributeSet attrs) {
        super(context.getContext(), attrs);
        init(context);
    }

    public DeleteView(@NonNull RaptorContext context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context.getContext(), attrs, defStyleAttr);
        init(context);
    }

    private void init(RaptorContext context) {
        mRaptorContext = context;

        btnDelete = new YKButton(mRaptorContext.getContext());
        // The button is built once here and added centred at its natural size.
        btnDelete.setViewStyle("button_middle_alpha10");
        // The fixed id also travels in the posted event.
        btnDelete.setId(R.id.item_delete_view_button);

        btnDelete.setTitle("删除");

        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        addView(btnDelete, lp);
    }

    /**
     * Returns false and posts nothing while delete mode is off, so the caller can handle the click
     * itself.
     */
    public boolean handleClick(View v, ENode data) {
        // 处理删除点击事件
        if (mDeleteState) {
            if (DebugConfig.DEBUG) {
                Log.d(TAG, "====handleClick====");
            }
            // 删除
            EventKit.getGlobalInstance().post(new EventDef.EventItemChildViewClick(btnDelete.getId(), data), false);
        }
        return mDeleteState;
    }

    public void handleDeleteState(boolean isDelete) {
        mDeleteState = isDelete;
        if (mDeleteState) {
            setVisibility(View.VISIBLE);
        } else {
            // GONE also removes the view from layout, not just from sight.
            setVisibility(View.GONE);
        }
    }

    public void handleFocusState(boolean isFocus) {
        if (btnDelete != null) {
            btnDelete.handleFocusState(isFocus);
        }
    }

    /**
     * 设置四周圆角背景，使用默认背景颜色
     *
     * @param radius 圆角的大小
     */
    public void setBackground(int radius) {
        // The fixed default color is used here; the two-argument overload takes any color.
        GradientDrawable drawable = getRoundRectDrawable(radius, 1711276032);
        ViewUtils.setBackground(this, drawable);
    }

    /**
     * 删除文案
     */
    public void setDeleteText(String text) {
        if (btnDelete != null) {
            btnDelete.setTitle(text);
        }
    }

    /**
     * 设置四周圆角背景
     *
     * @param radius 圆角的大小
     * @param color  背景颜色
     */
    public void setBackground(int radius, @ColorInt int color) {
        GradientDrawable drawable = getRoundRectDrawable(radius, color);
        ViewUtils.setBackground(this, drawable);
    }

    /**
     * 生成圆角
     *
     * @param radius 圆角的大小
     * @param color  背景颜色
     * @return drawable
     */
    public static GradientDrawable getRoundRectDrawable(int radius, int color) {
        // Eight values are four corner pairs of x and y radii, so all corners get the same round
        // shape.
        float[] top = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        GradientDrawable localGradientDrawable;
        localGradientDrawable = new GradientDrawable();
        localGradientDrawable.setCornerRadii(top);
        localGradientDrawable.setColor(color);
        // Stroke width 0 adds no border, so only the fill color shows.
        localGradientDrawable.setStroke(0, color);
        return localGradientDrawable;
    }

}
