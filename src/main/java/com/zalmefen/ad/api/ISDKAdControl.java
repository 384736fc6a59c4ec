/*
 * Contract for an ad controller bound to a player. init supplies the context, player, image
 * loader, container view and its width and height. After that, video-change and activity lifecycle
 * calls drive the ads, which can be dismissed or released. Ad data arrives as dots, mid points and
 * pre-ad info, showing can be allowed per ad type, and a listener receives ad events.
 */
package com.zalmefen.ad.api;

import android.content.Context;
import android.view.ViewGroup;

import sdk.external.ad.callback.PreAdCallback;
import sdk.player.ad.ui.pause.PauseCallback;
import sdk.player.ad.ui.pause.PauseListener;

import com.alimm.xadsdk.base.model.AdvInfo;
import com.zalmefen.ad.event.IAdListener;
import com.zalmefen.ad.model.MidPoint;
import com.zalmefen.ad.model.VideoInfo;
import com.zalmefen.ad.pojo.Dot;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public abstract interface ISDKAdControl
{
  public abstract void correctContentAdInfo(List<Dot> dots);

  public abstract void disableBroadCast();

  public abstract void dismissAd(int adType);

  public abstract void dismissAllAd();

  public abstract void enableBroadCast();

  public abstract void init(Context context, IAdMediaPlayer player, AbsImageLoader imageLoader, ViewGroup container, int width, int height);

  public abstract PauseListener initPauseListener(PauseCallback callback);

  public abstract boolean isAdShowing(int adType);

  @Deprecated
  public abstract void loadPreAd(VideoInfo videoInfo, PreAdCallback callback);

  public abstract void onActivityDestroy();

  public abstract void onActivityPause();

  public abstract void onActivityResume();

  public abstract void onVideoChange();

  public abstract void release();

  public abstract void setAdCanShowByType(int adType, boolean canShow);

  public abstract void setAdListener(IAdListener listener);

  public abstract void setMidAdInfo(List<MidPoint> midPoints);

  public abstract void setPreAdInfo(AdvInfo advInfo);
  
  /**
   * Annotation kept only in source, for marking int values as ad display types; it declares no
   * constants.
   */
  @Retention(RetentionPolicy.SOURCE)
  public static @interface AdUIShowTypes {}
}
