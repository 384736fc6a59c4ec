/*
 * Estimates drawn text widths cheaply by adding up cached per-character widths instead of
 * measuring whole strings on each call. measureText keys a shared cache on a paint's integer text
 * size and typeface, and fills it lazily under the class lock. preloadTextAttr warms that cache
 * for preset sizes scaled to the screen. ellipsize and getStringHeader build on these widths or on
 * simple character counts to shorten text to fit.
 */
package com.youku.tv.uiutils.text;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;

import android.util.ArrayMap;

import java.util.Map;

public class TextMeasurer {

    /**
     * When true, measureText logs each newly measured non-CJK character with its paint key and
     * width.
     */
    public static boolean logEnabled = false;
    //预加载的字体大小配置
    public static int[] presetTextSizes = new int[]{18,22,24,30,32,38,50};
    //预加载时测量的标点符号
    public static String symbolChars = "·`~!@#$^&*()=|{}:;,[].+?~@#￥&*|‘'·“”%/\"-<>_—\t ";

    /**
     * Shared across threads; measureText does its lookup and insertion while holding the
     * TextMeasurer class lock.
     */
    public static ArrayMap<PaintAttr, TextAttr> paintAttrCache = new ArrayMap<>();

    public static class PaintAttr {
        public int textSize;
        public Typeface typeface;

        /**
         * The size is truncated, so paints of 22.2 and 22.7 px share one cache entry and one set
         * of widths; a null paint leaves size 0 and typeface null.
         */
        public PaintAttr(Paint paint) {
            if (paint != null) {
                this.textSize = (int)paint.getTextSize();//注意：int
                this.typeface = paint.getTypeface();
            }
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("[textSize_").append(textSize).append("|typeface_").append(typeface).append("]");
            return sb.toString();
        }

        @Override
        public boolean equals(Object obj) {
            boolean isEqual = false;

            if (obj instanceof PaintAttr) {
                PaintAttr paintAttr = (PaintAttr) obj;
                // Null and Typeface.DEFAULT count as the same typeface, so a paint with no
                // explicit typeface shares an entry with one set to DEFAULT.
                if (textSize == paintAttr.textSize && paintAttr.typeface == null && typeface == null
                        || (paintAttr.typeface == null && typeface == Typeface.DEFAULT)
                        || paintAttr.typeface == Typeface.DEFAULT && typeface == null
                        || (paintAttr.typeface != null && paintAttr.typeface.equals(typeface))) {
                    isEqual = true;
                }
            }
            return isEqual;
        }

        @Override
        public int hashCode() {
            // Only the text size feeds the hash, which keeps it consistent with equals treating
            // null and DEFAULT typefaces alike.
            return textSize;
        }
    }

    /**
     * Per-key width table: one width shared by all CJK ideographs, one by the fixed set of
     * full-width punctuation, and a lazily grown map for the remaining single characters.
     */
    public static class TextAttr {
        public int chineseWidth; //单个中文字符的宽度
        public int chinesePunctuationWidth;
        /**
         * Values are stored truncated to int, so repeated lookups return whole-pixel widths even
         * when the first measurement had a fraction.
         */
        public Map<String, Integer> charWidthMap = new ArrayMap<String, Integer>();

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("[chineseW_").append(chineseWidth).append("|chinesePunctuationW_").append(chinesePunctuationWidth).append("|charWidthMap.size_").append(charWidthMap.size()).append("]");
            return sb.toString();
        }

