/*
 * Shows a TV playback menu panel as a vertical scroll of titled rows. Each row holds a horizontal
 * grid: quick actions, the current playlist, related series, resolutions, aspect ratios and audio
 * languages. Every show() rebuilds all rows from the controller's video view, picks which row gets
 * focus, and starts an auto-hide timer that each key press restarts. Click handlers recover an
 * option id from each item's type field and apply it to the player. hide() remembers the focused
 * row for the next show and cancels the pending auto-hide and exposure tasks, which share the
 * controller's handler. ExposureTrackTask reads the visible items of a row on the main thread and
 * sends their exposure reports on the media thread.
 */
package com.youku.child.tv.video.mediacontroller.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import child.lifecycle.AppConfig;
import BaseCore.ColorRes2;
import BaseCore.Dimens;
import BaseCore.DrawableRes2;
import BaseCore.Layout2;
import BaseCore.ResourceIds;
import BaseCore.StringIds;
import app.account.AccountManager;
import widget.item.recycler.BaseRecyclerAdapter;
import widget.item.recycler.SingleTypeFactory;
import app.callback.ResultCallback;
import app.focus.selector.ShapeSelector;
import app.core.log.LogFacade;
import app.ui.menu.MenuItemData;
import app.core.mtop.ChildMtopApi;
import app.pool.ItemRecycledPool;
import app.preload.PreloadManager;
import app.history.ProgramHelper;
import app.core.context.SkinResources;
import app.core.thread.ThreadUtils;
import app.tv.widget.internal.ClipCallback;
import app.control.ui.menu.HideMenuTask;
import app.control.ui.menu.MenuChildSelectedListener;
import app.control.ui.menu.MenuFocusListener;
import app.control.ui.menu.MenuItemAdapter;
import app.control.ui.menu.MenuItemClickListener;
import app.control.ui.menu.MenuScrollListener;
import app.control.ui.menu.PlaylistItem;
import app.control.ui.menu.RequestFocusTask;
import app.control.ui.menu.SeriesListCallback;
import app.child.card.PlaylistEpisodeHolder;
import app.child.card.SeriesCardHolder;

import com.ut.mini.IUTPageTrack;
import com.youku.child.tv.base.entity.program.Charge;
import com.youku.child.tv.base.entity.program.PlayStatus;
import com.youku.child.tv.base.entity.program.Program;
import com.youku.child.tv.base.entity.program.ProgramDetail;
import com.youku.child.tv.base.entity.program.ProgramVideo;
import com.youku.child.tv.base.exception.BaseException;
import com.youku.child.tv.base.widget.ExpandableItemLayout;
import com.youku.child.tv.base.widget.ExpandableScrollLayout;
import com.youku.child.tv.video.constants.ProgramLanguage;
import com.youku.child.tv.video.constants.VideoDefinition;
import com.youku.child.tv.video.mediacontroller.BaseMediaController;
import com.youku.child.tv.video.mediacontroller.ChildMediaController;
import com.youku.child.tv.video.mediacontroller.extend.BaseExtendView;
import com.youku.child.tv.video.view.KVideoView;
import com.youku.raptor.framework.focus.params.FocusParams;
import com.youku.raptor.framework.focus.params.impl.ScaleParam;
import com.youku.raptor.leanback.BaseGridView;
import com.youku.raptor.leanback.HorizontalGridView;
import com.youku.raptor.leanback.OnChildViewHolderSelectedListener;
import com.youku.uikit.UIKitConfig;
import com.yunos.tv.player.proxy.VideoViewProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ViewConstructor")
public class MenuExtendView extends BaseExtendView implements ClipCallback {
    /**
     * Log tag used by every debug and warning message in this class; it is an instance field, not
     * a constant.
     */
    public final String TAG = "MenuComponentExtendView";

    /**
     * Menu styles read by initPlaylist and initSeriesList: the simple style hides the playlist and
     * series rows, and the standard style fills them.
     */
    public static final int MENU_STYLE_SIMPLE = 1; // 简单的
    public static final int MENU_STYLE_STANDARD = 2; // 标准的

    /**
     * Row indexes passed to show(int) and resolved to a row layout in setFirstSelectedView;
     * MENU_FOCUS_DEFAULT means no explicit row was requested.
     */
    public static final int MENU_FOCUS_DEFAULT = 0;
    public static final int MENU_FOCUS_RECOMMEND = 1;
    public static final int MENU_FOCUS_PLAYLIST = 2;
    public static final int MENU_FOCUS_RESOLUTION = 3;
    public static final int MENU_FOCUS_ASPECT_RATIO = 4;
    public static final int MENU_FOCUS_LANGUAGE = 5;
    public static final int MENU_FOCUS_SERIES = 6;

    /**
     * Auto-hide delay in milliseconds: 5 * 1000 = 5000, so the menu closes after five seconds
     * without a key press.
     */
    public static final long AUTO_HIDE_DELAY = 5 * 1000;

    /**
     * Favourite-state callback rebuilt by each initRecommend call; handleRecommendClick passes it
     * to toggleFavor, so the toggle updates the adapter of the most recent show.
     */
    public FavIconCallback mFavIconCallback;

    /**
     * View pool shared by the recommend, resolution, aspect-ratio and language grids, which all
     * use MenuItemAdapter; the playlist and series grids use other holders and do not get this
     * pool.
     */
    public ItemRecycledPool mRecycledItemPool;

