/*
 * Opens a picture book in a plugin-based player, taking a book id, an optional begin page and an
 * optional serialized book detail from either a URI query or intent extras. After parsing,
 * setupPlayer builds the player context and initPlayback picks a source: a locally stored book
 * record first, then either direct playback or a remote detail request whose callback lives in a
 * separate class. The static accessors give those callbacks and delayed tasks access to shared
 * activity state such as the book DTO and the stop-dialog countdown. Player notifications reach
 * the activity through an event-bus receiver holding a weak reference, and they drive the stop
 * dialog, the error view, hiding the loading view and the guide overlay. The back key opens a
 * retain dialog whose style depends on whether the last page has been reached.
 */
package com.youku.child.tv.daltenix.player;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.blacklist.QuitRetainDialog;
import app.core.context.SkinResources;
import BaseCore.Dimens;
import BaseCore.DrawableRes2;
import BaseCore.Raw;
import BaseCore.StringIds;
import app.account.DeviceInfo;
import app.account.NetworkMonitor;
import app.router.Route;
import app.router.RouterConstants;
import app.child.config.ChildConfig;
import app.core.config.PreferenceStore;
import app.core.thread.ThreadUtils;
import app.analytics.ut.UtHelper;
import app.core.log.LogFacade;
import app.preload.PreloadExecutor;
import app.preload.PreloadManager;
import app.core.mtop.ChildMtopApi;
import base.network.LimitBase;
import app.daltenix.DalteNixUtils;
import app.daltenix.record.ReadRecordUploader;
import rensaro.plugins.PluginFactory;
import app.daltenix.player.BookInfoCallback;
import app.daltenix.player.PlaybackCancelListener;
import app.daltenix.player.ResumeCancelListener;
import app.daltenix.player.ResumeDialogClickListener;
import app.daltenix.player.ResumeReadCallback;
import app.daltenix.player.RetryPageJumpTask;
import app.daltenix.player.SeekToPageTask;
import app.daltenix.player.ShowPageTask;
import app.daltenix.player.SignOutDialogListener;
import app.daltenix.player.StartPlaybackTask;
import app.tts.TtsManager;
import app.rensaro.control.PlayerModel;
import app.rensaro.core.control.callback.Plugin;
import c.o.l.c.callback.PlayerController;
import c.o.l.c.callback.PluginCreator;
import app.reader.ReaderSettings;
import app.util3.FileUtils2;
import page.model.PageEntries;
import app.player.PicBookCache;

import com.alibaba.fastjson.JSON;
import com.calbetra.agileplugin.redirect.Activity;
import com.yc.main.db.LocalPicBookInfo;
import com.yc.main.db.PbReadRecord;
import com.youku.android.mws.provider.env.Network;
import com.youku.child.tv.base.router.ARouter;
import com.youku.child.tv.daltenix.dto.ChildDaltenixDTO;
import com.youku.child.tv.daltenix.widget.PbInfoView;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.pbplayer.base.dto.PageEntryDTO;
import com.youku.pbplayer.core.data.BookInfo;
import com.youku.pbplayer.player.RensaRoContext;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered with the router under the path "picbook_player"; the network listener interface lets
 * the activity react when connectivity changes.
 */
