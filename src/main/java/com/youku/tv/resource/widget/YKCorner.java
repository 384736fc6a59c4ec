/*
 * Draws a small corner badge whose look is chosen by a style token: setViewStyle sets height,
 * width mode, padding, text paint, background drawable and a flag set, and the flags decide
 * whether setCornerText or setCornerImageUrl is accepted. The ranking style instead takes one of
 * twelve bundled drawables through setRankingNo. parseMark turns a "type|text" string into a style
 * and text and shows or hides the view. Corner radii from XML or setRadius are kept and reapplied
 * to every new background, and onMeasure and drawCorner use the stored size, drawable and text.
 * reset clears the badge for reuse.
 */
package com.youku.tv.resource.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.resource.R;
import com.youku.tv.resource.ResConfig;
import com.youku.tv.resource.utils.ColorTokenUtil;
import com.youku.tv.resource.utils.DimenTokenUtil;
import com.youku.tv.resource.utils.DrawableTokenUtil;
import com.youku.tv.resource.widget.utils.CornerEffect;
import com.youku.tv.resource.widget.utils.ResourceUtil;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.text.TextMeasurer;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.ImageUser;
import com.yunos.tv.bitmap.Ticket;

/**
 * 角标
 */

public class YKCorner extends View implements CustomizedView {
    /**
     * Handle of the pending load started by setCornerImageUrl; reset cancels it.
     */
    public Ticket mTicket;
    /**
     * Created lazily by getTextPaint; setViewStyle sets its size, colour and shadow for text
     * styles.
     */
    public TextPaint mTxtPaint;

    public float mTxtWidth;
    /**
     * Holds descent plus ascent, which is negative for a normal font because ascent is negative;
     * drawCorner uses it to find the baseline.
     */
    public float mTxtHeight;

    /**
     * Radii for top-left, top-right, bottom-right and bottom-left, in the pair order
     * GradientDrawable.setCornerRadii expects; they persist across style changes.
     */
    public float mRadius0;
    public float mRadius1;
    public float mRadius2;
    public float mRadius3;

    /**
     * Horizontal padding added on each side of the text when setCornerText computes the width.
     */
    public int mPaddingLR;

    /**
     * Current style token; setViewStyle skips a repeat of it and setRankingNo checks it.
     */
    public String mCornerStyle;
    public String mCornerTxt;
    public Drawable mCornerDrawable;

    /**
     * Either a pixel width or WRAP_CONTENT (-2); onMeasure turns the negative value into 0 until
     * setCornerText or a loaded image gives a real width.
     */
    public int mCornerWidth;
    public int mCornerHeight;

    /**
     * Bit set chosen by the style; hasFlag tests it to allow or refuse text and image calls.
     */
    public int mFlags;
    public static final int FLAG_ENABLE_CORNER_TEXT = 1;
    public static final int FLAG_ENABLE_CORNER_LOAD_IMAGE = 2;

    /**
     * Indexed by mark type minus one in parseMark, so types 1 to 5 are valid; types 1, 4 and 5
     * share the vip token.
     */
    public static String[] sCornerTokenIndex = new String[] {
            "CornerTag_general_vip",
            "CornerTag_general_blue",
            "CornerTag_general_red",
            "CornerTag_general_vip",
            "CornerTag_general_vip",
    };

    /**
     * Mini-mode counterpart of sCornerTokenIndex with the same type-to-index mapping.
     */
    public static String[] sCornerTokenMiniIndex = new String[] {
            "CornerTagMini_general_vip",
            "CornerTagMini_general_blue",
            "CornerTagMini_general_red",
            "CornerTagMini_general_vip",
            "CornerTagMini_general_vip",
    };

    /**
     * Rank n uses entry n-1; the twelve entries match the 1 to 12 range setRankingNo accepts.
     */
    public static final int[] sRankingRes = new int[] {
            R.drawable.corner_ranking1,
            R.drawable.corner_ranking2,
            R.drawable.corner_ranking3,
            R.drawable.corner_ranking4,
            R.drawable.corner_ranking5,
            R.drawable.corner_ranking6,
            R.drawable.corner_ranking7,
            R.drawable.corner_ranking8,
            R.drawable.corner_ranking9,
            R.drawable.corner_ranking10,
            R.drawable.corner_ranking11,
            R.drawable.corner_ranking12,
    };

