/*
 * Null-tolerant delegate for VidPresenter: each method forwards to the wrapped presenter when one
 * is present and otherwise does nothing or returns a neutral value. The target is a public mutable
 * field, so it can be swapped or cleared after construction and later calls follow the current
 * value. Getters fall back to an empty string for tokens, false for flags and null for the
 * ad-params listener.
 */
package com.youku.android.mws.provider.player;

import com.yunos.tv.entity.ProgramRBO;

public class VidPresenterWrap implements VidPresenter {
  /**
   * Public and non-final, so code holding the wrapper can replace the delegate; every method reads
   * it afresh on each call.
   */
  public VidPresenter mVidPresenter;

  /**
   * Accepts null; the wrapper then acts as a no-op until mVidPresenter is assigned.
   */
  public VidPresenterWrap(final VidPresenter vidPresenter) {
    mVidPresenter = vidPresenter;
  }

  /**
   * Forwards all four arguments unchanged; with no delegate the preload request is dropped
   * silently.
   */
  @Override
  public void preloadVideoData(final ProgramRBO programRBO, final String vid, final String sourceFrom, final boolean autoPlay) {
    if (null != mVidPresenter) {
      mVidPresenter.preloadVideoData(programRBO, vid, sourceFrom, autoPlay);
    }
  }

  @Override
  public void preloadVideoData(final ProgramRBO programRBO, final String vid, final boolean autoPlay) {
    if (null != mVidPresenter) {
      mVidPresenter.preloadVideoData(programRBO, vid, autoPlay);
    }
  }

  /**
   * Returns the delegate's value as is, which may itself be null; only a missing delegate yields
   * the empty string.
   */
  @Override
  public String getPToken() {
    if (null != mVidPresenter) {
      return mVidPresenter.getPToken();
    }
    return "";
  }

  @Override
  public String getSToken() {
    if (null != mVidPresenter) {
      return mVidPresenter.getSToken();
    }
    return "";
  }

  /**
   * With no delegate the new tokens are discarded, so a later getPToken still returns an empty
   * string.
   */
  @Override
  public void updateToken(String pToken, String sToken) {
    if (null != mVidPresenter) {
      mVidPresenter.updateToken(pToken, sToken);
    }
  }

  @Override
  public void preloadVideoDataByPelmevio(final ProgramRBO currentRBO, final String vid, final String programCode, final String yktk,
                                       final String level, final int delay, final int quality) {
    if (null != mVidPresenter) {
      mVidPresenter.preloadVideoDataByPelmevio(currentRBO, vid, programCode, yktk, level, delay, quality);
    }
  }

  /**
   * With no delegate the flag is stored nowhere, so isM3u8AndTsNeedToCache keeps returning false.
   */
  @Override
  public void setM3u8AndTsToCache(final boolean isNeedToCache) {
    if (null != mVidPresenter) {
      mVidPresenter.setM3u8AndTsToCache(isNeedToCache);
    }
  }

  @Override
  public boolean isM3u8AndTsNeedToCache() {
    if (null != mVidPresenter) {
      return mVidPresenter.isM3u8AndTsNeedToCache();
    }
    return false;
  }

  @Override
  public void preloadVideoFromList(final ProgramRBO programRBO, final String vid, final String playlistId, final String showId, final String sourceFrom, final int delayTime,
                                   final int minute) {
    if (null != mVidPresenter) {
      mVidPresenter.preloadVideoFromList(programRBO, vid, playlistId, showId, sourceFrom, delayTime, minute);
    }
  }

  /**
   * Same discard rule: setNeedUpdate(true) with no delegate leaves isNeedUpdate returning false.
   */
  @Override
  public void setNeedUpdate(final boolean need) {
    if (null != mVidPresenter) {
      mVidPresenter.setNeedUpdate(need);
    }
  }

  @Override
  public boolean isNeedUpdate() {
    if (null != mVidPresenter) {
      return mVidPresenter.isNeedUpdate();
    }
    return false;
  }

  @Override
  public void setVideoNeedPreload(boolean isNeedPreload) {
    if (null != mVidPresenter) {
        mVidPresenter.setVideoNeedPreload(isNeedPreload);
    }
  }

  @Override
  public boolean isVideoNeedPreload() {
    if (null != mVidPresenter) {
        return mVidPresenter.isVideoNeedPreload();
    }
    return false;
  }

  @Override
  public void setAdNeedPreload(boolean isNeedPreload) {
    if (null != mVidPresenter) {
        mVidPresenter.setAdNeedPreload(isNeedPreload);
    }
  }

  @Override
  public boolean isAdNeedPreload(){
    if (null != mVidPresenter) {
        return mVidPresenter.isAdNeedPreload();
    }
    return false;
  }

  @Override
  public void setFullScreenType(boolean isFullScreen){
    if (null != mVidPresenter) {
        mVidPresenter.setFullScreenType(isFullScreen);
    }
  }

  /**
   * Passes the untyped play-info object through without inspecting or casting it.
   */
  @Override
  public void setPreloadPlayInfo(String programId,String showVid, Object preloadPlayInfo,boolean isVipProgrammer){
    if (null != mVidPresenter) {
        mVidPresenter.setPreloadPlayInfo(programId,showVid,preloadPlayInfo,isVipProgrammer);
    }
  }

  @Override
  public void setAdParamsListener(IAdParamsListener l) {
    if (null != mVidPresenter) {
      mVidPresenter.setAdParamsListener(l);
    }
  }

  /**
   * Null comes back both when no delegate exists and when the delegate has no listener, so callers
   * cannot tell the two cases apart.
   */
  @Override
  public IAdParamsListener getAdParamsListener() {
    if (null != mVidPresenter) {
      return mVidPresenter.getAdParamsListener();
    }
    return null;
  }

  /**
   * The Lifecycle methods below follow the same rule: with no delegate, pause, resume, start, stop
   * and destroy do nothing.
   */
  @Override
  public void pause() {
    if (null != mVidPresenter) {
      mVidPresenter.pause();
    }
  }

  @Override
  public void resume() {
    if (null != mVidPresenter) {
      mVidPresenter.resume();
    }
  }

  /**
   * Does not clear mVidPresenter after forwarding, so later calls still reach the destroyed
   * delegate.
   */
  @Override
  public void destroy() {
    if (null != mVidPresenter) {
      mVidPresenter.destroy();
    }
  }

  @Override
  public void start() {
    if (null != mVidPresenter) {
      mVidPresenter.start();
    }
  }

  @Override
  public void stop() {
    if (null != mVidPresenter) {
      mVidPresenter.stop();
    }
  }
}