        /**
         * Measured once per cache key with rounding; the one sample ideograph stands in for every
         * CJK character at this size and typeface.
         */
        private TextAttr(Paint paint) {
            if (paint != null) {
                chineseWidth = Math.round(paint.measureText("正"));
                //measureText("：")可以被识别为中文的标点
                chinesePunctuationWidth = Math.round(paint.measureText("："));
            }
        }
    }

    //相当于缓存
    public static float measureText(String string, Paint paint) {
        // Returns 0 for null or empty text or a null paint; otherwise the sum of per-character
        // widths from the cache entry for this paint.
        float measureWidth_total = 0f;
        if (TextUtils.isEmpty(string) || paint == null) {
            measureWidth_total = 0f;//input is invalid!
        } else {
            //crt item info
            PaintAttr crtPaintAttr = new PaintAttr(paint);

            //prev item info
            TextAttr prevTextAttr;
            // Check and insert happen under one lock, so concurrent callers with equal keys end up
            // sharing a single TextAttr.
            synchronized (TextMeasurer.class) {
                if (!paintAttrCache.containsKey(crtPaintAttr)) {
                    TextAttr crtTextAttr = new TextAttr(paint);
                    paintAttrCache.put(crtPaintAttr, crtTextAttr);
                }
                prevTextAttr = paintAttrCache.get(crtPaintAttr);
            }

            if (prevTextAttr == null) {
                measureWidth_total = paint.measureText(string);
            } else {
                try {
                    for (int i = 0; i < string.length(); i ++) {
                        float measureWidth = 0f;
                        Character ch = string.charAt(i);
                        String str = String.valueOf(ch);

                        // The order matters: listed full-width punctuation comes first, then
                        // cached characters, then a fresh measurement for non-CJK characters;
                        // ideographs are never stored and always use chineseWidth.
                        if ("！（）【】；：。，、？《》".contains(str)) {//中文标点
                            measureWidth = prevTextAttr.chinesePunctuationWidth;
                        } else if (prevTextAttr.charWidthMap.containsKey(str)) {//出现过 直接获取宽度
                            measureWidth = prevTextAttr.charWidthMap.get(str);
                        } else if (!isChineseByBlock(ch)) {//未出现过 且不是中文字符
                            measureWidth = paint.measureText(str);
                            int measureWidthInt =(int) measureWidth;
                            // Each new non-CJK character is measured once per key; later calls
                            // read it from the map, so for "aa" only the first 'a' calls
                            // paint.measureText.
                            prevTextAttr.charWidthMap.put(str, measureWidthInt);
                            if (logEnabled) {
                                Log.d("TextMeasurer", "measureText: paintAttr = " + crtPaintAttr + " : textAttr = " + prevTextAttr + ", str = " + str + ", charWidth = " + measureWidth);
                            }
                        } else {//未出现过 但是中文字符
                            measureWidth = prevTextAttr.chineseWidth;
                        }

                        measureWidth_total += measureWidth;
                    }
                } catch (Exception e) {
                    // On any failure the whole string is measured directly, and the partial
                    // per-character sum is discarded.
                    measureWidth_total = paint.measureText(string);
                }
            }
        }

        return measureWidth_total;
    }

    /**
     * Reuses one Paint and only changes its size, so each preset size gets its own cache entry
     * with the default typeface.
     */
    public static void preloadTextAttr(Context context) {
        Paint paint = new Paint();
        Character ch;
        for (int txtSize : presetTextSizes) {
            paint.setTextSize(scaleByScreen(context, txtSize));
            paint.setTypeface(Typeface.DEFAULT);

            //标点符号
            measureText(symbolChars, paint);

            //英文字母
            for (ch = 'A'; ch <= 'Z'; ch = (char) (ch + 1)) {
                measureText(String.valueOf(ch), paint);
            }
            for (ch = 'a'; ch <= 'z'; ch = (char) (ch + 1)) {
                measureText(String.valueOf(ch), paint);
            }

            //数字
            for (ch = '0'; ch <= '9'; ch = (char) (ch + 1)) {
                measureText(String.valueOf(ch), paint);
            }

        }
    }

    /**
     * Checks the Unicode block of a single char: unified ideographs, extensions A and B, and the
     * compatibility blocks count as Chinese.
     */
    public static boolean isChineseByBlock(char c) {
        boolean isChinese = false;
        final Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        if(block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
                block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A ||
                block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B ||
                block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS ||
                block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT){
            isChinese = true;
        }

        return isChinese;
    }

    /**
     * Set lazily on the first scaleByScreen call and never recomputed afterward, so later changes
     * to the display width are ignored.
     */
    public static Float scale = null;
    public static int scaleByScreen(Context context,int px){
        // The ratio is screen width over 1920; a 1280-px-wide screen gives 0.6667, and px 30
        // becomes (int)(20.0 + 0.5) = 20.
        if (null==scale){
            //scale_x
            float scale_x = context.getResources().getDisplayMetrics().widthPixels*1F/1920f;

            scale = scale_x;
        }
        if(px==0){
            return px;
        }
        // Truncation toward zero after adding ±0.5 rounds half away from zero: px -3 on that
        // screen gives (int)(-2.0 - 0.5) = -2.
        return (int)(px*scale+(px>0?0.5f:-0.5f));//加0.5f为了使结果近似四舍五入（负数减）
    }

    /**
     * 按最大宽度截断文本，TruncateAt.END时末尾追加省略号
     * @param txt 原文本
     * @param paint 画笔
     * @param maxWidth 最大宽度
     * @param truncateAt 截断方式
     * @return 截断后的文本
     */
    public static String ellipsize(String txt, TextPaint paint, int maxWidth, TextUtils.TruncateAt truncateAt) {
        // Always true, so END truncation always gets "..."; other modes just cut the text without
        // a marker.
        final boolean AddEllipsize = true;

        String txtEllipsize = txt;
        if (!TextUtils.isEmpty(txt) && paint != null) {
            int measureWidth = (int) measureText(txt, paint);
            if (measureWidth > maxWidth) {//ellipsize
                //宽度占比
                int cutIndex = txt.length() * maxWidth / measureWidth;
                if (cutIndex >= 0 && cutIndex < txt.length()) {
                    txtEllipsize = txt.substring(0, cutIndex);
                    measureWidth = (int) measureText(txtEllipsize, paint);
                    int ellipsizeW = 0;
                    if (truncateAt == TextUtils.TruncateAt.END && AddEllipsize) {
                        // The ellipsis width is rounded up by 0.5 and reserved, so the loop below
                        // trims until text plus "..." fits.
                        ellipsizeW = (int) (measureText("...", paint) + 0.5f);
                    }

                    // Steps back one character at a time while the prefix is at least maxWidth
                    // minus the ellipsis width; each step measures again through the cache.
                    while (measureWidth >=  (maxWidth - ellipsizeW) && --cutIndex >= 0 && cutIndex < txt.length()) {
                        txtEllipsize = txt.substring(0, cutIndex);
                        measureWidth = (int) measureText(txtEllipsize, paint);
                    }

                    if (truncateAt == TextUtils.TruncateAt.END && AddEllipsize) {
                        txtEllipsize = txtEllipsize + "...";
                    }
                }
            }
        }

        return txtEllipsize;
    }

    /**
     * 截取字符串开头：字母和数字计1个单位，其他字符计2个单位，超出(width - 1) * 2个单位时以省略号结尾
     * @param text 原文本
     * @param width 字符数上限
     * @return 截取后的文本
     */
    public static String getStringHeader(String text, int width) {
        if (TextUtils.isEmpty(text) ) {
            return text;
        }
        // Text no longer than width comes back unchanged, even if it has many two-unit characters.
        if (text.length() <= width) {
            return text;
        }

        // Budget in units for a width of w characters: w = 5 gives 8 units.
        int strTextLengthUnit = (width - 1) * 2;
        int length = text.length();
        int tmpLength = 0;
        Character tmp = (char) 0;
        StringBuilder sb = new StringBuilder();

        for (int i=0; i < length; i++) {
            tmp = text.charAt(i);
            if (('A' <= tmp && tmp <= 'Z') || ('a' <= tmp && tmp <= 'z') || ('0' <= tmp && tmp <= '9')) {
                tmpLength++;
            } else {
                tmpLength = tmpLength + 2;
            }
            // With width 5, "abcdef中文" uses 6 units for the letters and reaches 8 with 中; 文 makes
            // 10 > 8, so the result is "abcdef中...". Text that stays within budget, such as
            // "abcdefg" at 7 units, is returned whole with no ellipsis.
            if (tmpLength > strTextLengthUnit) {
                sb.append("...");
                break;
            }
            sb.append(tmp);
        }
        return sb.toString();
    }

}