    public YKCorner(@NonNull Context context) {
        super(context);
        // With no attributes there are no XML radii or style, so the view measures to zero until a
        // style is set.
        init(context, null);
    }

    public YKCorner(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public YKCorner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @Override
    public void init(Context context, AttributeSet attrs) {
        // Radii are read before setViewStyle, so the setRadius call at the end of setViewStyle
        // applies them to the style's drawable.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.YKCorner);
            mRadius0 = a.getDimension(R.styleable.YKCorner_corner_radius0, 0);
            mRadius1 = a.getDimension(R.styleable.YKCorner_corner_radius1, 0);
            mRadius2 = a.getDimension(R.styleable.YKCorner_corner_radius2, 0);
            mRadius3 = a.getDimension(R.styleable.YKCorner_corner_radius3, 0);
            setViewStyle(a.getString(R.styleable.YKCorner_corner_style));
            a.recycle();
        }

        // The badge never takes focus, either by key or in touch mode.
        setFocusable(false);
        setFocusableInTouchMode(false);
    }

    public boolean hasFlag(int flag) {
        // True only when every bit of flag is set.
        return (mFlags & flag) == flag;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs and uses the size the style and content chose.
        setMeasuredDimension(mCornerWidth > 0 ? mCornerWidth : 0, mCornerHeight);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCorner(canvas);
    }

