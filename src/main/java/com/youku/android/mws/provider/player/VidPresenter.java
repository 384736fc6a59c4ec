/*
 * Declares a video preloading contract that also extends Lifecycle, which supplies the pause,
 * resume, start, stop and destroy calls the wrapper overrides. Besides several preload entry
 * points it exposes a token pair, an ad-params listener and boolean flags that each have a setter
 * and a getter.
 */
package com.youku.android.mws.provider.player;

import app.callback2.Lifecycle;

import com.yunos.tv.entity.ProgramRBO;

public interface VidPresenter extends Lifecycle {
  void preloadVideoData(ProgramRBO programRBO, String vid, String sourceFrom, boolean autoPlay);

  void preloadVideoData(ProgramRBO programRBO, String vid, boolean autoPlay);

  String getPToken();

  String getSToken();

  /**
   * Sets the pair that getPToken and getSToken report, in that argument order.
   */
  void updateToken(String pToken, String sToken);

  void setAdParamsListener(IAdParamsListener l);

  IAdParamsListener getAdParamsListener();

  void preloadVideoDataByPelmevio(ProgramRBO currentRBO, String vid, String programCode, String yktk,
                                String level, int delay, int quality);

  void preloadVideoFromList(ProgramRBO programRBO, String vid, String playlistId, String showId, String sourceFrom,
                            int delayTime, int minute);

  /*
   * Set m3u8 file to cache when preloading
   */
  void setM3u8AndTsToCache(boolean isNeedToCache);

  /**
   * Getter paired with setM3u8AndTsToCache above.
   */
  boolean isM3u8AndTsNeedToCache();

  void setNeedUpdate(boolean need);
  boolean isNeedUpdate();

  void setVideoNeedPreload(boolean isNeedPreload);
  boolean isVideoNeedPreload();

  void setAdNeedPreload(boolean isNeedPreload);
  boolean isAdNeedPreload();

  void setFullScreenType(boolean isFullScreen);
  /**
   * Takes the play info as an untyped Object, so implementations must cast it to whatever type
   * they expect.
   */
  void setPreloadPlayInfo(String programId,String showvid, Object preloadPlayInfo,boolean vipProgrammer);
}
