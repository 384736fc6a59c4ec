/*
 * Displays four-character password entry as four PointTextView cells, where a cell's write flag
 * marks it as filled. onClick appends characters to mContentChars and fills the cell matching the
 * new length. onDelete empties the last filled cell and shortens the string. setPasswdError flags
 * every cell and starts a shake animation on each. Each change first removes pending
 * MESSAGE_SHOW_WHITE messages from the PasswdErrorHandler. The handler and the four animator
 * listeners are separate classes built with a reference to this view.
 */
package com.youku.child.tv.base.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.LinearLayout;

import BaseCore.Layout2;
import BaseCore.ResourceIds;
import app.core.log.LogFacade;
import app.tv.widget.internal.PasswdErrorHandler;
import app.tv.widget.internal.PasswdFirstAnimatorListener;
import app.tv.widget.internal.PasswdFourthAnimatorListener;
import app.tv.widget.internal.PasswdSecondAnimatorListener;
import app.tv.widget.internal.PasswdThirdAnimatorListener;

public class PasswdEditText extends LinearLayout {

	public static final String TAG = "PasswdEditText";
	/**
	 * What code the view removes from mHandler before each change.
	 */
	public final static int MESSAGE_SHOW_WHITE = 0;

	/**
	 * Cells fill left to right; setSelect indexes them from 1 to 4.
	 */
	public PointTextView mFirstDisneyEditText;
	public PointTextView mSecondDisneyEditText;
	public PointTextView mThirdDisneyEditText;
	public PointTextView mFourthDisneyEditText;
	/**
	 * Entered characters, or null when nothing is entered.
	 */
	public String mContentChars = null;

	public Handler mHandler;

	public AnimatorSet mAnimatorSet1;
	public AnimatorSet mAnimatorSet2;
	public AnimatorSet mAnimatorSet3;
	public AnimatorSet mAnimatorSet4;

	public Animator.AnimatorListener mTopFadeInAnimListener1;
	public Animator.AnimatorListener mTopFadeInAnimListener2;
	public Animator.AnimatorListener mTopFadeInAnimListener3;
	public Animator.AnimatorListener mTopFadeInAnimListener4;

	/**
	 * Plays three 150ms shakes one after another, with amplitudes of 24, 18 and 10 px, for 450ms
	 * in total. The target is set later in setPasswdError. num 1 to 4 chooses the listener, and
	 * any other value attaches none.
	 */
	private AnimatorSet createObjectAnimatorSet(int num) {

		AnimatorSet animSet = new AnimatorSet();
		ObjectAnimator anim1 = new ObjectAnimator();
		anim1.setValues(PropertyValuesHolder.ofFloat("translationX", -24, 24));
		anim1.setDuration(150);
		anim1.setInterpolator(new AnticipateOvershootInterpolator());

		ObjectAnimator anim2 = new ObjectAnimator();
		anim2.setValues(PropertyValuesHolder.ofFloat("translationX", -18, 18));
		anim2.setDuration(150);
		anim2.setInterpolator(new AnticipateOvershootInterpolator());

		ObjectAnimator anim3 = new ObjectAnimator();
		anim3.setValues(PropertyValuesHolder.ofFloat("translationX", -10, 10));
		anim3.setDuration(150);
		anim3.setInterpolator(new AnticipateOvershootInterpolator());
		animSet.playSequentially(anim1, anim2, anim3);
		if (1 == num) {
			animSet.addListener(mTopFadeInAnimListener1);
		} else if (2 == num) {
			animSet.addListener(mTopFadeInAnimListener2);
		} else if (3 == num) {
			animSet.addListener(mTopFadeInAnimListener3);
		} else if (4 == num) {
			animSet.addListener(mTopFadeInAnimListener4);
		}

		return animSet;
	}