    public ExpandableScrollLayout mScrollLayout;
    public LinearLayout mRecommendLayout;
    public LinearLayout mPlaylistLayout;
    public LinearLayout mResolutionLayout;
    public LinearLayout mAspectRatioLayout;
    public LinearLayout mLanguageLayout;
    public LinearLayout mSeriesListLayout;

    /**
     * Set through setMenuType and read only when the playlist and series rows are built, so a
     * change takes effect on the next show().
     */
    public int mMenuType = MENU_STYLE_STANDARD;
    /**
     * Row requested for the next show; hide() resets it to MENU_FOCUS_DEFAULT, so a request
     * applies to a single show only.
     */
    public int mMenuFocusPos = MENU_FOCUS_DEFAULT;
    /**
     * Row that receives focus on show; hide() stores the row that last held focus here, so
     * reopening the menu returns to it.
     */
    public ViewGroup mSelectedGroup;
    /**
     * Row whose title is currently drawn as selected; setMenuGroupSelected clears it before
     * marking the new row.
     */
    public ViewGroup mLastFocusedGroup;
    public ShapeSelector mSelector;
    /**
     * False while the first-focus request could not run because the view was detached;
     * onAttachedToWindow then posts a retry.
     */
    public boolean mHasRequestFirstFocus = false;
    /**
     * Posted by hideDelayed and removed by hide(); every key that does not close the menu pushes
     * it back by AUTO_HIDE_DELAY.
     */
    public Runnable mAutoHideRunnable = new HideMenuTask(this);

    /**
     * One instance of each listener is shared by every row grid, so each listener sees events from
     * all rows.
     */
    public View.OnFocusChangeListener mMenuGroupFocusChangeListener = new MenuFocusListener(this);
    public OnChildViewHolderSelectedListener mOnMenuItemSelectedListener = new MenuChildSelectedListener(
            this);

    public BaseGridView.OnItemClickListener mOnMenuItemClickListener = new MenuItemClickListener(this);

    public RecyclerView.OnScrollListener mScrollListener = new MenuScrollListener(this);

    public ExposureTrackTask mTrackTask;

    /**
     * The exposure task is built before init() so it already exists when any grid listener fires.
     */
    public MenuExtendView(Context context, BaseMediaController mediaController) {
        super(context, mediaController);
        mTrackTask = new ExposureTrackTask(mediaController);
        init();
    }

    @Override
    public int getLayoutId() {
        return Layout2.child_mc_menu_panel;
    }

