/*
 * Draws a focusable button with rounded ends entirely on the canvas: a background, an optional
 * icon, a title and an optional bubble tip, each taken from a normal or a focused variant.
 * setViewStyle turns a style token into padding, corner radius, text size, colors, backgrounds and
 * a focus selector, and the title, icon and image-URL setters cache content together with its
 * measured widths. onMeasure fixes the height at twice the corner radius and sizes the width from
 * those cached widths through resolveWidth, which also records the width measure mode that the
 * setters consult to choose between requestLayout and invalidate. Focus changes reach
 * handleFocusState, which recolors the title paint, and drawButtonContent picks each asset through
 * isFocused.
 */
package com.youku.tv.resource.widget;

import android.content.Context;
import android.content.res.TypedArray;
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

import com.youku.android.mws.provider.env.PerformanceEnvProxy;
import com.youku.raptor.framework.focus.FocusRender;
import com.youku.raptor.framework.focus.interfaces.ISelector;
import com.youku.raptor.framework.focus.managers.SelectorManager;
import com.youku.raptor.framework.focus.params.FocusParams;
import com.youku.raptor.framework.focus.selectors.StaticSelector;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.resource.R;
import com.youku.tv.resource.ResConfig;
import com.youku.tv.resource.utils.ColorTokenUtil;
import com.youku.tv.resource.utils.DimenTokenUtil;
import com.youku.tv.resource.utils.DrawableTokenUtil;
import com.youku.tv.resource.utils.FocusStyleUtil;
import com.youku.tv.resource.utils.GeneralTokenUtil;
import com.youku.tv.resource.widget.utils.ResourceUtil;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.text.TextMeasurer;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.ImageUser;
import com.yunos.tv.bitmap.Ticket;

/**
 * The public fields are written by init, setViewStyle, the setters and handleFocusState, while
 * measuring and drawing read them, so assigning one directly skips the requestLayout or invalidate
 * that the setters issue.
 */
public class YKButton extends View implements CustomizedView {
	/**
	 * Width measure mode from the latest resolveWidth call; it starts at 0, which equals
	 * MeasureSpec.UNSPECIFIED, so before the first measure a change in title or icon width already
	 * requests a layout.
	 */
	public int mSpecModeWidth;
	/**
	 * Horizontal padding per side in pixels; measuring adds it twice to the content width, and
	 * drawing uses it as the smallest left offset of the content.
	 */
	public int mPaddingLR;
	/**
	 * Corner radius in pixels, which also sets the height to twice its value: a 16dp radius gives
	 * a 32dp tall button, and 0, the value before any recognized style, gives zero height.
	 */
	public int mCornerRadius;

	/**
	 * A non-empty URL counts toward the measured icon width as soon as it is stored, before its
	 * image arrives.
	 */
	public String mIconUrl;
	public Drawable mIconDrawable;		// can override image loader
	/**
	 * Box the icon image is fitted into while keeping its aspect ratio; layout reserves mIconWidth
	 * whenever any icon source is present.
	 */
	public int mIconWidth;
	public int mIconHeight;
	public String mIconUrlFocus;
	public Drawable mIconDrawableFocus;
	/**
	 * Gap between icon and title, added only when both have nonzero width. These static sizes come
	 * from the global ResourceKit when the class loads, so that instance must be ready before the
	 * class is first used.
	 */
	public static final int iconSpacing = ResourceKit.getGlobalInstance().dpToPixel(4);

	/**
	 * Normal-state title; its cached width is measured in setTitle with the title paint's text
	 * size at that moment.
	 */
	public String mTitle;
	public TextPaint mTitlePaint;
	public float mTitleWidth;
	/**
	 * Full line height, used with mTitleMetrics to center the baseline vertically.
	 */
	public float mTitleHeight;
	public int mTitleColor;
	/**
	 * Stays null until a non-empty style token reaches setViewStyle, and drawButtonContent skips
	 * the title while it is null.
	 */
	public Paint.FontMetrics mTitleMetrics;

	/**
	 * Focused-state title and its width; setTitle(String) stores the same text for both states.
	 */
	public String mTitleFocus;
	public float mTitleWidthFocus;
	public int mTitleColorFocus;

	/**
	 * Stretched over the whole view; setBgDrawable ignores null arguments, so these can be
	 * replaced but not cleared through it.
	 */
	public Drawable mBgDrawable;
	public Drawable mBgDrawableFocus;

	/**
	 * Drawn at the top right, reaching above the view's top edge, only when both the text and its
	 * background are set.
	 */
	public String mBubbleTip;
	public float mBubbleWidth;
	public float mBubbleHeight;
	public Drawable mBubbleBg;
	public TextPaint mBubblePaint;

	/**
	 * Bubble geometry in pixels: area height, padding on each side of the text, and the upward
	 * shift past the view's top edge.
	 */
	public static final int bubbleAreaHeight = ResourceKit.getGlobalInstance().dpToPixel(20);
	public static final int bubblePadding = ResourceKit.getGlobalInstance().dpToPixel(6);
	public static final int bubbleOffset = ResourceKit.getGlobalInstance().dpToPixel(14);

	/**
	 * Focus state last given to handleFocusState; isFocused combines it with framework focus and
	 * the enabled flag.
	 */
	public boolean mIsFocused;

	/**
	 * Handles of started icon loads, kept so reset can cancel them.
	 */
	public Ticket mTicketIcon;
	public Ticket mTicketIconFocus;

