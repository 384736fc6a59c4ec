/*
 * Describes one view node of a template as a plain serializable bean. Every layout, text, image
 * and focus attribute is kept as a raw String, and parsing is left to the code that reads it.
 * Nodes form a tree through the elements list, and focusAttr holds a second node of the same shape
 * for the focused state. No field has an initializer, so any attribute missing from the source
 * stays null.
 */
package com.youku.cloudview.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * CloudView-Template-Service
 * <p>
 */
public class EElement implements Serializable {
    public static final long serialVersionUID = 2000000000000001001L;

    /**
     * basic attribute
     */
    public String id;               // 该组件的ID
    /**
     * The type string decides which attribute groups below apply; nothing in this class checks
     * that the fields that are set match the type.
     */
    public String type;             // 该组件的类型,比如Text、FrameLayout
    public String width;            // 宽度
    public String height;           // 高度
    public String minWidth;         // 最小宽度
    public String minHeight;        // 最小高度
    public String above;
    public String below;
    public String leftOf;
    public String rightOf;
    public String marginLeft;
    public String marginRight;
    public String marginTop;
    public String marginBottom;
    public String alignTop;
    public String alignBottom;
    public String alignLeft;
    public String alignRight;
    public String alignParent;
    public String alignParentTop;
    public String alignParentBottom;
    public String alignParentLeft;
    public String alignParentRight;
    public String centerVertical;
    public String centerHorizontal;
    public String centerInParent;
    /**
     * margin and padding sit beside their per-side fields; this class stores both and does not
     * decide which one wins.
     */
    public String margin;
    public String padding;
    public String paddingTop;
    public String paddingBottom;
    public String paddingLeft;
    public String paddingRight;
    public String focusable;        // 是否可获取焦点
    public String clickable;        // 是否可点击
    public String visibility;       // 是否已显示
    public String gravity;          // 组件内的位置
    public String layoutGravity;    // 布局在其父容器内的位置

    /**
     * basic attribute, TextView-specific
     */
    public String text;             // 文字组件显示的文字
    public String textColor;        // 文字组件显示的文字颜色
    public String textSize;         // 文字组件显示的文字大小
    public String textStyle;        // 文字样式（normal / bold / italic / bold|italic）
    public String maxLines;         // 文字显示的最大行数
    public String ellipsize;        // 省略显示的位置
    public String lineSpacingExtra; // 行间隔
    public String compoundDrawable; // 图文混排图片
    public String compoundHeight;   // 图文混排图片高度
    public String compoundWidth;    // 图文混排图片宽度
    public String compoundMarginLeft;   // 图文混排左内边距，当compoundDrawable有值生效
    public String compoundMarginRight;  // 图文混排右内边距，当compoundDrawable有值生效

    public String typeface;         // 字体
    public String borderColor;      // 边框颜色
    public String borderWidth;      // 边框宽度
    public String enableLight;      // 字体是否开启辉光效果
    public String lightPaddingLeft; // 辉光文字的padding，当enableLight有值生效
    public String lightPaddingRight;// 辉光文字的padding，当enableLight有值生效
    public String lightPaddingTop;  // 辉光文字的padding，当enableLight有值生效
    public String lightPaddingBottom;// 辉光文字的padding，当enableLight有值生效

    /**
     * basic attribute, ImageView-specific
     */
    public String src;
    public String nativeDraw;       // 是否为本地绘制图片
    public String radius;           // 圆角图片的半径
    public String topLeftRadius;    // 圆角图片的左上角半径
    public String topRightRadius;   // 圆角图片的右上角半径
    public String bottomRightRadius;    // 圆角图片的右下角半径
    public String bottomLeftRadius; // 圆角图片的左下角半径
    public String scaleType;        // ImageView
    public String scaleValue;       // ImageView
    public String background;       // 背景色

    public String clickEvent;               // 点击事件跳转

    // LinearLayout-specific
    public String orientation;              // LinearLayout的内部组件布局方向

    /**
     * scaleX, scaleY and alpha are strings like every other attribute here, so they are turned
     * into numbers wherever they are read.
     */
    public String scaleX;
    public String scaleY;
    public String alpha;

    public String increaseHeight;   // 元素高度需增加的值

    // Marquee
    public String marqueeExcId;     // 需要跑马灯的文本控件ID(TextView)
    public String marqueeInterval;  // 滚动间隔
    public String marqueeRepeatLimit;   // 重复次数

	/**
	 * Child nodes are of this same type, so the tree may nest to any depth.
	 */
	public List<EElement> elements;     // element数组
    /**
     * Free-form string-to-string pairs for attributes that have no field of their own here.
     */
    public Map<String, String> customAttrs;  // 自定义属性
    /**
     * 三状态支持
     */
    public EElement focusAttr;  // 焦点属性集合
    public String selectorIndex; // 传入各种相关下标的业务数组
    /**
     * The four focus padding fields are strings like the rest and are kept apart from the normal
     * padding fields above.
     */
    public String focusPaddingLeft;// 焦点状态左边外延
    public String focusPaddingRight;// 焦点状态右边外延
    public String focusPaddingTop;// 焦点状态上边外延
    public String focusPaddingBottom;// 焦点状态下边外延

    // custom attr
    public String clipChildren;
}