    @Override
    public void setViewStyle(String styleToken) {
        // An empty token or the current token does nothing, so the text already set survives a
        // repeated call.
        if (!TextUtils.isEmpty(styleToken) && !TextUtils.equals(mCornerStyle, styleToken)) {
            if (ResConfig.DEBUG) Log.d("YKCorner", "setViewStyle: style = " + styleToken);

            mCornerStyle = styleToken;
            // Changing style clears the text, so a text style draws nothing until setCornerText is
            // called again.
            mCornerTxt = null;
            ResourceKit resKit = ResourceKit.getGlobalInstance();
            // Full-size text styles use 24dp height, 8dp side padding and font_size_small1, while
            // Mini styles use 16dp, 4dp and font_size_small3. The vip variants use a brown text
            // colour with no shadow, and the others use white with a shadow.
            switch (styleToken) {
                case "CornerTag_general_blue":
                    mCornerHeight = resKit.dpToPixel(24);
                    mCornerWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mPaddingLR = resKit.dpToPixel(8);

                    getTextPaint().setTextSize(DimenTokenUtil.getDimension("font_size_small1"));
                    getTextPaint().setColor(resKit.getColor(R.color.color_white));
                    getTextPaint().setShadowLayer(2,0,2, ResourceKit.getGlobalInstance().getColor(R.color.color_black20));
                    mCornerDrawable = DrawableTokenUtil.getDrawable("CornerTag_general_blue");

                    mFlags = FLAG_ENABLE_CORNER_TEXT;
                    break;

                case "CornerTag_general_red":
                    mCornerHeight = resKit.dpToPixel(24);
                    mCornerWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mPaddingLR = resKit.dpToPixel(8);

                    getTextPaint().setTextSize(DimenTokenUtil.getDimension("font_size_small1"));
                    getTextPaint().setColor(resKit.getColor(R.color.color_white));
                    getTextPaint().setShadowLayer(2,0,2, ResourceKit.getGlobalInstance().getColor(R.color.color_black20));
                    mCornerDrawable = DrawableTokenUtil.getDrawable("CornerTag_general_red");

                    mFlags = FLAG_ENABLE_CORNER_TEXT;
                    break;

                case "CornerTag_general_orange":
                    mCornerHeight = resKit.dpToPixel(24);
                    mCornerWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mPaddingLR = resKit.dpToPixel(8);

                    getTextPaint().setTextSize(DimenTokenUtil.getDimension("font_size_small1"));
                    getTextPaint().setColor(resKit.getColor(R.color.color_white));
                    getTextPaint().setShadowLayer(2,0,2, ResourceKit.getGlobalInstance().getColor(R.color.color_black20));
                    mCornerDrawable = DrawableTokenUtil.getDrawable("CornerTag_general_orange");

                    mFlags = FLAG_ENABLE_CORNER_TEXT;
                    break;

                case "CornerTag_general_vip":
                    mCornerHeight = resKit.dpToPixel(24);
                    mCornerWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mPaddingLR = resKit.dpToPixel(8);

                    getTextPaint().setTextSize(DimenTokenUtil.getDimension("font_size_small1"));
                    getTextPaint().setColor(ColorTokenUtil.getColorInt("color_vipBrown_pure"));
                    getTextPaint().clearShadowLayer();
                    mCornerDrawable = DrawableTokenUtil.getDrawable("CornerTag_general_vip");

                    mFlags = FLAG_ENABLE_CORNER_TEXT;
                    break;

                case "CornerTag_general_black":
                    mCornerHeight = resKit.dpToPixel(24);
                    mCornerWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mPaddingLR = resKit.dpToPixel(8);

                    getTextPaint().setTextSize(DimenTokenUtil.getDimension("font_size_small1"));
                    getTextPaint().setColor(resKit.getColor(R.color.color_white));
                    getTextPaint().setShadowLayer(2,0,2, ResourceKit.getGlobalInstance().getColor(R.color.color_black20));
                    mCornerDrawable = DrawableTokenUtil.getDrawable("CornerTag_general_black");

                    mFlags = FLAG_ENABLE_CORNER_TEXT;
                    break;

                case "CornerTagMini_general_blue":
                    mCornerHeight = resKit.dpToPixel(16);
                    mCornerWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mPaddingLR = resKit.dpToPixel(4);

                    getTextPaint().setTextSize(DimenTokenUtil.getDimension("font_size_small3"));
                    getTextPaint().setColor(resKit.getColor(R.color.color_white));
                    getTextPaint().setShadowLayer(2,0,2, ResourceKit.getGlobalInstance().getColor(R.color.color_black20));
                    mCornerDrawable = DrawableTokenUtil.getDrawable("CornerTagMini_general_blue");

                    mFlags = FLAG_ENABLE_CORNER_TEXT;
                    break;

                case "CornerTagMini_general_red":
                    mCornerHeight = resKit.dpToPixel(16);
                    mCornerWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mPaddingLR = resKit.dpToPixel(4);

                    getTextPaint().setTextSize(DimenTokenUtil.getDimension("font_size_small3"));
                    getTextPaint().setColor(resKit.getColor(R.color.color_white));
                    getTextPaint().setShadowLayer(2,0,2, ResourceKit.getGlobalInstance().getColor(R.color.color_black20));
                    mCornerDrawable = DrawableTokenUtil.getDrawable("CornerTagMini_general_red");

                    mFlags = FLAG_ENABLE_CORNER_TEXT;
                    break;

                case "CornerTagMini_general_vip":
                    mCornerHeight = resKit.dpToPixel(16);
                    mCornerWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mPaddingLR = resKit.dpToPixel(4);

                    getTextPaint().setTextSize(DimenTokenUtil.getDimension("font_size_small3"));
                    getTextPaint().setColor(ColorTokenUtil.getColorInt("color_vipBrown_pure"));
                    getTextPaint().clearShadowLayer();
                    mCornerDrawable = DrawableTokenUtil.getDrawable("CornerTagMini_general_vip");

                    mFlags = FLAG_ENABLE_CORNER_TEXT;
                    break;

                // The ranking style allows neither text nor image loading.
                case "CornerTag_ranking":
                    mCornerHeight = resKit.dpToPixel(48);
                    mCornerWidth = resKit.dpToPixel(48);
                    mFlags = 0;
                    mCornerTxt = null;
                    break;

                // Like the ranking style, this leaves mCornerDrawable as it was; the loaded image
                // later replaces it and sets the width.
                case "CornerTag_expand":
                    mCornerHeight = resKit.dpToPixel(24);
                    mCornerWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
                    mFlags = FLAG_ENABLE_CORNER_LOAD_IMAGE;
                    mCornerTxt = null;
                    break;

                // The unknown token is still stored as mCornerStyle, and the size, flags and
                // drawable keep their previous values.
                default:
                    Log.w("YKCorner", "token " + styleToken + " not support!");
                    break;
            }

            // The paint exists only once a text style has used getTextPaint; before that,
            // mTxtHeight stays as it was.
            if (mTxtPaint != null) {
                //计算文字高度
                mTxtHeight = mTxtPaint.descent() + mTxtPaint.ascent();
            }

            // Reapplies the stored radii so the newly chosen background is rounded the same way.
            setRadius(mRadius0, mRadius1, mRadius2, mRadius3);
        }
    }