@ARouter(path = "picbook_player")
public class RensaRoActivity extends BaseRensaRoActivity implements Network.INetworkListener,
        LimitBase {

    /**
     * Holds a ChildDaltenixDTO, either as a Parcelable extra or as a JSON string in a URI query
     * parameter.
     */
    public static final String EXTRAS_BOOK_INFO = "extra_book_info";
    public static final String EXTRAS_BOOK_ID = "dalteNixId";
    public static final String EXTRA_BEGIN_PAGE = "beginPage";
    /**
     * When this boolean extra is true, onNewIntent only posts a reload event and skips parsing the
     * rest of the intent.
     */
    public static final String EXTRA_RELOAD_CURRENT_PAGE = "reload_current_page";
    private static final String TAG = "RensaRoActivity";

    public PlayerEventReceiver eventReceiver;
    public RensaRoContext playerContext;

    /**
     * Overwritten by parseIntent, which defaults it to 0 when absent; a value of 0 or less is only
     * accepted if a book DTO was also supplied.
     */
    public long bookId = -1L;
    /**
     * A value of 0 or more is used directly as the start page; parseIntent sets -1 when the
     * parameter is missing, and a negative value means resume from the saved read record.
     */
    public long beginPage = 1L;
    public PbInfoView infoView;
    public ImageView guideView;
    public Handler mainHandler;
    public boolean guideShowing;
    public ViewGroup playerContainer;
    public ChildDaltenixDTO daltenix;

    /**
     * Seconds shown on the finished-dialog button; showStopDialog resets it to 5 and helper tasks
     * count it down through decrementCountdown.
     */
    public int countdown = 5;

    // Static accessors for the callbacks and tasks in app.daltenix.player.
    public static RensaRoContext getPlayerContext(RensaRoActivity activity) {
        return activity.playerContext;
    }

    public static ChildDaltenixDTO getDaltenix(RensaRoActivity activity) {
        return activity.daltenix;
    }

    public static void setDaltenix(RensaRoActivity activity, ChildDaltenixDTO daltenix) {
        activity.daltenix = daltenix;
    }

    public static int getCountdown(RensaRoActivity activity) {
        return activity.countdown;
    }

    /**
     * Pre-decrement returns the new value, so a countdown of 5 yields 4.
     */
    public static int decrementCountdown(RensaRoActivity activity) {
        return --activity.countdown;
    }

    public static void handleReadRecordFromStatic(RensaRoActivity activity, PbReadRecord record) {
        activity.saveReadRecord(record);
    }

    public static void hideGuideFromStatic(RensaRoActivity activity) {
        activity.hideGuide();
    }

    public static void navigateToTabFromStatic(RensaRoActivity activity) {
        activity.jumpToTabPage();
    }

    public static void showErrorFromStatic(RensaRoActivity activity, int error, String msg) {
        activity.showError(error, msg);
    }

    public static void startPlayer(RensaRoActivity activity) {
        activity.startPlayback();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call comes before
        // super.onCreate and before setupPlayer calls setContentView.
        Activity.requestWindowFeature(this, Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // On bad parameters the activity finishes before the player context exists, so onDestroy
        // checks playerContext and daltenix for null.
        if (!parseIntent(getIntent())) {
            finish();
            return;
        }
        // Used only by saveReadRecord, which moves read-record handling onto the main thread.
        mainHandler = new Handler(Looper.getMainLooper());
        setupPlayer();
        NetworkMonitor.getInstance().registerStateChangedListener(this);
        eventReceiver = new PlayerEventReceiver(this);
        // The receiver is registered before initPlayback, so notifications raised while playback
        // starts are delivered.
        playerContext.getEventBus().register(eventReceiver);
        initPlayback();
    }

    /**
     * Configuration must be complete before loadPlugins: player settings, layer and plugin config
     * resources, then the creator map.
     */
    public final void setupPlayer() {
        playerContext = new RensaRoContext(this);
        playerContext.setPlayerConfig(createPlayerConfig());
        // 设置控制层配置
        playerContext.setLayerConfigResId(Raw.rensaro_layer_config);
        // 设置插件配置
        playerContext.setPluginConfigResId(Raw.rensaro_plugin_config);
        // 设置插件创建器
        HashMap<String, PluginCreator> creatorMap = new HashMap<>();
        // A single factory instance serves all five plugin names.
        PluginFactory factory = new PluginFactory();
        creatorMap.put("play_history", factory);
        creatorMap.put("audio_controller", factory);
        creatorMap.put("vv", factory);
        creatorMap.put("menu", factory);
        creatorMap.put("page_no_and_title", factory);
        playerContext.setPluginCreators(creatorMap);
        // 加载插件
        playerContext.loadPlugins();

        // The control layer starts hidden and is only shown later by plugins; onControlLayerHide
        // hides it again.
        DalteNixUtils.setLayerVisible(playerContext, "layer_control", false);
        playerContainer = playerContext.getPlayerContainerView();
        attachPlayerContext(playerContext);
        // 展示内容
        if (playerContainer != null) {
            // A view can have only one parent, so the container is detached first; otherwise
            // setContentView would throw.
            if (playerContainer.getParent() != null) {
                ((ViewGroup) playerContainer.getParent()).removeView(playerContainer);
            }
            setContentView(playerContainer, playerContainer.getLayoutParams());
        }
    }

    /**
     * Keep-screen-on follows the auto-turn-page setting, and highlighting is turned off whenever
     * animation degrade is enabled on the device.
     */
    public final ReaderSettings createPlayerConfig() {
        boolean autoTurnPage = DalteNixUtils.isAutoTurnPage();
        DalteNixUtils.setKeepScreenOn(this, autoTurnPage);
        ReaderSettings config = new ReaderSettings();
        /*
         * 是否开启翻页动画
        */
        config.setAnimEnabled(autoTurnPage);
        /*
         * 是否开启自动播放
        */
        config.setFlipEnabled(DalteNixUtils.isAutoRead());
        /**
         * 是否开启高亮
         */
        config.setHighlightEnabled(!DeviceInfo.isAnimDegradeEnabled());
        return config;
    }

    @Override
    public void onResume() {
        super.onResume();
        UtHelper.fillShowContentSpm(this, "1_1", "1", null);
    }

    /**
     * Example: the DTO has a secretKey but empty zipPageSizeInfo, and a cache file exists, so
     * playback starts at once; with neither a cache file nor the old-version flag, the details are
     * fetched remotely instead.
     */
    public final void initPlayback() {
        // Runs first, so a locally stored book record replaces any DTO taken from the intent.
        loadLocalBook();
        showLoading();
        if (DalteNixUtils.shouldShowGuide()) {
            showGuide();
            DalteNixUtils.markGuideShown();
        }
        // Without a secret key, the locally known details count as incomplete and the full detail
        // is requested.
        if (daltenix != null && !TextUtils.isEmpty(daltenix.secretKey)) {
            if (!TextUtils.isEmpty(daltenix.zipPageSizeInfo)) {
                startPlayback();
            } else {
                // 老版本支持，若已有缓存，忽略尺寸信息
                boolean forceLoadLocal =
                        FileUtils2.isCacheFileExists(daltenix.bookName, daltenix.bookId)
                                || PreferenceStore.getInstance().getBoolean(
                                        "isOldVersion_" + daltenix.bookId, false);
                if (forceLoadLocal) {
                    startPlayback();
                } else {
                    loadRemoteBook();
                }
            }
        } else {
            loadRemoteBook();
        }
    }

    /**
     * 显示指导页，播放中则先暂停
     */
    public final void showGuide() {
        // Created lazily and added after the player container, so it covers the whole player.
        if (guideView == null) {
            guideView = new ImageView(this);
            addContentView(guideView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        Drawable drawable = SkinResources.getDrawable(DrawableRes2.child_skin_img_pb_guide);
        guideView.setImageDrawable(drawable);
        guideView.setVisibility(View.VISIBLE);
        guideShowing = true;

        UtHelper.fillShowContentSpm(this, "bookguide_layer", "1", null);

        // Pauses only a started player; hideGuide resumes only a paused player, and the two mirror
        // each other.
        if (playerContext != null && playerContext.getPlayer() != null) {
            if (playerContext.getPlayer().getState() == PlayerController.STATE_STARTED) {
                playerContext.getPlayer().pause();
            }
        }

        // Posted every time the guide is shown and never cancelled here, so the task runs 5000 ms
        // later even if the guide has already been hidden.
        ThreadUtils.postToMainDelayed(new StartPlaybackTask(this), 5000L);
    }

    public final void hideGuide() {
        if (guideView != null) {
            // Clears only the background; the guide drawable stays on the now-hidden view.
            guideView.setBackgroundResource(0);
            guideView.setVisibility(View.GONE);
            guideShowing = false;
            if (playerContext != null && playerContext.getPlayer() != null) {
                if (playerContext.getPlayer().getState() == PlayerController.STATE_PAUSED) {
                    playerContext.getPlayer().start();
                }
            }
        }
    }

    /**
     * Requires non-null playerContext and daltenix; every call resets the layer manager model and
     * fills it again from the DTO.
     */
    public final void startPlayback() {
        // 停止TTS
        TtsManager.getInstance().stopTts();
        playerContext.getExtras().putLong("playing_book_id", bookId);
        playerContext.getExtras().putParcelable("book_detail_info", daltenix);
        PlayerModel model = playerContext.getPlayer().getLayerManager();
        model.reset();
        // The model receives the zip URL and secret key unchanged, and the cache id decides the
        // local folder used for bookRoot.
        model.bookKey = daltenix.zipUrl;
        model.secretKey = daltenix.secretKey;
        PageEntries pageEntries = new PageEntries();
        pageEntries.entries = createEntryList();
        model.pageList = pageEntries;
        model.cacheId = daltenix.bookId;
        // bookRoot is the cache directory path with the book id appended as a string.
        model.bookRoot = PicBookCache.getBookDirectory(1) + model.cacheId;
        model.bookInfo = new BookInfo();
        model.bookInfo.innerInfo = new BookInfo.InnerInfo();
        model.bookInfo.zipFileSize = daltenix.zipFileSize;
        model.bookInfo.innerInfo.pageCount = daltenix.totalPages;
        model.bookInfo.innerInfo.highlight = daltenix.hilightReading;
        model.bookInfo.innerInfo.title = daltenix.bookName;
        // 老版本支持，若已有缓存，忽略尺寸信息
        boolean forceLoadLocal =
                FileUtils2.isCacheFileExists(model.bookInfo.innerInfo.title, daltenix.bookId)
                        || PreferenceStore.getInstance().getBoolean("isOldVersion_" + daltenix.bookId, false);
        if (forceLoadLocal) {
            model.ignoreSizes = true;
        }

        // 负值时按阅读记录续读
        if (beginPage >= 0) {
            // If contains the begin page number, use it directly
            playerContext.getPlayer().setLayerVisible((int) beginPage, true);
        } else {
            ReadRecordUploader.fetchRecord(bookId, new ResumeReadCallback(this));
        }
    }

    /**
     * If no local record exists, daltenix keeps whatever parseIntent produced, which may be null.
     */
    public final void loadLocalBook() {
        LocalPicBookInfo loadBookInfo = DalteNixUtils.loadBookInfo(this, bookId);
        if (loadBookInfo == null) {
            return;
        }

        daltenix = new ChildDaltenixDTO();
        daltenix.bookId = loadBookInfo.id;
        daltenix.bookName = loadBookInfo.mBookName;
        daltenix.desc = loadBookInfo.mDesc;
        daltenix.totalPages = loadBookInfo.mTotalPages;
        daltenix.publisher = loadBookInfo.mPublisher;
        daltenix.author = loadBookInfo.mAuthor;
        daltenix.verticalThumburl = loadBookInfo.mBookCover;
        daltenix.bookSerieId = loadBookInfo.mBookSerieId;
        daltenix.purchase = loadBookInfo.mPurchase;
        daltenix.expireTime = loadBookInfo.mExpireTime;
        daltenix.starPrice = loadBookInfo.mStarPrice;
        daltenix.effectiveDays = loadBookInfo.mEffectiveDays;
        // Marks the DTO as coming from local storage; the page-size JSON is read from the record's
        // mExtend_1 field.
        daltenix.isLocal = true;
        daltenix.secretKey = loadBookInfo.mSecretKey;
        daltenix.zipFileSize = loadBookInfo.mBookSize;
        daltenix.zipPageSizeInfo = loadBookInfo.mExtend_1;
    }

    /**
     * The detail request runs on the preload executor; BookInfoCallback receives the result and
     * the activity.
     */
    public final void loadRemoteBook() {
        PreloadExecutor.getInstance().scheduleTask(
                PreloadManager.createTaskWithCallback(ChildMtopApi.bookDetail(bookId),
                        new BookInfoCallback(this)));
    }

    /**
     * 跳转到绘本 tab 页并关闭播放页
     */
    public final void jumpToTabPage() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme(RouterConstants.getAppKey()).authority("tab");
        builder.appendQueryParameter("tabId", String.valueOf(ChildConfig.getPicbookTabId()))
                .appendQueryParameter("disableTabTitle", Boolean.TRUE.toString())
                .appendQueryParameter("disableTabSearch", Boolean.TRUE.toString())
                .appendQueryParameter("ignoreCache", Boolean.TRUE.toString());
        Route.fromUri(builder.build()).start(this);
        super.finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // This path keeps the current bookId, beginPage and daltenix untouched.
            if (intent.getBooleanExtra(EXTRA_RELOAD_CURRENT_PAGE, false)) {
                playerContext.getEventBus().post(
                        new Event("kubus://pb_player/notification/reload_cuurent_page"));
                return;
            }
            // parseIntent has already overwritten the fields by the time it reports failure, so
            // the activity finishes rather than keep playing with mixed state.
            if (!parseIntent(intent)) {
                finish();
                return;
            }
            if (playerContext != null && playerContext.getPlayer() != null) {
                playerContext.getPlayer().stop();
            } else {
                LogFacade.error(TAG, "onNewIntent npe");
            }
            initPlayback();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Falls back to 0 when no book detail was ever loaded.
        long zipFileSize = daltenix != null ? daltenix.zipFileSize : 0;
        // Runs on the shared AsyncTask background pool, after the activity has been torn down.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new ShowPageTask(this, zipFileSize));
        NetworkMonitor.getInstance().unregisterStateChangedListener(this);

        if (playerContext != null) {
            // Unregisters the same receiver instance that onCreate registered.
            playerContext.getEventBus().unregister(eventReceiver);
        }
    }

    @Override
    public void onBackPressed() {
        // While the info view is visible (loading or error), back behaves as the default and does
        // not show the retain dialog.
        if (infoView != null && infoView.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
            return;
        }
        // The lifecycle delegate gets the next chance to consume the key.
        if (lifecycleDelegate.onBackPressed()) {
            return;
        }
        boolean handled = false;
        // The dialog is only shown when the player and its layer manager exist and the activity is
        // not already finishing; otherwise back falls through to the default.
        if (!isFinishing() && playerContext != null && playerContext.getPlayer() != null
                && playerContext.getPlayer().getLayerManager() != null) {
            // 弹出挽留对话框，末页与非末页样式不同
            showStopDialog((playerContext.getPlayer().getDuration() + 1)
                    == playerContext.getPlayer().getLayerManager().getPageCount());
            handled = true;
        }
        if (!handled) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While the guide is up, every key event is consumed; only a back or escape key release
        // hides it, and key-down events never reach the player.
        if (guideShowing) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                        || event.getKeyCode() == KeyEvent.KEYCODE_ESCAPE) {
                    hideGuide();
                }
            }
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onNetworkChanged(boolean connected, boolean wasConnected) {
        // Pending records are synced only on a change from disconnected to connected, not on every
        // callback.
        if (!wasConnected && connected) {
            ReadRecordUploader.syncPendingRecords();
        }
    }

    @Override
    public String getPageName() {
        return "picturebookplayer";
    }

    @Override
    public boolean isExposedByGroup() {
        return true;
    }

    @Override
    public Map<String, String> getPageProperties() {
        // Adds the book id always, and the name and series id only once a DTO is known.
        Map<String, String> pageProperties = super.getPageProperties();
        pageProperties.put("book_id", String.valueOf(bookId));
        if (daltenix != null) {
            pageProperties.put("book_name", daltenix.bookName);
            pageProperties.put("series_id", String.valueOf(daltenix.bookSerieId));
        }
        return pageProperties;
    }

    @Override
    public void showLoading(String msg) {
        if (infoView == null) {
            infoView = new PbInfoView(this);
            addContentView(infoView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        infoView.showLoading();
    }

    @Override
    public void hideLoading() {
        if (infoView != null) {
            infoView.hide();
        }
    }

    /**
     * Returns false, after logging, when parameters are missing or anything throws, for example
     * malformed JSON in the book-info query parameter.
     */
    public final boolean parseIntent(Intent intent) {
        try {
            Uri uri = intent.getData();
            if (uri != null) {
                // Example: "?dalteNixId=123&beginPage=4" gives bookId 123 and beginPage 4; an
                // unparsable value falls back to the default.
                bookId = parseLongParam(uri, EXTRAS_BOOK_ID, 0L);
                beginPage = parseLongParam(uri, EXTRA_BEGIN_PAGE, -1L);
                String bookInfo = Uri.decode(uri.getQueryParameter(EXTRAS_BOOK_INFO));
                // Cleared first so a DTO from an earlier intent is not kept when the new URI
                // carries none.
                daltenix = null;
                if (!TextUtils.isEmpty(bookInfo)) {
                    daltenix = JSON.parseObject(bookInfo, ChildDaltenixDTO.class);
                }
            } else {
                bookId = intent.getLongExtra(EXTRAS_BOOK_ID, 0L);
                daltenix = intent.getParcelableExtra(EXTRAS_BOOK_INFO);
                beginPage = intent.getLongExtra(EXTRA_BEGIN_PAGE, -1L);
            }
            // A DTO alone is enough, so bookId may stay 0 when book info was passed without an id.
            if (bookId <= 0 && daltenix == null) {
                LogFacade.error(TAG, "finished due to invalid params: mBookId = " + bookId);
                return false;
            }
        } catch (Throwable e) {
            LogFacade.error(TAG, e.getMessage());
            return false;
        }
        return true;
    }

    public final void showError(int error, String msg) {
        if (infoView == null) {
            infoView = new PbInfoView(this);
            addContentView(infoView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        infoView.showError(error, msg);
    }

    /**
     * The finished flag selects between the end-of-book style (countdown button, repeat read) and
     * the mid-book style (continue, leave), along with its analytics spm.
     */
    public final void showStopDialog(boolean finished) {
        Bundle bundle = new Bundle();
        // 不展示广告
        bundle.putBoolean("need_ad", false);
        final String spm;

        if (finished) {
            // Reset before formatting, so the first button text always shows 5.
            countdown = 5;
            bundle.putString("positive_button_text",
                    getString(StringIds.child_rensaro_goto_dist_page, countdown));
            bundle.putString("negative_button_text",
                    getString(StringIds.child_rensaro_repeat_read));
            bundle.putInt("button_width_px",
                    SkinResources.getDimensionPixelSize(Dimens.pb_retain_button_width));
            bundle.putInt("default_png_res_id", DrawableRes2.child_skin_img_pb_read_finish);
            spm = "endstop_layer";

        } else {
            bundle.putString("positive_button_text",
                    getString(StringIds.child_rensaro_continue_read));
            bundle.putString("negative_button_text",
                    getString(StringIds.child_rensaro_leave));
            bundle.putInt("default_png_res_id", DrawableRes2.child_skin_img_pb_read_not_finish);
            spm = "middlestop_layer";
        }
        final QuitRetainDialog stopDialog = new QuitRetainDialog(RensaRoActivity.this, bundle);
        if (finished) {
            // 延迟执行的task
            RetryPageJumpTask retryPageJumpTask = new RetryPageJumpTask(RensaRoActivity.this,
                    stopDialog);
            stopDialog.setClickListener(new ResumeDialogClickListener(RensaRoActivity.this,
                    retryPageJumpTask, spm));
            /**
             * 监听取消
             */
            stopDialog.setOnCancelListener(new ResumeCancelListener(RensaRoActivity.this,
                    retryPageJumpTask));
            // 按钮倒计时
            ThreadUtils.postToMainDelayed(retryPageJumpTask, 1000L);
        } else {
            stopDialog.setClickListener(new SignOutDialogListener(RensaRoActivity.this,
                    stopDialog, spm));
            /**
             * 监听取消
             */
            stopDialog.setOnCancelListener(new PlaybackCancelListener(RensaRoActivity.this));
        }

        // The player is paused before the dialog appears; the dialog listeners handle what happens
        // next.
        playerContext.getPlayer().pause();
        stopDialog.show();

        // UT统计
        UtHelper.fillShowContentSpm(this, spm, "", null);
    }

    /**
     * Dismissing while the activity is finishing is skipped, as is a null dialog.
     */
    public void dismissDialog(DialogInterface dialogInterface) {
        if (dialogInterface != null && !isFinishing()) {
            dialogInterface.dismiss();
        }
    }

    /**
     * Holds the activity through a weak reference so the event bus does not keep it reachable;
     * every handler does nothing once it has been collected.
     */
    static class PlayerEventReceiver {
        public WeakReference<RensaRoActivity> activityRef;

        public PlayerEventReceiver(RensaRoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Subscribe(eventType = "kubus://pb_player/notification/on_no_next_page")
        public void onNoNextPage(Event event) {
            RensaRoActivity activity = this.activityRef.get();
            if (activity != null) {
                // Reaching the end of the book opens the end-of-book retain dialog.
                activity.showStopDialog(true);
            }
        }

        @Subscribe(eventType = "kubus://pb_player/notification/on_player_error",
                threadMode = ThreadMode.MAIN)
        public void onPlayError(Event event) {
            RensaRoActivity activity = this.activityRef.get();
            if (activity != null) {
                // Passes -1 as the error code, together with a generic page-load error string.
                activity.showError(-1,
                        activity.getString(StringIds.child_rensaro_page_load_err));
            }
        }

        @Subscribe(eventType = "kubus://pb_player/notification/on_player_prepared",
                threadMode = ThreadMode.MAIN)
        public void onPlayerPrepared(Event event) {
            LogFacade.debug(TAG, "onPlayerPrepared");
            RensaRoActivity activity = this.activityRef.get();
            if (activity != null) {
                // A player that finishes preparing while the guide is visible is paused, so
                // playback waits until hideGuide resumes it.
                if (activity.guideShowing) {
                    activity.playerContext.getPlayer().pause();
                }
            }
        }

        @Subscribe(eventType = "kubus://pb_player/notification/on_player_preparing",
                threadMode = ThreadMode.MAIN)
        public void onPlayerPreparing(Event event) {
            LogFacade.debug(TAG, "onPlayerPreparing");
        }

        @Subscribe(eventType = "kubus://pb_player/notification/on_player_started",
                threadMode = ThreadMode.MAIN)
        public void onPlayerStart(Event event) {
            LogFacade.debug(TAG, "onPlayerStart");
            RensaRoActivity activity = this.activityRef.get();
            if (activity != null) {
                // The loading view is removed when playback actually starts, and the container is
                // redrawn.
                activity.hideLoading();
                activity.playerContainer.invalidate();
            }
        }

        @Subscribe(eventType = {"kubus://activity/notification/on_menu_hide",
                "kubus://activity/notification/on_title_hide"})
        public void onPluginOnControlLayerHide(Event event) {
            RensaRoActivity activity = this.activityRef.get();
            if (activity != null) {
                activity.onControlLayerHide(event);
            }
        }

        @Subscribe(eventType = "kubus://activity/notification/show_guide")
        public void showGuide(Event event) {
            RensaRoActivity activity = this.activityRef.get();
            if (activity != null) {
                activity.showGuide();
            }
        }

    }

    /**
     * The control layer is hidden only when both plugins are hidden: the menu hiding while the
     * title holder is not visible, or the reverse.
     */
    public void onControlLayerHide(Event event) {
        boolean close = false;
        if ("kubus://activity/notification/on_menu_hide".equals(event.type)) {
            // Example: the menu hides and the page_no_and_title holder is GONE, so close becomes
            // true; if that plugin or its view is missing, the layer stays.
            Plugin plugin = playerContext.getPluginManager().getPlugin("page_no_and_title");
            if (plugin != null && plugin.getHolderView() != null
                    && plugin.getHolderView().getVisibility() != View.VISIBLE) {
                close = true;
            }
        } else if ("kubus://activity/notification/on_title_hide".equals(event.type)) {
            Plugin plugin = playerContext.getPluginManager().getPlugin("menu");
            if (plugin != null && plugin.getHolderView() != null
                    && plugin.getHolderView().getVisibility() != View.VISIBLE) {
                close = true;
            }
        }
        if (close) {
            DalteNixUtils.setLayerVisible(playerContext, "layer_control", false);
        }
    }

    /**
     * Returns the default for a missing, empty or unparsable value; "12" gives 12, and "abc" logs
     * the failure and gives the default.
     */
    public static long parseLongParam(Uri uri, String paramName, long defaultValue) {
        String value = uri.getQueryParameter(paramName);
        if (!TextUtils.isEmpty(value)) {
            try {
                return Long.valueOf(value);
            } catch (Exception e) {
                LogFacade.error(TAG, "parse " + paramName
                        + " fail : " + e.getMessage());
            }
        }
        return defaultValue;
    }

    public final void saveReadRecord(PbReadRecord record) {
        // The record may arrive on any thread, so the seek task is posted to the main looper.
        mainHandler.post(new SeekToPageTask(this, record));
    }

    /**
     * Without page-size JSON an empty list is returned; otherwise the JSON array is parsed into
     * page entries.
     */
    private List<PageEntryDTO> createEntryList() {
        List<PageEntryDTO> emptyList = new ArrayList<>();

        if (TextUtils.isEmpty(daltenix.zipPageSizeInfo)) {
            return emptyList;
        } else {
            return JSON.parseArray(daltenix.zipPageSizeInfo, PageEntryDTO.class);
        }
    }
}
