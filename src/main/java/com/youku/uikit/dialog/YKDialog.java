/*
 * Builds and shows a modal dialog with a title, a scrollable message and up to two buttons, styled
 * from color and drawable tokens. The Builder only stores values into the dialog's fields through
 * the static apply helpers. Nothing is inflated until onCreate calls init, which picks the layout
 * from dialogType, resolves colors from dialogStyle, finds views by id and wires focus styling.
 * Type and style must therefore be set before the dialog is first shown, while texts and click
 * listeners are pushed into the views on each onStart. Key events reach the scroll view first, and
 * the focused button gets the focus background, focus text color and fake bold text.
 */
package com.youku.uikit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.youku.raptor.framework.focus.FocusRootLayout;
import com.youku.raptor.framework.focus.managers.EdgeAnimManager;
import com.youku.tv.resource.R;
import com.youku.tv.resource.utils.BoldTextStyleUtils;
import com.youku.tv.resource.utils.ColorTokenUtil;
import com.youku.tv.resource.utils.DrawableTokenUtil;
import com.youku.tv.resource.utils.FocusStyleUtil;
import com.youku.tv.resource.utils.ResUtil;
import com.youku.uikit.utils.RaptorViewUtil;

public class YKDialog extends Dialog implements View.OnFocusChangeListener {

    //对话框类型：带分组和标题
    public final static int TYPE_MORE = 1;

    //对话框按钮，焦点背景
    public Drawable focusDrawable;

    //对话框按钮，正常状态字符颜色
    @ColorInt
    public int normalTextColor;
    //对话框按钮，焦点状态字符颜色
    @ColorInt
    public int focusTextColor;
    //对话框标题颜色
    @ColorInt
    public int titleColor;

    /**
     * 根布局
     */
    public com.youku.raptor.framework.focus.FocusRootLayout rootLayout;
    /**
     * These views stay null until init runs, and also when the chosen layout lacks the id; later
     * uses of these five check for null first.
     */
    public TextView titleView;
    public TextView messageView;
    public TextView sureButton;
    public TextView cancelButton;
    public ScrollView scrollView;

    /**
     * Texts and listeners held here are copied into the views in onStart, not when they are set.
     */
    public String titleText;
    public String message;

    public String positiveText;
    public View.OnClickListener positiveListener;

    public String negativeText;
    public View.OnClickListener negativeListener;
    /**
     * Style 1 selects the gold token palette in applyColors; any other value uses the default
     * focus style.
     */
    public int dialogStyle;
    public int dialogType;

    public static class Builder {

        /**
         * The Builder creates its dialog immediately, so build returns the same instance on every
         * call and later setter calls still change it.
         */
        public YKDialog dialog;

        public Builder(@NonNull Context context) {
            dialog = new YKDialog(context);
        }

        public Builder setTitle(String title) {
            applyTitle(dialog, title);
            return this;
        }

        public Builder setDialogType(int type) {
            applyType(dialog, type);
            return this;
        }
        public Builder setDialogStyle(int style) {
            applyStyle(dialog, style);
            return this;
        }
        public Builder setMessage(String mesaage) {
            dialog.setMessage(mesaage);
            return this;
        }