    public final void applyCornerRadii() {
        // A GradientDrawable takes the radii directly as its rectangle corners.
        if (mCornerDrawable instanceof GradientDrawable) {
            ((GradientDrawable)mCornerDrawable).setShape(GradientDrawable.RECTANGLE);
            ((GradientDrawable)mCornerDrawable).setCornerRadii(new float[]{mRadius0, mRadius0,
                    mRadius1, mRadius1,
                    mRadius2, mRadius2,
                    mRadius3, mRadius3
            });
        } else if (mCornerDrawable instanceof BitmapDrawable) {
            // A BitmapDrawable is only rebuilt when some radius is non-zero; other drawable types
            // are left as they are.
            if (mRadius0 == 0 && mRadius1 == 0 && mRadius2 == 0 && mRadius3 == 0) {
                return;
            }
            Bitmap bitmap = ((BitmapDrawable)mCornerDrawable).getBitmap();
            Bitmap processed = ResourceUtil.processRoundedCorner(bitmap, new float[] {
                    mRadius0, mRadius0,
                    mRadius1, mRadius1,
                    mRadius2, mRadius2,
                    mRadius3, mRadius3,
            }, 0, 0);
            // If rounding returns null, the unrounded drawable is kept.
            if (processed != null) {
                mCornerDrawable = new BitmapDrawable(processed);
            }
        }
    }

    public void setRadius(float radius0, float radius1, float radius2, float radius3) {
        if (ResConfig.DEBUG) Log.d("YKCorner", "setRadius: r0 = " + radius0 + ", r1 = " + radius1 + ", r2 = " + radius2 + ", r3 = " + radius3);

        // Stored values are reused by later setViewStyle and setRankingNo calls, not only the
        // current drawable.
        mRadius0 = radius0;
        mRadius1 = radius1;
        mRadius2 = radius2;
        mRadius3 = radius3;

        applyCornerRadii();

        invalidate();
    }

    public void setCornerText(String cornerTxt) {
        // Only the text styles set this flag, so ranking, expand and unknown styles refuse text.
        if (!hasFlag(FLAG_ENABLE_CORNER_TEXT)) {
            Log.w("YKCorner", "token " + mCornerStyle+ " not support setCornerText");
            return;
        }
        if (!TextUtils.equals(mCornerTxt, cornerTxt)) {
            if (ResConfig.DEBUG) Log.d("YKCorner", "setCornerText: cornerText = " + cornerTxt);

            // The old and new widths are compared so layout is redone only when the size changes.
            // For example, text measuring 60px with 16px padding gives a corner width of 60 + 2*16
            // = 92px.
            int oldWidth = (int)TextMeasurer.measureText(mCornerTxt, getTextPaint());
            this.mCornerTxt = cornerTxt;
            int newWidth = (int)TextMeasurer.measureText(mCornerTxt, getTextPaint());
            mTxtWidth = newWidth;
            mCornerWidth = newWidth + 2 * mPaddingLR;
            if (oldWidth != newWidth) {
                Log.d("YKCorner", "setCornerText: width changed, need requestLayout");
                requestLayout();
            } else {
                // Same width, so only a redraw is needed for the new glyphs.
                invalidate();
            }
        }
    }

    public void setRankingNo(int rateNo) {
        if (!"CornerTag_ranking".equals(mCornerStyle)) {
            Log.w("YKCorner", "token " + mCornerStyle+ " not support setRankingNo");
            return;
        }
        // The range matches sRankingRes, whose twelve entries are indexed from rank 1.
        if (rateNo < 1 || rateNo > 12) {
            Log.w("YKCorner", "rankingNo invalid: " + rateNo);
            return;
        }
        mCornerDrawable = ResourceKit.getGlobalInstance().getDrawable(sRankingRes[rateNo -1]);

        // The bundled drawable gets the stored radii like any other background.
        applyCornerRadii();

        invalidate();
    }

    private Paint getTextPaint() {
        if (mTxtPaint == null) {
            mTxtPaint = new TextPaint();
            mTxtPaint.setAntiAlias(true);
            // Text is drawn anti-aliased and with fake bold for every text style; size and colour
            // come from setViewStyle.
            mTxtPaint.setFakeBoldText(true);
        }
        return mTxtPaint;
    }

