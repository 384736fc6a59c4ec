/*
 * Shows a vertical, optionally looping list of text entries in a fixed set of reused TextViews
 * inside mItemsLayout, with the selected entry always in the child at mFocusFixedIndex. D-pad
 * up/down keys and vertical drags call handleUp or handleDown, which start a short animator.
 * onAnimationUpdate slides the layout's top margin by mAnimatorOffset and cross-fades text size
 * and colour between the focused child and one neighbour. When the animation ends, the child that
 * left one end is moved to the other, the margin is recentred, and setSelectedPosition rebinds
 * every child from mData before the listener is told.
 */
package com.youku.child.tv.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.resource.ids.ColorIds;
import app.resource.ids.DrawableIds;
import app.resource.ids.StyleableRes;
import app.resource.ids.ViewIds;
import app.skin.binding.ChildThemeManager;
import app.child.widget.helpers.FocusWidthUpdater;
import app.child.widget.helpers.ItemsLayoutTopUpdater;

import com.calbetra.agileplugin.redirect.Resources;
import com.youku.raptor.framework.focus.managers.EdgeAnimManager;

import java.util.List;

/**
 * 竖向的专题瀑布流，会一直显示前两键和后两个键
 */
public class VerticalOneTopicList extends FrameLayout implements
		Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener,
		EdgeAnimManager.OnReachEdgeListener {

	/**
	 * Length of one animated step, in milliseconds.
	 */
	public static final int SCROLL_DURATION = 100;
	/**
	 * Static, so every instance's init overwrites the value shared by all lists.
	 */
	public static int sTouchSlop;

	public List<String> mData;
	public View mFocusedView;
	public ValueAnimator mAnimator = null;
	public LinearLayout mItemsLayout;

	public int mSelectedPosition;
	public int mItemSpace;
	public int mTopicItemTextSize = 32; // 单位 SP
	public int mNormalItemTextSize = 24; // 单位 SP
	@ColorInt
	public int mTopicItemTextColor = Resources.getColor(getResources(),
			ColorIds.ykc_white_opt90);
	@ColorInt
	public int mNormalItemTextColor = Resources.getColor(getResources(),
			ColorIds.ykc_white_opt60);
	public boolean mSupportLoop;

	/**
	 * Signed pixel distance of one step; handleUp makes it positive and handleDown negative while
	 * keeping its magnitude, and onAnimationEnd reads the sign to decide which way the children
	 * rotate.
	 */
	public int mAnimatorOffset = 0;
	public int mAnimatorBeginMarginTop;
	/**
	 * Also the child index whose text is enlarged, so the children at this index minus one and
	 * plus one must exist when animating.
	 */
	public int mFocusFixedIndex = 2; // 焦点条显示在的位置,从0 开始
	/**
	 * The value -1 means no ACTION_DOWN has been recorded; onTouchEvent only starts a drag when
	 * this is above 0.
	 */
	public float mStartMoveY = -1; // 开始拖动的位置
	public boolean mIsDragging = false; // 正在拖动中(拖动/点击)

	/**
	 * Lets the item column measure taller than this list, so resetItemsLayoutTop can centre it
	 * with a negative top margin.
	 */
	public static class LinearlayoutLargerThanParent extends LinearLayout {
		public LinearlayoutLargerThanParent(Context context) {
			super(context);
		}

		public LinearlayoutLargerThanParent(Context context,
				@Nullable AttributeSet attrs) {
			super(context, attrs);
		}

		public LinearlayoutLargerThanParent(Context context,
				@Nullable AttributeSet attrs, int defStyleAttr) {
			super(context, attrs, defStyleAttr);
		}

		@Override
		public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Replaces the parent's height limit with a huge AT_MOST bound; shifting right by 2
			// keeps the size inside the MeasureSpec size bits.
			super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(
					Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
		}
	}

	/**
	 * Called from onAnimationEnd after each completed step, with both positions already normalised
	 * by setSelectedPosition.
	 */
	public static interface OnSelectedItemChangedListener {

		public void onSelectedItemChanged(VerticalOneTopicList list,
				int oldPosition, int newPosition);
	}

	public OnSelectedItemChangedListener mListener;

	public VerticalOneTopicList(Context context) {
		super(context);
		init(context, null);
	}

	public VerticalOneTopicList(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public VerticalOneTopicList(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	/**
	 * Linear interpolation per ARGB channel; for alpha 200 to 100 at fraction 0.25 it gives 200 +
	 * 0.25 × -100 = 175, with the int cast truncating fractions.
	 */
	private int getCurrentColor(float fraction, int startColor, int endColor) {
		int redCurrent;
		int blueCurrent;
		int greenCurrent;
		int alphaCurrent;

		int redStart = Color.red(startColor);
		int blueStart = Color.blue(startColor);
		int greenStart = Color.green(startColor);
		int alphaStart = Color.alpha(startColor);

		int redEnd = Color.red(endColor);
		int blueEnd = Color.blue(endColor);
		int greenEnd = Color.green(endColor);
		int alphaEnd = Color.alpha(endColor);

		int redDifference = redEnd - redStart;
		int blueDifference = blueEnd - blueStart;
		int greenDifference = greenEnd - greenStart;
		int alphaDifference = alphaEnd - alphaStart;
		// 计算新的颜色值
		redCurrent = (int) (redStart + fraction * redDifference);
		blueCurrent = (int) (blueStart + fraction * blueDifference);
		greenCurrent = (int) (greenStart + fraction * greenDifference);
		alphaCurrent = (int) (alphaStart + fraction * alphaDifference);
		// 将自动计算出的颜色值返回
		return Color.argb(alphaCurrent, redCurrent, greenCurrent, blueCurrent);
	}

	/**
	 * Maps a possibly out-of-range index to an entry: null when data is empty or, without looping,
	 * outside 0..size-1; otherwise the index wrapped into the list.
	 */
	private String getItemData(int i) {
		if (mData == null || mData.isEmpty()) {
			return null;
		}

		if (!mSupportLoop && (i >= mData.size() || i < 0)) {
			return null;
		}

		if (i >= 0) {
			return mData.get(1 * (i % mData.size()));
		} else {
			// Wraps negatives up by whole multiples of the size: with 5 entries, -2 gives (0 + 1)
			// × 5 - 2 = 3 and -5 gives (1 + 0) × 5 - 5 = 0.
			return mData.get((-i / mData.size() + (i % mData.size() == 0 ? 0
					: 1))
					* mData.size() + i);
		}
	}

	/**
	 * Moves the selection one entry forward; key presses arriving while a step is still animating
	 * are dropped, not queued.
	 */
	private void handleDown() {

		if (mAnimator.isStarted()) {
			return;
		}

		// Without looping the last entry is a hard stop; mData must be non-null here.
		if (mSelectedPosition + 1 >= mData.size() && !mSupportLoop) {
			return;
		}
		mAnimatorOffset = -Math.abs(mAnimatorOffset);
		// The start margin is saved so each update frame adds offset × fraction to the same base.
		mAnimatorBeginMarginTop = ((LayoutParams) mItemsLayout
				.getLayoutParams()).topMargin;
		mAnimator.start();
	}

	/**
	 * Mirror of handleDown: moves one entry back, stopping at index 0 unless looping.
	 */
	private void handleUp() {
		if (mAnimator.isStarted()) {
			return;
		}
		if (mSelectedPosition <= 0 && !mSupportLoop) {
			return;
		}
		mAnimatorOffset = Math.abs(mAnimatorOffset);
		mAnimatorBeginMarginTop = ((LayoutParams) mItemsLayout.getLayoutParams()).topMargin;
		mAnimator.start();
	}

	/**
	 * Reads optional XML attributes over the field defaults, then builds the single 0-to-1
	 * animator reused for every step.
	 */
	private void init(Context context, AttributeSet attrs) {

		if (attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs,
					StyleableRes.VerticalOneTopicList);

			mItemSpace = typedArray.getDimensionPixelSize(
					StyleableRes.VerticalOneTopicList_itemSpace, 0);

			mTopicItemTextSize = typedArray.getInteger(
					StyleableRes.VerticalOneTopicList_topicTextSizeSP,
					mTopicItemTextSize);

			mNormalItemTextSize = typedArray.getInteger(
					StyleableRes.VerticalOneTopicList_normalTextSizeSP,
					mNormalItemTextSize);

			mTopicItemTextColor = typedArray.getColor(
					StyleableRes.VerticalOneTopicList_topicTextColor,
					mTopicItemTextColor);

			mNormalItemTextColor = typedArray.getColor(
					StyleableRes.VerticalOneTopicList_normalTextColor,
					mNormalItemTextColor);

			mSupportLoop = typedArray.getBoolean(
					StyleableRes.VerticalOneTopicList_loopShow, false);
			// Defaults to 2, matching the field initialiser.
			mFocusFixedIndex = typedArray.getInt(
					StyleableRes.VerticalOneTopicList_fixedFocusIndex, 2);
			typedArray.recycle();
		}
		mAnimator = new ValueAnimator();
		mAnimator.setDuration(SCROLL_DURATION);
		mAnimator.setFloatValues(0, 1);
		mAnimator.addUpdateListener(this);
		mAnimator.addListener(this);

		// Registers this view for vertical edge handling through onReachEdge.
		EdgeAnimManager.setOnReachEdgeListener(this, this);
		setFocusable(true);
		setFocusableInTouchMode(true);
		setClickable(true);
		// The scaled slop is the distance a move must exceed before it counts as a drag.
		sTouchSlop= ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	/**
	 * Centres the oversized column: with column height 700, item space 20 and list height 400,
	 * topMargin is -(700 - 20 - 400) / 2 - 20 = -160; if the column fits, the margin is left as it
	 * is.
	 */
	public final void resetItemsLayoutTop() {
		if (mItemsLayout.getMeasuredHeight() > getMeasuredHeight()) {
			ViewGroup.LayoutParams layoutParams = mItemsLayout
					.getLayoutParams();
			((LayoutParams) layoutParams).topMargin = -(mItemsLayout
					.getMeasuredHeight()
					- mItemSpace
					- getMeasuredHeight())
					/ 2
					- mItemSpace;
			mItemsLayout.requestLayout();
		}
	}

	/**
	 * Empty or null text hides the row with INVISIBLE rather than GONE, so it still takes up its
	 * slot and the other rows do not shift.
	 */
	public void bindData(View view, String data) {
		if (view instanceof TextView) {
			TextView tvItem = (TextView) view;
			if (TextUtils.isEmpty(data)) {
				tvItem.setVisibility(View.INVISIBLE);
			} else {
				tvItem.setText(data);
				view.setVisibility(View.VISIBLE);
			}
		}
	}

	public int getSelectedPosition() {
		return mSelectedPosition;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	/**
	 * mItemsLayout and mFocusedView are only assigned here, so the inflated layout must contain
	 * both ids before any data, key or touch method runs.
	 */
	public void initViews() {
		mItemsLayout = (LinearLayout) findViewById(ViewIds.items_layout);
		mFocusedView = findViewById(ViewIds.focused_view);
		Drawable bg = ChildThemeManager.getInstance().getDrawable(
				DrawableIds.child_skin_picker_bg_selector);
		mFocusedView.setBackgroundDrawable(bg);
	}

	@Override
	public void onAnimationCancel(Animator animation) {

	}

	/**
	 * When the step finishes, the row that scrolled out is moved to the opposite end so the same
	 * views are reused, and the whole column is then rebound.
	 */
	@Override
	public void onAnimationEnd(Animator animation) {
		if (mAnimatorOffset > 0) {
			View removedView = mItemsLayout.getChildAt(mItemsLayout
					.getChildCount() - 1);
			mItemsLayout.removeViewAt(mItemsLayout.getChildCount() - 1);
			mItemsLayout.addView(removedView, 0);
			// Undoes the margin shift the animation applied, but only while the column is taller
			// than the list.
			resetItemsLayoutTop();
			int oldPosition = mSelectedPosition;
			// setSelectedPosition rebinds every child and wraps the index, so mSelectedPosition is
			// normalised before the listener sees it.
			setSelectedPosition(mSelectedPosition - 1);
			if (mListener != null) {
				mListener.onSelectedItemChanged(this, oldPosition,
						mSelectedPosition);
			}
		} else if (mAnimatorOffset < 0) {
			View removedView = mItemsLayout.getChildAt(0);
			mItemsLayout.removeViewAt(0);
			mItemsLayout.addView(removedView);
			resetItemsLayoutTop();
			int oldPosition = mSelectedPosition;
			setSelectedPosition(mSelectedPosition + 1);
			if (mListener != null) {
				mListener.onSelectedItemChanged(this, oldPosition,
						mSelectedPosition);
			}
		}
	}

	@Override
	public void onAnimationRepeat(Animator animation) {

	}

	@Override
	public void onAnimationStart(Animator animation) {

	}

	/**
	 * On each frame, the focused row shrinks from topic to normal style while the neighbour moving
	 * into the slot grows; the previous row is used for an upward step and the next row otherwise.
	 */
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float offFst = animation.getAnimatedFraction();
		((LayoutParams) mItemsLayout.getLayoutParams()).topMargin = (int) (mAnimatorBeginMarginTop + mAnimatorOffset
				* offFst);
		TextView tv = (TextView) mItemsLayout.getChildAt(mFocusFixedIndex);
		if (mAnimatorOffset > 0) {
			TextView tvPre = (TextView) mItemsLayout
					.getChildAt(mFocusFixedIndex - 1);
			// With sizes 32 and 24 at fraction 0.5, both rows are set to 28 sp.
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTopicItemTextSize
					- ((mTopicItemTextSize - mNormalItemTextSize) * offFst));
			tvPre.setTextSize(
					TypedValue.COMPLEX_UNIT_SP,
					mNormalItemTextSize
							+ ((mTopicItemTextSize - mNormalItemTextSize) * offFst));

			// The colours cross-fade in opposite directions, so at the end of the step the styles
			// of the two rows have swapped.
			tv.setTextColor(getCurrentColor(offFst, mTopicItemTextColor,
					mNormalItemTextColor));
			tvPre.setTextColor(getCurrentColor(offFst, mNormalItemTextColor,
					mTopicItemTextColor));
		} else {
			TextView tvLast = (TextView) mItemsLayout
					.getChildAt(mFocusFixedIndex + 1);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTopicItemTextSize
					- ((mTopicItemTextSize - mNormalItemTextSize) * offFst));
			tvLast.setTextSize(
					TypedValue.COMPLEX_UNIT_SP,
					mNormalItemTextSize
							+ ((mTopicItemTextSize - mNormalItemTextSize) * offFst));

			tv.setTextColor(getCurrentColor(offFst, mTopicItemTextColor,
					mNormalItemTextColor));
			tvLast.setTextColor(getCurrentColor(offFst, mNormalItemTextColor,
					mTopicItemTextColor));
		}

		mItemsLayout.requestLayout();
	}

	/**
	 * Gives every row the same top spacing; resetItemsLayoutTop's formula relies on this.
	 */
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		for (int i = 0; i < mItemsLayout.getChildCount(); i++) {
			View view = mItemsLayout.getChildAt(i);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
			layoutParams.topMargin = mItemSpace;
		}

		mItemsLayout.requestLayout();
		// Posted, so the top adjustment runs later on the UI thread rather than during attach.
		mItemsLayout.post(new ItemsLayoutTopUpdater(this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With fewer than three rows, the list acts as a plain focusable view.
		if (mItemsLayout.getChildCount() < 3) {
			return super.onKeyDown(keyCode, event);
		}
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_DOWN:
			handleDown();
			// Up and down are consumed even when handleDown or handleUp ignores them, so focus
			// does not leave the list.
			return true;
		case KeyEvent.KEYCODE_DPAD_UP:
			handleUp();
			return true;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Returns true for vertical directions and false for any horizontal one.
	 */
	@Override
	public boolean onReachEdge(int direction, int sourceId, View focusView) {
		return direction == View.FOCUS_UP || direction == View.FOCUS_DOWN;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 小于3个还是当成焦点控件处理，不需要传递 TouchEvent 事件。
		if (mItemsLayout.getChildCount() < 3) {
			return super.onTouchEvent(event);
		}

		boolean handled = false; // 是否消费该事件
		int action = event.getAction();
		switch (action){
		case MotionEvent.ACTION_DOWN:
			handled = false;
			mStartMoveY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// mStartMoveY is not reset after a step, so a continued drag can trigger another step
			// once the previous animation has finished.
			if (mStartMoveY > 0 && Math.abs(event.getY()-mStartMoveY) > sTouchSlop) {
				// A finger moving down shows earlier entries, as if pulling the list.
				if (event.getY() > mStartMoveY) {
					handleUp();
				} else {
					handleDown();
				}
				mIsDragging = true;
				handled = true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			handled = false;
			mStartMoveY = -1;
			// A release that ends a drag is consumed so it does not also register as a click.
			if (mIsDragging) {
				handled = true;
				mIsDragging = false;
			}
			break;
		}

		// 未获得焦点时，抬起时请求焦点，并消费该事件
		if (!isFocused()) {
			// While the view is unfocused, every event is consumed after the steps above have run;
			// only ACTION_UP requests focus.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				requestFocus();
			}
			return true;
		}

		if (handled) {
			return handled;
		}

		return super.onTouchEvent(event);

	}

	/**
	 * Out-of-range positions or null data fall back to 0; empty data hides the column, but no row
	 * is cleared.
	 */
	public void setData(List<String> datas, int position) {
		mData = datas;
		mSelectedPosition = (mData == null || position < 0 || position >= mData.size()) ? 0
				: position;

		if (mData == null || mData.isEmpty()) {
			mItemsLayout.setVisibility(View.GONE);
		} else {
			mItemsLayout.setVisibility(View.VISIBLE);
			setSelectedPosition(mSelectedPosition);
		}
	}

	/**
	 * The width is applied through a task posted to the focus view, and nothing happens until
	 * initViews has found that view.
	 */
	public void setFocusViewWidth(int width) {
		if (mFocusedView != null) {
			mFocusedView.post(new FocusWidthUpdater(this, width));
		}
	}

	public void setFocusedViewClickListener(View.OnClickListener listener) {
		if (mFocusedView != null) {
			mFocusedView.setOnClickListener(listener);
		}
	}

	public void setOnSelectedItemChanged(OnSelectedItemChangedListener listener) {
		mListener = listener;
	}

	/**
	 * Child i is bound to the entry at position - mFocusFixedIndex + i, so the fixed slot shows
	 * the selected entry; for example, with fixed index 2 and five looping entries, position 0
	 * fills the rows with entries 3, 4, 0, 1, 2.
	 */
	public void setSelectedPosition(int position) {
		if (mData == null || mData.isEmpty()) {
			return;
		}
		if (!mSupportLoop && (position >= mData.size() || position < 0)) {
			return;
		}

		int childCount = mItemsLayout.getChildCount();
		int intialOffSet = position - mFocusFixedIndex;

		for (int i = 0; i < childCount; i++) {
			bindData(mItemsLayout.getChildAt(i), getItemData(intialOffSet + i));
		}

		// Wraps the stored index the same way getItemData does: with 5 entries, -1 becomes 4.
		if (position < 0) {
			mSelectedPosition = (-position / mData.size() + (position
					% mData.size() == 0 ? 0 : 1))
					* mData.size() + position;
		} else {
			mSelectedPosition = (position % mData.size());
		}
	}
}