    /**
     * Finds every row once, sets its title, and wires its grid to the shared listeners; the data
     * itself is loaded later, in initMenuData on each show.
     */
    private void init() {
        mRecycledItemPool = new ItemRecycledPool(getContext());
        // The panel itself never takes focus, so focus always lands in one of the row grids.
        setFocusable(false);
        mScrollLayout = (ExpandableScrollLayout) findViewById(ResourceIds.child_mc_menu_root);
        // The scroll layout reports its visible bounds through onClip, which clips the focus
        // highlight.
        mScrollLayout.setClipListener(this);
        // Focused items are scaled by the toolkit default factor on both axes.
        FocusParams focusParams = new FocusParams();
        ScaleParam scaleParam = focusParams.getScaleParam();
        scaleParam.setScale(UIKitConfig.DEFAULT_ITEM_SCALE_VALUE,
                UIKitConfig.DEFAULT_ITEM_SCALE_VALUE);
        getFocusRender().setDefaultFocusParams(focusParams);

        // Selector drawn around the focused item, sized from skin dimensions and tinted with the
        // menu foreground colour; setMenuGroupSelected changes its shape type per row.
        mSelector = new ShapeSelector();
        mSelector.setFixedParams(SkinResources.getDimensionPixelSize(Dimens.ykc_dp_248),
                SkinResources.getDimension(Dimens.ykc_dp_16));
        mSelector.setStrokeWidth(SkinResources.getDimension(Dimens.ykc_dp_4));
        mSelector.setColor(SkinResources.getColor(ColorRes2.child_skin_playmenu_fg_color));
        getFocusRender().setDefaultSelector(mSelector);

        mRecommendLayout = (LinearLayout) findViewById(ResourceIds.child_mc_menu_recommend);
        ((TextView) mRecommendLayout.findViewById(ResourceIds.child_mc_menu_option_title)).setText(StringIds.child_mc_menu_recommend);
        HorizontalGridView recommendGridView = (HorizontalGridView) mRecommendLayout
                .findViewById(ResourceIds.child_mc_menu_option_list);
        recommendGridView.setOnChildViewHolderSelectedListener(mOnMenuItemSelectedListener);
        recommendGridView.setOnItemClickListener(mOnMenuItemClickListener);
        recommendGridView.setOnFocusChangeListener(mMenuGroupFocusChangeListener);
        recommendGridView.addOnScrollListener(mScrollListener);
        recommendGridView.setRecycledViewPool(mRecycledItemPool);

        mPlaylistLayout = (LinearLayout) findViewById(ResourceIds.child_mc_menu_playlist);
        ((TextView) mPlaylistLayout.findViewById(ResourceIds.child_mc_menu_option_title)).setText(StringIds.child_mc_menu_playlist);
        HorizontalGridView playlistGridView = (HorizontalGridView) mPlaylistLayout
                .findViewById(ResourceIds.child_mc_menu_option_list);
        // The playlist and series grids get their own heights from skin dimensions because their
        // cards differ from the plain option items.
        playlistGridView.getLayoutParams().height = SkinResources.getDimensionPixelSize(Dimens.child_mc_menu_item_playlist);
        playlistGridView.setOnChildViewHolderSelectedListener(mOnMenuItemSelectedListener);

        playlistGridView.setOnItemClickListener(mOnMenuItemClickListener);

        // The playlist grid, like the series grid, gets no scroll listener and no shared pool,
        // unlike the other four grids.
        playlistGridView.setOnFocusChangeListener(mMenuGroupFocusChangeListener);

        mSeriesListLayout = (LinearLayout) findViewById(ResourceIds.child_mc_menu_series);
        ((TextView) mSeriesListLayout.findViewById(ResourceIds.child_mc_menu_option_title)).setText(StringIds.child_mc_menu_series);
        HorizontalGridView seriesListGridView = (HorizontalGridView) mSeriesListLayout
                .findViewById(ResourceIds.child_mc_menu_option_list);
        seriesListGridView.getLayoutParams().height = SkinResources.getDimensionPixelSize(Dimens.child_mc_menu_item_series);
        seriesListGridView.setOnChildViewHolderSelectedListener(mOnMenuItemSelectedListener);
        seriesListGridView.setOnItemClickListener(mOnMenuItemClickListener);
        seriesListGridView.setOnFocusChangeListener(mMenuGroupFocusChangeListener);

        mResolutionLayout = (LinearLayout) findViewById(ResourceIds.child_mc_menu_resolution);
        ((TextView) mResolutionLayout.findViewById(ResourceIds.child_mc_menu_option_title)).setText(StringIds.child_mc_menu_resolution);
        HorizontalGridView resolutionGridView = (HorizontalGridView) mResolutionLayout
                .findViewById(ResourceIds.child_mc_menu_option_list);
        resolutionGridView.setOnChildViewHolderSelectedListener(mOnMenuItemSelectedListener);
        resolutionGridView.setOnItemClickListener(mOnMenuItemClickListener);
        resolutionGridView.setOnFocusChangeListener(mMenuGroupFocusChangeListener);
        resolutionGridView.addOnScrollListener(mScrollListener);
        resolutionGridView.setRecycledViewPool(mRecycledItemPool);

        mAspectRatioLayout = (LinearLayout) findViewById(ResourceIds.child_mc_menu_aspect_ratio);
        ((TextView) mAspectRatioLayout.findViewById(ResourceIds.child_mc_menu_option_title)).setText(StringIds.child_mc_menu_aspect_ratio);
        HorizontalGridView aspectRatioGridView = (HorizontalGridView) mAspectRatioLayout
                .findViewById(ResourceIds.child_mc_menu_option_list);
        aspectRatioGridView.setOnChildViewHolderSelectedListener(mOnMenuItemSelectedListener);
        aspectRatioGridView.setOnItemClickListener(mOnMenuItemClickListener);
        aspectRatioGridView.setOnFocusChangeListener(mMenuGroupFocusChangeListener);
        aspectRatioGridView.addOnScrollListener(mScrollListener);
        aspectRatioGridView.setRecycledViewPool(mRecycledItemPool);

        mLanguageLayout = (LinearLayout) findViewById(ResourceIds.child_mc_menu_language);
        ((TextView) mLanguageLayout.findViewById(ResourceIds.child_mc_menu_option_title)).setText(StringIds.child_mc_menu_language);
        HorizontalGridView languageGridView = (HorizontalGridView) mLanguageLayout
                .findViewById(ResourceIds.child_mc_menu_option_list);
        languageGridView.setOnChildViewHolderSelectedListener(mOnMenuItemSelectedListener);
        languageGridView.setOnItemClickListener(mOnMenuItemClickListener);
        languageGridView.setOnFocusChangeListener(mMenuGroupFocusChangeListener);
        languageGridView.addOnScrollListener(mScrollListener);
        languageGridView.setRecycledViewPool(mRecycledItemPool);

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (AppConfig.debug) {
            LogFacade.debug(TAG, "onKey:" + event);
        }

        final int action = event.getAction();
        final int keyCode = event.getKeyCode();
        // True for ACTION_UP; the key-down event leaves it false.
        boolean isPress = (KeyEvent.ACTION_UP == action);
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                if (isPress) {
                    hide();
                }
                return true;
            }
            case KeyEvent.KEYCODE_MENU:
            case KeyEvent.KEYCODE_ESCAPE: {
                if (isPress) {
                    hide();
                }
                return true;
            }
            default:
                break;
        }
        hideDelayed();
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClip(int left, int top, int right, int bottom) {
        getFocusRender().setFocusClipRect(left, top, right, bottom);
    }

    @Override
    public void show() {
        mController.hide();
        super.show();
        initMenuData();
        hideDelayed();
        mController.reportComponentExposure("1_1", "1");
    }

    /**
     * Opens the menu with focus on the given MENU_FOCUS_* row; for example, MENU_FOCUS_RESOLUTION
     * makes setFirstSelectedView pick mResolutionLayout.
     */
    public void show(int menuFocusPosition) {
        mMenuFocusPos = menuFocusPosition;
        show();
    }

    public final void hide() {
        hide(false);
    }

    @Override
    public void hide(boolean isImmediate) {
        super.hide(isImmediate);
        View selectedView = mScrollLayout.getFocusedChild();
        // Only a LinearLayout row is stored, so any other focused child leaves the previously
        // remembered row in place.
        if (selectedView instanceof LinearLayout) {
            mSelectedGroup = (LinearLayout) selectedView;
        }
        mScrollLayout.clearFocus();
        mScrollLayout.resetScroll();
        // 取消曝光任务
        mTrackTask.setTrackedGroup(null);
        // Clearing the tracked group first makes an exposure run that is already executing return
        // early; removing the callbacks drops runs that are still queued.
        mController.getHandler().removeCallbacks(mTrackTask);
        mController.getHandler().removeCallbacks(mAutoHideRunnable);
        mMenuFocusPos = MENU_FOCUS_DEFAULT;
    }

    /**
     * 初始化菜单数据
     */
    private void initMenuData() {
        // Rebuilds every row from the current video view; each init method builds a new adapter
        // rather than updating the old one.
        LogFacade.debug(TAG, "initMenuData start");
        initRecommend();
        initPlaylist();
        initResolution();
        initSeriesList();
        initAspectRatio();
        initLanguage();
        // 需要放到所有的菜单数据数据初始化完成，才能处理
        setFirstSelectedView();
    }

    private void hideDelayed() {
        // Removing before posting keeps at most one auto-hide pending, so each call restarts the
        // full delay.
        mController.getHandler().removeCallbacks(mAutoHideRunnable);
        mController.getHandler().postDelayed(mAutoHideRunnable, AUTO_HIDE_DELAY);
    }

    /**
     * 获取推荐GridView数据
     */
    private void initRecommend() {
        // Quick-action row built from types 0 to 3, which are the option ids handled in
        // handleRecommendClick: 0 buy, 1 favourite, 2 single loop, 3 audio only.
        KVideoView videoView = mController.getVideoView();
        if (null == videoView) {
            return;
        }
        HorizontalGridView recommendGridView = (HorizontalGridView) mRecommendLayout
                .findViewById(ResourceIds.child_mc_menu_option_list);
        List<MenuItemData> items = new ArrayList<MenuItemData>();
        MenuItemAdapter itemAdapter = new MenuItemAdapter(getContext());
        ProgramDetail program = videoView.getProgram();
        if (program != null) {
            // The buy entry is offered when the program is not bought or the account is not an OTT
            // VIP, and only if the controller is a ChildMediaController that allows going to the
            // charge page.
            if (!program.isBought() || !AccountManager.getInstance().isOttVip()) {
                if (mController instanceof ChildMediaController
                        && ((ChildMediaController) mController).canNavToCharge()) {
                    MenuItemData chargeItem = new MenuItemData();
                    chargeItem.vip = true;
                    chargeItem.iconRes = DrawableRes2.child_skin_icon_playmenu_vip_selector;
                    Charge charge = program.charge;
                    // A charge with a chargeType other than 1 gets the buy-package title and track
                    // name; a null charge or chargeType 1 gets the VIP title.
                    if (charge != null && 1 != charge.chargeType) {
                        chargeItem.title = SkinResources.getString(StringIds.child_mc_menu_text_buy_pkg);
                        chargeItem.trackName = "buynow";
                    } else {
                        chargeItem.title = SkinResources.getString(StringIds.child_mc_menu_text_bug_vip);
                        chargeItem.trackName = "kaitongvip";
                    }
                    chargeItem.type = 0;
                    chargeItem.trackGroup = "oftenused";
                    items.add(chargeItem);
                }
            }

            MenuItemData favItem = new MenuItemData();
            favItem.iconRes = DrawableRes2.child_skin_icon_playmenu_favor_selector;
            favItem.title = SkinResources.getString(StringIds.child_mc_menu_text_collect);
            favItem.type = 1;
            favItem.trackGroup = "oftenused";
            favItem.trackName = "collect";
            items.add(favItem);
            // The favourite item's adapter index depends on whether the buy entry was added: it is
            // 1 with the buy entry and 0 without it. The callback updates that exact index when
            // the favourite state comes back.
            mFavIconCallback = new FavIconCallback(itemAdapter, favItem, items.size() - 1);
            program.isFavor(mFavIconCallback);
        }

        MenuItemData singleItem = new MenuItemData();
        singleItem.title = SkinResources.getString(StringIds.child_mc_menu_text_single);
        singleItem.type = 2;
        singleItem.trackGroup = "oftenused";
        // Selected means single loop is on, so the track name describes what a click would do
        // next: unloopvideo when on, loopvideo when off.
        if (null != program && program.getPlayStatus().isSingleLoop()) {
            singleItem.selected = true;
            singleItem.trackName = "unloopvideo";
        } else {
            singleItem.selected = false;
            singleItem.trackName = "loopvideo";
        }
        items.add(singleItem);

        MenuItemData voiceOnlyItem = new MenuItemData();
        voiceOnlyItem.title = SkinResources.getString(StringIds.child_mc_menu_text_audio_mode);
        voiceOnlyItem.type = 3;
        voiceOnlyItem.trackGroup = "oftenused";
        // Uses the same pattern as single loop: selected reflects the current audio-only state,
        // and the track name names the action a click would perform.
        if (videoView.isSoundMode()) {
            voiceOnlyItem.selected = true;
            voiceOnlyItem.trackName = "unvoiceonly";
        } else {
            voiceOnlyItem.selected = false;
            voiceOnlyItem.trackName = "voiceonly";
        }
        items.add(voiceOnlyItem);

        itemAdapter.setItems(items);
        recommendGridView.setAdapter(itemAdapter);
        // The row always starts on its first item, whichever items were added.
        recommendGridView.setSelectedPosition(0);
    }

    private void initPlaylist() {
        // The simple style hides the row; the standard style shows it and attaches a new adapter
        // of playlist episode cards.
        if (MENU_STYLE_SIMPLE == mMenuType) {
            mPlaylistLayout.setVisibility(View.GONE);
        } else {
            mPlaylistLayout.setVisibility(View.VISIBLE);
            HorizontalGridView playListGridView = (HorizontalGridView) mPlaylistLayout
                    .findViewById(ResourceIds.child_mc_menu_option_list);
            // The host context is cast to IUTPageTrack, so this menu requires an activity that
            // implements that interface, or the cast throws ClassCastException.
            BaseRecyclerAdapter itemAdapter = new BaseRecyclerAdapter(getContext(),
                    new SingleTypeFactory(PlaylistEpisodeHolder.class), (IUTPageTrack) getContext());
            if (mController.getVideoView() != null) {
                ProgramDetail program = mController.getVideoView().getProgram();
                if (program != null) {
                    itemAdapter.replaceItems(ProgramHelper.buildPlayItems(program));
                    // 绑定到 GridView
                    itemAdapter.attachTo(playListGridView);
                    // Puts the playing episode under the row's selection, so the row opens on the
                    // current episode rather than the first one.
                    playListGridView.setSelectedPosition(program.getPlayingIndex());
                }
            }

        }
    }

    /**
     * 初始化分辨率数据
     */
    private void initResolution() {
        KVideoView videoView = mController.getVideoView();
        if (null == videoView) {
            LogFacade.debug(TAG, "initResolution fail, video view is null");
            return;
        }
        HorizontalGridView resolutionGridView = (HorizontalGridView) mResolutionLayout
                .findViewById(ResourceIds.child_mc_menu_option_list);
        List<VideoDefinition> definitions = videoView.getSupportDefinitions();
        VideoDefinition currentDefinition = videoView.getDefinition();
        if (null != definitions) {
            int size = definitions.size();
            if (size > 0) {
                List<MenuItemData> items = new ArrayList<MenuItemData>(size);
                MenuItemAdapter resolutionAdapter = new MenuItemAdapter(getContext());
                VideoDefinition def;
                int selectedIndex = 0;
                int defaultIndex = selectedIndex;
                for (int i = 0; i < size; i++) {
                    def = definitions.get(i);
                    if (null == def) {
                        continue;
                    }
                    MenuItemData resolutionData = new MenuItemData();
                    resolutionData.title = def.desc;
                    // The type keeps the row in bits above the id: a definition with id 3 gets 512
                    // + 3 = 515 (0x203), and handleResolutionClick masks it back to 3.
                    resolutionData.type = 512 + def.id;
                    resolutionData.trackGroup = "picturequality";
                    resolutionData.trackName = def.name();
                    items.add(resolutionData);
                    // Definitions are compared by reference with the current one; when none
                    // matches, the row opens on position 0.
                    if (currentDefinition == def) {
                        resolutionData.selected = true;
                        defaultIndex = i;
                    }
                    int defId = def.id;
                    // Definitions with these ids get the VIP flag and VIP icon; every other id is
                    // shown without them.
                    if (4 == defId || 6 == defId
                            || 7 == defId || 8 == defId
                            || 9 == defId) {
                        resolutionData.vip = true;
                        resolutionData.iconRes = DrawableRes2.child_skin_icon_playmenu_vip_selector;
                    }
                }
                resolutionAdapter.setItems(items);
                resolutionGridView.setAdapter(resolutionAdapter);
                resolutionGridView.setSelectedPosition(defaultIndex);
                mResolutionLayout.setVisibility(View.VISIBLE);
                return;
            }
        }
        mResolutionLayout.setVisibility(View.GONE);
    }

    /**
     * Always builds exactly two items, original ratio at index 0 and full screen at index 1, so
     * the dimension mode read from the video view doubles as the list index.
     */
    private void initAspectRatio() {
        KVideoView videoView = mController.getVideoView();
        if (null == videoView) {
            LogFacade.debug(TAG, "initAspectRatio fail, video view is null");
            return;
        }
        HorizontalGridView aspectRatioGridView = (HorizontalGridView) mAspectRatioLayout
                .findViewById(ResourceIds.child_mc_menu_option_list);
        List<MenuItemData> items = new ArrayList<MenuItemData>(2);
        MenuItemData item;

        // 原比例
        item = new MenuItemData();
        item.title = SkinResources.getString(StringIds.child_mc_menu_text_original_ratio);
        // Masking with ~0xff00 turns 768 (0x300) into 0 and 769 (0x301) into 1;
        // handleAspectRatioClick passes that value back to setDimensionMode.
        item.type = 768;
        item.trackGroup = "pictureproportion";
        item.trackName = "default";
        items.add(item);
        // 全屏
        item = new MenuItemData();
        item.title = SkinResources.getString(StringIds.child_mc_menu_text_fullscreen);
        item.type = 769;
        item.trackGroup = "pictureproportion";
        item.trackName = "fullscreen";
        items.add(item);

        int selectedIndex = videoView.getDimensionMode();
        // A mode outside 0..1 leaves both items unselected.
        if (selectedIndex >= 0 && selectedIndex < items.size()) {
            items.get(selectedIndex).selected = true;
        }
        MenuItemAdapter adapter = new MenuItemAdapter(getContext());
        adapter.setItems(items);
        aspectRatioGridView.setAdapter(adapter);
        aspectRatioGridView.setSelectedPosition(selectedIndex);
    }

    /**
     * Mirrors initResolution for audio languages: null entries are skipped, the current language
     * is matched by reference, and the row is hidden when the list is null or empty.
     */
    private void initLanguage() {
        KVideoView videoView = mController.getVideoView();
        if (null == videoView) {
            LogFacade.debug(TAG, "initLanguage fail, video view is null");
            return;
        }
        HorizontalGridView languageGridView = (HorizontalGridView) mLanguageLayout
                .findViewById(ResourceIds.child_mc_menu_option_list);
        List<ProgramLanguage> languages = videoView.getSupportLanguages();
        ProgramLanguage currentLanguage = videoView.getLanguage();
        if (null != languages) {
            int size = languages.size();
            if (size > 0) {
                List<MenuItemData> items = new ArrayList<MenuItemData>(size);
                int selectedIndex = 0;
                int defaultIndex = selectedIndex;
                for (int i = 0; i < size; i++) {
                    ProgramLanguage media = languages.get(i);
                    if (null == media) {
                        continue;
                    }
                    MenuItemData item = new MenuItemData();
                    item.title = media.desc;
                    // 1024 is 0x400, which the ~0xff00 mask clears, so a language with id 2 gets
                    // type 1026 and handleLanguageClick recovers 2. This round trip holds only
                    // while ids stay below 256.
                    item.type = 1024 + media.id;
                    item.trackGroup = "language";
                    item.trackName = media.code;
                    items.add(item);
                    if (currentLanguage == media) {
                        item.selected = true;
                        defaultIndex = i;
                    }
                }
                MenuItemAdapter adapter = new MenuItemAdapter(getContext());
                adapter.setItems(items);
                languageGridView.setAdapter(adapter);
                languageGridView.setSelectedPosition(defaultIndex);
                mLanguageLayout.setVisibility(View.VISIBLE);
                return;
            }
        }
        mLanguageLayout.setVisibility(View.GONE);
    }

    /**
     * Leaves the series row hidden while its adapter is attached and the series list loads
     * asynchronously. The request goes out only when the video view has an extra program with a
     * non-empty programId; SeriesListCallback receives the program, adapter and grid.
     */
    private void initSeriesList() {
        if (MENU_STYLE_SIMPLE == mMenuType) {
            mSeriesListLayout.setVisibility(View.GONE);
        } else {
            mSeriesListLayout.setVisibility(View.GONE);
            HorizontalGridView gridView = (HorizontalGridView) mSeriesListLayout
                    .findViewById(ResourceIds.child_mc_menu_option_list);
            BaseRecyclerAdapter adapter = new BaseRecyclerAdapter(getContext(),
                    new SingleTypeFactory(SeriesCardHolder.class), (IUTPageTrack) getContext());
            adapter.attachTo(gridView);
            if (mController.getVideoView() != null) {
                Program program = mController.getVideoView().getExtraProgram();
                if (program != null && !TextUtils.isEmpty(program.programId)) {
                    PreloadManager
                            .getInstance()
                            .preloadWithCallback(
                                    ChildMtopApi.series(program.programId, program.seriesId, true),
                                    new SeriesListCallback(this, program, adapter, gridView)
                            );
                }
            }

        }
    }

    /**
     * Keeps the row remembered from the last hide when it is non-null and visible and no explicit
     * row was requested. Otherwise it maps mMenuFocusPos to a row; for MENU_FOCUS_DEFAULT, the
     * default case keeps whatever mSelectedGroup held.
     */
    private void setFirstSelectedView() {
        if (mSelectedGroup == null || mSelectedGroup.getVisibility() != View.VISIBLE
                || mMenuFocusPos != MENU_FOCUS_DEFAULT) {
            switch (mMenuFocusPos) {
                case MENU_FOCUS_RECOMMEND:
                    mSelectedGroup = mRecommendLayout;
                    break;
                case MENU_FOCUS_PLAYLIST:
                    mSelectedGroup = mPlaylistLayout;
                    break;
                case MENU_FOCUS_RESOLUTION:
                    mSelectedGroup = mResolutionLayout;
                    break;
                case MENU_FOCUS_ASPECT_RATIO:
                    mSelectedGroup = mAspectRatioLayout;
                    break;
                case MENU_FOCUS_LANGUAGE:
                    mSelectedGroup = mLanguageLayout;
                    break;
                case MENU_FOCUS_SERIES:
                    mSelectedGroup = mSeriesListLayout;
                    break;
                default:
                    break;
            }
        }
        requestFirstFocus();
    }

    public void setMenuType(int type) {
        mMenuType = type;
    }

    /**
     * Called when a grid gains or loses focus. On a gain it walks up the parents to the enclosing
     * ExpandableItemLayout row, moves the bold title from the old row to the new one, and switches
     * the selector to shape type 3 for the playlist row and 2 for every other row. Focus loss and
     * a null view are ignored.
     */
    public void setMenuGroupSelected(View view, boolean hasFocus) {
        if (!hasFocus || view == null)
            return;

        ViewParent selectedView = view.getParent();
        while (selectedView != null && !(selectedView instanceof ExpandableItemLayout)) {
            selectedView = selectedView.getParent();
        }
        LogFacade.debug(TAG, "setMenuGroupSelected selectedView=" + selectedView);
        // When no ExpandableItemLayout ancestor exists, the titles and selector are left
        // unchanged.
        if (selectedView != null) {
            if (null != mLastFocusedGroup) {
                setMenuGroupTitleSelected(mLastFocusedGroup, false);
            }
            mLastFocusedGroup = (ViewGroup) selectedView;
            setMenuGroupTitleSelected(mLastFocusedGroup, true);
            if (mPlaylistLayout == mLastFocusedGroup) {
                mSelector.setShapeType(3);
            } else {
                mSelector.setShapeType(2);
            }
        }
    }

    /**
     * Needs the view to be attached to a window; when it is not, the flag stays false so
     * onAttachedToWindow posts a retry. Focus is requested on the remembered row's grid only when
     * that row does not already hold focus, which avoids a redundant focus change.
     */
    public final void requestFirstFocus() {
        if (!isAttachedToWindow()) {
            mHasRequestFirstFocus = false;
        } else {
            mHasRequestFirstFocus = true;
            if (mSelectedGroup != null && mSelectedGroup != mScrollLayout.getFocusedChild()) {
                HorizontalGridView gridView = (HorizontalGridView) mSelectedGroup
                        .findViewById(ResourceIds.child_mc_menu_option_list);
                gridView.requestFocus();
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A first-focus request that ran while detached is retried through a RequestFocusTask
        // posted on the controller's handler, so it runs after attachment completes.
        if (!mHasRequestFirstFocus) {
            mController.getHandler().post(new RequestFocusTask(this));
        }
    }

    /**
     * Takes the row's first child as its title only when it is a TextView. A selected title is
     * drawn fake-bold at 24sp with the selected state set; an unselected one is drawn regular at
     * 20sp.
     */
    private void setMenuGroupTitleSelected(ViewGroup selectedView, boolean selected) {
        if (selectedView == null)
            return;
        View view = selectedView.getChildAt(0);
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            TextPaint paint = textView.getPaint();
            paint.setFakeBoldText(selected);
            textView.setSelected(selected);
            if (selected) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            } else {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            }
        }
    }

    /**
     * Receives the favourite state for one favourite item and rewrites its selected flag, title
     * and track name. It then refreshes only that item's position in the adapter it was created
     * with.
     */
    private final static class FavIconCallback implements
            ResultCallback<Boolean, Boolean> {

        private MenuItemData item;
        private MenuItemAdapter adapter;
        private int position;

        public FavIconCallback(MenuItemAdapter adapter, MenuItemData item, int pos) {
            this.adapter = adapter;
            this.item = item;
            this.position = pos;
        }

        @Override
        public void onResult(boolean success, Boolean isFavor, Boolean oldIsFavor, BaseException e) {
            item.selected = isFavor;
            if (isFavor) {
                item.title = SkinResources.getString(StringIds.child_mc_menu_text_collected);
                item.trackName = "uncollect";
            } else {
                item.title = SkinResources.getString(StringIds.child_mc_menu_text_collect);
                item.trackName = "collect";
            }
            adapter.notifyItemChanged(position);
        }
    }

    /**
     * The option id is the type with bits 8 to 15 cleared; these items use types 0 to 3, so the id
     * equals the type. Buy, loop and audio-only close the menu after acting, while favourite
     * leaves it open so the updated label is seen.
     */
    public final void handleRecommendClick(MenuItemData menuItemData) {
        KVideoView videoView = mController.getVideoView();
        if (null != videoView) {
            int optionId = menuItemData.type & ~0xff00;
            if (0 == optionId) {
                if (mController instanceof ChildMediaController) {
                    ((ChildMediaController) mController).navToCharge(false, menuItemData.trackGroup + "." + menuItemData.trackName, "child_detail.menu");
                }
                hide();
            } else if (1 == optionId) {
                Program program = videoView.getProgram();
                if (null != program) {
                    program.toggleFavor(mFavIconCallback);
                }
            } else if (2 == optionId) {
                // A selected item means single loop is on, so a click returns to default order;
                // otherwise it switches to single loop.
                videoView.setPlayMode(menuItemData.selected ? PlayStatus.VideoPlayMode.DEFAULT_ORDER
                        : PlayStatus.VideoPlayMode.SINGLELOOP);
                hide();
            } else if (3 == optionId) {
                videoView.setSoundMode(!menuItemData.selected);
                // Exposure is reported only when audio-only mode is being turned on, not when it
                // is turned off.
                if (!menuItemData.selected) {
                    mController.reportComponentExposure("voiceonly", "1");
                }
                hide();
            }
        }
    }

    /**
     * The masked type is 0 for original ratio and 1 for full screen, as built in initAspectRatio.
     */
    public final void handleAspectRatioClick(MenuItemData menuItemData) {
        VideoViewProxy videoView = mController.getVideoView();
        if (null != videoView) {
            videoView.setDimensionMode(menuItemData.type & ~0xff00);
        }
    }

    public final void handleLanguageClick(MenuItemData menuItemData) {
        KVideoView videoView = mController.getVideoView();
        if (null != videoView) {
            videoView.setLanguage(ProgramLanguage.fromId(menuItemData.type
                    & ~0xff00));
        }
    }

    /**
     * Switches only when the chosen definition differs from the current one and its id resolves to
     * a definition. The choice is also saved through VideoDefinition.save.
     */
    public final void handleResolutionClick(MenuItemData menuItemData) {
        KVideoView videoView = mController.getVideoView();
        if (null != videoView) {
            VideoDefinition currentVideoDefinition = videoView.getDefinition();
            VideoDefinition videoDefinition = VideoDefinition
                    .fromId(menuItemData.type & ~0xff00);
            if (currentVideoDefinition != videoDefinition && videoDefinition != null) {
                videoView.setDefinition(videoDefinition);
                VideoDefinition.save(videoDefinition);
            }
        }
    }

    /**
     * Writes the episode's sequence and video id into the program's play status and resets the
     * position to 0 before checking play rights. Without the right, it goes to the charge page and
     * does not play; with it, it stops any playback in progress and then plays from the updated
     * status.
     */
    public final void handlePlaylistClick(PlaylistItem playlistItem) {
        ProgramVideo video = playlistItem.getVideo();
        if (video != null && video.isValid()) {
            ProgramDetail detailResp = playlistItem.detail;
            PlayStatus playStatus = detailResp.getPlayStatus();
            // These fields are written before the play-right check, so they stay changed even when
            // the episode cannot be played.
            playStatus.sequence = video.sequence;
            playStatus.videoId = video.extVideoStrId;
            playStatus.position = 0;
            // 播放
            boolean hasPlayRight = detailResp.hasPlayRight(video);
            LogFacade.debug(TAG, "performItemOnClick hasPlayRight:" + hasPlayRight);
            if (!hasPlayRight) {
                if (mController instanceof ChildMediaController) {
                    ((ChildMediaController) mController).navToCharge(true, null, "child_detail.trail_end");
                }
                return;
            }
            VideoViewProxy videoView = mController.getVideoView();
            if (null != videoView && videoView.isInPlaybackState()) {
                videoView.stopPlayback();
            }
            if (mController instanceof ChildMediaController) {
                ((ChildMediaController) mController).play(playStatus);
            }
        } else {
            LogFacade
                    .warn(TAG, "onItemClick: invalid sequence position=" + playlistItem.index);
        }
    }

    /**
     * Saves the current playback history before the controller starts the chosen series program,
     * so the current position is stored before playback switches.
     */
    public final void handleSeriesItemClick(Program program) {

        KVideoView videoView = mController.getVideoView();
        if (videoView != null) {
            videoView.saveHistory(true);
        }
        if (mController instanceof ChildMediaController) {
            ((ChildMediaController) mController).startPlay(program);
        }
    }

    /**
     * Reports exposure for the items currently laid out in one row. The row is read from the field
     * once per run, so a setTrackedGroup(null) from hide() makes any later run return at once.
     */
    public static class ExposureTrackTask implements Runnable {
        public BaseMediaController controller;
        public ViewGroup group;

        public ExposureTrackTask(BaseMediaController controller) {
            this.controller = controller;
        }

        public void setTrackedGroup(ViewGroup group) {
            this.group = group;
        }

        @Override
        public void run() {
            final ViewGroup trackedGroup = group;
            if (trackedGroup == null) {
                return;
            }

            // The children are read on the main thread and only the reporting is handed to the
            // media thread, so a call from another thread is moved to the main thread first.
            if (Looper.getMainLooper() != Looper.myLooper()) {
                new Handler(Looper.getMainLooper()).post(this);
                return;
            }

            // The children's data tags are copied on the main thread into a list and a final
            // snapshot, so the media task never touches views.
            final List<MenuItemData> tags = new ArrayList<>();
            int count = trackedGroup.getChildCount();
            Object object;
            for (int i = 0; i < count; i++) {
                object = trackedGroup.getChildAt(i).getTag(ResourceIds.child_tag_data);
                if (object instanceof MenuItemData) {
                    tags.add((MenuItemData) object);
                }
            }
            // The first child's tag is taken separately, so the row itself is reported once with
            // its track group and "1", next to the per-item reports.
            final Object first = count > 0
                    ? trackedGroup.getChildAt(0).getTag(ResourceIds.child_tag_data) : null;

            ThreadUtils.submitMediaTask(new Runnable() {
                @Override
                public void run() {
                    for (MenuItemData tag : tags) {
                        Map<String, String> extra = new HashMap<>();
                        // Only the buy item has type 0.
                        if (tag.type == 0) {
                            extra.put("en_spm", "child_detail.menu");
                        }
                        controller.reportComponentExposure(tag.trackGroup, tag.trackName);
                    }

                    if (first instanceof MenuItemData) {
                        MenuItemData tag = (MenuItemData) first;
                        controller.reportComponentExposure(tag.trackGroup, "1");
                    }
                }
            });
        }
    }

    /**
     * Returns a new list without the programs whose programId equals the playing one, keeping null
     * entries. For example, [A, B, C] with B playing gives [A, C]. The result is null, not an
     * empty list, when the input is null or empty or the playing id is empty.
     */
    public final List<Program> removePlayingProgram(String playingProgramId, List<Program> program) {
        if (program != null && !program.isEmpty() && !TextUtils.isEmpty(playingProgramId)) {
            List<Program> mPrograms = new ArrayList<>();
            for (Program item : program) {
                if (item != null && item.programId.equals(playingProgramId)) {
                    continue;
                }
                mPrograms.add(item);
            }
            return mPrograms;
        }
        return null;
    }

}
