/*
 * Holds one renderable element's attributes, layout size, background and focus state, and the base
 * behaviour that concrete element types build on. Attributes arrive through setAttribute under
 * numeric keys. Plain values go straight into fields, and expression strings go into the
 * DataCache, which bindData, refreshData and unbindData later evaluate before onParseValueFinished
 * reconciles corner radii with the background. measure and layout fill mMeasuredWidth/Height and
 * the draw offsets that draw and getLayoutRect use. onDraw builds the background lazily from a
 * URL, gradient or color. Focus changes swap in the focus or normal attribute set and report
 * actions to listeners and the host CloudView.
 */
package com.youku.cloudview.element;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.youku.cloudview.CVConfig;
import com.youku.cloudview.CVContext;
import com.youku.cloudview.Interfaces.IElement;
import com.youku.cloudview.defination.ActionType;
import com.youku.cloudview.defination.Constants;
import com.youku.cloudview.element.anim.AnimCoefficient;
import com.youku.cloudview.model.EElement;
import com.youku.cloudview.proxy.ImageLoaderProxy;
import com.youku.cloudview.utils.AsyncUtil;
import com.youku.cloudview.utils.CostUtil;
import com.youku.cloudview.utils.DrawUtil;
import com.youku.cloudview.utils.ExprUtil;
import com.youku.cloudview.utils.ResUtil;
import com.youku.cloudview.view.CloudView;
import com.youku.cloudview.view.listener.ActionListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 元件，渲染单元的基本元素
 */
@SuppressLint("RtlHardcoded")
public abstract class Element implements IElement {
	/**
	 * Log tag for the debug-only messages in onDraw and initCustomAttribute.
	 */
	public final String TAG = "CloudView-Element";

	/**
	 * Host view. Null means detached: isAttached then returns false, which blocks clicks, action
	 * notifications, background loading, refreshes and drawing.
	 */
	public CloudView mCloudView;
	// 父节点Group
	public Group mParent;
	// 缓存数据
	public DataCache mDataCache;
	// 上下文
	public CVContext mContext;

	// 类型
	public String mType;
	// 布局参数
	public Group.LayoutParams mLayoutParams;
	// 焦点填充Rect
	public Rect mFocusPaddingRect = new Rect();
	// 光效填充Rect
	public Rect mLightPaddingRect = new Rect();
	// 内容Rect
	public Rect mContentRect;
	// 布局Rect
	public Rect mLayoutRect;
	// 标识
	public String mId;
	// 标识Key
	public String mIdentityKey;
	// 宽度
	public int mMeasuredWidth = -1;
	// 高度
	public int mMeasuredHeight = -1;
	// 对齐方式
	public int mGravity = Gravity.LEFT | Gravity.TOP;
	// 最小宽度
	public int mMinWidth;
	// 最小高度
	public int mMinHeight;
	// 背景
	public Object mBackground;
	// 背景Url
	public String mBackgroundUrl;
	// 背景色
	public String mBackgroundColor;
	// 背景色
	public int mBackgroundColorInt;
	// 渐变背景
	public String mBackgroundGradient;
	// 左padding
	public int mPaddingLeft;
	/**
	 * Set once paddingLeft is given on its own, so a later padding shorthand (key 2) leaves this
	 * side unchanged. The three flags below follow the same rule for their sides.
	 */
	public boolean mIsPaddingLeftSet;
	// 右padding
	public int mPaddingRight;
	public boolean mIsPaddingRightSet;
	// 上padding
	public int mPaddingTop;
	public boolean mIsPaddingTopSet;
	// 下padding
	public int mPaddingBottom;
	public boolean mIsPaddingBottomSet;
	// 可见状态(Visible/Invisible/Gone)
	public int mVisibility = View.VISIBLE;
	// 透明度1.0f-0.0f
	public float mAlpha = 1.0f;
	// 焦点框增加的高度
	public int mIncreaseHeight = -1;
	// 画笔
	public Paint mPaint;
	// 缩放系数
	public float mScaleX = 1.0f;
	public float mScaleY = 1.0f;
	// 等比缩放系数
	public float mScaleValue = -1f;
	// 模式动画系数
	public AnimCoefficient mAnimCoefficient;
	// 顶部左圆角
	public int mTopLeftRadius;
	/**
	 * Set by the per-corner key even when its value is null, so the radius shorthand (key 14)
	 * never overwrites this corner afterwards. The other three corner flags work the same way.
	 */
	public boolean mIsTopLeftRadiusSet;
	// 顶部右圆角
	public int mTopRightRadius;
	public boolean mIsTopRightRadiusSet;
	// 左下圆角
	public int mBottomLeftRadius;
	public boolean mIsBottomLeftRadiusSet;
	// 右下圆角
	public int mBottomRightRadius;
	public boolean mIsBottomRightRadiusSet;
	// 圆角
	public float[] mRadii;
	// 边框宽度
	public int mBorderWidth;
	// 边框颜色
	public int mBorderColor = Color.BLACK;
	// 是否已绑定数据
	public boolean mHasBindData;
	// 是否启用光效
	public boolean mEnableLight = true;
	// 组件选择器下标
	public int mSelectorIndex = -1;
	// 背景图加载ticket
	public ImageLoaderProxy.Ticket mBackgroundTicket;
	// 动作监听列表
	public List<ActionListener> mOnActionListeners = new ArrayList<>();
	/**
	 * Bitmask of the FLAG_ bits below. For example, focusable plus clickable gives 1 | 2 = 3, and
	 * clearing clickable leaves 1.
	 */
	public int mFlag;
	/**
	 * Each flag is a single distinct bit, so the flags combine with OR and are tested
	 * independently with AND in isFocusable, isClickable and isClipChildren.
	 */
	public static final int FLAG_FOCUSABLE = 1;
	public static final int FLAG_CLICKABLE = 1 << 1;
	public static final int FLAG_CLIP_CHILDREN = 1 << 2;
	/**
	 * While true, shouldDraw returns false and draw skips this element entirely; unbindData resets
	 * it to false.
	 */
	public boolean mIsIgnoreDraw;
	// 焦点态属性
	public EElement mFocusAttr;
	// 普通态属性
	public EElement mNormalAttr;
	// 点击数据
	public Object mClickData;
	// 是否获焦
	public boolean mIsFocused;
	// 背景图请求缓存KEY
	public String mBackgroundEffectKey;
	// 背景图效果请求中
	public boolean mIsBackgroundRequesting;
	/**
	 * Compared against the profile constants in isFocusStateValid, which decides whether refreshes
	 * and action notifications go through in the host's current focused or unfocused state.
	 */
	public int mProfileFocusType;

	/**
	 * 绘制背景
	 */
	@Override
	public void onDraw(Canvas canvas) {
		// The background is built lazily here; the setters and onParseValueFinished set
		// mBackground to null so that it is rebuilt on the next draw with current sources and
		// radii.
		if (mBackground == null) {
			loadBackground();
		}
		// Nothing can be drawn before measurement; unbindData also resets wrap_content elements to
		// -1, which lands here.
		if (mMeasuredWidth <= 0 || mMeasuredHeight <= 0) {
			return;
		}
		// An unusable bitmap is skipped instead of being handed to the canvas.
		if (mBackground != null && !DrawUtil.checkBitmapValid(mBackground)) {
			if (CVConfig.DEBUG) {
				Log.w(TAG, "draw background failed: bitmap is invalid! " + mBackground);
			}
			return;
		}
		if (mBackground instanceof Bitmap) {
			Bitmap bitmap = (Bitmap) mBackground;
			// One matrix is reused across draws to avoid allocating on every frame.
			if (mMatrixBG == null) {
				mMatrixBG = new Matrix();
			}
			// Stretches the bitmap to fill the measured box. For example, a 200x100 bitmap drawn
			// into a 400x300 element gets scale factors 2.0 and 3.0.
			mMatrixBG.setScale(mMeasuredWidth * 1f / bitmap.getWidth(), mMeasuredHeight * 1f / bitmap.getHeight());
			canvas.drawBitmap(bitmap, mMatrixBG, null);
		} else if (mBackground instanceof Drawable) {
			Drawable drawable = (Drawable) mBackground;
			// 非主线程绘制时使用Drawable副本
			if (Thread.currentThread() != Looper.getMainLooper().getThread()
					&& drawable.getConstantState() != null) {
				drawable = drawable.getConstantState().newDrawable();
			}
			drawable.setBounds(0, 0, mMeasuredWidth, mMeasuredHeight);
			// Animated drawables keep their own alpha handling. Others get the alpha of the whole
			// parent chain: 0.5 here under a parent at 0.8 gives 0.4 * 255 = 102.
			if (!isAnimDrawable(drawable)) {
				drawable.setAlpha((int) (getFinalAlpha() * 0xFF));
			}
			drawable.draw(canvas);
		}
	}

	/**
	 * True for anything the configured image loader proxy reports as animated, and for frame and
	 * transition drawables.
	 */
	public boolean isAnimDrawable(Drawable widget) {
		return CVConfig.getImageLoaderProxy()
				.isAnimatedDrawable(widget)
				|| widget instanceof AnimationDrawable
				|| widget instanceof TransitionDrawable;
	}

