/*
 * Renders one page node's text, applying its color, typeface, background, scaled size and padding,
 * plus an optional single-word highlight and an outline stroke. init(...) must run after
 * construction and before measuring: it stores the model, controller and node, sets the text,
 * builds word ranges from the page's matching HighlightDes, and applies background color and
 * typeface. Pixel size, text size, background image and padding are applied later, in onMeasure
 * and onSizeChanged, using the controller's scale. When the node enables stroke, a private
 * TextView mirrors this view's text and metrics and is drawn as an outline beneath the normal
 * glyphs.
 */
package com.youku.pbplayer.core.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import app.res.IdRes;
import app.reader.ReaderSettings;
import app.rensaro.base.common.util.ImageUtil;
import app.util3.Logger2;
import app.rensaro.control.PlayerModel;

import com.alibaba.fastjson.JSONArray;
import com.youku.pbplayer.core.data.CustomData;
import com.youku.pbplayer.core.data.PageInfo;
import com.youku.pbplayer.core.data.PbNode;
import com.youku.pbplayer.core.data.highlight.HighlightDes;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class CustomTextView extends TextView {
    public static final String TAG = CustomTextView.class.getSimpleName();

    public static Pattern sPattern;

    public PlayerModel mPlayerModel;

    public IMultiDpiController mMultiDpiController;

    public PbNode mNodeInfo;

    public ForegroundColorSpan mHighlightSpan;
    /**
     * Each entry is a [start, end) range in the displayed text, or {-1, -1} when the word was not
     * found or is not valid. Entry i corresponds to detailContents[i].
     */
    public ArrayList<int[]> mWords = new ArrayList<>();
    /**
     * The value -1 means no word is highlighted.
     */
    public int mHighlightingWordIndex = -1;

    /**
     * This view is not added as a child anywhere here. It is measured, laid out and drawn by hand
     * from this view's callbacks.
     */
    public TextView mStrokeView;

    public CustomTextView(Context context) {
        super(context);

        // Created before init() because init() sets its text color.
        mStrokeView = new TextView(context);

        init();
    }

    public CustomTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        mStrokeView = new TextView(context, attrs);

        init();
    }

    public CustomTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mStrokeView = new TextView(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        mStrokeView.setTextColor(Color.WHITE);
    }

    /**
     * Rejects a null controller, node or page. playerModel is not checked, but isHighlightEnabled
     * dereferences it immediately below.
     */
    public void init(PlayerModel playerModel, IMultiDpiController multiDpiController,
                        PageInfo pageInfo, PbNode nodeInfo) {
        if (multiDpiController == null
                || nodeInfo == null
                || pageInfo == null) {
            throw new IllegalArgumentException("Init param is invalid!");
        }

        mPlayerModel = playerModel;
        mMultiDpiController = multiDpiController;
        mNodeInfo = nodeInfo;

        if (mNodeInfo.textColor != null) {
            setTextColor(mNodeInfo.textColor.getColor());
        } else {
            setTextColor(Color.BLACK);
        }

        // 制表符扩展为四个
        setText(mNodeInfo.text.replace("\t", "\t\t\t\t"));

        // The first descriptor whose showViewId equals the node id wins. If none matches, des
        // stays null and initWordsForHighlight leaves mWords untouched. Ranges are computed on the
        // tab-expanded text, so they index the text as displayed.
        if (isHighlightEnabled()) {
            HighlightDes des = null;
            if (pageInfo.highlightDeses != null && pageInfo.highlightDeses.length > 0) {
                for (HighlightDes strHighlightDes : pageInfo.highlightDeses) {
                    if (TextUtils.equals(strHighlightDes.showViewId, mNodeInfo.id)) {
                        des = strHighlightDes;
                        break;
                    }
                }
            }
            if (getText() != null) {
                initWordsForHighlight(getText().toString(), des);
            }
        }

        // Before layout, width and height are normally 0, so this usually loads nothing; the image
        // is applied from onSizeChanged. bgColor is used only when the node has no image.
        setBackground(getWidth(), getHeight());
        if (mNodeInfo.image == null && mNodeInfo.bgColor != null) {
            setBackgroundColor(mNodeInfo.bgColor.getColor());
        }

        setTextStyle();
    }

    private void setBackground(int w, int h) {
        if (w > 0 && h > 0) {
            CustomData.ImageInfo image = mNodeInfo.image;
            if (image != null) {
                Bitmap bitmap = ImageUtil.loadBitmap(mPlayerModel.getImagePath(image.path));
                if (bitmap != null) {
                    setBackground(new BitmapDrawable(getResources(), bitmap));
                }
            }
        }
    }

    public void setHighlightPosition(int wordIndex) {
        // Returning early avoids rebuilding the spannable on repeated calls with the same index.
        if (wordIndex == mHighlightingWordIndex) {
            // 高亮已经有了，没必要继续设置了
            return;
        }

        if (wordIndex < 0 || wordIndex >= mWords.size()) {
            // toString() drops all spans, which clears any existing highlight for an out-of-range
            // index.
            setText(getText().toString());
            mHighlightingWordIndex = -1;
            return;
        }

        // A {-1, -1} entry marks an unmatched or invalid word, so the highlight is cleared
        // instead.
        if (mWords.get(wordIndex)[0] < 0 || mWords.get(wordIndex)[1] < 0) {
            setText(getText().toString());
            mHighlightingWordIndex = -1;
            return;
        }

        if (mHighlightSpan == null) {
            if (mNodeInfo.highlightColor != null) {
                mHighlightSpan = new ForegroundColorSpan(mNodeInfo.highlightColor.getColor());
            } else {
                // 如果没有设置，则使用默认的颜色
                mHighlightSpan = new ForegroundColorSpan(Color.parseColor("#FF1994FF"));
            }
        }

        // The copy carries over the previous span. Because the same mHighlightSpan object is set
        // again, Android moves it rather than adding a second one, so only one word is colored at
        // a time. For example, with ranges [[0,3],[4,9]], index 1 colors characters 4 to 8.
        SpannableString string = new SpannableString(getText());
        string.setSpan(mHighlightSpan, mWords.get(wordIndex)[0], mWords.get(wordIndex)[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(string);

        mHighlightingWordIndex = wordIndex;
    }

    private boolean isHighlightEnabled() {
        return mPlayerModel.bookInfo.innerInfo.highlight;
    }

    /**
     * Words are searched in order, each search starting where the previous match ended, so
     * repeated words map to successive occurrences. For text "a cat a dog" with words "a", "dog",
     * "a": "a" ends at 1, "dog" is found at 8 and ends at 11, and the last "a" gets {-1, -1}
     * because lastIndex 11 is not below the length 11.
     */
    public final void initWordsForHighlight(String fullText, HighlightDes des) {
        if (TextUtils.isEmpty(fullText) || des == null) {
            return;
        }

        // Cleared only after the empty-text and null-descriptor checks, so those early returns
        // keep any earlier entries.
        mWords.clear();

        int lastIndex = 0;
        int len = fullText.length();

        if (des.detailContents == null || des.detailContents.length <= 0) {
            return;
        }

        for (int i = 0; i < des.detailContents.length; i++) {
            JSONArray data = des.detailContents[i];
            String word = HighlightDes.parseWord(data);
            int[] positions = new int[2];
            int start = -1;
            int end = -1;
            if (lastIndex < len) {
                start = fullText.indexOf(word, lastIndex);
                if (start != -1) {
                    end = start + word.length();
                    lastIndex = end;
                    // 无效的词不参与高亮，但仍然跳过
                    if (!HighlightDes.isValid(data)) {
                        start = -1;
                        end = -1;
                    }
                }
            }
            positions[0] = start;
            positions[1] = end;
            mWords.add(positions);
        }
    }

    // boilerplate for stroke view
    private boolean isStrokeEnabled() {
        return mNodeInfo.font != null && mNodeInfo.font.stroke;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (mNodeInfo.size.mWidth * mMultiDpiController.getScale()), MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (mNodeInfo.size.mHeight * mMultiDpiController.getScale()), MeasureSpec.EXACTLY);
        // The stroke view is measured with the same exact specs, so both views wrap the text
        // identically.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 先测量自身，然后测量stroke View
        if (isStrokeEnabled()) {
            Logger2.debug(TAG, "strokeView measure. " + this + "\n"
                    + MeasureSpec.getSize(widthMeasureSpec) + "," + MeasureSpec.getSize(heightMeasureSpec));

            mStrokeView.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (isStrokeEnabled()) {
            Logger2.debug(TAG, "strokeView layout. " + this);
            // Only the resulting size matters: View.draw() paints at the canvas origin and does
            // not translate by left or top.
            mStrokeView.layout(left, top, right, bottom);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // For example, textSize 24 at scale 1.5 becomes 36 px. A scale of 0 or below falls back to
        // the raw value.
        if (mMultiDpiController.getScale() > 0f) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, mNodeInfo.textSize * mMultiDpiController.getScale());
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, mNodeInfo.textSize);
        }

        // The background image is loaded here because the size is finally known. Each size change
        // decodes the bitmap again.
        setBackground(w, h);

        // Runs after the background is set, so cornerRadius can round a ColorDrawable that came
        // from bgColor. An image background is a BitmapDrawable and is never rounded.
        setTextLayout();
    }

    private void setTextLayout() {
        if (mNodeInfo.textLayout != null) {
            float scale = 1.0f;
            if (mMultiDpiController.getScale() > 0) {
                scale = mMultiDpiController.getScale();
            }

            // An empty map returns before padding is touched, leaving any existing padding in
            // place.
            if (mNodeInfo.textLayout.isEmpty()) {
                return;
            }

            if (mNodeInfo.textLayout.containsKey("lineSpacingExtra")) {
                setLineSpacing(mNodeInfo.textLayout.getIntValue("lineSpacingExtra") * scale, 0.f);
            }

            if (mNodeInfo.textLayout.containsKey("maxLines")) {
                setMaxLines(mNodeInfo.textLayout.getIntValue("maxLines"));
            }

            // Missing keys default to 0 and every value is scaled; paddingLeft 10 at scale 2 gives
            // 20 px. The overridden setPadding forwards the values to the stroke view.
            int pl = mNodeInfo.textLayout.containsKey("paddingLeft") ? mNodeInfo.textLayout.getIntValue("paddingLeft") : 0;
            int pt = mNodeInfo.textLayout.containsKey("paddingTop") ? mNodeInfo.textLayout.getIntValue("paddingTop") : 0;
            int pr = mNodeInfo.textLayout.containsKey("paddingRight") ? mNodeInfo.textLayout.getIntValue("paddingRight") : 0;
            int pb = mNodeInfo.textLayout.containsKey("paddingBottom") ? mNodeInfo.textLayout.getIntValue("paddingBottom") : 0;
            setPadding((int) (pl * scale), (int) (pt * scale), (int) (pr * scale), (int) (pb * scale));

            if (mNodeInfo.textLayout.containsKey("cornerRadius")) {
                int radius = mNodeInfo.textLayout.getIntValue("cornerRadius");
                if (radius > 0) {
                    // Only a solid-color background is rebuilt, as a GradientDrawable with the
                    // same color and a scaled radius.
                    if (getBackground() != null && getBackground() instanceof ColorDrawable) {
                        ColorDrawable cd = (ColorDrawable) getBackground();
                        GradientDrawable dr = new GradientDrawable();
                        dr.setColor(cd.getColor());
                        dr.setCornerRadius(radius * scale);
                        setBackground(dr);
                    }
                }
            }
        }
    }

    private void setTextStyle() {
        if (mNodeInfo.font == null) {
            // 如果没有设置字体格式，使用默认的
            setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            // Matching is exact and case-sensitive; any other style, including null, falls back to
            // NORMAL.
            if ("bold".equals(mNodeInfo.font.style)) {
                setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else if ("italic".equals(mNodeInfo.font.style)) {
                // 注意是Italic，不是Italics
                setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
            } else {
                // 如果没有设置，也使用默认的
                setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        // mStrokeView is null-checked first, so a setter called while TextView's constructor runs,
        // before the field is assigned, skips isStrokeEnabled. That method would otherwise
        // dereference the still-null node.
        if (mStrokeView != null && isStrokeEnabled()) {
            mStrokeView.setLineSpacing(add, mult);
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        if (mStrokeView != null && isStrokeEnabled()) {
            Logger2.debug(TAG, "strokeView setLayoutParams " + this + "\n" + params.width + "," + params.height);
            mStrokeView.setLayoutParams(params);
        }
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        if (mStrokeView != null && isStrokeEnabled()) {
            mStrokeView.setTextSize(unit, size);
        }
    }

    @Override
    public void setIncludeFontPadding(boolean includePad) {
        super.setIncludeFontPadding(includePad);
        if (mStrokeView != null && isStrokeEnabled()) {
            mStrokeView.setIncludeFontPadding(includePad);
        }
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        if (mStrokeView != null && isStrokeEnabled()) {
            mStrokeView.setPadding(left, top, right, bottom);
        }
    }

    @Override
    public void setTypeface(Typeface tf) {
        // If a ReaderSettings is stored under this tag with a font filter, the requested typeface
        // is replaced by the filter's result before it is applied.
        if (getTag(IdRes.tag_player_config) != null) {
            Object object = getTag(IdRes.tag_player_config);
            if (object instanceof ReaderSettings) {
                ReaderSettings settings = (ReaderSettings) object;
                if (settings.getFontFilter() != null) {
                    tf = settings.getFontFilter().filter(tf);
                }
            }
        }
        super.setTypeface(tf);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        if (mStrokeView != null && isStrokeEnabled()) {
            Logger2.debug(TAG, "strokeView setText " + text + "\n" + mStrokeView);
            // The stroke view gets a plain string, so highlight spans never color the outline;
            // null text becomes "".
            mStrokeView.setText(text == null ? "" : text.toString());
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The stroke is drawn first so the normal glyphs cover the inner half of the outline.
        // Reversing the order would paint the outline over the text.
        drawStroke(canvas);
        super.onDraw(canvas);
    }

    private void drawStroke(Canvas canvas) {
        if (isStrokeEnabled()) {
            Logger2.debug(TAG, "strokeView onDraw " + this + "\n" + mStrokeView);
            TextPaint tp = getPaint();
            TextPaint strokePaint = mStrokeView.getPaint();
            strokePaint.setStyle(Paint.Style.STROKE);
            // The stroke width is one eighth of the text size, so 32 px text gets a 4 px outline.
            // Size, typeface and scale are copied on every draw, so the outline follows the main
            // paint even for settings the overridden setters do not forward.
            strokePaint.setStrokeWidth(tp.getTextSize() / 8);
            strokePaint.setTextSize(tp.getTextSize());
            strokePaint.setTypeface(tp.getTypeface());
            strokePaint.setTextScaleX(tp.getTextScaleX());
            mStrokeView.draw(canvas);
        }
    }
}
