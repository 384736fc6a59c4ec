/*
 * One node of a page, bound from JSON by fastjson. image and bgColor serve image nodes and
 * backgrounds, while text, its colours, size, font and the free-form textLayout serve text nodes.
 * Fields missing from the JSON stay null, or 0 and false for primitives.
 */
package com.youku.pbplayer.core.data;

import android.graphics.Point;
import android.graphics.PointF;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * One view of a picture-book page, as the page's json describes it: its id and type, its size,
 * the point of it that is anchored (fractions of its size, y upward) and its offset from the
 * page's anchor, its image or background colour, and for a text node the text with its colours,
 * size, font and layout values (line spacing, max lines, paddings, corner radius).
 */
public class PbNode {
    @JSONField(name = "id")
    public String id;

    @JSONField(name = "type")
    public String type;

    @JSONField(name = "size")
    public CustomData.Size size;

    @JSONField(name = "anchorPoint")
    public PointF anchorPoint;

    @JSONField(name = "position")
    public Point position;

    @JSONField(name = "image")
    public CustomData.ImageInfo image;

    @JSONField(name = "bgColor")
    public CustomData.ARGB bgColor;

    @JSONField(name = "text")
    public String text;

    @JSONField(name = "textColor")
    public CustomData.ARGB textColor;

    @JSONField(name = "highlightColor")
    public CustomData.ARGB highlightColor;

    @JSONField(name = "textSize")
    public float textSize;

    @JSONField(name = "font")
    public FontInfo font;

    /**
     * Kept as a raw JSONObject, so its keys are not bound to fields here and must be read by name.
     */
    @JSONField(name = "textLayout")
    public JSONObject textLayout;

    /**
     * The font of a text node: its style ("bold", "italic" or plain) and whether it is stroked.
     */
    public static final class FontInfo {
        @JSONField(name = "style")
        public String style;

        @JSONField(name = "stroke")
        public boolean stroke;
    }
}