    public void setCornerImageUrl(String url) {
        // Only the expand style sets this flag.
        if (!hasFlag(FLAG_ENABLE_CORNER_LOAD_IMAGE)) {
            Log.w("YKCorner", "token " + mCornerStyle+ " not support setCornerImageUrl");
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            // CornerEffect rounds the loaded image with the radii in force when the load starts.
            mTicket = ImageLoader.create(getContext()).load(url).into(new ImageUser() {
                @Override
                public void onImageReady(Drawable drawable) {
                    // Non-bitmap results and failed loads leave the previous drawable and width in
                    // place.
                    if (drawable instanceof BitmapDrawable) {
                        mCornerDrawable = drawable;
                        // The image is scaled to the fixed corner height while keeping its aspect
                        // ratio. A 100x50 image at a 48px height gives a width of 96px. A new
                        // layout is requested so the measured width follows.
                        mCornerWidth = mCornerHeight * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
                        requestLayout();
                        invalidate();
                    }
                }

                @Override
                public void onLoadFail(Exception exception, Drawable drawable) {
                }
            }).effect(new CornerEffect(mRadius0, mRadius1, mRadius2, mRadius3)).start();
        }
    }

    public void drawCorner(Canvas canvas) {
        //左右留白，上下居中
        if (hasFlag(FLAG_ENABLE_CORNER_TEXT) && TextUtils.isEmpty(mCornerTxt)) {
            return;
        }
        if (mCornerDrawable != null) {
            // The background is stretched to the whole measured view.
            mCornerDrawable.setBounds(0,0,getWidth(), getHeight());
            mCornerDrawable.draw(canvas);
        }
        if (mTxtWidth > 0 && !TextUtils.isEmpty(mCornerTxt)) {
            // x centres the text horizontally; y is the baseline. For example, with ascent -20 and
            // descent 5, mTxtHeight is -15, and a 48px view gives a baseline of (48+15)/2 = 31.5,
            // so the glyphs span about 11.5 to 36.5 around the middle.
            canvas.drawText(mCornerTxt, (getWidth() - mTxtWidth) / 2, (getHeight() - mTxtHeight) / 2, mTxtPaint);
        }
    }

    public void parseMark(String markStr) {
        // Uses the full-size tokens.
        parseMark(markStr, false);
    }

    /**
     * Expects "type|text". A string with no '|', a type that is not a number (left at 0), or a
     * type outside 1 to 5 hides the view. For example, "2|New" selects the second token and sets
     * the text "New".
     */
    public void parseMark(String markStr, boolean isMiniMode) {
        if (ResConfig.DEBUG) {
            Log.d("YKCorner", "parseMark: markStr = " + markStr + ", isMini =" + isMiniMode);
        }
        if (!TextUtils.isEmpty(markStr)) {
            int index = markStr.indexOf('|');
            String cornerText = null;
            int markType = 0;
            if (index != -1) {
                try {
                    markType = Integer.parseInt(markStr.substring(0, index).trim());
                } catch (Exception e) {
                    //ignore
                }
                cornerText = markStr.substring(index + 1).trim();
            }

            String[] styles = isMiniMode ? sCornerTokenMiniIndex : sCornerTokenIndex;
            if (markType >= 1 && markType <= styles.length) {
                // The style is set before the text because setViewStyle clears the text and sets
                // the flag that setCornerText checks.
                setViewStyle(styles[markType -1]);
                setCornerText(cornerText);
                // Text that is empty after the '|' still makes the view visible, but drawCorner
                // then draws nothing.
                setVisibility(View.VISIBLE);
                return;
            }
        }

        setVisibility(View.GONE);
    }

    /**
     * Returns the view to a neutral state for reuse: the next setViewStyle applies any token, even
     * the previous one, because the style is cleared. Flags, sizes and paint settings stay as they
     * were.
     */
    public void reset() {
        mCornerTxt = null;
        mTxtWidth = 0;
        if (mTicket != null) {
            mTicket.cancel();
            mTicket = null;
        }
        mRadius0 = 0;
        mRadius1 = 0;
        mRadius2 = 0;
        mRadius3 = 0;
        mCornerStyle = null;
        mCornerDrawable = null;
    }
}