	/**
	 * Chosen by setViewStyle and handed to FocusRender; it stays null until a recognized style has
	 * been applied.
	 */
	public ISelector mSelector;

	/**
	 * Code-only construction applies no style, so setViewStyle must be called before the button
	 * gets a nonzero height.
	 */
	public YKButton(@NonNull Context context) {
		super(context);
		init(context, null);
	}

	/**
	 * Reads the button_style attribute from XML and applies it through setViewStyle.
	 */
	public YKButton(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public YKButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	/**
	 * Shared by all constructors. The title paint is created first because setViewStyle writes its
	 * text size and handleFocusState its color; focus parameters and the focus listener are
	 * installed after the style.
	 */
	@Override
	public void init(Context context, @Nullable AttributeSet attrs) {
		mTitlePaint = new TextPaint();
		mTitlePaint.setAntiAlias(true);
		setFocusable(true);
		setFocusableInTouchMode(false);

		if (attrs != null) {
			// Only the style token is read from XML, and the TypedArray is recycled right after,
			// as the platform requires.
			TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.YKButton);
			String viewStyle = typedArray.getString(R.styleable.YKButton_button_style);
			setViewStyle(viewStyle);

			typedArray.recycle();
		}

		// focus effect
		ResourceKit resourceKit = ResourceKit.getGlobalInstance();
		FocusParams params = new FocusParams();
		// The same token scale value is applied to both axes, so focus scaling keeps the button's
		// proportions.
		params.getScaleParam().setScale(GeneralTokenUtil.getScaleValue("button_scale"),
				GeneralTokenUtil.getScaleValue("button_scale"));
		// Offsets are converted from dp so the selector padding scales with screen density.
		params.getSelectorParam().setManualPaddingRect(
				resourceKit.dpToPixel(17),
				resourceKit.dpToPixel(0.67f),
				-resourceKit.dpToPixel(17),
				-resourceKit.dpToPixel(2.67f));
		// Lighting and darkening stay off, so the scale and selector settings above are the focus
		// parameters in effect.
		params.getLightingParam().enable(false);
		params.getDarkeningParam().enable(false);
		FocusRender.setFocusParams(this, params);

		// Every focus change goes through handleFocusState, so the title color and drawn state
		// follow framework focus.
		setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				handleFocusState(hasFocus);
			}
		});
	}

	/**
	 * set button style with token
	 *
	 * @param style token name in Token json
	 */
	@Override
	public void setViewStyle(String style) {
		// A null or empty token changes nothing, not even the cached font metrics or the selector.
		if (TextUtils.isEmpty(style)) {
			return;
		}

		if (ResConfig.DEBUG) {
			Log.d("YKButton", "setViewStyle: style = " + style);
		}

		ResourceKit resourceKit = ResourceKit.getGlobalInstance();
		// Device level decides the selector in every case: above 0 a StaticSelector with a
		// size-matched drawable, otherwise the shared empty selector.
		int deviceLevel = PerformanceEnvProxy.getProxy().getDeviceLevel();

		// Cases come in pairs differing only in the normal background token: alpha10 uses
		// color_bg_primary and alpha20 color_bg_secondary. Small, middle and large set padding and
		// radius to 16, 20 and 28 dp and icon boxes to 20, 24 and 28 dp; vip cases switch to gold
		// and brown title colors and a gradient focus background.
		switch (style) {
			case "button_small_alpha10":
				mPaddingLR = resourceKit.dpToPixel(16);
				mCornerRadius = resourceKit.dpToPixel(16);
				mTitlePaint.setTextSize(DimenTokenUtil.getDimension("font_size_small1"));
				mIconHeight = mIconWidth = resourceKit.dpToPixel(20);
				mTitleColor = ColorTokenUtil.getColorIntWithAlpha("color_primaryInfo_white", 60);
				mTitleColorFocus = ColorTokenUtil.getColorInt("color_primaryInfo_white");
				mBgDrawable = DrawableTokenUtil.getDrawable("color_bg_primary", mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius);
				mBgDrawableFocus = FocusStyleUtil.getYKButtonDefaultFocus(mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius);
				mSelector = deviceLevel > 0 ? new StaticSelector(resourceKit.getDrawable(R.drawable.button_selector_small, false)) : SelectorManager.sEmptySelector;
				break;

			case "button_small_alpha20":
				mPaddingLR = resourceKit.dpToPixel(16);
				mCornerRadius = resourceKit.dpToPixel(16);
				mTitlePaint.setTextSize(DimenTokenUtil.getDimension("font_size_small1"));
				mIconHeight = mIconWidth = resourceKit.dpToPixel(20);
				mTitleColor = ColorTokenUtil.getColorIntWithAlpha("color_primaryInfo_white", 60);
				mTitleColorFocus = ColorTokenUtil.getColorInt("color_primaryInfo_white");
				mBgDrawable = DrawableTokenUtil.getDrawable("color_bg_secondary", mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius);
				mBgDrawableFocus = FocusStyleUtil.getYKButtonDefaultFocus(mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius);
				mSelector = deviceLevel > 0 ? new StaticSelector(resourceKit.getDrawable(R.drawable.button_selector_small, false)) : SelectorManager.sEmptySelector;
				break;

			case "button_middle_alpha10":
				mPaddingLR = resourceKit.dpToPixel(20);
				mCornerRadius = resourceKit.dpToPixel(20);
				mTitlePaint.setTextSize(DimenTokenUtil.getDimension("font_size_middle3"));
				mIconHeight = mIconWidth = resourceKit.dpToPixel(24);
				mTitleColor = ColorTokenUtil.getColorIntWithAlpha("color_primaryInfo_white", 60);
				mTitleColorFocus = ColorTokenUtil.getColorInt("color_primaryInfo_white");
				mBgDrawable = DrawableTokenUtil.getDrawable("color_bg_primary", mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius);
				mBgDrawableFocus = FocusStyleUtil.getYKButtonDefaultFocus(mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius);
				mSelector = deviceLevel > 0 ? new StaticSelector(resourceKit.getDrawable(R.drawable.button_selector_middle, false)) : SelectorManager.sEmptySelector;
				break;

			case "button_middle_alpha20":
				mPaddingLR = resourceKit.dpToPixel(20);
				mCornerRadius = resourceKit.dpToPixel(20);
				mTitlePaint.setTextSize(DimenTokenUtil.getDimension("font_size_middle3"));
				mIconHeight = mIconWidth = resourceKit.dpToPixel(24);
				mTitleColor = ColorTokenUtil.getColorIntWithAlpha("color_primaryInfo_white", 60);
				mTitleColorFocus = ColorTokenUtil.getColorInt("color_primaryInfo_white");
				mBgDrawable = DrawableTokenUtil.getDrawable("color_bg_secondary", mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius);
				mBgDrawableFocus = FocusStyleUtil.getYKButtonDefaultFocus(mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius);
				mSelector = deviceLevel > 0 ? new StaticSelector(resourceKit.getDrawable(R.drawable.button_selector_middle, false)) : SelectorManager.sEmptySelector;
				break;

			case "button_large_alpha10":
				mPaddingLR = resourceKit.dpToPixel(28);
				mCornerRadius = resourceKit.dpToPixel(28);
				mTitlePaint.setTextSize(DimenTokenUtil.getDimension("font_size_middle2"));
				mIconHeight = mIconWidth = resourceKit.dpToPixel(28);
				mTitleColor = ColorTokenUtil.getColorIntWithAlpha("color_primaryInfo_white", 60);
				mTitleColorFocus = ColorTokenUtil.getColorInt("color_primaryInfo_white");
				mBgDrawable = DrawableTokenUtil.getDrawable("color_bg_primary", mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius);
				mBgDrawableFocus = FocusStyleUtil.getYKButtonDefaultFocus(mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius);
				mSelector = deviceLevel > 0 ? new StaticSelector(resourceKit.getDrawable(R.drawable.button_selector_large, false)) : SelectorManager.sEmptySelector;
				break;

			case "button_large_alpha20":
				mPaddingLR = resourceKit.dpToPixel(28);
				mCornerRadius = resourceKit.dpToPixel(28);
				mTitlePaint.setTextSize(DimenTokenUtil.getDimension("font_size_middle2"));
				mIconHeight = mIconWidth = resourceKit.dpToPixel(28);
				mTitleColor = ColorTokenUtil.getColorIntWithAlpha("color_primaryInfo_white", 60);
				mTitleColorFocus = ColorTokenUtil.getColorInt("color_primaryInfo_white");
				mBgDrawable = DrawableTokenUtil.getDrawable("color_bg_secondary", mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius);
				mBgDrawableFocus = FocusStyleUtil.getYKButtonDefaultFocus(mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius);
				mSelector = deviceLevel > 0 ? new StaticSelector(resourceKit.getDrawable(R.drawable.button_selector_large, false)) : SelectorManager.sEmptySelector;
				break;

			case "button_vip_small_alpha10":
				mPaddingLR = resourceKit.dpToPixel(16);
				mCornerRadius = resourceKit.dpToPixel(16);
				mTitlePaint.setTextSize(DimenTokenUtil.getDimension("font_size_small1"));
				mIconHeight = mIconWidth = resourceKit.dpToPixel(20);
				mTitleColor = ColorTokenUtil.getColorInt("color_vipGold_pure");
				mTitleColorFocus = ColorTokenUtil.getColorInt("color_vipBrown_pure");
				mBgDrawable = DrawableTokenUtil.getDrawable("color_bg_primary", mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius);
				mBgDrawableFocus = DrawableTokenUtil.getDrawable("color_vipGold_gradients", mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius);
				mSelector = deviceLevel > 0 ? new StaticSelector(resourceKit.getDrawable(R.drawable.button_selector_small, false)) : SelectorManager.sEmptySelector;
				break;

			case "button_vip_small_alpha20":
				mPaddingLR = resourceKit.dpToPixel(16);
				mCornerRadius = resourceKit.dpToPixel(16);
				mTitlePaint.setTextSize(DimenTokenUtil.getDimension("font_size_small1"));
				mIconHeight = mIconWidth = resourceKit.dpToPixel(20);
				mTitleColor = ColorTokenUtil.getColorInt("color_vipGold_pure");
				mTitleColorFocus = ColorTokenUtil.getColorInt("color_vipBrown_pure");
				mBgDrawable = DrawableTokenUtil.getDrawable("color_bg_secondary", mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius);
				mBgDrawableFocus = DrawableTokenUtil.getDrawable("color_vipGold_gradients", mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius);
				mSelector = deviceLevel > 0 ? new StaticSelector(resourceKit.getDrawable(R.drawable.button_selector_small, false)) : SelectorManager.sEmptySelector;
				break;

			case "button_vip_middle_alpha10":
				mPaddingLR = resourceKit.dpToPixel(20);
				mCornerRadius = resourceKit.dpToPixel(20);
				mTitlePaint.setTextSize(DimenTokenUtil.getDimension("font_size_middle3"));
				mIconHeight = mIconWidth = resourceKit.dpToPixel(24);
				mTitleColor = ColorTokenUtil.getColorInt("color_vipGold_pure");
				mTitleColorFocus = ColorTokenUtil.getColorInt("color_vipBrown_pure");
				mBgDrawable = DrawableTokenUtil.getDrawable("color_bg_primary", mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius);
				mBgDrawableFocus = DrawableTokenUtil.getDrawable("color_vipGold_gradients", mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius);
				mSelector = deviceLevel > 0 ? new StaticSelector(resourceKit.getDrawable(R.drawable.button_selector_middle, false)) : SelectorManager.sEmptySelector;
				break;

			case "button_vip_middle_alpha20":
				mPaddingLR = resourceKit.dpToPixel(20);
				mCornerRadius = resourceKit.dpToPixel(20);
				mTitlePaint.setTextSize(DimenTokenUtil.getDimension("font_size_middle3"));
				mIconHeight = mIconWidth = resourceKit.dpToPixel(24);
				mTitleColor = ColorTokenUtil.getColorInt("color_vipGold_pure");
				mTitleColorFocus = ColorTokenUtil.getColorInt("color_vipBrown_pure");
				mBgDrawable = DrawableTokenUtil.getDrawable("color_bg_secondary", mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius);
				mBgDrawableFocus = DrawableTokenUtil.getDrawable("color_vipGold_gradients", mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius);
				mSelector = deviceLevel > 0 ? new StaticSelector(resourceKit.getDrawable(R.drawable.button_selector_middle, false)) : SelectorManager.sEmptySelector;
				break;

			case "button_vip_large_alpha10":
				mPaddingLR = resourceKit.dpToPixel(28);
				mCornerRadius = resourceKit.dpToPixel(28);
				mTitlePaint.setTextSize(DimenTokenUtil.getDimension("font_size_middle2"));
				mIconHeight = mIconWidth = resourceKit.dpToPixel(28);
				mTitleColor = ColorTokenUtil.getColorInt("color_vipGold_pure");
				mTitleColorFocus = ColorTokenUtil.getColorInt("color_vipBrown_pure");
				mBgDrawable = DrawableTokenUtil.getDrawable("color_bg_primary", mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius);
				mBgDrawableFocus = DrawableTokenUtil.getDrawable("color_vipGold_gradients", mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius);
				mSelector = deviceLevel > 0 ? new StaticSelector(resourceKit.getDrawable(R.drawable.button_selector_large, false)) : SelectorManager.sEmptySelector;
				break;

			case "button_vip_large_alpha20":
				mPaddingLR = resourceKit.dpToPixel(28);
				mCornerRadius = resourceKit.dpToPixel(28);
				mTitlePaint.setTextSize(DimenTokenUtil.getDimension("font_size_middle2"));
				mIconHeight = mIconWidth = resourceKit.dpToPixel(28);
				mTitleColor = ColorTokenUtil.getColorInt("color_vipGold_pure");
				mTitleColorFocus = ColorTokenUtil.getColorInt("color_vipBrown_pure");
				mBgDrawable = DrawableTokenUtil.getDrawable("color_bg_secondary", mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius);
				mBgDrawableFocus = DrawableTokenUtil.getDrawable("color_vipGold_gradients", mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius);
				mSelector = deviceLevel > 0 ? new StaticSelector(resourceKit.getDrawable(R.drawable.button_selector_large, false)) : SelectorManager.sEmptySelector;
				break;

			// Ranking-list styles use a wider 31.3 by 24 dp icon box and take the normal title
			// color from a color resource instead of a token.
			case "button_rankinglist_alpha10":
				mPaddingLR = resourceKit.dpToPixel(20);
				mCornerRadius = resourceKit.dpToPixel(20);
				mTitlePaint.setTextSize(DimenTokenUtil.getDimension("font_size_middle3"));
				mIconWidth = resourceKit.dpToPixel(31.3f);
				mIconHeight = resourceKit.dpToPixel(24f);
				mTitleColor = resourceKit.getColor(R.color.color_button_rank_list_title);
				mTitleColorFocus = ColorTokenUtil.getColorInt("color_primaryInfo_white");
				mBgDrawable = DrawableTokenUtil.getDrawable("color_bg_primary", mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius);
				mBgDrawableFocus = FocusStyleUtil.getYKButtonDefaultFocus(mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius);
				mSelector = deviceLevel > 0 ? new StaticSelector(resourceKit.getDrawable(R.drawable.button_selector_middle, false)) : SelectorManager.sEmptySelector;
				break;

			case "button_rankinglist_alpha20":
				mPaddingLR = resourceKit.dpToPixel(20);
				mCornerRadius = resourceKit.dpToPixel(20);
				mTitlePaint.setTextSize(DimenTokenUtil.getDimension("font_size_middle3"));
				mIconWidth = resourceKit.dpToPixel(31.3f);
				mIconHeight = resourceKit.dpToPixel(24f);
				mTitleColor = resourceKit.getColor(R.color.color_button_rank_list_title);
				mTitleColorFocus = ColorTokenUtil.getColorInt("color_primaryInfo_white");
				mBgDrawable = DrawableTokenUtil.getDrawable("color_bg_secondary", mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius);
				mBgDrawableFocus = FocusStyleUtil.getYKButtonDefaultFocus(mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius);
				mSelector = deviceLevel > 0 ? new StaticSelector(resourceKit.getDrawable(R.drawable.button_selector_middle, false)) : SelectorManager.sEmptySelector;
				break;

			// The vip ranking-list pair keeps the ranking-list icon box and normal color but uses
			// the vip focused title color and gradient focus background.
			case "button_vip_rankinglist_alpha10":
				mPaddingLR = resourceKit.dpToPixel(20);
				mCornerRadius = resourceKit.dpToPixel(20);
				mTitlePaint.setTextSize(DimenTokenUtil.getDimension("font_size_middle3"));
				mIconWidth = resourceKit.dpToPixel(31.3f);
				mIconHeight = resourceKit.dpToPixel(24f);
				mTitleColor = resourceKit.getColor(R.color.color_button_rank_list_title);
				mTitleColorFocus = ColorTokenUtil.getColorInt("color_vipBrown_pure");
				mBgDrawable = DrawableTokenUtil.getDrawable("color_bg_primary", mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius);
				mBgDrawableFocus = DrawableTokenUtil.getDrawable("color_vipGold_gradients", mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius);
				mSelector = deviceLevel > 0 ? new StaticSelector(resourceKit.getDrawable(R.drawable.button_selector_middle, false)) : SelectorManager.sEmptySelector;
				break;

			case "button_vip_rankinglist_alpha20":
				mPaddingLR = resourceKit.dpToPixel(20);
				mCornerRadius = resourceKit.dpToPixel(20);
				mTitlePaint.setTextSize(DimenTokenUtil.getDimension("font_size_middle3"));
				mIconWidth = resourceKit.dpToPixel(31.3f);
				mIconHeight = resourceKit.dpToPixel(24f);
				mTitleColor = resourceKit.getColor(R.color.color_button_rank_list_title);
				mTitleColorFocus = ColorTokenUtil.getColorInt("color_vipBrown_pure");
				mBgDrawable = DrawableTokenUtil.getDrawable("color_bg_secondary", mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius);
				mBgDrawableFocus = DrawableTokenUtil.getDrawable("color_vipGold_gradients", mCornerRadius, mCornerRadius, mCornerRadius, mCornerRadius);
				mSelector = deviceLevel > 0 ? new StaticSelector(resourceKit.getDrawable(R.drawable.button_selector_middle, false)) : SelectorManager.sEmptySelector;
				break;

			// An unknown token only logs; every style field keeps its previous value and the steps
			// after the switch still run.
			default:
				Log.w("YKButton", "token " + style +" not support!");
				break;
		}

		// update cached metrics
		mTitleMetrics = mTitlePaint.getFontMetrics();
		// Metrics are re-read because the text size may have just changed; ascent is negative, so
		// descent minus ascent is the full line height. Cached title widths are not re-measured
		// here, so titles set before a style change keep widths from the old text size.
		mTitleHeight = mTitleMetrics.descent - mTitleMetrics.ascent;

		FocusRender.setSelector(this, mSelector);

		// Applies the title color for the current state, since the case just replaced both colors,
		// and redraws through handleFocusState.
		handleFocusState(isFocused());
	}

	/**
	 * Records the state for isFocused, picks the matching title color and redraws; layout is
	 * untouched because the measured width already covers both states.
	 */
	public void handleFocusState(boolean focused) {
		mIsFocused = focused;
		mTitlePaint.setColor(mIsFocused ? mTitleColorFocus : mTitleColor);

		invalidate();
	}

	/**
	 * Because mIsFocused is ORed in, handleFocusState(true) makes the button draw its focused
	 * assets even without framework focus.
	 */
	@Override
	public boolean isFocused() {
		// a disabled button never reports focus
		return (mIsFocused || super.isFocused()) && super.isEnabled();
	}

	/**
	 * Disabling also removes focusability and fades the view to 40% opacity; enabling restores
	 * both. Since isFocused checks the enabled flag, a disabled button draws its normal assets.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		setFocusable(enabled);
		setAlpha(enabled ? 1.0f : 0.4f);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height ignores heightMeasureSpec completely: a 20dp radius yields 40dp whatever the
		// parent asks for.
		setMeasuredDimension(
				resolveWidth(getSuggestedMinimumWidth(), widthMeasureSpec),
				mCornerRadius * 2); // height fixed
	}

	/**
	 * The mode is stored in mSpecModeWidth for later use. setTitle and setIconDrawable request a
	 * layout only under AT_MOST or UNSPECIFIED. drawButtonContent ellipsizes the title only under EXACTLY.
	 */
	public final int resolveWidth(int suggested, int measureSpec) {
		int result = suggested;

		int mode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);
		// Stored on every measure pass, so the setters always see the mode of the latest layout.
		mSpecModeWidth = mode;

		// Example with suggested 0, padding 20 and content 100, so desired is 140: AT_MOST 120
		// gives 120, AT_MOST 300 gives 140, UNSPECIFIED gives 140, EXACTLY 300 gives 300.
		switch (mode) {
			case MeasureSpec.EXACTLY:
				// MeasureSpec.EXACTLY is derived from:
				//   (match parent | fixed value(like 56dp))
				// if exactly mode, no matter view size and content size, always use size;
				// NOTE: it may be cropped when size < content size
				result = specSize;
				break;

			case MeasureSpec.AT_MOST:
				// MeasureSpec.AT_MOST is derived from: (wrap_content)
				//
				// if at most mode, there is max value for size;
				// so the size finally should be: min(max value, calculated size)
				int desired = mPaddingLR * 2 + getContentWidth();
				// The suggested minimum wins when larger, then the parent's maximum caps the
				// result.
				desired = suggested >= desired ? suggested : desired;
				result = desired <= specSize ? desired : specSize;
				break;

			case MeasureSpec.UNSPECIFIED:
				// its meaning is like wrap_content, but without max value
				// so use wrap_content algorithm without the upper bound
				desired = mPaddingLR * 2 + getContentWidth();
				result = desired >= suggested ? desired : suggested;
				break;
		}

		return result;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		drawButtonContent(canvas);
	}

	/**
	 * Layers are painted in order background, icon, title, bubble, so later ones cover earlier
	 * ones; every variant is picked from the one isFocused result taken at the start.
	 */
	public void drawButtonContent(Canvas canvas) {
		boolean focused = isFocused();

		// draw bg
		Drawable bg = focused ? mBgDrawableFocus : mBgDrawable;
		// A null background for the current state simply draws nothing.
		if (bg != null) {
			bg.setBounds(0, 0, getWidth(), getHeight());
			bg.draw(canvas);
		}

		// prepare icon
		Drawable icon = focused ? mIconDrawableFocus : mIconDrawable;
		// Both sizes stay 0 when the current state has no drawable, which skips the icon and
		// leaves drawX unshifted even while a URL is still loading.
		int drawIconWidth = 0, drawIconHeight = 0;
		if (icon != null) {
			int realIconWidth = icon.getIntrinsicWidth();
			int realIconHeight = icon.getIntrinsicHeight();

			// Fits the image into the mIconWidth by mIconHeight box keeping its ratio. With a 28
			// by 28 box, a 40 by 20 image (ratio 2) draws 28 by 14, and a 20 by 40 image (ratio
			// 0.5) draws 14 by 28.
			float zoomRatio = (mIconWidth * 1.0f / mIconHeight) * 1.0f;
			float imgRatio = (realIconWidth * 1.0f / realIconHeight) * 1.0f;
			if (zoomRatio < imgRatio) { // zoomInHeight > imgHeight
				drawIconHeight = (int) (mIconWidth / imgRatio);
				drawIconWidth = mIconWidth;
			} else if (zoomRatio > imgRatio) { // zoomInHeight < imgHeight
				drawIconHeight = mIconHeight;
				drawIconWidth = (int) (drawIconHeight * imgRatio);
			} else {
				drawIconWidth = mIconWidth;
				drawIconHeight = mIconHeight;
			}
		}

		// prepare title
		String title = focused ? mTitleFocus : mTitle;
		float titleWidth = focused ? mTitleWidthFocus : mTitleWidth;

		// Uses the current state's widths, so centering follows what this state shows rather than
		// the wider measured content.
		int contentWidth = getContentWidth(focused);
		// Centers the content but never starts inside the left padding: width 200 and content 100
		// give 50; width 120, content 100 and padding 20 give max(10, 20) = 20.
		int drawX = Math.max((getWidth() - contentWidth) / 2, mPaddingLR);

		// draw icon
		if (drawIconWidth > 0 && drawIconHeight > 0) {
			// The icon is centered vertically, then drawX moves past the icon and the spacing to
			// where the title starts.
			int drawY = (int) ((getHeight() - drawIconHeight) / 2f);
			icon.setBounds(drawX, drawY, drawX + drawIconWidth, drawIconHeight + drawY);
			icon.draw(canvas);

			drawX += iconSpacing + drawIconWidth;
		}

		// draw title
		if (titleWidth > 0 && mTitleMetrics != null) {
			// Centers the text line: with height 40, ascent -15 and descent 5, the line height is
			// 20, so the baseline is (40 - 20) / 2 + 15 = 25.
			float baselineY = (getHeight() - mTitleHeight) / 2f - mTitleMetrics.ascent;

			// Ellipsizing happens only under an EXACTLY width when the current content is wider
			// than the space between the paddings; other modes draw the title unchanged.
			if (mSpecModeWidth == MeasureSpec.EXACTLY && contentWidth > getWidth() - mPaddingLR * 2) {
				// title does not fit the fixed width, ellipsize it
				int remainderWidth = getWidth() - mPaddingLR * 2 - drawIconWidth;
				// Text space is the inner width minus the drawn icon: width 200, padding 20 and a
				// 24px icon leave 136px.
				title = TextMeasurer.ellipsize(title, mTitlePaint, remainderWidth, TextUtils.TruncateAt.END);
			}
			canvas.drawText(title, drawX, baselineY, mTitlePaint);
		}

		// draw bubble
		if (!TextUtils.isEmpty(mBubbleTip) && mBubbleBg != null) {
			// Right-aligned including its padding, but the left edge never goes past the view's
			// center: width 200, text 30 and padding 6px give x = 200 - 30 - 12 = 158.
			int x = (int) (getWidth() - mBubbleWidth - bubblePadding * 2);
			x = Math.max(x, getWidth() / 2);
			// Vertical bounds run from -bubbleOffset to bubbleAreaHeight - bubbleOffset, so the
			// bubble straddles the top edge.
			mBubbleBg.setBounds(x, -bubbleOffset, (int) (x + mBubbleWidth + bubblePadding * 2), bubbleAreaHeight - bubbleOffset);
			mBubbleBg.draw(canvas);

			// The text y is computed inside the bubble area and then shifted up by the same
			// bubbleOffset as the background.
			float y = (bubbleAreaHeight - mBubbleHeight) / 2f;
			canvas.drawText(mBubbleTip, x + bubblePadding, y - bubbleOffset, mBubblePaint);
		}
	}

	public int getCornerRadius() {
		return mCornerRadius;
	}

	/**
	 * Uses one color for both states.
	 */
	public void setTitleColor(int color) {
		setTitleColor(color, color);
	}

	/**
	 * Changes only the focused color and keeps the current normal color.
	 */
	public void setFocusTitleColor(int color) {
		setTitleColor(mTitleColor, color);
	}

	public void setTitleColor(int titleColor, int titleColorFocus) {
		// Does nothing when both colors are unchanged; otherwise the paint takes the color for the
		// current isFocused result and the view redraws.
		if (mTitleColor != titleColor || mTitleColorFocus != titleColorFocus) {
			mTitleColor = titleColor;
			mTitleColorFocus = titleColorFocus;

			mTitlePaint.setColor(isFocused() ? mTitleColorFocus : mTitleColor);
			invalidate();
		}
	}

	/**
	 * get the wider of the normal and focused title widths
	 */
	public int getTitleWidth() {
		// Layout reserves the wider of the two titles so a focus switch needs no more width;
		// widths 80 and 96 reserve 96.
		return (int) Math.max(mTitleWidth, mTitleWidthFocus);
	}

	public int getTitleWidth(boolean isFocused) {
		return (int) (isFocused ? mTitleWidthFocus : mTitleWidth);
	}

	/**
	 * A URL counts even before its image loads, so the icon slot is already reserved while
	 * loading.
	 */
	public int getIconWidth(boolean isFocused) {
		int iconWidth = 0;
		if (isFocused) {
			if (!TextUtils.isEmpty(mIconUrlFocus) || mIconDrawableFocus != null) {
				iconWidth = mIconWidth;
			}
		} else {
			if (!TextUtils.isEmpty(mIconUrl) || mIconDrawable != null) {
				iconWidth = mIconWidth;
			}
		}
		return iconWidth;
	}

	public int getContentWidth(boolean isFocused) {
		int titleWidth = getTitleWidth(isFocused);
		int iconWidth = getIconWidth(isFocused);
		// Spacing only sits between two nonzero parts: title 80 and icon 24 give 104 plus
		// iconSpacing, title 80 alone gives 80.
		int spacing = (titleWidth > 0 && iconWidth > 0) ? iconSpacing : 0;
		return titleWidth + iconWidth + spacing;
	}

	// when use get, check whether width changed; if changed, need requestLayout()
	public int getIconWidth() {
		// Counts the icon when any of the four sources is set, normal or focused, URL or drawable,
		// matching the wider-of-both-states rule used for titles.
		int iconWidth = 0;

		if (!TextUtils.isEmpty(mIconUrl) || mIconDrawable != null
				|| !TextUtils.isEmpty(mIconUrlFocus) || mIconDrawableFocus != null) {
			iconWidth = mIconWidth;
		}

		return iconWidth;
	}

	// when use get, check whether width changed; if changed, need requestLayout()
	public int getContentWidth() {
		int titleWidth = getTitleWidth();
		int iconWidth = getIconWidth();
		int spacing = (titleWidth > 0 && iconWidth > 0) ? iconSpacing : 0;
		return titleWidth + iconWidth + spacing;
	}

	/**
	 * Same text for both states.
	 */
	public void setTitle(String title) {
		setTitle(title, title);
	}

	public void setTitle(String title, String titleFocus) {
		if (ResConfig.DEBUG) {
			Log.d("YKButton", "setTitle: title = " + title + ", titleFocus = " + titleFocus);
		}

		// Setting the same pair again does nothing; TextUtils.equals treats two nulls as equal.
		if (!TextUtils.equals(mTitle, title) || !TextUtils.equals(mTitleFocus, titleFocus)) {
			// cache title
			mTitle = title;
			mTitleFocus = titleFocus;

			// The old width must be read before re-measuring so that a change can be detected. A
			// relayout is requested only under AT_MOST or UNSPECIFIED, because an EXACTLY
			// width does not follow the content here.
			int oldTitleWidth = getTitleWidth();

			// Measured with the paint's current text size, so set the style before the title for
			// widths that match it.
			mTitleWidth = TextMeasurer.measureText(mTitle, mTitlePaint);
			mTitleWidthFocus = TextMeasurer.measureText(mTitleFocus, mTitlePaint);

			// width changed, need re-layout and update
			if (oldTitleWidth != getTitleWidth() && (mSpecModeWidth == MeasureSpec.AT_MOST || mSpecModeWidth == MeasureSpec.UNSPECIFIED)) {
				Log.d("YKButton", "setTitle: width changed, need requestLayout");

				requestLayout();
			} else {
				// width unchanged, only need update without re-layout
				invalidate();
			}
		}
	}

	public void setIconDrawable(Drawable icon, Drawable iconFocus) {
		// Read before assigning so a change in reserved width can be detected; swapping one
		// present icon for another keeps the width at mIconWidth and only redraws.
		int oldIconWidth = getIconWidth();

		// cache icon
		mIconDrawable = icon;
		mIconDrawableFocus = iconFocus;

		// width changed, need re-layout and update
		if (oldIconWidth != getIconWidth() && (mSpecModeWidth == MeasureSpec.AT_MOST || mSpecModeWidth == MeasureSpec.UNSPECIFIED)) {
			Log.d("YKButton", "setIconDrawable: width changed, need requestLayout");
			requestLayout();
		} else {
			// width unchanged, only need update without re-layout
			invalidate();
		}
	}

	/**
	 * URLs are stored first so getIconWidth already reserves the slot; when a load finishes,
	 * setIconDrawable sees no width change and only invalidates.
	 */
	public void setIconImageUrl(String url, String urlFocus) {
		// cache url
		mIconUrl = url;
		mIconUrlFocus = urlFocus;

		if (!TextUtils.isEmpty(url)) {
			// The ticket is kept for reset; a null or empty URL starts no load and leaves any
			// earlier ticket in the field.
			mTicketIcon = ImageLoader.create(getContext()).load(url).into(new ImageUser() {
				@Override
				public void onImageReady(Drawable drawable) {
					// Non-bitmap results are dropped, and a failed load leaves the icon unchanged;
					// the other state's drawable is passed through from its field so it is not
					// overwritten.
					if (drawable instanceof BitmapDrawable) {
						setIconDrawable(drawable, mIconDrawableFocus);
					}
				}

				@Override
				public void onLoadFail(Exception ex, Drawable errDrawable) {
				}
			}).start();
		}

		if (!TextUtils.isEmpty(urlFocus)) {
			mTicketIconFocus = ImageLoader.create(getContext()).load(urlFocus).into(new ImageUser() {
				@Override
				public void onImageReady(Drawable drawable) {
					if (drawable instanceof BitmapDrawable) {
						setIconDrawable(mIconDrawable, drawable);
					}
				}

				@Override
				public void onLoadFail(Exception ex, Drawable errDrawable) {
				}
			}).start();
		}
	}

	/**
	 * Same drawable for both states.
	 */
	public void setBgDrawable(Drawable bg) {
		setBgDrawable(bg, bg);
	}

	public void setBgDrawable(Drawable bg, Drawable bgFocus) {
		// A null argument keeps the existing drawable, so passing null for one state replaces only
		// the other.
		if (bg != null) {
			mBgDrawable = bg;
		}
		if (bgFocus != null) {
			mBgDrawableFocus = bgFocus;
		}
		invalidate();
	}

	/**
	 * Replaces the text and background on every call; a resource id of 0 selects the
	 * color_brandRed_pure token background.
	 */
	public void setBubbleTip(String tip, int iconResId) {
		mBubbleTip = tip;

		ResourceKit resourceKit = ResourceKit.getGlobalInstance();
		// In both branches three corners get a 10dp radius and the last one stays square.
		int circle = resourceKit.dpToPixel(10);
		if (iconResId != 0) {
			mBubbleBg = ResourceUtil.getDrawable(iconResId, iconResId
					, GradientDrawable.Orientation.TL_BR, circle, circle, circle, 0);
		} else {
			mBubbleBg = DrawableTokenUtil.getDrawable("color_brandRed_pure", (float) circle, (float) circle, (float) circle, 0f);
		}

		// The paint is created once and reused; later calls change neither its size nor its color.
		if (mBubblePaint == null) {
			mBubblePaint = new TextPaint();
			mBubblePaint.setAntiAlias(true);
			mBubblePaint.setTextSize(resourceKit.dpToPixel(12));
			mBubblePaint.setColor(resourceKit.getColor(R.color.color_white));
			mBubbleHeight = mBubblePaint.descent() + mBubblePaint.ascent();
		}
		// Re-measured on every call because the text may change while the paint stays the same.
		mBubbleWidth = TextMeasurer.measureText(mBubbleTip, mBubblePaint);
		invalidate();
	}

	public void setSelectorAtBottom(boolean atBottom) {
		// Takes effect only when a FocusParams is stored under focus_params_id as a view tag; with
		// no tag the call does nothing, and a tag of another type fails the cast.
		FocusParams params = (FocusParams) getTag(R.id.focus_params_id);
		if (params != null) {
			params.getSelectorParam().setAtBottom(atBottom);
		}
	}

	/**
	 * Clears content and focus state but keeps the style: padding, radius, colors, backgrounds and
	 * selector stay as set. It issues no invalidate or requestLayout itself.
	 */
	public void reset() {
		if (mTicketIcon != null) {
			mTicketIcon.cancel();
		}

		if (mTicketIconFocus != null) {
			mTicketIconFocus.cancel();
		}

		mTitle = null;
		mTitleFocus = null;
		mBubbleTip = null;
		mBubbleBg = null;
		mIconDrawable = mIconDrawableFocus = null;
		mIconUrl = mIconUrlFocus = null;
		mIsFocused = false;
		mTitleWidth = mTitleWidthFocus = 0;
		mBubbleWidth = 0;
	}
}
