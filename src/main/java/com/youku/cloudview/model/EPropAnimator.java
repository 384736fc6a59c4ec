/*
 * Turns one property-animation description, held as strings, into an Android ObjectAnimator that
 * drives a named property on an element's animation coefficient object. Each string field is
 * parsed through ExprUtil, and values that do not parse fall back to defaults chosen per property.
 */
package com.youku.cloudview.model;

import android.animation.ObjectAnimator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.youku.cloudview.defination.Constants;
import com.youku.cloudview.element.Element;
import com.youku.cloudview.element.anim.AnimCoefficient;
import com.youku.cloudview.utils.ExprUtil;

import java.io.Serializable;

public class EPropAnimator implements Serializable{
	public static final long serialVersionUID = 2000000000000001001L;
	
	public String propName;
	public String valueFrom;
	public String valueTo;
	public String duration;
	public String delay;
	public String repeatMode;
	public String repeatCount;
	public String interpolator;

	/**
	 * Returns null for a null element or an unrecognized propName. The property name goes straight
	 * to ObjectAnimator, which sets that property on the coefficient object by name on each frame.
	 */
	public ObjectAnimator toAnimator(Element element) {
		if (element == null) return null;

		ObjectAnimator objectAnimator = null;
		AnimCoefficient coefficient = element.getAnimCoefficient();

		Float tFrom = ExprUtil.toFloat(valueFrom);
		Float tTo = ExprUtil.toFloat(valueTo);
		Integer tDuration = ExprUtil.toInteger(duration);
		Integer tDelay = ExprUtil.toInteger(delay);
		Integer tRepeatMode = ExprUtil.parseRepeatMode(repeatMode);
		Integer tRepeatCount = ExprUtil.toInteger(repeatCount);
		Interpolator tInterpolator = ExprUtil.parseInterpolator(interpolator);

		// Each branch starts from the parsed valueFrom, or from the coefficient's current value
		// when it is missing. It ends at valueTo, or at a rest value when that is missing: 1 for
		// scale, 0 for the others. For example, alpha with no values animates from the current
		// alpha to 0.
		if (Constants.TYPE_PROP_NAME_ALPHA.equals(propName)) {
			objectAnimator = ObjectAnimator.ofFloat(coefficient, propName,
					tFrom != null ? tFrom.floatValue() : coefficient.getAlpha(),
							tTo != null ? tTo.floatValue() : 0f);
		} else if (Constants.TYPE_PROP_NAME_SCALE.equals(propName)) {
			objectAnimator = ObjectAnimator.ofFloat(coefficient, propName,
					tFrom != null ? tFrom.floatValue() : coefficient.getScale(),
							tTo != null ? tTo.floatValue() : 1f);
		} else if (Constants.TYPE_PROP_NAME_TRANSLATE_X.equals(propName)) {
			objectAnimator = ObjectAnimator.ofFloat(coefficient, propName,
					tFrom != null ? tFrom.floatValue() : coefficient.getTranslateX(),
							tTo != null ? tTo.floatValue() : 0f);
		} else if (Constants.TYPE_PROP_NAME_TRANSLATE_Y.equals(propName)) {
			objectAnimator = ObjectAnimator.ofFloat(coefficient, propName,
					tFrom != null ? tFrom.floatValue() : coefficient.getTranslateY(),
							tTo != null ? tTo.floatValue() : 0f);
		} else if (Constants.TYPE_PROP_NAME_ROTATE.equals(propName)) {
			objectAnimator = ObjectAnimator.ofFloat(coefficient, propName,
					tFrom != null ? tFrom.floatValue() : coefficient.getRotate(),
							tTo != null ? tTo.floatValue() : 0f);
		}

		if (objectAnimator == null) return null;

		// Repeat mode, delay and repeat count are set only when they parse; otherwise the animator
		// keeps its own defaults.
		if (tRepeatMode != null) objectAnimator.setRepeatMode(tRepeatMode);
		if (tDelay != null) objectAnimator.setStartDelay(tDelay);
		if (tRepeatCount != null) objectAnimator.setRepeatCount(tRepeatCount);
		objectAnimator.setInterpolator(tInterpolator != null ? tInterpolator : new LinearInterpolator());
		// A missing duration gives 0 ms, so the animator goes straight to its end value.
		objectAnimator.setDuration(tDuration != null ? tDuration.intValue() : 0L);

		return objectAnimator;
	}

	@Override
	public String toString() {
		return "["
				+ "propName_"   + propName
				+ "|valueFrom_" + valueFrom
				+ "|valueTo_"   + valueTo
				+ "|duration_"  + duration
				+ "|delay_"     + delay
				+ "|repeatMode_"+ repeatMode
				+ "|repeatCount_"+ repeatCount
				+ "|interpolator_"+ interpolator
				+ "]";
	}
}