	/**
	 * The listeners must be assigned before initEditView, because createObjectAnimatorSet reads
	 * them while building the sets.
	 */
	public PasswdEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mHandler = new PasswdErrorHandler(this);
		mTopFadeInAnimListener1 = new PasswdFirstAnimatorListener(this);
		mTopFadeInAnimListener2 = new PasswdSecondAnimatorListener(this);
		mTopFadeInAnimListener3 = new PasswdThirdAnimatorListener(this);
		mTopFadeInAnimListener4 = new PasswdFourthAnimatorListener(this);

		initEditView(context);
	}

	public PasswdEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHandler = new PasswdErrorHandler(this);
		mTopFadeInAnimListener1 = new PasswdFirstAnimatorListener(this);
		mTopFadeInAnimListener2 = new PasswdSecondAnimatorListener(this);
		mTopFadeInAnimListener3 = new PasswdThirdAnimatorListener(this);
		mTopFadeInAnimListener4 = new PasswdFourthAnimatorListener(this);

		// Only this constructor skips inflation in the layout editor, which leaves the cell fields
		// null there.
		if (!isInEditMode()) {
			initEditView(context);
		}
	}

	public PasswdEditText(Context context) {
		super(context);
		mHandler = new PasswdErrorHandler(this);
		mTopFadeInAnimListener1 = new PasswdFirstAnimatorListener(this);
		mTopFadeInAnimListener2 = new PasswdSecondAnimatorListener(this);
		mTopFadeInAnimListener3 = new PasswdThirdAnimatorListener(this);
		mTopFadeInAnimListener4 = new PasswdFourthAnimatorListener(this);

		initEditView(context);
	}

	private void initEditView(Context context) {
		LogFacade.debug(TAG, "initEditView");
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater, Layout2.password_editext, this );

		mFirstDisneyEditText = (PointTextView) findViewById(ResourceIds.firstET);
		mSecondDisneyEditText = (PointTextView) findViewById(ResourceIds.secondET);
		mThirdDisneyEditText = (PointTextView) findViewById(ResourceIds.thirdET);
		mFourthDisneyEditText = (PointTextView) findViewById(ResourceIds.fourthET);
		// Index 0 matches the empty case, so this call changes nothing.
		setSelect(0,null);

		mAnimatorSet1 = createObjectAnimatorSet(1);
		mAnimatorSet2 = createObjectAnimatorSet(2);
		mAnimatorSet3 = createObjectAnimatorSet(3);
		mAnimatorSet4 = createObjectAnimatorSet(4);
	}

	/**
	 * true flags all cells and starts all four shakes together; false only clears the flag.
	 */
	public void setPasswdError(boolean isError) {
		mHandler.removeMessages(MESSAGE_SHOW_WHITE);
		mFirstDisneyEditText.setIsError(isError);
		mSecondDisneyEditText.setIsError(isError);
		mThirdDisneyEditText.setIsError(isError);
		mFourthDisneyEditText.setIsError(isError);

		if (isError) {
			mAnimatorSet1.setTarget(mFirstDisneyEditText);
			mAnimatorSet2.setTarget(mSecondDisneyEditText);
			mAnimatorSet3.setTarget(mThirdDisneyEditText);
			mAnimatorSet4.setTarget(mFourthDisneyEditText);

			mAnimatorSet1.start();
			mAnimatorSet2.start();
			mAnimatorSet3.start();
			mAnimatorSet4.start();
		}
	}

	public PointTextView getFirstEditText() {
		return mFirstDisneyEditText;
	}

	public PointTextView getSecondEditText() {
		return mSecondDisneyEditText;
	}

	public PointTextView getThirdEditText() {
		return mThirdDisneyEditText;
	}

	public PointTextView getFourthEditText() {
		return mFourthDisneyEditText;
	}

	public String getContentChars() {
		return mContentChars;
	}

	/**
	 * Null clears every cell's write flag and the content. A non-null value replaces the string
	 * without updating the cells.
	 */
	public void setContentChars(String mChars) {
		if (null == mChars) {
			setSelect(0);
			clearContent();
			mContentChars = null;
		} else {
			mContentChars = mChars;
		}
	}

	/**
	 * The index is not read; every cell is cleared.
	 */
	public void setSelect(int index) {
		setDisneyEtWrite(false);
	}

	/**
	 * show point.
	 */
	public void setSelect(int index, String mChar) {
		LogFacade.debug(TAG, String.format("=====setSelect()== index is %s,mChar is %s", index, mChar));

		switch (index) {
		case 0:
			break;
		case 1:
			mFirstDisneyEditText.setWrite(true);
			setPasswdError(false);
			break;
		case 2:
			mSecondDisneyEditText.setWrite(true);
			break;
		case 3:
			mThirdDisneyEditText.setWrite(true);
			break;
		case 4:
			mFourthDisneyEditText.setWrite(true);
			mFourthDisneyEditText.invalidate();
			break;
		default:
			setDisneyEtWrite(true);
			break;
		}

	}
    /**
     * Clears the write flag on all four cells, whatever the argument, and drops pending messages.
     */
    private void setDisneyEtWrite(boolean b){
        mHandler.removeMessages(MESSAGE_SHOW_WHITE);
        mFirstDisneyEditText.setWrite(false);
        mSecondDisneyEditText.setWrite(false);
        mThirdDisneyEditText.setWrite(false);
        mFourthDisneyEditText.setWrite(false);
    }
	/**
	 * Scans from the fourth cell down and stops at the first filled one. For example, with "123"
	 * the third cell is the last filled one, so it is cleared and the content becomes "12".
	 */
	public void onDelete() {
		// remove pending messages.
		mHandler.removeMessages(MESSAGE_SHOW_WHITE);
		if (onDisneyDeletePassword(mFourthDisneyEditText, 3)) {
			return;
		} else if (onDisneyDeletePassword(mThirdDisneyEditText, 2)) {
			return;
		} else if (onDisneyDeletePassword(mSecondDisneyEditText, 1)) {
			return;
		} else if (onDisneyDeletePassword(mFirstDisneyEditText, 0)) {
		}
	}

	/**
	 * Appends only while fewer than four characters are held. For example, "12" plus "3" gives
	 * "123" and fills the third cell, while a press when "1234" is held is ignored.
	 */
	public void onClick(String chars) {
		mHandler.removeMessages(MESSAGE_SHOW_WHITE);
		if (null == mContentChars || mContentChars.length() < 4) {
			if (null == mContentChars) {
				LogFacade.debug(TAG, "==mContentChars null===");
				mContentChars = chars;
			} else {
				LogFacade.debug(TAG, "==mContentChars !null===");
				mContentChars += chars;
			}

			int size = mContentChars.length();
			if (size == 1 || size == 2 || size == 3 || size == 4) {
				setSelect(mContentChars.length(), chars);
			}
		}
	}

	@Override
	public void onDetachedFromWindow() {
		LogFacade.debug(TAG, "onDetachedFromWindow()");
		mHandler.removeMessages(MESSAGE_SHOW_WHITE);
		setDisneyEtWrite(false);
		super.onDetachedFromWindow();
	}

	/**
	 * delete password.
	 *
	 * @return true if the given field held a character that was removed.
	 */
	private boolean onDisneyDeletePassword(PointTextView editText, int index) {
		// index is the number of characters kept: 0 resets the content to null, otherwise the
		// first index characters stay. This assumes the cell flags match the string length.
		if (editText != null && editText.getWrite()) {
			editText.setWrite(false);
			if (index == 0) {
				mContentChars = null;
			} else {
				mContentChars = mContentChars.substring(0, index);
			}
			return true;
		}
		return false;
	}

	/**
	 * Same effect as setPasswdError.
	 */
	public void setErrorFrame(boolean isError) {
		setPasswdError(isError);
	}


	/**
	 * Clears only the cell flags; mContentChars is left as it is.
	 */
	public void clearContent() {
		setDisneyEtWrite(false);
	}


	/**
	 * Same effect as clearContent: only the cell flags are cleared.
	 */
	public void setError() {
        setDisneyEtWrite(false);
	}

}