	/**
	 * Fills this element's measured box with the given color, inset for the border width and
	 * clipped to the four corner radii held on the element, so callers only supply color and
	 * alpha.
	 */
	public void drawBackground(Canvas canvas, int bgColor, float alpha) {
		DrawUtil.drawBackground(canvas, bgColor, mMeasuredWidth, mMeasuredHeight, mBorderWidth, alpha,
				mTopLeftRadius, mTopRightRadius, mBottomLeftRadius, mBottomRightRadius);
	}

	/**
	 * Strokes the border with this element's border color, width and corner radii over its
	 * measured size; only alpha varies per call.
	 */
	public void drawBorder(Canvas canvas, float alpha) {
		DrawUtil.drawBorder(canvas, mBorderColor, mMeasuredWidth, mMeasuredHeight, mBorderWidth, alpha, mTopLeftRadius, mTopRightRadius, mBottomLeftRadius, mBottomRightRadius);
	}

	/**
	 * 对元素进行尺寸测量
	 *
	 * @param widthMeasureSpec  宽度测量模式
	 * @param heightMeasureSpec 高度测量模式
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int specWidth = View.MeasureSpec.getSize(widthMeasureSpec);
		int specHeight = View.MeasureSpec.getSize(heightMeasureSpec);
		int specModeWidth = View.MeasureSpec.getMode(widthMeasureSpec);
		int specModeHeight = View.MeasureSpec.getMode(heightMeasureSpec);

		// Layout widths -2 and -1 take the special paths below; any other value is a fixed size
		// already in pixels, set by setAttribute.
		int layoutWidth = mLayoutParams.mLayoutWidth;
		// -2: wrap_content, -1: match_parent
		if (layoutWidth == -2) {
			// The content rect is computed at most once, on demand. The base makeContentRect does
			// nothing, so a plain element with wrap_content falls back to mMinWidth.
			if (mContentRect == null) {
				makeContentRect();
			}
			if (mContentRect != null) {
				// Content plus horizontal padding. For example, content 100 wide with padding 10
				// and 20 measures 130.
				mMeasuredWidth = mContentRect.width() + mPaddingLeft + mPaddingRight;
			} else {
				mMeasuredWidth = mMinWidth;
			}
		} else if (layoutWidth == -1) {
			// match_parent takes the parent's size only when the spec is EXACTLY; otherwise the
			// width collapses to 0.
			if (specModeWidth == View.MeasureSpec.EXACTLY) {
				mMeasuredWidth = specWidth;
			} else {
				mMeasuredWidth = 0;
			}
		} else {
			// Even a fixed width gives way to an EXACTLY spec from the parent; the declared width
			// is used only under other modes.
			if (specModeWidth == View.MeasureSpec.EXACTLY) {
				mMeasuredWidth = specWidth;
			} else {
				mMeasuredWidth = layoutWidth;
			}
		}

		int layoutHeight = mLayoutParams.mLayoutHeight;
		// Height follows the same three cases as width, using vertical padding and mMinHeight.
		if (layoutHeight == -2) {
			if (mContentRect == null) {
				makeContentRect();
			}
			if (mContentRect != null) {
				mMeasuredHeight = mContentRect.height() + mPaddingTop + mPaddingBottom;
			} else {
				mMeasuredHeight = mMinHeight;
			}
		} else if (layoutHeight == -1) {
			if (specModeHeight == View.MeasureSpec.EXACTLY) {
				mMeasuredHeight = specHeight;
			} else {
				mMeasuredHeight = 0;
			}
		} else {
			if (specModeHeight == View.MeasureSpec.EXACTLY) {
				mMeasuredHeight = specHeight;
			} else {
				mMeasuredHeight = layoutHeight;
			}
		}
	}

	/**
	 * 对元素进行布局(布局并不是对自己，而是对子View)
	 *
	 * @param changed 变化
	 * @param left    左
	 * @param top     上
	 * @param right   右
	 * @param bottom  下
	 */
	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
	}

	@Override
	public void layout(int left, int top, int right, int bottom) {
		// The offsets are stored before onLayout so that getLayoutRect and the subclass layout
		// both see the new origin; right and bottom are only passed through.
		mDrawLeft = left;
		mDrawTop = top;

		onLayout(true, mDrawLeft, mDrawTop, right, bottom);
	}

	@Override
	public void measure(int widthMeasureSpec, int heightMeasureSpec) {
		// No caching: each call re-runs onMeasure from the current layout params and content.
		onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * 计算内容区域
	 */
	public void makeContentRect() {
	}

	/**
	 * 设置标识，提供用户使用标识查询元素
	 *
	 * @param id 标识
	 */
	public void setId(String id) {
		mId = id;
	}

	/**
	 * 画到Canvas上需通过偏移位置
	 */
	public int mDrawLeft, mDrawTop;

	public Element(CVContext context, DataCache dataCache) {
		mContext = context;
		mDataCache = dataCache;
		// New elements default to wrap_content in both directions, so until width or height is
		// set, onMeasure sizes them from content and padding.
		mLayoutParams = new Group.LayoutParams(Group.LayoutParams.WRAP_CONTENT, Group.LayoutParams.WRAP_CONTENT);
		// The animation coefficient is bound to this element; setAnimCoefficient later copies
		// values into this same instance rather than replacing it.
		mAnimCoefficient = new AnimCoefficient(this);
	}

	private void loadBackground() {
		// A URL takes precedence over gradient and color. Only one of these is normally set,
		// because each background setter clears the others.
		if (!TextUtils.isEmpty(mBackgroundUrl)) {
			// At most one network load is started per URL; mIsBackgroundRequesting blocks repeats
			// from the draws that follow.
			if (mBackground == null && !mIsBackgroundRequesting) {
				loadBackgroundServer(mBackgroundUrl);
			}
		} else {
			// Without a URL, the order is gradient, then color string, then color int. A color int
			// of 0 counts as no color.
			if (!TextUtils.isEmpty(mBackgroundGradient)) {
				mBackground = ResUtil.getGradientDrawable(mBackgroundGradient, mTopLeftRadius, mTopRightRadius, mBottomRightRadius, mBottomLeftRadius);
			} else if (!TextUtils.isEmpty(mBackgroundColor)) {
				mBackground = ResUtil.getColorDrawable(mBackgroundColor, mTopLeftRadius, mTopRightRadius, mBottomRightRadius, mBottomLeftRadius);
			} else if (mBackgroundColorInt != 0) {
				mBackground = ResUtil.getColorDrawable(mBackgroundColorInt, mTopLeftRadius, mTopRightRadius, mBottomRightRadius, mBottomLeftRadius);
			}
			// Only Group elements run the image-effect pass over their gradient or color
			// background, and this path relies on mCloudView being set.
			if (mBackground != null && this instanceof Group) {
				List<ImageLoaderProxy.ImageEffect> uriList = mCloudView.getImageEffects(this);
				final String effectKey = mCloudView.getImageEffectsKey(uriList);
				mBackgroundEffectKey = effectKey;
				// The effect pass needs a non-empty effect key and a measured size, because it
				// renders at getWidth by getHeight.
				if (!mIsBackgroundRequesting && !TextUtils.isEmpty(effectKey) && mMeasuredWidth > 0 && mMeasuredHeight > 0) {
					mIsBackgroundRequesting = true;
					ResUtil.handleDrawableEffect(this, (Drawable) mBackground, uriList, getWidth(), getHeight(), new ImageLoaderProxy.Listener() {
						@Override
						public void onImageLoadFailed(Exception e, Drawable simpleDraweeDrawable) {
							// Results are dropped if the element was detached or the effect key
							// changed meanwhile; unbindData sets the key to null, so late results
							// after unbinding are ignored.
							if (!Element.this.isAttached() || !TextUtils.equals(effectKey, mBackgroundEffectKey)) {
								return;
							}
							Element.this.setBackground(simpleDraweeDrawable);
							mIsBackgroundRequesting = false;
						}

						@Override
						public void onImageLoadSuccess(Drawable simpleDraweeDrawable) {
							if (!Element.this.isAttached() || !TextUtils.equals(effectKey, mBackgroundEffectKey)) {
								return;
							}
							Element.this.setBackground(simpleDraweeDrawable);
							mIsBackgroundRequesting = false;
						}
					});
				}
			}
		}
	}

	private void loadBackgroundServer(final String url) {
		// Loading needs the host for its resource cache and notifications, and an empty URL has
		// nothing to load.
		if (!isAttached() || TextUtils.isEmpty(url)) {
			return;
		}
		// A cached drawable is applied at once and reported as a successful render, without any
		// request.
		Drawable cacheDrawable = mCloudView.getResCache().getCachedDrawable(url);
		if (cacheDrawable != null) {
			setBackground(cacheDrawable);
			mCloudView.notifyImageRenderResult(mId, String.valueOf(7), true);
			return;
		} else if (mCloudView.getResCache().containCachedDrawable(url)) {
			mCloudView.getResCache().holdElementForDrawable(url, this);
			return;
		}
		// The loader is given the target size, so nothing is requested before measurement; a later
		// onDraw retries once the size is known.
		if (mMeasuredWidth > 0 && mMeasuredHeight > 0) {
			mIsBackgroundRequesting = true;
			// 圆角设置
			float[] roundingParams = new float[]{mTopLeftRadius, mTopRightRadius, mBottomRightRadius, mBottomLeftRadius};
			// 停止之前加载
			if (mBackgroundTicket != null) {
				// Any earlier request for this element is cancelled so that only the newest URL
				// can finish.
				mBackgroundTicket.cancel();
			}
			// A null entry marks this URL as in flight; other elements asking for it take the wait
			// path above.
			mCloudView.getResCache().cacheDrawable(url, null);
			mBackgroundTicket = ResUtil.loadImage(this, url, mMeasuredWidth, mMeasuredHeight, roundingParams, new ImageLoaderProxy.Listener() {
				@Override
				public void onImageLoadFailed(Exception e, Drawable simpleDraweeDrawable) {
					// On failure the in-flight mark is removed and the flag cleared, so a later
					// draw can try again.
					if (!Element.this.isAttached()) {
						return;
					}
					mIsBackgroundRequesting = false;
					mCloudView.notifyImageRenderResult(mId, String.valueOf(7), false);
					mCloudView.getResCache().removeCachedDrawable(url);
				}

				@Override
				public void onImageLoadSuccess(Drawable simpleDraweeDrawable) {
					if (!Element.this.isAttached()) {
						return;
					}
					// If the element switched to another URL meanwhile, the image is still cached
					// for others but not applied here.
					if (!TextUtils.equals(url, mBackgroundUrl)) {
						mCloudView.getResCache().cacheDrawable(url, simpleDraweeDrawable);
						return;
					}
					// setBackground clears mBackgroundUrl, and that is harmless because
					// mBackground is now non-null, so onDraw does not try to load again.
					Element.this.setBackground(simpleDraweeDrawable);
					mCloudView.getResCache().cacheDrawable(url, simpleDraweeDrawable);
					mCloudView.notifyImageRenderResult(mId, String.valueOf(7), true);
					mIsBackgroundRequesting = false;
				}
			}, mCloudView.getImageEffects(this));
		}
	}

	/**
	 * 是否启用光效
	 */
	public boolean enableLight() {
		return mEnableLight;
	}

	/**
	 * Called after attribute values change. It compares the corner radii with the last ones seen
	 * and invalidates a derived background when they differ.
	 */
	public void onParseValueFinished() {
		// 圆角设置
		float[] radius = new float[]{mTopLeftRadius, mTopLeftRadius
				, mTopRightRadius, mTopRightRadius
				, mBottomRightRadius, mBottomRightRadius
				, mBottomLeftRadius, mBottomLeftRadius};
		if (!Arrays.equals(mRadii, radius)) {
			// When no URL, gradient or color is set, mBackground was assigned directly as a Bitmap
			// or Drawable and cannot be rebuilt, so it is kept.
			if (TextUtils.isEmpty(mBackgroundColor) && mBackgroundColorInt == 0 && TextUtils.isEmpty(mBackgroundGradient) && TextUtils.isEmpty(mBackgroundUrl)) {
			} else {
				// A background built from a URL, gradient or color is cleared so that onDraw
				// rebuilds it with the new corners.
				mBackground = null;
			}
			mRadii = radius;
		}
	}

	/**
	 * 回收元素
	 */
	public void recycle() {
		// Releases the data cache and forgets all listeners; the element is not expected to be
		// bound again after this.
		mDataCache.destroy();
		mOnActionListeners.clear();
	}

	/**
	 * 判断元素是否拥有某个动态属性
	 *
	 * @param name 属性名称
	 * @return 是否拥有该动态属性 True为拥有，False为不拥有
	 */
	public boolean hasDynamicAttribute(String name) {
		// True only when the data cache holds a value for this attribute name on this element,
		// meaning it was set from an expression rather than a literal.
		return mDataCache != null && mDataCache.getCacheValue(this, name) != null;
	}

	/**
	 * 处理点击
	 */
	public boolean onClick() {
		// Detached or non-clickable elements do not consume the click; the click payload comes
		// from the clickEvent attribute (key 40).
		if (isAttached() && isClickable()) {
			notifyElementAction(ActionType.TYPE_ACTION_CLICK, mClickData);
			return true;
		}
		return false;
	}

	/**
	 * 组件选中状态变化
	 */
	public void onComponentSelected(boolean selected) {

	}

	/**
	 * 设置焦点状态
	 *
	 * @param isFocus 是否获焦
	 */
	public void onFocusChanged(boolean isFocus) {
		// Repeated calls with the same state are ignored, so focus actions are reported once per
		// real change.
		if (mIsFocused != isFocus) {
			mIsFocused = isFocus;
			// The attribute set is applied before listeners are told, so they already see the
			// focused or normal look.
			applyAttributesAfterFocusChange(isFocus ? mFocusAttr : mNormalAttr);
			if (isFocus) {
				notifyElementAction(ActionType.TYPE_ACTION_FOCUSED, null);
			} else {
				notifyElementAction(ActionType.TYPE_ACTION_UNFOCUSED, null);
			}
		}
	}

	/**
	 * 获取父容器Group
	 *
	 * @return 父容器
	 */
	public Group getParent() {
		return mParent;
	}

	/**
	 * 获取根元素
	 *
	 * @return 根元素
	 */
	public Element getRoot() {
		// Walks mParent links upward until it reaches an element with no parent; for a root
		// element this returns the element itself.
		Element root = this;
		while (root.getParent() != null) {
			root = root.getParent();
		}
		return root;
	}

	/**
	 * 应用获焦属性
	 */
	public void applyAttributesAfterFocusChange(EElement attr) {
		// A missing attribute set means this state defines no overrides.
		if (attr == null) {
			return;
		}
		// Only the fields the state defines are applied; empty ones keep the current value instead
		// of resetting it.
		if (!TextUtils.isEmpty(attr.alpha)) {
			setAttribute((1), attr.alpha);
		}
		if (!TextUtils.isEmpty(attr.background)) {
			setAttribute((7), attr.background);
		}
		if (!TextUtils.isEmpty(attr.visibility)) {
			setAttribute(11, attr.visibility);
		}
		if (!TextUtils.isEmpty(attr.borderColor)) {
			setAttribute(12, attr.borderColor);
		}
		if (!TextUtils.isEmpty(attr.borderWidth)) {
			setAttribute(13, attr.borderWidth);
		}
		// Expression values were just put into the data cache, so refreshData re-evaluates them;
		// when there is nothing to evaluate, onParseValueFinished still has to run so that radius
		// and background stay in step.
		if (!refreshData()) {
			onParseValueFinished();
		}
		// Redraws without a new layout, although visibility or border width may have changed.
		refresh();
	}

	/**
	 * 获取元素宽度
	 *
	 * @return 宽度
	 */
	public int getWidth() {
		return mMeasuredWidth;
	}

	/**
	 * 获取元素高度
	 *
	 * @return 高度
	 */
	public int getHeight() {
		return mMeasuredHeight;
	}

	/**
	 * 获取CloudView
	 *
	 * @return CloudView
	 */
	public CloudView getCloudView() {
		return mCloudView;
	}

	/**
	 * 获取标识
	 *
	 * @return 标识
	 */
	public String getId() {
		return mId;
	}

	public String getIdentityKey() {
		// The key is created lazily from hashCode and then kept. It names this element's queued
		// async work in unbindData and appears in toString.
		if (mIdentityKey == null) {
			mIdentityKey = Integer.toHexString(hashCode());
		}
		return mIdentityKey;
	}

	@Override
	public void draw(Canvas canvas) {
		// Visibility, the ignore-draw flag and attachment are checked first; drawWithLocation
		// itself does not check them.
		if (!shouldDraw()) {
			return;
		}
		drawWithLocation(canvas, 0, 0);
	}


	public void drawWithLocation(Canvas canvas, int scrollX, int scrollY) {
		if (CVConfig.DEBUG) {
			CostUtil.begin("element-draw-" + getClass().getSimpleName() + "-" + getId());
		}
		// Only positive offsets count as scrolled, so zero or negative values skip the translate.
		boolean scrolled = scrollX > 0 || scrollY > 0;
		boolean scaled = mScaleX != 1.0f || mScaleY != 1.0f;
		boolean animated = mAnimCoefficient != null && mAnimCoefficient.needDoAnimation();
		// The canvas is saved only when a transform is applied, so the common untransformed path
		// avoids save and restore.
		if (scrolled || scaled || animated) {
			canvas.save();
			if (scrolled) {
				canvas.translate(scrollX, scrollY);
			}
			if (scaled) {
				// Scales about the element's center. A 200x100 element at 1.1 pivots at (100, 50)
				// and grows evenly on all sides.
				canvas.scale(mScaleX, mScaleY, mMeasuredWidth / 2.0f, mMeasuredHeight / 2.0f);
			}
			if (animated) {
				// The animation transform comes after translate and scale, so it acts in the
				// scaled, translated space.
				mAnimCoefficient.updateCanvas(canvas, mMeasuredWidth, mMeasuredHeight);
			}
		}
		// The restore below is matched to the save above by the same three conditions.
		onDraw(canvas);
		if (scrolled || scaled || animated) {
			canvas.restore();
		}
		if (CVConfig.DEBUG) {
			CostUtil.end("element-draw-" + getClass().getSimpleName() + "-" + getId());
		}
	}

	public void bindData(Object data) {
		// Null data is ignored and leaves the bound state and values unchanged.
		if (data == null) {
			return;
		}
		// The element counts as bound even when it has no expression values to evaluate.
		mHasBindData = true;
		List<DataCache.ValueUnit> valueUnits = mDataCache.getCacheValues(this);
		if (valueUnits != null) {
			for (int i = 0, size = valueUnits.size(); i < size; i++) {
				DataCache.ValueUnit valueUnit = valueUnits.get(i);
				valueUnit.bind(data);
			}
			// Runs only when value units exist, so radius and background checks see the newly
			// bound values.
			onParseValueFinished();
		}
		// Listeners hear about binding, but notifyElementAction does not forward bind actions to
		// the host.
		notifyElementAction(ActionType.TYPE_ACTION_BIND_DATA, null);
	}

	/**
	 * 更新数据
	 */
	public boolean refreshData() {
		// Re-evaluates every cached expression against the already bound data.
		List<DataCache.ValueUnit> valueUnits = mDataCache.getCacheValues(this);
		if (valueUnits != null && valueUnits.size() > 0) {
			for (int i = 0, size = valueUnits.size(); i < size; i++) {
				DataCache.ValueUnit valueUnit = valueUnits.get(i);
				valueUnit.refresh();
			}
			onParseValueFinished();
			// Returns true only when something was re-evaluated; applyAttributesAfterFocusChange
			// uses this to avoid calling onParseValueFinished twice.
			return true;
		}
		return false;
	}

	/**
	 * 卸载数据
	 */
	public void unbindData() {
		// Cancels any pending background image load so a late result cannot arrive after
		// unbinding.
		if (mBackgroundTicket != null) {
			mBackgroundTicket.cancel();
			mBackgroundTicket = null;
		}
		// Queued async work keyed by this element's identity key is removed too.
		AsyncUtil.removeWorkRunnable(getIdentityKey());
		// With the effect key cleared, effect callbacks still in flight fail their key check in
		// loadBackground and do nothing.
		mBackgroundEffectKey = null;
		mIsBackgroundRequesting = false;
		mIsIgnoreDraw = false;
		mHasBindData = false;
		unbindValueUnit();
		// wrap_content sizes depend on bound content, so they are reset to -1 to force a fresh
		// measure; onDraw then draws nothing until that happens.
		if (isLayoutWrapContent()) {
			mMeasuredWidth = -1;
			mMeasuredHeight = -1;
		}
		notifyElementAction(ActionType.TYPE_ACTION_UNBIND_DATA, null);
	}

	/**
	 * 卸载数据
	 */
	public void unbindValueUnit() {
		// Unbinds each cached expression, then re-runs onParseValueFinished because radii may now
		// differ.
		List<DataCache.ValueUnit> valueUnits = mDataCache.getCacheValues(this);
		if (valueUnits != null) {
			for (int i = 0, size = valueUnits.size(); i < size; i++) {
				DataCache.ValueUnit valueUnit = valueUnits.get(i);
				valueUnit.unbind();
			}
			onParseValueFinished();
		}
	}

	public int getVisibility() {
		return mVisibility;
	}

	public int getSelectorIndex() {
		return mSelectorIndex;
	}

	public float getScaleValue() {
		return mScaleValue;
	}

	public int getIncreaseHeight() {
		return mIncreaseHeight;
	}

	public Rect getFocusPaddingRect() {
		return mFocusPaddingRect;
	}

	public Rect getLightPaddingRect() {
		return mLightPaddingRect;
	}

	public boolean canMergeLayer() {
		return true;
	}

	/**
	 * 是否Visible
	 *
	 * @return true为Visible，否则为Invisibile或Gone
	 */
	public boolean isVisible() {
		// False for both INVISIBLE and GONE; isGone separates the two.
		return mVisibility == View.VISIBLE;
	}

	public boolean isGone() {
		return mVisibility == View.GONE;
	}

	/**
	 * 是否为根元素
	 *
	 * @return true为根元素
	 */
	public boolean isRoot() {
		return mParent == null;
	}

	public boolean isAttached() {
		return mCloudView != null;
	}

	public String getContentKey() {
		return null;
	}

	/**
	 * 获取布局参数
	 *
	 * @return 布局参数
	 */
	public Group.LayoutParams getLayoutParams() {
		return mLayoutParams;
	}

	/**
	 * 获取布局宽度
	 *
	 * @return 宽度
	 */
	public int getLayoutWidth() {
		return mLayoutParams.mLayoutWidth;
	}

	/**
	 * 获取布局高度
	 *
	 * @return 高度
	 */
	public int getLayoutHeight() {
		return mLayoutParams.mLayoutHeight;
	}

	/**
	 * 是否使用wrap_content布局
	 *
	 * @return ture为使用wrap_content布局
	 */
	public boolean isLayoutWrapContent() {
		// True if either dimension is wrap_content; a null layout params object counts as neither.
		return mLayoutParams != null
				&& (mLayoutParams.mLayoutWidth == -2 || mLayoutParams.mLayoutHeight == -2);
	}

	public void setCloudView(CloudView cloudView) {
		mCloudView = cloudView;
	}

	/**
	 * 根据id查找元素
	 */
	public Element findElementById(String viewId) {
		// Matches this element only; an empty id matches only an empty query, because
		// TextUtils.equals treats two nulls as equal.
		return TextUtils.equals(viewId, mId) ? this : null;
	}

	/**
	 * 获取坐标大小
	 */
	public Rect getLayoutRect() {
		// One Rect is reused and overwritten on each call, so callers should copy it if they keep
		// it.
		if (mLayoutRect == null) {
			mLayoutRect = new Rect();
		}
		// For example, offsets (10, 20) with size 100x50 give (10, 20, 110, 70).
		mLayoutRect.set(mDrawLeft, mDrawTop, mDrawLeft + mMeasuredWidth, mDrawTop + mMeasuredHeight);
		return mLayoutRect;
	}

	public float getFinalAlpha() {
		float alpha = 1.0f;
		Element view = this;
		// Multiplies alpha up the parent chain: 0.5 under a parent at 0.8 gives 0.4.
		while (view != null) {
			alpha = alpha * view.getAlpha();
			view = view.mParent;
		}
		return alpha;
	}

	public float getAlpha() {
		return mAlpha;
	}

	public void setAlpha(float alpha) {
		// Refreshes only on a real change; the redraw does not request a new layout.
		if (mAlpha != alpha) {
			mAlpha = alpha;
			refresh();
		}
	}

	/**
	 * 设置元素是否可见
	 *
	 * @param visibility 可见类型（可见、不可见、隐藏）
	 */
	public void setVisibility(int visibility) {
		if (mVisibility != visibility) {
			mVisibility = visibility;
			// A visibility change can add or remove the element from layout (GONE), so a relayout
			// is requested along with the redraw.
			refresh(true);
		}
	}

	public void setIsIgnoreDraw(boolean ignoreDraw) {
		this.mIsIgnoreDraw = ignoreDraw;
	}

	/**
	 * 是否需要绘制
	 */
	public boolean shouldDraw() {
		return mVisibility == View.VISIBLE && !mIsIgnoreDraw && isAttached();
	}

	public void setProfileFocusType(int type) {
		mProfileFocusType = type;
	}

	public boolean isFocusStateValid() {
		// A detached element never has a valid focus state, so refreshes and notifications stop.
		if (mCloudView == null) {
			return false;
		}
		// Profile ALL is valid in both host states, NORMAL only while the host is unfocused, and
		// any other value only while it is focused.
		if (mProfileFocusType == Constants.TYPE_VIEW_PROFILE_ALL) {
			return true;
		}
		if (mProfileFocusType == Constants.TYPE_VIEW_PROFILE_NORMAL) {
			return !mCloudView.isFocused();
		}
		return mCloudView.isFocused();
	}

	/**
	 * 设置Element属性，参数用String表示
	 *
	 * @param attr 属性
	 * @return 是否已处理该属性
	 */
	public boolean setAttribute(int attr, Object value) {
		// Numeric keys go through the same string path, so custom attribute maps with numeric
		// string keys reach the same switch.
		return setAttribute(String.valueOf(attr), value);
	}

	/**
	 * Scale matrix reused by onDraw when drawing a Bitmap background.
	 */
	public Matrix mMatrixBG;

	/**
	 * 设置Element属性，参数用String表示
	 *
	 * @param attr 属性
	 * @return 是否已处理该属性
	 */
	public boolean setAttribute(String attr, Object value) {
		// A null value returns false and changes nothing, which is why initAttribute can pass
		// fields that were never set.
		if (TextUtils.isEmpty(attr) || value == null) {
			return false;
		}

		// Expression strings are not applied now; they are stored for this element and key, and
		// evaluated when data is bound or refreshed.
		if (value instanceof String && ExprUtil.isEL((String) value)) { // 动态属性
			mDataCache.put(this, attr, (String) value);
			return true;
		}
		boolean result = true;
		Context context = mContext.getContext();
		// Only numeric keys are handled here; any other key returns false.
		if (ExprUtil.isNumeric(attr)) {
			switch (Integer.parseInt(attr)) {
				case 0: // id
					if (value instanceof String) {
						mId = (String) value;
					}
					break;

				case 1: // alpha
					Float alphaF = ExprUtil.toFloat(value);
					// Values that cannot be parsed fall back to the default, here fully opaque
					// 1.0.
					mAlpha = alphaF != null ? alphaF : 1.0f;
					break;

				case 2: // padding
					Integer padding = ExprUtil.toInteger(value);
					// The shorthand fills only the sides not set on their own. For example,
					// paddingLeft 8 followed by padding 4 leaves the left side at 8 (in converted
					// pixels) and sets the other three to 4.
					if (!mIsPaddingLeftSet) {
						mPaddingLeft = padding != null ? ResUtil.getPxBase1080P(context, padding) : 0;
					}
					if (!mIsPaddingRightSet) {
						mPaddingRight = padding != null ? ResUtil.getPxBase1080P(context, padding) : 0;
					}
					if (!mIsPaddingTopSet) {
						mPaddingTop = padding != null ? ResUtil.getPxBase1080P(context, padding) : 0;
					}
					if (!mIsPaddingBottomSet) {
						mPaddingBottom = padding != null ? ResUtil.getPxBase1080P(context, padding) : 0;
					}
					break;

				case 3: // paddingLeft
					Integer paddingLeft = ExprUtil.toInteger(value);
					// The per-side value always wins and marks the side so that later shorthands
					// skip it; an unparsable value gives 0.
					mPaddingLeft = paddingLeft != null ? ResUtil.getPxBase1080P(context, paddingLeft) : 0;
					mIsPaddingLeftSet = true;
					break;

				case 4: // paddingRight
					Integer paddingRight = ExprUtil.toInteger(value);
					mPaddingRight = paddingRight != null ? ResUtil.getPxBase1080P(context, paddingRight) : 0;
					mIsPaddingRightSet = true;
					break;

				case 5: // paddingTop
					Integer paddingTop = ExprUtil.toInteger(value);
					mPaddingTop = paddingTop != null ? ResUtil.getPxBase1080P(context, paddingTop) : 0;
					mIsPaddingTopSet = true;
					break;

				case 6: // paddingBottom
					Integer paddingBottom = ExprUtil.toInteger(value);
					mPaddingBottom = paddingBottom != null ? ResUtil.getPxBase1080P(context, paddingBottom) : 0;
					mIsPaddingBottomSet = true;
					break;

				case 7: // background
					// A string is tested in order as a color, a gradient, a design token, and only
					// then treated as an image URL.
					if (value instanceof String) {
						String imageUrl = (String) value;
						if (ExprUtil.isColor(imageUrl)) {
							setBackgroundColor(imageUrl);
						} else if (ExprUtil.isGradient(imageUrl)) {
							setBackgroundGradient(imageUrl);
						} else {
							// value包含设计Token
							if(ExprUtil.isDesignToken(imageUrl)) {
								// 颜色默认用单一色值类型，填充
								int colorValue = CVConfig.getResourceProxy().getColorByToken(imageUrl);
								// A token is first resolved as a single color; if it yields 0, it
								// is resolved as a gradient, and if that is empty the background
								// stays unchanged.
								if(colorValue != 0){
									setBackgroundColor(colorValue);
								} else{
									// 渐变色来自设计Token
									String linearGradient = CVConfig.getResourceProxy().getGradientDescByToken(imageUrl);
									if(!TextUtils.isEmpty(linearGradient))
										setBackgroundGradient(linearGradient);
								}
							} else {
								// 正常ImageUrl
								setBackgroundUrl(imageUrl);
							}
						}
					} else if (value instanceof Integer) {
						// A color int, Bitmap or Drawable is applied directly; any other type
						// clears every background source without a refresh.
						setBackgroundColor((int) value);
					} else if(value instanceof Bitmap) {
						setBackground((Bitmap) value);
					} else if (value instanceof Drawable) {
						setBackground((Drawable) value);
					} else {
						clearBackground();
					}

					break;
				case 8: // gravity
					// Gravity strings are parsed to gravity bits first; unparsable input falls
					// back to top-left.
					if (value instanceof String) {
						value = ExprUtil.parseGravity((String) value);
					}
					Integer gravity = ExprUtil.toInteger(value);
					mGravity = gravity != null ? gravity : Gravity.TOP | Gravity.LEFT;
					break;
				case 9: // minWidth
					Integer minWidth = ExprUtil.toInteger(value);
					mMinWidth = minWidth != null ? ResUtil.getPxBase1080P(context, minWidth) : 0;
					break;

				case 10: // minHeight
					Integer minHeight = ExprUtil.toInteger(value);
					mMinHeight = minHeight != null ? ResUtil.getPxBase1080P(context, minHeight) : 0;
					break;

				case 11: // visibility
					// Visibility strings are parsed first; anything unparsable means VISIBLE.
					if (value instanceof String) {
						value = ExprUtil.parseVisible((String) value);
					}
					Integer visibleInt = ExprUtil.toInteger(value);
					mVisibility = visibleInt != null ? visibleInt : View.VISIBLE;
					break;

				case 12: // borderColor
					// Unparsable border colors fall back to black, the field's initial value.
					Integer color = ExprUtil.toColor(value);
					mBorderColor = color != null ? color : Color.BLACK;
					break;

				case 13: // borderWidth
					Integer borderWidth = ExprUtil.toInteger(value);
					mBorderWidth = borderWidth != null ? ResUtil.getPxBase1080P(context, borderWidth) : 0;
					break;

				case 14: // radius
					// A null radius leaves every corner unchanged, and corners already set on
					// their own are skipped.
					Integer radius = ExprUtil.toInteger(value);
					if (radius != null) {
						if(!mIsTopLeftRadiusSet) {
							mTopLeftRadius = ResUtil.getPxBase1080P(context, radius);
						}
						if(!mIsTopRightRadiusSet) {
							mTopRightRadius = ResUtil.getPxBase1080P(context, radius);
						}
						if(!mIsBottomLeftRadiusSet) {
							mBottomLeftRadius = ResUtil.getPxBase1080P(context, radius);
						}
						if(!mIsBottomRightRadiusSet) {
							mBottomRightRadius = ResUtil.getPxBase1080P(context, radius);
						}
					}
					break;

				case 15: // topLeftRadius
					Integer topLeftRadius = ExprUtil.toInteger(value);
					// A null value keeps the old radius but still marks the corner as set.
					if (topLeftRadius != null) {
						mTopLeftRadius = ResUtil.getPxBase1080P(context, topLeftRadius);
					}
					mIsTopLeftRadiusSet = true;
					break;

				case 16: // topRightRadius
					Integer topRightRadius = ExprUtil.toInteger(value);
					if (topRightRadius != null) {
						mTopRightRadius = ResUtil.getPxBase1080P(context, topRightRadius);
					}
					mIsTopRightRadiusSet = true;
					break;

				case 17: // bottomLeftRadius
					Integer bottomLeftRadius = ExprUtil.toInteger(value);
					if (bottomLeftRadius != null) {
						mBottomLeftRadius = ResUtil.getPxBase1080P(context, bottomLeftRadius);
					}
					mIsBottomLeftRadiusSet = true;
					break;

				case 18: // bottomRightRadius
					Integer bottomRightRadius = ExprUtil.toInteger(value);
					if (bottomRightRadius != null) {
						mBottomRightRadius = ResUtil.getPxBase1080P(context, bottomRightRadius);
					}
					mIsBottomRightRadiusSet = true;
					break;

				case 19: // width
					// Size strings are parsed first. Positive sizes are converted to pixels, zero
					// and the negative markers (-1 match_parent, -2 wrap_content) pass through,
					// and unparsable values mean wrap_content.
					if (value instanceof String) {
						value = ExprUtil.parseLayoutSize((String) value);
					}
					Integer layoutWidth = ExprUtil.toInteger(value);
					if (layoutWidth != null) {
						mLayoutParams.mLayoutWidth = layoutWidth > 0 ? ResUtil.getPxBase1080P(context, layoutWidth) : layoutWidth;
					} else {
						mLayoutParams.mLayoutWidth = -2;
					}
					break;

				case 20: // height
					if (value instanceof String) {
						value = ExprUtil.parseLayoutSize((String) value);
					}
					Integer layoutHeight = ExprUtil.toInteger(value);
					if (layoutHeight != null) {
						mLayoutParams.mLayoutHeight = layoutHeight > 0 ? ResUtil.getPxBase1080P(context, layoutHeight) : layoutHeight;
					} else {
						mLayoutParams.mLayoutHeight = -2;
					}
					break;

				case 21: // margin
					Integer margin = ExprUtil.toInteger(value);
					// Margins follow the padding rule: the shorthand skips sides already set
					// individually, and individual margins always overwrite.
					if (mLayoutParams.mIsMarginLeftSet == false) {
						mLayoutParams.mLayoutMarginLeft = margin != null ? ResUtil.getPxBase1080P(context, margin) : 0;
					}
					if (mLayoutParams.mIsMarginTopSet == false) {
						mLayoutParams.mLayoutMarginTop = margin != null ? ResUtil.getPxBase1080P(context, margin) : 0;
					}
					if (mLayoutParams.mIsMarginRightSet == false) {
						mLayoutParams.mLayoutMarginRight = margin != null ? ResUtil.getPxBase1080P(context, margin) : 0;
					}
					if (mLayoutParams.mIsMarginBottomSet == false) {
						mLayoutParams.mLayoutMarginBottom = margin != null ? ResUtil.getPxBase1080P(context, margin) : 0;
					}
					break;
				case 22: // marginLeft
					Integer marginLeft = ExprUtil.toInteger(value);
					mLayoutParams.mLayoutMarginLeft = marginLeft != null ? ResUtil.getPxBase1080P(context, marginLeft) : 0;
					mLayoutParams.mIsMarginLeftSet = true;
					break;

				case 23: // marginTop
					Integer marginTop = ExprUtil.toInteger(value);
					mLayoutParams.mLayoutMarginTop = marginTop != null ? ResUtil.getPxBase1080P(context, marginTop) : 0;
					mLayoutParams.mIsMarginTopSet = true;
					break;

				case 24: // marginRight
					Integer marginRight = ExprUtil.toInteger(value);
					mLayoutParams.mLayoutMarginRight = marginRight != null ? ResUtil.getPxBase1080P(context, marginRight) : 0;
					mLayoutParams.mIsMarginRightSet = true;
					break;

				case 25: // marginBottom
					Integer marginBottom = ExprUtil.toInteger(value);
					mLayoutParams.mLayoutMarginBottom = marginBottom != null ? ResUtil.getPxBase1080P(context, marginBottom) : 0;
					mLayoutParams.mIsMarginBottomSet = true;
					break;

				case 26: // layoutGravity
					if (value instanceof String) {
						value = ExprUtil.parseGravity((String) value);
					}
					Integer layoutGravity = ExprUtil.toInteger(value);
					// Unparsable layout gravity gives 0.
					mLayoutParams.mLayoutGravity = layoutGravity != null ? layoutGravity : 0;
					break;
				case 27: // focusPaddingLeft
					Integer focusPaddingLeft = ExprUtil.toInteger(value);
					mFocusPaddingRect.left = focusPaddingLeft != null ? ResUtil.getPxBase1080P(context, focusPaddingLeft) : 0;
					break;
				case 28: // focusPaddingRight
					Integer focusPaddingRight = ExprUtil.toInteger(value);
					mFocusPaddingRect.right = focusPaddingRight != null ? ResUtil.getPxBase1080P(context, focusPaddingRight) : 0;
					break;
				case 29: // focusPaddingTop
					Integer focusPaddingTop = ExprUtil.toInteger(value);
					mFocusPaddingRect.top = focusPaddingTop != null ? ResUtil.getPxBase1080P(context, focusPaddingTop) : 0;
					break;
				case 30: // focusPaddingBottom
					Integer focusPaddingBottom = ExprUtil.toInteger(value);
					mFocusPaddingRect.bottom = focusPaddingBottom != null ? ResUtil.getPxBase1080P(context, focusPaddingBottom) : 0;
					break;

				case 31: // lightPaddingLeft
					Integer lightPaddingLeft = ExprUtil.toInteger(value);
					mLightPaddingRect.left = lightPaddingLeft != null ? ResUtil.getPxBase1080P(context, lightPaddingLeft) : 0;
					break;
				case 32: // lightPaddingRight
					Integer lightPaddingRight = ExprUtil.toInteger(value);
					mLightPaddingRect.right = lightPaddingRight != null ? ResUtil.getPxBase1080P(context, lightPaddingRight) : 0;
					break;
				case 33: // lightPaddingTop
					Integer lightPaddingTop = ExprUtil.toInteger(value);
					mLightPaddingRect.top = lightPaddingTop != null ? ResUtil.getPxBase1080P(context, lightPaddingTop) : 0;
					break;
				case 34: // lightPaddingBottom
					Integer lightPaddingBottom = ExprUtil.toInteger(value);
					mLightPaddingRect.bottom = lightPaddingBottom != null ? ResUtil.getPxBase1080P(context, lightPaddingBottom) : 0;
					break;

				case 35: // increaseHeight
					Integer increaseHeight = ExprUtil.toInteger(value);
					// An unparsable value resets the increase height to -1, the same as its
					// initial value.
					mIncreaseHeight = increaseHeight != null ? ResUtil.getPxBase1080P(context, increaseHeight) : -1;
					break;
				case 36: // clickable
					Boolean clickable = ExprUtil.toBoolean(value);
					// Only an explicit true sets the flag; false, null or unparsable input clears
					// it.
					if (clickable != null && clickable) {
						setFlag(FLAG_CLICKABLE);
					} else {
						clearFlag(FLAG_CLICKABLE);
					}
					break;
				case 37: // focusable
					Boolean focusable = ExprUtil.toBoolean(value);
					if (focusable != null && focusable) {
						setFlag(FLAG_FOCUSABLE);
					} else {
						clearFlag(FLAG_FOCUSABLE);
					}
					break;
				case 38: // focusAttr
					// Any value that is not an EElement clears the stored state attributes.
					mFocusAttr = value instanceof EElement ? (EElement) value : null;
					break;
				case 39: // normalAttr
					mNormalAttr = value instanceof EElement ? (EElement) value : null;
					break;
				case 40: // clickEvent
					mClickData = value;
					break;
				case 41: // enableLight
					Boolean enableLight = ExprUtil.toBoolean(value);
					// Light stays on unless the value parses to an explicit false.
					if (enableLight != null && !enableLight) {
						mEnableLight = false;
					} else {
						mEnableLight = true;
					}
					break;
				case 42: // selectorIndex
					Integer comIndex = ExprUtil.toInteger(value);
					// An unparsable selector index resets to -1, the initial value.
					mSelectorIndex = comIndex != null ? comIndex : -1;
					break;
				case 43: // scaleValue
					Float scaleF = ExprUtil.toFloat(value);
					// An unparsable scale value resets to -1, the initial value; scaleX and scaleY
					// below reset to 1.0.
					mScaleValue = scaleF != null ? scaleF : -1f;
					break;
				case 44: // clipChildren
					Boolean clipChildren = ExprUtil.toBoolean(value);
					if (clipChildren != null && clipChildren) {
						setFlag(FLAG_CLIP_CHILDREN);
					} else {
						clearFlag(FLAG_CLIP_CHILDREN);
					}
					break;
				case 45: // scaleX
					Float scaleXF = ExprUtil.toFloat(value);
					mScaleX = scaleXF != null ? scaleXF : 1.0f;
					break;
				case 46: // scaleY
					Float scaleYF = ExprUtil.toFloat(value);
					mScaleY = scaleYF != null ? scaleYF : 1.0f;
					break;
				case 400: // alignParent
					Boolean alignWithParent = ExprUtil.toBoolean(value);
					// Only a parsed true turns this on; anything else sets it to false.
					mLayoutParams.alignWithParent = alignWithParent != null ? alignWithParent : false;
					break;
				case 409: // alignParentLeft
					Boolean alignParentLeft = ExprUtil.toBoolean(value);
					// The alignment and centering keys add their layout rule for true and remove
					// it otherwise, so a later false undoes an earlier true.
					if (alignParentLeft != null && alignParentLeft) {
						mLayoutParams.addRule(9);
					} else {
						mLayoutParams.removeRule(9);
					}
					break;
				case 410: // alignParentTop
					Boolean alignParentTop = ExprUtil.toBoolean(value);
					if (alignParentTop != null && alignParentTop) {
						mLayoutParams.addRule(10);
					} else {
						mLayoutParams.removeRule(10);
					}
					break;
				case 411: // alignParentRight
					Boolean alignParentRight = ExprUtil.toBoolean(value);
					if (alignParentRight != null && alignParentRight) {
						mLayoutParams.addRule(11);
					} else {
						mLayoutParams.removeRule(11);
					}
					break;
				case 412: // alignParentBottom
					Boolean alignParentBottom = ExprUtil.toBoolean(value);
					if (alignParentBottom != null && alignParentBottom) {
						mLayoutParams.addRule(12);
					} else {
						mLayoutParams.removeRule(12);
					}
					break;
				case 413: // centerInParent
					Boolean center = ExprUtil.toBoolean(value);
					if (center != null && center) {
						mLayoutParams.addRule(13);
					} else {
						mLayoutParams.removeRule(13);
					}
					break;
				case 414: // centerHorizontal
					Boolean centerHorizontal = ExprUtil.toBoolean(value);
					if (centerHorizontal != null && centerHorizontal) {
						mLayoutParams.addRule(14);
					} else {
						mLayoutParams.removeRule(14);
					}
					break;
				case 415: // centerVertical
					Boolean centerVertical = ExprUtil.toBoolean(value);
					if (centerVertical != null && centerVertical) {
						mLayoutParams.addRule(15);
					} else {
						mLayoutParams.removeRule(15);
					}
					break;

				case 401: // leftOf
					// The relative-position keys take a target element id string; any non-string
					// value removes the rule.
					if (value instanceof String) {
						mLayoutParams.addRule(0, (String) value);
					} else {
						mLayoutParams.removeRule(0);
					}
					break;
				case 402: // rightOf
					if (value instanceof String) {
						mLayoutParams.addRule(1, (String) value);
					} else {
						mLayoutParams.removeRule(1);
					}
					break;
				case 403: // above
					if (value instanceof String) {
						mLayoutParams.addRule(2, (String) value);
					} else {
						mLayoutParams.removeRule(2);
					}
					break;
				case 404: // below
					if (value instanceof String) {
						mLayoutParams.addRule(3, (String) value);
					} else {
						mLayoutParams.removeRule(3);
					}
					break;
				case 405: // alignLeft
					if (value instanceof String) {
						mLayoutParams.addRule(5, (String) value);
					} else {
						mLayoutParams.removeRule(5);
					}
					break;
				case 406: // alignTop
					if (value instanceof String) {
						mLayoutParams.addRule(6, (String) value);
					} else {
						mLayoutParams.removeRule(6);
					}
					break;
				case 407: // alignRight
					if (value instanceof String) {
						mLayoutParams.addRule(7, (String) value);
					} else {
						mLayoutParams.removeRule(7);
					}
					break;
				case 408: // alignBottom
					if (value instanceof String) {
						mLayoutParams.addRule(8, (String) value);
					} else {
						mLayoutParams.removeRule(8);
					}
					break;
				default:
					// Unknown numeric keys report that they were not handled.
					result = false;
					break;
			}
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * 初始化属性
	 *
	 * @param attributes 元素
	 */
	public void initAttribute(EElement attributes) {
		// Without an attribute set, nothing is applied and every field keeps its default.
		if (attributes == null) {
			return;
		}
		// The order matters. Shorthands (padding, radius, margin) come before their per-side keys,
		// and focus and normal states are stored before custom attributes.
		setAttribute(0, attributes.id);
		setAttribute(1, attributes.alpha);
		setAttribute(2, attributes.padding);
		setAttribute(3, attributes.paddingLeft);
		setAttribute(4, attributes.paddingRight);
		setAttribute(5, attributes.paddingTop);
		setAttribute(6, attributes.paddingBottom);
		setAttribute(7, attributes.background);
		setAttribute(8, attributes.gravity);
		setAttribute(9, attributes.minWidth);
		setAttribute(10, attributes.minHeight);
		setAttribute(11, attributes.visibility);
		setAttribute(12, attributes.borderColor);
		setAttribute(13, attributes.borderWidth);
		setAttribute(14, attributes.radius);
		setAttribute(15, attributes.topLeftRadius);
		setAttribute(16, attributes.topRightRadius);
		setAttribute(17, attributes.bottomLeftRadius);
		setAttribute(18, attributes.bottomRightRadius);

		setAttribute(19, attributes.width);
		setAttribute(20, attributes.height);

		setAttribute(21, attributes.margin);
		setAttribute(22, attributes.marginLeft);
		setAttribute(23, attributes.marginTop);
		setAttribute(24, attributes.marginRight);
		setAttribute(25, attributes.marginBottom);
		setAttribute(26, attributes.layoutGravity);

		setAttribute(27, attributes.focusPaddingLeft);
		setAttribute(28, attributes.focusPaddingRight);
		setAttribute(29, attributes.focusPaddingTop);
		setAttribute(30, attributes.focusPaddingBottom);
		setAttribute(31, attributes.lightPaddingLeft);
		setAttribute(32, attributes.lightPaddingRight);
		setAttribute(33, attributes.lightPaddingTop);
		setAttribute(34, attributes.lightPaddingBottom);

		setAttribute(35, attributes.increaseHeight);

		setAttribute(36, attributes.clickable);
		setAttribute(37, attributes.focusable);
		setAttribute(38, attributes.focusAttr);
		// The whole attribute set is stored as the normal state, so losing focus restores the
		// alpha, background, visibility and border values given here.
		setAttribute(39, attributes);
		setAttribute(40, attributes.clickEvent);

		setAttribute(41, attributes.enableLight);

		setAttribute(42, attributes.selectorIndex);

		setAttribute(43, attributes.scaleValue);
		setAttribute(44, attributes.clipChildren);
		setAttribute(45, attributes.scaleX);
		setAttribute(46, attributes.scaleY);
		setAttribute(47, attributes.nativeDraw);
		setAttribute(400, attributes.alignParent);
		setAttribute(401, attributes.leftOf);
		setAttribute(402, attributes.rightOf);
		setAttribute(403, attributes.above);
		setAttribute(404, attributes.below);
		setAttribute(405, attributes.alignLeft);
		setAttribute(406, attributes.alignTop);
		setAttribute(407, attributes.alignRight);
		setAttribute(408, attributes.alignBottom);
		setAttribute(409, attributes.alignParentLeft);
		setAttribute(410, attributes.alignParentTop);
		setAttribute(411, attributes.alignParentRight);
		setAttribute(412, attributes.alignParentBottom);
		setAttribute(413, attributes.centerInParent);
		setAttribute(414, attributes.centerHorizontal);
		setAttribute(415, attributes.centerVertical);

		// Custom attributes are applied last, so they can override any built-in value set above.
		initCustomAttribute(attributes.customAttrs);
	}

	public void initCustomAttribute(Map<String, String> attributeMap) {
		if(attributeMap != null && attributeMap.size() > 0){
			if (CVConfig.DEBUG) {
				Log.d(TAG, "initCustomAttribute: attributeMap = " + attributeMap + ", this = " + this);
			}
			Set<String> keySet = attributeMap.keySet();
			for (String key : keySet) {
				if (!TextUtils.isEmpty(key)) {
					// Each entry goes through the string-keyed setAttribute; empty keys are
					// skipped.
					setAttribute(key, attributeMap.get(key));
				}
			}
		}
	}

	public void initType(String type) {
		mType = type;
	}

	/**
	 * 设置布局参数
	 *
	 * @param layoutParams 布局参数
	 */
	public void setLayoutParams(Group.LayoutParams layoutParams) {
		mLayoutParams = layoutParams;
		// New layout params can change size, so a relayout is requested.
		refresh(true);
	}

	/**
	 * 注册监听
	 *
	 * @param listener 注册监听
	 */
	public void registerOnActionListener(ActionListener listener) {
		// Null and duplicate listeners are ignored, so each listener is called at most once per
		// action.
		if (listener == null || mOnActionListeners.contains(listener)) {
			return;
		}
		mOnActionListeners.add(listener);
	}

	/**
	 * 注销监听
	 *
	 * @param listener 注销监听
	 */
	public void unregisterOnActionListener(ActionListener listener) {
		if (listener == null || !mOnActionListeners.contains(listener)) {
			return;
		}
		mOnActionListeners.remove(listener);
	}

	public void setFlag(int flag) {
		// ORs the bits in; setting a flag that is already set changes nothing.
		mFlag |= flag;
	}

	public void clearFlag(int flag) {
		// Clears only the given bits; for example, mFlag 3 with FLAG_CLICKABLE cleared becomes 1.
		mFlag = mFlag & ~flag;
	}

	public final boolean isFocusable() {
		return (mFlag & FLAG_FOCUSABLE) != 0;
	}

	public final boolean isClickable() {
		return (mFlag & FLAG_CLICKABLE) != 0;
	}

	public final boolean isClipChildren() {
		return (mFlag & FLAG_CLIP_CHILDREN) != 0;
	}

	public boolean isFocused() {
		return mIsFocused;
	}

	public int getMeasuredWidth() {
		return mMeasuredWidth;
	}

	public int getMeasuredHeight() {
		return mMeasuredHeight;
	}

	public final int getMeasuredWidthWithMargin() {
		// Measured size plus both margins; for example, width 100 with margins 5 and 10 gives 115.
		return getMeasuredWidth() + mLayoutParams.mLayoutMarginLeft + mLayoutParams.mLayoutMarginRight;
	}

	public final int getMeasuredHeightWithMargin() {
		return getMeasuredHeight() + mLayoutParams.mLayoutMarginTop + mLayoutParams.mLayoutMarginBottom;
	}

	/**
	 * 获取圆角半径（左上）
	 *
	 * @return 半径
	 */
	public int getTopLeftRadius() {
		return mTopLeftRadius;
	}

	/**
	 * 获取圆角半径（右上）
	 *
	 * @return 半径
	 */
	public int getTopRightRadius() {
		return mTopRightRadius;
	}

	/**
	 * 获取圆角半径（左下）
	 *
	 * @return 半径
	 */
	public int getBottomLeftRadius() {
		return mBottomLeftRadius;
	}

	/**
	 * 获取圆角半径（右下）
	 *
	 * @return 半径
	 */
	public int getBottomRightRadius() {
		return mBottomRightRadius;
	}

	/**
	 * 获取边框宽度
	 *
	 * @return 宽度
	 */
	public int getBorderWidth() {
		return mBorderWidth;
	}

	public void setMeasuredDimension(int measuredWidth, int measuredHeight) {
		// Lets subclasses store their own measurement without passing through onMeasure.
		mMeasuredWidth = measuredWidth;
		mMeasuredHeight = measuredHeight;
	}

	public DataCache getDataCache() {
		return mDataCache;
	}

	public void setBackground(Bitmap background) {
		// A direct Bitmap or Drawable clears every source field, so onDraw uses it as is;
		// onParseValueFinished also keeps it when radii change.
		this.mBackground = background;
		mBackgroundUrl = null;
		mBackgroundColor = null;
		mBackgroundColorInt = 0;
		mBackgroundGradient = null;
		refresh();
	}

	public void setBackground(Drawable background) {
		this.mBackground = background;
		mBackgroundUrl = null;
		mBackgroundColor = null;
		mBackgroundColorInt = 0;
		mBackgroundGradient = null;
		refresh();
	}

	public void setBackgroundUrl(String mBackgroundUrl) {
		// A different URL resets the requesting flag, so the next onDraw can start a load for it.
		if(!TextUtils.equals(mBackgroundUrl, this.mBackgroundUrl)) {
			this.mIsBackgroundRequesting = false;
		}
		this.mBackgroundUrl = mBackgroundUrl;
		// The drawable is cleared so that onDraw reloads; the same happens for color and gradient
		// below.
		mBackground = null;
		mBackgroundColor = null;
		mBackgroundColorInt = 0;
		mBackgroundGradient = null;
		refresh();
	}

	public void setBackgroundColor(String backgroundColor) {
		if(!TextUtils.equals(backgroundColor, this.mBackgroundColor)) {
			this.mIsBackgroundRequesting = false;
		}
		this.mBackgroundColor = backgroundColor;
		mBackground = null;
		mBackgroundUrl = null;
		mBackgroundColorInt = 0;
		mBackgroundGradient = null;
		refresh();
	}

	public void setBackgroundColor(int backgroundColor) {
		// Comparing with the stored int decides whether a new background request may start.
		if(backgroundColor != this.mBackgroundColorInt) {
			this.mIsBackgroundRequesting = false;
		}
		this.mBackgroundColorInt = backgroundColor;
		mBackground = null;
		mBackgroundUrl = null;
		mBackgroundColor = null;
		mBackgroundGradient = null;
		refresh();
	}

	/**
	 * 设置渐变色背景
	 */
	public void setBackgroundGradient(String backgroundGradient) {
		if(!TextUtils.equals(backgroundGradient, this.mBackgroundGradient)) {
			this.mIsBackgroundRequesting = false;
		}
		this.mBackgroundGradient = backgroundGradient;
		mBackground = null;
		mBackgroundUrl = null;
		mBackgroundColor = null;
		mBackgroundColorInt = 0;
		refresh();
	}

	private void clearBackground() {
		// Unlike the setters, this requests no redraw; it only resets every source so that nothing
		// is drawn as background.
		mBackground = null;
		mBackgroundUrl = null;
		mBackgroundColor = null;
		mBackgroundGradient = null;
		mBackgroundColorInt = 0;
	}

	/**
	 * 刷新
	 *
	 * @param needLayout 是否下次计算尺寸
	 */
	public void refresh(boolean needLayout) {
		// Calls from other threads are dropped; refreshing must happen on the main thread.
		if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
			return;
		}
		if (mCloudView != null) {
			// Forces the host to relayout before the redraw when size or position may have
			// changed.
			if (needLayout) {
				mCloudView.setForceLayout();
			}
			// Only the element's own layout rect is invalidated, and only when it is active in the
			// host's current focus state.
			if (this.isFocusStateValid()) {
				mCloudView.invalidateManual(getLayoutRect());
			}
		}
	}

	public void refresh() {
		refresh(false);
	}

	public void setBorderColor(int borderColor) {
		this.mBorderColor = borderColor;
		refresh();
	}

	public void setBorderWidth(int borderWidth) {
		this.mBorderWidth = borderWidth;
		refresh();
	}

	@Override
	public Element copy(DataCache attributeValueCache) {
		if (attributeValueCache == null) {
			// A copy always gets a data cache, so its expression values are kept separate from the
			// source element's.
			attributeValueCache = new DataCache();
		}
		// The factory creates a fresh element of the same type; copyAttribute then fills in its
		// state.
		Element newElement = mContext.getViewEngine().getElementFactory().createElement(mContext, mType, attributeValueCache, null);
		copyAttribute(newElement, attributeValueCache);
		return newElement;
	}

	public void copyAttribute(Element element, DataCache attributeValueCache) {
		if (element == null) {
			return;
		}
		element.mId = mId;
		element.mAlpha = mAlpha;
		element.mPaddingLeft = mPaddingLeft;
		element.mIsPaddingLeftSet = mIsPaddingLeftSet;
		element.mPaddingRight = mPaddingRight;
		element.mIsPaddingRightSet = mIsPaddingRightSet;
		element.mPaddingTop = mPaddingTop;
		element.mIsPaddingTopSet = mIsPaddingTopSet;
		element.mPaddingBottom = mPaddingBottom;
		element.mIsPaddingBottomSet = mIsPaddingBottomSet;
		// The background object is shared between the elements, not duplicated.
		element.mBackground = mBackground;
		element.mBackgroundUrl = mBackgroundUrl;
		element.mBackgroundColor = mBackgroundColor;
		element.mBackgroundColorInt = mBackgroundColorInt;
		element.mBackgroundGradient = mBackgroundGradient;
		element.mGravity = mGravity;
		element.mMinWidth = mMinWidth;
		element.mMinHeight = mMinHeight;
		element.mVisibility = mVisibility;
		element.mBorderColor = mBorderColor;
		element.mBorderWidth = mBorderWidth;
		element.mTopLeftRadius = mTopLeftRadius;
		element.mIsTopLeftRadiusSet = mIsTopLeftRadiusSet;
		element.mTopRightRadius = mTopRightRadius;
		element.mIsTopRightRadiusSet = mIsTopRightRadiusSet;
		element.mBottomLeftRadius = mBottomLeftRadius;
		element.mIsBottomLeftRadiusSet = mIsBottomLeftRadiusSet;
		element.mBottomRightRadius = mBottomRightRadius;
		element.mIsBottomRightRadiusSet = mIsBottomRightRadiusSet;
		element.mRadii = new float[]{mTopLeftRadius, mTopLeftRadius
				, mTopRightRadius, mTopRightRadius
				, mBottomLeftRadius, mBottomLeftRadius
				, mBottomRightRadius, mBottomRightRadius};
		// Layout params and padding rects are copied, so later layout changes to one element do
		// not affect the other.
		element.mLayoutParams = mLayoutParams.copy();
		element.mFocusPaddingRect = new Rect(mFocusPaddingRect);
		element.mLightPaddingRect = new Rect(mLightPaddingRect);
		element.mIncreaseHeight = mIncreaseHeight;
		element.mEnableLight = mEnableLight;
		element.mSelectorIndex = mSelectorIndex;
		element.mScaleValue = mScaleValue;
		element.mScaleX = mScaleX;
		element.mScaleY = mScaleY;

		// The state attribute sets and the click payload are shared references.
		element.mFocusAttr = mFocusAttr;
		element.mNormalAttr = mNormalAttr;
		element.mClickData = mClickData;
		element.mFlag = mFlag;
		element.mIsIgnoreDraw = mIsIgnoreDraw;
		// The copy is registered with its cache, and each cached expression is copied for the new
		// element, so binding the copy updates only the copy.
		if (attributeValueCache != null) {
			attributeValueCache.addCacheElement(element);
			List<DataCache.ValueUnit> cacheValues = mDataCache.getCacheValues(this);
			if (cacheValues != null) {
				List<DataCache.ValueUnit> list = new ArrayList<>();
				for (DataCache.ValueUnit valueUnit : cacheValues) {
					list.add(valueUnit.copy(element));
				}
				attributeValueCache.put(element, list);
			}
		}
	}

	public boolean hasBindData() {
		return mHasBindData;
	}

	public void setAnimCoefficient(AnimCoefficient animCoefficient) {
		// Copies values into the existing coefficient, which stays bound to this element.
		mAnimCoefficient.copy(animCoefficient);
	}

	public AnimCoefficient getAnimCoefficient() {
		return mAnimCoefficient;
	}

	public void notifyElementAction(String actionType, Object object) {
		// Detached elements, and elements whose profile does not match the host's focus state,
		// report nothing.
		if (!isAttached()
				|| !isFocusStateValid()) {
			return;
		}
		if (mOnActionListeners.size() > 0) {
			// Listeners are called on a snapshot, so a listener may register or unregister during
			// the callback without disturbing the loop.
			List<ActionListener> listeners = new ArrayList<>(mOnActionListeners);
			Iterator<ActionListener> iterator = listeners.iterator();
			while (iterator.hasNext()) {
				iterator.next().onElementAction(this, actionType, object);
			}
		}
		// Bind, unbind and container-focus actions reach only the local listeners; every other
		// action is also forwarded to the host.
		if (!ActionType.TYPE_ACTION_BIND_DATA.equals(actionType)
				&& !ActionType.TYPE_ACTION_UNBIND_DATA.equals(actionType)
				&& !ActionType.TYPE_ACTION_CONTAINER_FOCUSED.equals(actionType)
				&& !ActionType.TYPE_ACTION_CONTAINER_UNFOCUSED.equals(actionType)) {
			mCloudView.notifyActionEvent(this, actionType, object);
		}
	}

	public void onContainerFocusChanged(boolean hasFocus) {
		// Container focus changes are reported to listeners only, because notifyElementAction
		// filters these types out before the host.
		if (hasFocus) {
			notifyElementAction(ActionType.TYPE_ACTION_CONTAINER_FOCUSED, null);
		} else {
			notifyElementAction(ActionType.TYPE_ACTION_CONTAINER_UNFOCUSED, null);
		}
	}

	@Override
	public String toString() {
		// Builds a short label such as "[id_title|type_Foo|identity_1f]"; the id part is omitted
		// when the element has no id.
		StringBuilder sb = new StringBuilder().append("[");
		if (!TextUtils.isEmpty(mId)) {
			sb.append("id_").append(mId).append("|");
		}
		sb.append("type_").append(getClass().getSimpleName());
		sb.append("|identity_").append(getIdentityKey()).append("]");
		return sb.toString();
	}
}