        public Builder setNegativeButton(String text, View.OnClickListener listener) {
            applyNegative(dialog, text, listener);
            return this;
        }
        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            applyPositive(dialog, text, listener);
            return this;
        }
        public YKDialog build() {
            return dialog;
        }
    }

    /**
     * Attached only to the scroll view in init; every edge reached there is reported as handled.
     */
    public EdgeAnimManager.OnReachEdgeListener edgeListener = new EdgeAnimManager.OnReachEdgeListener() {
        @Override
        public boolean onReachEdge(int direction, int keycode, View targetView) {
            //回调true认为事件已经被消费掉了，不会再传递下去
            return true;
        }
    };

    /**
     * Private, so instances come only through Builder.
     */
    private YKDialog(@NonNull Context context) {
        super(context, R.style.Theme_CommonDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views are created here from the type and style set beforehand.
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        // The scroll view sees every key first; if it consumes the event, for example by scrolling
        // the message, normal dialog dispatch, including focus moves between buttons, is skipped.
        if (null != scrollView && scrollView.dispatchKeyEvent(event)) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
    public void init() {
        // chooseLayout reads dialogType, so a type set after this point has no effect on the
        // layout.
        setContentView(chooseLayout());
        //仅仅用于处理dialog由yk的style配置时，全局颜色色值的动态修改
        applyColors();
        // The cast requires the layout's root_view to be a FocusRootLayout.
        rootLayout = (FocusRootLayout) findViewById(R.id.root_view);

        titleView = (TextView) findViewById(R.id.function_title);
        if (titleView != null) {
            titleView.setTextColor(titleColor);
        }

        messageView = (TextView) findViewById(R.id.function_message);
        if (messageView != null) {
            messageView.setTextColor(normalTextColor);
        }

        scrollView = (ScrollView) findViewById(R.id.desc_scroll);
        if (scrollView != null) {
            EdgeAnimManager.setOnReachEdgeListener(scrollView, edgeListener);
        }

        sureButton = (TextView) findViewById(R.id.function_sure);
        if (sureButton != null) {
            sureButton.setTextColor(normalTextColor);
        }

        cancelButton = (TextView) findViewById(R.id.function_cancel);
        if (cancelButton != null) {
            cancelButton.setTextColor(normalTextColor);
        }

        // Runs last so the button fields are already looked up when listeners are attached.
        bindFocusListeners();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus and blur mirror each other: gaining focus applies the rounded focus drawable, the
        // focus text color and fake bold; losing it removes the background and restores
        // normalTextColor without bold.
        if (hasFocus) {
            v.setBackgroundDrawable(focusDrawable);
            if (v instanceof TextView) {
                ((TextView) v).setTextColor(focusTextColor);
                BoldTextStyleUtils.setFakeBoldText((TextView) v, true);
            }
        } else {
            v.setBackgroundDrawable(null);

            if (v instanceof TextView) {
                ((TextView) v).setTextColor(normalTextColor);
                BoldTextStyleUtils.setFakeBoldText((TextView) v, false);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (rootLayout != null) {
            // Started on every start and stopped in onStop, pairing with each show and hide.
            rootLayout.getFocusRender().start();
        }
        // Title and message also go through bindButton, so they get a click handler that only
        // dismisses.
        bindButton(titleView, titleText, null);
        bindButton(messageView, message, null);
        bindButton(sureButton, positiveText, positiveListener);
        bindButton(cancelButton, negativeText, negativeListener);

        // The positive button takes initial focus, and the focus render is moved onto it.
        if (sureButton != null) {
            sureButton.requestFocus();
            rootLayout.getFocusRender().setFocus(sureButton);

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (rootLayout != null) {
            rootLayout.getFocusRender().stop();
        }
    }

    public final @LayoutRes int chooseLayout() {
       // Example: TYPE_MORE (1) gives dialog_more; 0 or any other value gives dialog_common.
       if (dialogType == TYPE_MORE) {
           return R.layout.dialog_more;
       } else {
           return R.layout.dialog_common;
       }
    }

    public final void applyColors() {
        // Normal text color is the same for both styles; only the focus background, focus text
        // color and title color vary.
        normalTextColor = ResUtil.getColor(R.color.color_white60);

        // 4 dp converted to pixels is used for all four corner radii of the focus background.
        int radius = ResUtil.dp2px(4);
        if (dialogStyle == 1) {
            focusDrawable = DrawableTokenUtil.getDrawable("color_vipGold_gradients", radius, radius, radius, radius);
            focusTextColor = ColorTokenUtil.getColorInt("color_vipBrown_pure");
            titleColor = ColorTokenUtil.getColorInt("color_vipGold_pure");
        } else {
            focusDrawable = FocusStyleUtil.getYKDialogDefaultFocus(radius, radius, radius, radius);
            focusTextColor = ColorTokenUtil.getColorInt("color_primaryInfo_white");
            titleColor = ColorTokenUtil.getColorInt("color_primaryInfo_white");
        }
    }

    public final void bindFocusListeners() {
        //悬浮动画
        int translationZ = ResUtil.dp2px(-10);
        if (sureButton != null) {
            sureButton.setOnFocusChangeListener(this);
            RaptorViewUtil.setFocusParams(sureButton, 1.1f, 1.1f, translationZ);
            RaptorViewUtil.setRectBtnSelector(sureButton);
        }
        if (cancelButton != null) {
            cancelButton.setOnFocusChangeListener(this);
            RaptorViewUtil.setFocusParams(cancelButton, 1.1f, 1.1f, translationZ);
            RaptorViewUtil.setRectBtnSelector(cancelButton);
        }
    }

    public final void bindButton(TextView button, String text, final View.OnClickListener clickListener) {
        // A missing view is skipped silently, so a layout without a given button simply omits it.
        if(button==null) return;
        button.setText(text);

        // Every click dismisses after the optional listener runs, so a null listener still closes
        // the dialog, and a given listener runs before the dismissal.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                dismiss();
            }
        });
    }

    /**
     * These static helpers only forward to the instance setters; Builder uses them.
     */
    public static void applyTitle(YKDialog dialog, String title) {
        dialog.setTitleText(title);
    }

    public static void applyNegative(YKDialog dialog, String text, View.OnClickListener listener) {
        dialog.setNegative(text, listener);
    }

    public static void applyStyle(YKDialog dialog, int style) {
        dialog.setStyle(style);
    }

    public static void applyPositive(YKDialog dialog, String text, View.OnClickListener listener) {
        dialog.setPositive(text, listener);
    }
    public static void applyType(YKDialog dialog, int type) {
        dialog.setType(type);
    }
    public final void setTitleText(@Nullable String titleText) {
        this.titleText = titleText;
    }

    public final void setStyle(int style) {
        this.dialogStyle = style;
    }
    public final void setType(int type) {
        this.dialogType = type;
    }
    /**
     * Builder.setMessage calls this directly rather than through a static helper.
     */
    public void setMessage(@Nullable String message) {
        this.message = message;
    }
    public final void setNegative(String text, View.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
    }
    public final void setPositive(String text, View.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
    }


}
