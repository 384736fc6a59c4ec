/*
 * Player plugin that shows a title bar with the book title, a "page/total" label, a last-read tip
 * and a pause icon. The view is inflated lazily into the UI container of this plugin's layer.
 * onInflate fills in the child views. Event bus handlers show the bar, refresh its text on page
 * changes and hide it when the menu opens. A shared HideTitleTask hides the bar after 3 seconds;
 * each rescheduling first removes the pending run, so at most one is queued.
 */
package app.pb.title;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import BaseCore.DrawableRes2;
import BaseCore.Layout2;
import BaseCore.ResourceIds;
import BaseCore.StringIds;
import app.exception.ExceptionHandler;
import app.daltenix.DalteNixUtils;
import c.o.l.c.config.PluginConfig;
import c.o.l.c.callback.PlayerController;

import com.alibaba.layermanager.exception.LMLayerDataSourceException;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.pbplayer.player.RensaRoContext;
import com.youku.rensaro.player.plugin.AbsPlugin;
import com.youku.rensaro.player.view.LazyInflatedView;

public class TitlePlugin extends AbsPlugin implements LazyInflatedView.OnInflateListener {
  public PlayerController player;

  public TextView titleView;
  public TextView lastReadTipView;
  public TextView pageNoView;
  public ImageView pauseIconView;

  /**
   * One task instance is shared, so removeCallbacks(hideTask) can cancel whatever is pending.
   */
  public Runnable hideTask = new HideTitleTask(this);

  /**
   * Stays null when the layer lookup in the constructor throws.
   */
  public LazyInflatedView lazyView;

  public TitlePlugin(RensaRoContext playerContext, PluginConfig pluginConfig) {
    super(playerContext, pluginConfig);
    try {
      // Finds the layer registered under this plugin's class name and uses its UI container as the
      // parent of the lazily inflated title layout.
      ViewGroup container = (ViewGroup) playerContext.getLayerManager().getLayerById(pluginConfig.getClassName(), playerContext.getContext()).getUIContainer();
      this.lazyView = new LazyInflatedView<>(playerContext.getActivity(), container, Layout2.child_rensaro_title_layout);
      this.lazyView.setOnInflateListener(this);
      this.player = playerContext.getPlayer();
      this.mAttachToParent = true;
    } catch (LMLayerDataSourceException e) {
      // On failure, lazyView and player are left null and construction still finishes.
      ExceptionHandler.handle(e);
    }
  }

  public static LazyInflatedView lazyViewOf(TitlePlugin plugin) {
    return plugin.lazyView;
  }

  public static TextView lastReadTipViewOf(TitlePlugin plugin) {
    return plugin.lastReadTipView;
  }

  /**
   * Lets HideTitleTask reach the protected player context to post its event.
   */
  public static RensaRoContext playerContextOf(TitlePlugin plugin) {
    return plugin.mPlayerContext;
  }

  @Override
  public void onCreate() {
    super.onCreate();
      mPlayerContext.getEventBus().register(this);
  }

  /**
   * Runs when the lazy view inflates. Until then, the child view fields are null.
   */
  @Override public void onInflate(View holderView) {
    this.mHolderView = holderView;
    titleView = (TextView) mHolderView.findViewById(ResourceIds.picbook_title);
    pageNoView = (TextView) mHolderView.findViewById(ResourceIds.rensaro_pageno_view);

    lastReadTipView = (TextView) mHolderView.findViewById(ResourceIds.rensaro_last_read_tips);
    pauseIconView = (ImageView) mHolderView.findViewById(ResourceIds.rensaro_pause_icon);
  }

  @Subscribe(eventType = {
          "kubus://detail/notification/on_player_view_clicked",
          "kubus://pb_player/notification/on_player_prepared"
  }) public void showTitle(Event event) {
    if (player == null) {
      return;
    }
    lazyView.show();

    // make the control layer visible
    DalteNixUtils.setLayerVisible(mPlayerContext, "layer_control", true);
    updateTitle();
    if ("kubus://pb_player/notification/on_player_prepared".equals(event.type)) {
      // getDuration() is read as the zero-based current page, so a value of 4 gives a tip for page
      // 5. The value 0 gives 1, which shows no tip.
      int lastReadPageNo = mPlayerContext.getPlayer().getDuration() + 1;
      if (lastReadPageNo > 1) {
        String lastReadPageNoString = mPlayerContext.getContext().getString(StringIds.child_rensaro_readlog_tips, lastReadPageNo);
        lastReadTipView.setText(lastReadPageNoString);
        lastReadTipView.setBackgroundResource(DrawableRes2.child_rensaro_last_read_tip_bg);
        lastReadTipView.setVisibility(View.VISIBLE);
        mPlayerContext.getEventBus().post(new Event("kubus://detail/notification/on_last_read_tips_showed"));
      }
      // Removing the pending task before posting restarts the countdown rather than queuing a
      // second hide.
      mHolderView.removeCallbacks(hideTask);
      mHolderView.postDelayed(hideTask, 3000);
    } else if (player.getState() == PlayerController.STATE_STARTED) {
      // toggle playback
      player.pause();
    } else if (player.getState() == PlayerController.STATE_PAUSED) {
      player.start();
    }
  }

  @Subscribe(eventType = {
          "kubus://pb_player/notification/on_player_prepared",
          "kubus://pb_player/notification/on_turned_to_next",
          "kubus://pb_player/notification/on_turned_to_previous",
          "kubus://pb_player/notification/on_turned_to_page"
  }) public void onNewPageLoad(Event event) {
    // Text is refreshed only while the bar is showing; showTitle refreshes it again when the bar
    // next appears.
    if (lazyView.isShow()) {
      updateTitle();
    }
  }

  @Subscribe(eventType = {
          "kubus://activity/notification/on_menu_showed"
  }) public void onMenuShowed(Event event) {
    if (lazyView.isShow()) {
      lazyView.hide();
    }
  }

  @Subscribe(eventType = {
          "kubus://pb_player/notification/on_player_paused",
          "kubus://pb_player/notification/on_player_started"
  }) public void handlePauseIcon(Event event) {
    // Playback starting restarts the 3-second hide countdown and hides the pause icon. Pausing
    // shows the icon and cancels the countdown, so the bar stays up while paused.
    if ("kubus://pb_player/notification/on_player_started".equals(event.type)) {
      if (mHolderView != null) {
        mHolderView.removeCallbacks(hideTask);
        mHolderView.postDelayed(hideTask, 3000);
        pauseIconView.setVisibility(View.GONE);
      }
    } else if ("kubus://pb_player/notification/on_player_paused".equals(event.type)) {
      if (pauseIconView != null) {
        pauseIconView.setVisibility(View.VISIBLE);
        mHolderView.removeCallbacks(hideTask);
      }
    }
  }

  @Subscribe(eventType = "kubus://activity/notification/on_activity_destroy")
  public void onActivityDestroy(Event event) {
      mPlayerContext.getEventBus().unregister(this);
  }

  public final void updateTitle() {
    // Zero-based page plus one over the page count: page index 0 of a 12-page book shows "1/12".
    pageNoView.setText((player.getDuration() + 1) + "/" + player.getLayerManager().getPageCount());
    // The title is set only when the book info and its inner info are present; otherwise the old
    // text stays.
    if (player.getLayerManager() != null && player.getLayerManager().bookInfo != null &&
            player.getLayerManager().bookInfo.innerInfo != null) {
      titleView.setText(player.getLayerManager().bookInfo.innerInfo.title);
    }
  }
}
