/*
 * Boolean capability checks that take no arguments and each answer one yes-or-no question.
 */
package app.feature.capability;

public interface FeatureSupport {
	boolean         isSupportGif();
	boolean         isSupportCardVideo();
	boolean         isSupportVideoFloat();
	boolean         isBitmapRgb565();
	boolean         isMagicBoxByChannelId();
}
