/*
 * Declares the video view contract on top of IVideo: attaching a media controller, listener hooks
 * for the media center view, four dimension presets, a CubicDataManager accessor pair and the
 * video name.
 */
package com.yunos.tv.media;

import android.support.annotation.Keep;

import app.play.feature.core.manager.CubicDataManager;

import com.yunos.tv.player.media.IBaseVideo;
import com.yunos.tv.player.media.IMediaController;
import com.yunos.tv.player.media.IVideo;

@Keep
public interface ITvVideo extends IVideo {

	public static final int STATE_ERROR_CUSTOMER_ERROR = -2;

	void setMediaController(IMediaController mediaController);

	void setOnAdRemainTimeListenerForMediaCenterView(
			IBaseVideo.OnAdRemainTimeListener listener);

	void setOnVideoStateChangeListenerForMediaCenterView(
            IVideo.VideoStateChangeListener listener);

	void setDimension_4_3();

	void setDimension_16_9();

	void setDimensionOrigin();

	void setDimensionFull();

	IMediaController getMediaController();

	void setCubicDataManger(CubicDataManager cubicDataManager);

	CubicDataManager getCubicDataManger();



	public String getVideoName();
}
