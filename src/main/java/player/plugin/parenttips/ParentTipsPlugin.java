/*
 * Manages a lazily inflated panel of per-page tips on the plugin's layer. On prepare and each page
 * turn, refreshTips shows the current page's tips text if tips are enabled and otherwise hides the
 * container; enable and disable events flip tipsEnabled and refresh. Content slides horizontally:
 * hideContent moves it out by a dimension offset and showTips slides it back to zero, each over
 * 300 ms. A player-view click or an Enter key while the content is open hides it and releases the
 * event.
 */
package player.plugin.parenttips;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import app.res.DimenRes;
import app.res.LayoutRes2;
import c.o.l.c.callback.PlayerController;
import c.o.l.c.config.PluginConfig;

import com.alibaba.layermanager.exception.LMLayerDataSourceException;
import com.calbetra.agileplugin.redirect.Resources;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.rensaro.base.plugins.parenttips.TipsView;
import com.youku.pbplayer.core.data.PageInfo;
import com.youku.pbplayer.player.RensaRoContext;
import com.youku.rensaro.player.plugin.AbsPlugin;
import com.youku.rensaro.player.view.LazyInflatedView;

import java.util.HashMap;

/**
 * 控制遥控器点击容器上的提示信息
 */
public class ParentTipsPlugin extends AbsPlugin {
    /**
     * Lazily inflated; its inflate listener supplies tipsView and the holder view.
     */
    public LazyInflatedView tipsContainer;
    /**
     * Null until inflation and assigned only by ParentTipsInflateListener.
     */
    public TipsView tipsView;
    /**
     * Starts false, so tips stay hidden until a parent_tips_enabled event arrives.
     */
    public boolean tipsEnabled;
    /**
     * Read from the context once in onCreate rather than on each use.
     */
    public PlayerController player;

    public ParentTipsPlugin(RensaRoContext playerContext, PluginConfig config) {
        super(playerContext, config);
        try {
            ViewGroup uiContainer = (ViewGroup) playerContext
                    .getLayerManager()
                    .getLayerById(config.getClassName(), playerContext.getContext())
                    .getUIContainer();
            tipsContainer = new LazyInflatedView<>(playerContext.getContext(),
                    uiContainer, LayoutRes2.parent_tips_layout);
            mAttachToParent = true;
            tipsContainer.setOnInflateListener(new ParentTipsInflateListener(this));
        } catch (LMLayerDataSourceException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets the inflate listener set the inherited holder view.
     */
    public static View setHolderView(ParentTipsPlugin plugin, View holderView) {
        plugin.mHolderView = holderView;
        return holderView;
    }

    /**
     * Gives the tips click listener access to the inherited player context.
     */
    public static RensaRoContext playerContextOf(ParentTipsPlugin plugin) {
        return plugin.mPlayerContext;
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_destroy")
    public void onActivityDestroy(Event event) {
        mPlayerContext.getEventBus().unregister(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mPlayerContext.getEventBus().register(this);
        player = mPlayerContext.getPlayer();
    }

    @Subscribe(eventType = {"kubus://detail/notification/on_player_view_clicked",
            "kubus://activity/notification/on_activity_key_up"}, priority = 10)
    public void onPlayerContainerClicked(Event event) {
        // A view click counts as handled outright; a key-up counts only for Enter or numpad Enter,
        // so a DPAD key leaves handled false.
        boolean handled = "kubus://detail/notification/on_player_view_clicked".equals(event.type);
        if ("kubus://activity/notification/on_activity_key_up".equals(event.type)
                && event.data != null && event.data instanceof HashMap) {
            int keyCode = (Integer) ((HashMap) event.data).get("key_code");
            handled = keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER;
        }
        // The event is released only when open content was actually hidden, so a click with the
        // content collapsed passes through.
        if (handled && tipsContainer.isShow() && tipsView.isContentShowing()) {
                hideContent(true);
                mPlayerContext.getEventBus().release(event);
        }
    }

    @Subscribe(eventType = {"kubus://pb_player/notification/on_player_prepared",
            "kubus://pb_player/notification/on_turned_to_next", "kubus://pb_player/notification/on_turned_to_previous",
            "kubus://pb_player/notification/on_turned_to_page"})
    public void onPlayerPrepared(Event event) {
        refreshTips();
    }

    @Subscribe(eventType = "kubus://pb_player/notification/on_thumb_icon_clicked")
    public void onThumbIconClicked(Event event) {
        hideContent(true);
    }

    @Subscribe(eventType = "kubus://pb_player/notification/parent_tips_disabled")
    public void onTipsDisabled(Event event) {
        // The guard skips refreshTips when the state would not change.
        if (tipsEnabled) {
            tipsEnabled = false;
            refreshTips();
        }
    }

    @Subscribe(eventType = "kubus://pb_player/notification/parent_tips_enabled")
    public void onTipsEnabled(Event event) {
        if (!tipsEnabled) {
            tipsEnabled = true;
            refreshTips();
        }
    }

    public void showTips() {
        tipsContainer.show();
        // The slide runs only if the content is not already open; translationX 0 is the open
        // position.
        if (!tipsView.isContentShowing()) {
            ViewPropertyAnimator animator = tipsContainer.getInflatedView().animate();
            animator.translationX(0).setDuration(300).start();
        }
    }

    /**
     * 翻页播放成功后，获取最新的提示信息，更新UI
     */
    public void refreshTips() {
        // Tips update only while started or paused; in other states the current UI is left
        // unchanged.
        if (player.getState() != PlayerController.STATE_STARTED && player.getState() != PlayerController.STATE_PAUSED) {
            return;
        }
        PageInfo pageInfo = player.getLayerManager().getCurrentPage();
        // A null page or empty tips text hides the whole container.
        if (tipsEnabled && pageInfo != null && !TextUtils.isEmpty(pageInfo.tips)) {
            tipsContainer.show();
            // Text is scrolled back to the top and open content is pushed out without animation,
            // so each new page starts collapsed.
            tipsView.setText(pageInfo.tips);
            tipsView.scrollTo(0, 0);
            hideContent(false);
        } else {
            tipsContainer.hide();
        }
    }

    public void hideContent(boolean needAnim) {
        if (tipsContainer.isShow() && tipsView.isContentShowing()) {
            // The offset is resolved in pixels from a dimension resource on every call, and only
            // when the content is open.
            int hiddenWidth = Resources.getDimensionPixelSize(mContext.getResources(), DimenRes.pb_tips_hide_move_y);
            // refreshTips passes false so the content snaps shut on a page change; clicks and the
            // thumb icon pass true to animate.
            if (needAnim) {
                ViewPropertyAnimator animator = tipsContainer
                        .getInflatedView()
                        .animate();
                animator.translationX(hiddenWidth).setDuration(300).start();
            } else {
                tipsContainer.getInflatedView().setTranslationX(hiddenWidth);
            }
        }
    }
}
