/*
 * Drives a paged book player. Control calls such as start, pause, stop, page turns and jumps
 * change the shared PlayerModel and post messages to a worker HandlerThread. handleMessage on that
 * thread plays, pauses and resumes the background and content sounds, and it schedules
 * MSG_PAGE_FINISHED, which posts AutoPlayCheckTask to the main thread. SoundQueue plays a page's
 * content sounds one after another: each completion sends MSG_NEXT_CONTENT until the queue is
 * empty. Page loads go through a lazily created PageLoadManager, and its success or failure
 * callbacks are re-posted to the main thread as task objects.
 */
package app.rensaro.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import c.o.l.c.callback.PlayerController;
import app.pageload.task.LoadRequest;
import app.pageload.task.PageLoadManager;
import app.reader.ReaderSettings;
import app.reader.cache.PreRenderPageCache;
import app.rensaro.core.reader.highlight.CacheManager;
import app.reader.highlight.HighlightHelper;
import app.reader.highlight.PagePrepareHelper;
import app.rensaro.core.reader.highlight.SoundPlayer;
import app.rensaro.core.reader.listener.PageLoadListener;
import app.rensaro.core.reader.listener.PageStateNotifier;
import app.book.player.core.listener.PageTurnListener;
import app.rensaro.core.reader.listener.PlayerCallback;
import app.rensaro.core.reader.listener.StateListener;
import app.util3.Logger2;
import pageview.PageView;

import com.youku.kubus.Event;
import com.youku.pbplayer.core.data.CustomData;
import com.youku.pbplayer.core.data.PageInfo;
import com.youku.pbplayer.core.ui.IMultiDpiController;
import com.youku.pbplayer.player.RensaRoContext;

import java.util.LinkedList;
import java.util.Queue;

/**
 * RensaRo 控件实现类
 */
public class MastheadReceiver implements PlayerController,
		Handler.Callback, PreRenderPageCache.BitmapsCallback, PageLoadListener {

	/** 翻页位图缓存数量 */
	private static final int MAX_CACHE_SIZE = 6;
	/** 消息：当前页播放结束，可以翻页 */
	private static final int MSG_PAGE_FINISHED = 0;
	/** 消息：播放页面声音（背景音和配音） */
	private static final int MSG_CONTENT_FINISHED = 1;
	/** 消息：播放背景音 */
	private static final int MSG_CONTENT_BG = 2;
	/** 消息：播放配音 */
	private static final int MSG_CONTENT = 3;
	/** 消息：暂停播放 */
	private static final int MSG_STOP = 4;
	/** 消息：继续播放 */
	private static final int MSG_START = 5;
	/** 消息：播放下一段配音 */
	private static final int MSG_NEXT_CONTENT = 6;
	/** 消息：按配音时长延时发送翻页消息 */
	private static final int MSG_ADD_CONTENT_TIME = 7;

	/* 上下文和资源相关 */
	/** 外部代码使用的Context */
	public RensaRoContext playerContext;
	/** 应用的Context */
	public Context appContext;
	/** 播放器数据模型 */
	public PlayerModel model;
	/** 翻页动画位图提供者 */
	public PreRenderPageCache bitmapProvider;
	/** 页面加载器 */
	public PageLoadManager pageLoader;

	/* 部件相关 */
	/** 播放器容器 */
	public ViewGroup container;
	/** 放当前页面的视图 */
	public PageView pageView;
	/** 多分辨率适配控制器 */
	public IMultiDpiController dpiController;

	/* 工作线程相关 */
	/** 工作线程使用的Handler */
	public Handler workHandler;
	/** 主线程使用的Handler */
	public Handler mainHandler;

	/* 功能模块相关 */
	/** 文字高亮 */
	public HighlightHelper turnAnimator;
	/** 音频管理 */
	public CacheManager cacheManager;
	/** 背景音播放器 */
	public SoundPlayer bgSoundPlayer;
	/** 音频播放队列 */
	public SoundQueue soundQueue;
	/** 配音播放器 */
	public SoundPlayer contentSoundPlayer;
	/** 正在播放配音 */
	public boolean audioPending = false;
	/**
	 * Fans out preparing, started, paused, stopped and released notifications, plus page-turn
	 * listeners and player callbacks; releaseResources clears all of them.
	 */
	public PageStateNotifier stateNotifier = new PageStateNotifier();

	/**
	 * 图书音频播放队列
	 */
	private class SoundQueue implements MediaPlayer.OnCompletionListener {
		/**
		 * 待播放音频队列
		 */
		public Queue<String> pendingSounds = new LinkedList<>();

		/**
		 * 加入待播放音频
		 * 
		 * @param path
		 *            音频的绝对路径
		 */
		public void enqueue(String path) {
			// Null and empty paths are never queued, so in playNextSound an empty poll result can
			// only mean the queue is exhausted.
			if (!TextUtils.isEmpty(path)) {
				pendingSounds.offer(path);
			}
		}

		/**
		 * 清空队列
		 */
		public void clearQueue() {
			pendingSounds.clear();
		}

		/**
		 * 播放下一段音频
		 * 
		 * @return 成功播放音频返回true，否则false
		 */
		public boolean playNextSound() {
			// Polls until one sound actually starts, and skips paths whose start() fails. Example:
			// with queue [a, b], if a fails to start, b plays, b is highlighted and true is
			// returned. An empty queue clears audioPending and returns false, which the
			// MSG_NEXT_CONTENT handler reads as "page audio done".
			String path = null;
			while (!TextUtils.isEmpty((path = pendingSounds.poll()))) {
				contentSoundPlayer.play(path, false);
				if (contentSoundPlayer.start()) {
					highlightAudio(path);
					audioPending = true;
					return true;
				}
			}
			audioPending = false;
			return false;
		}

		@Override
		public void onCompletion(MediaPlayer mp) {
			// Hands the next step to the worker thread, so the following sound is started by
			// handleMessage, in order with the other sound messages.
			turnAnimator.stopHighlight();
			workHandler.sendEmptyMessage(MSG_NEXT_CONTENT);
		}
	}

	/**
	 * 构造器
	 * 
	 * @param context
	 *            PbPlayer上下文
	 * @param holder
	 *            放播放器的容器
	 */
	public MastheadReceiver(RensaRoContext context, ViewGroup holder, PageView view,
			IMultiDpiController controller) {
		// The context, holder and view are required; the dpi controller is stored without a check.
		if (context == null || view == null || holder == null) {
			throw new IllegalArgumentException(
					"RensaRo constructor param is invalid!");
		}
		this.playerContext = context;
		model = new PlayerModel();
		// Falls back to a default ReaderSettings when the context supplies none. Every later
		// feature check reads model.playerConfig.
		if (context.getPlayerConfig() == null) {
			model.playerConfig = new ReaderSettings();
		} else {
			model.playerConfig = context.getPlayerConfig();
		}
		appContext = context.getContext().getApplicationContext();
		container = holder;

		cacheManager = new CacheManager(appContext);
		bgSoundPlayer = new SoundPlayer(appContext, null);
		soundQueue = new SoundQueue();
		// Only the content player gets the queue; the background player gets null.
		contentSoundPlayer = new SoundPlayer(appContext, soundQueue);

		pageView = view;
		dpiController = controller;

		// A dedicated looper thread serializes every sound message; releaseResources quits it.
		HandlerThread thread = new HandlerThread("RensaRo-Worker");
		thread.start();
		workHandler = new Handler(thread.getLooper(), this);
		mainHandler = new Handler(Looper.getMainLooper());

		turnAnimator = new HighlightHelper(container, contentSoundPlayer);
		bitmapProvider = new PreRenderPageCache(context.getContext(),
				model.playerConfig, MAX_CACHE_SIZE,
				IMultiDpiController.MultiDpiAdapterType.TYPE_SHOW_ALL_CONTENT);
		// The same isHighlightEnabled flag also gates updateAnimationBitmaps.
		pageView.setHasTurnPageAnimation(model.playerConfig.isHighlightEnabled());
		pageView.setTurnPageListener(new PageTurnDispatcher(this));
	}

	@Override
	public void stop() {
		// 关闭特效和播放
		haltPlayback(true);
		// Pending page loads are cancelled only on stop, not on pause or page turns.
		if (pageLoader != null) {
			pageLoader.cancelAllTasks();
		}
		// 已停止
		model.state = STATE_STOPED;
		if (stateNotifier != null) {
			stateNotifier.notifyStopped(model, model.currentPage);
		}
	}

	/**
	 * stopAnimation is false for page turns, so the page view keeps running. Removing all worker
	 * messages first also drops any scheduled auto-turn. MSG_STOP is queued after that removal,
	 * because removing afterwards would discard it too.
	 */
	public void haltPlayback(boolean stopAnimation) {
		if (stopAnimation) {
			pageView.stop();
		}
		workHandler.removeCallbacksAndMessages(null);
		workHandler.sendEmptyMessage(MSG_STOP);
		// 清除待播放音频
		soundQueue.clearQueue();

		turnAnimator.stopHighlight();
	}

	@Override
	public void pause() {

		// A pending sound-start message means the page's sounds never began. reachedEnd then makes
		// start() replay them with MSG_CONTENT_FINISHED instead of resuming.
		pageView.pause();
		// 如果还有待播放声音的消息，则标记恢复时需要重新播放
		if (workHandler.hasMessages(MSG_CONTENT_BG)
				|| workHandler.hasMessages(MSG_CONTENT)
				|| workHandler.hasMessages(MSG_CONTENT_FINISHED)) {
			model.reachedEnd = true;
		}
		workHandler.removeMessages(MSG_PAGE_FINISHED);
		workHandler.removeMessages(MSG_CONTENT_FINISHED);
		workHandler.removeMessages(MSG_CONTENT_BG);
		workHandler.removeMessages(MSG_CONTENT);
		workHandler.removeMessages(MSG_STOP);
		workHandler.removeMessages(MSG_START);

		workHandler.sendEmptyMessage(MSG_STOP);
		turnAnimator.stopHighlight();

		// 已暂停
		model.state = STATE_PAUSED;
		stateNotifier.notifyPaused(model, model.currentPage);
	}

	@Override
	public void start() {
		// 只有暂停或准备完成状态可以开始
		if (model.state != STATE_PAUSED && model.state != STATE_PREPARED) {
			Logger2.warn("RensaRo", "start error:mPlayerModel.state="
					+ model.state);
			return;
		}

		pageView.start();
		// 开始
		if (model.state == STATE_PAUSED) {
			if (model.reachedEnd) {
				workHandler.sendEmptyMessage(MSG_CONTENT_FINISHED);
				model.reachedEnd = false;
			} else {
				workHandler.sendEmptyMessage(MSG_START);
			}
		} else {
			workHandler.sendEmptyMessageDelayed(MSG_CONTENT_FINISHED, 1000L);
		}
		// Auto-turn timing: when content sound is on, MSG_PAGE_FINISHED is sent after 3000 ms but
		// is ignored while audioPending is set, and the last sound's completion resends it. The
		// page therefore turns at the later of 3 s and the audio's end. Otherwise
		// MSG_ADD_CONTENT_TIME schedules the turn from the summed sound durations.
		if (model.playerConfig.isAnimEnabled()) {
			if (model.playerConfig.isFlipEnabled()) {
				workHandler.sendEmptyMessageDelayed(MSG_PAGE_FINISHED, 3000L);
			} else {
				workHandler.sendEmptyMessage(MSG_ADD_CONTENT_TIME);
			}
		}
		bitmapProvider.setBookContent(model);

		// 正在播放
		model.state = STATE_STARTED;
		stateNotifier.notifyStarted(model, model.currentPage);
	}

	public synchronized boolean turnNextPage() {
		// Example: with 5 pages and currentPage 4, page 5 is invalid and nothing changes.
		// targetPage is set equal to the new page so that load callbacks treat it as the target.
		if (!model.isValidPage(model.currentPage + 1)) {
			return false;
		}
		model.currentPage++;
		model.targetPage = model.currentPage;
		Logger2.debug("RensaRo",
				"doTurnNextPage, new PageNo : " + model.currentPage);
		onPageTurnComplete();

		return true;
	}

	public synchronized boolean turnPreviousPage() {
		if (!model.isValidPage(model.currentPage - 1)) {
			return false;
		}
		model.currentPage--;
		model.targetPage = model.currentPage;
		Logger2.debug("RensaRo",
				"doTurnPreviousPage, new PageNo : " + model.currentPage);
		onPageTurnComplete();

		return true;
	}

	public synchronized void jumpToPage(int pageNo) {
		// Page bounds are not checked here; hasFeature validates the page before it calls this
		// method.
		model.currentPage = pageNo;
		model.targetPage = pageNo;
		Logger2.debug("RensaRo", "doTurnToPageNo, new PageNo : " + model.currentPage);
		onPageTurnComplete();
	}

	public final void onPageTurnComplete() {
		// 关闭特效和播放
		haltPlayback(false);

		// 准备当前页的显示
		PagePrepareHelper.prepare(appContext, model.playerConfig, model, pageView,
				dpiController, model.currentPage);

		// While paused, the new page's sounds are deferred until start(), which sees reachedEnd
		// and replays them.
		if (model.state == STATE_PAUSED) {
			model.reachedEnd = true;
		} else {
			pageView.start();
			workHandler.sendEmptyMessageDelayed(MSG_CONTENT_FINISHED, 1000L);
			// 准备中的页面显示后设置为正在播放
			if (model.state == STATE_PREPARING) {
				model.state = STATE_STARTED;
				stateNotifier.notifyStarted(model, model.currentPage);
			}
		}
		// 自动翻页时安排翻页消息
		if (model.playerConfig.isAnimEnabled()) {
			if (model.playerConfig.isFlipEnabled()) {
                Logger2.debug("pbTurnPage", "sendEmptyMessageDelayed MSG_PAGE_FINISHED");
				workHandler.sendEmptyMessageDelayed(MSG_PAGE_FINISHED, 3000L);
			} else {
				workHandler.sendEmptyMessage(MSG_ADD_CONTENT_TIME);
			}
		}
		preloadAdjacentPages();
		updateAnimationBitmaps();
	}

	public final void updateAnimationBitmaps() {
		if (model.playerConfig.isHighlightEnabled() && pageView != null) {
			// Bitmaps that are not ready yet arrive later through onBitmapsReady, delivered with
			// workHandler and this receiver.
			Bitmap[] fetchBitmapsForTurn = bitmapProvider.fetchBitmapsForTurn(model.currentPage,
					container.getMeasuredWidth(), container.getMeasuredHeight(), workHandler, MastheadReceiver.this);
			pageView.setAnimationBitmaps(fetchBitmapsForTurn);
		}
	}

	public final void preloadAdjacentPages() {
		ensurePageLoader();
		// Requests every uncached page ahead of the current one first, then every page behind it,
		// nearest first. Example: with 5 pages and current 2, it loads 3, 4, then 1, 0. With
		// current -1, backLoad is -1 so the second loop never runs, and the first targets pages 0
		// to 4.
		int backLoadPageCount = model.currentPage;
		int leftPageCount = model.getPageCount() - 1 - model.currentPage;
		for (int i = 0; i < leftPageCount; i++) {
			int targetPage = model.currentPage + i + 1;
			if (!model.isValidPage(targetPage)) {
				continue;
			}
			if (!model.isPageCached(targetPage)) {
				pageLoader.load(newPageRequest(model.currentPage + i + 1), false);
			}
		}
		for (int i = 0; i < backLoadPageCount; i++) {
			int targetPage = model.currentPage - i - 1;
			if (!model.isValidPage(targetPage)) {
				continue;
			}
			if (!model.isPageCached(targetPage)) {
				pageLoader.load(newPageRequest(model.currentPage - i - 1), false);
			}
		}
	}

	@Override
	public void release() {
		// 关闭页面动画播放
		pageView.stop();
		// The view is dropped immediately. The rest of the teardown is posted to workHandler, so
		// it runs on the worker thread after any messages already queued ahead of it.
		pageView = null;
		mainHandler.removeCallbacksAndMessages(null);
		// 在工作线程释放资源
		workHandler.post(new HostRefreshTask(this));
		// 已释放
		model.state = STATE_RELEASED;
		if (stateNotifier != null) {
			stateNotifier.notifyReleased(model);
		}
	}

	/**
	 * 释放工作线程、播放器和加载器
	 */
	public final void releaseResources() {
		// Queued messages are removed before the looper quits, so no sound message runs against
		// the players released below. workHandler is null afterwards.
		workHandler.removeCallbacksAndMessages(null);
		workHandler.getLooper().quit();
		workHandler = null;
		cacheManager.release();
		cacheManager = null;
		bgSoundPlayer.release();
		bgSoundPlayer = null;
		audioPending = false;
		contentSoundPlayer.release();
		contentSoundPlayer = null;
		soundQueue.clearQueue();
		soundQueue = null;
		bitmapProvider.release();
		stateNotifier.clearListeners();
		PageLoadManager loader = pageLoader;
		if (loader != null) {
			loader.removeListener(this);
			pageLoader.shutdown();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_PAGE_FINISHED:
            Logger2.debug("pbTurnPage", "handleMessage MSG_PAGE_FINISHED");
			// With content sound on, the turn waits while audio is still playing; MSG_NEXT_CONTENT
			// resends it when the queue empties.
			if (model.playerConfig.isFlipEnabled() && audioPending) {
				break;
			}
			// Reaching the last page sets loadingDone before the check task is posted to the main
			// thread.
			if (model.currentPage == model.getPageCount() - 1) {
				model.loadingDone = true;
			}
			mainHandler.post(new AutoPlayCheckTask(this));
			break;

		case MSG_CONTENT_FINISHED:
			// 播放页面声音
			startSounds();
			break;
		case MSG_CONTENT_BG:
			// 播放背景音
			playBgSound();
			break;

		case MSG_CONTENT:
			playContentSounds();
			break;

		case MSG_STOP:
			cacheManager.pause();
			bgSoundPlayer.pause();
			contentSoundPlayer.pause();
			// MSG_STOP pauses all three audio sources and clears the playing flag, so a pending
			// MSG_PAGE_FINISHED is no longer deferred.
			audioPending = false;
			break;
		case MSG_NEXT_CONTENT:
			if (!soundQueue.playNextSound() && model.playerConfig.isAnimEnabled()) {
				// The hasMessages check keeps a pending timed turn from being doubled by a second,
				// immediate one.
				if (!workHandler.hasMessages(MSG_PAGE_FINISHED)) {
					workHandler.sendEmptyMessage(MSG_PAGE_FINISHED);
				}
			}
			break;
		case MSG_ADD_CONTENT_TIME:
			if (model.playerConfig.isAnimEnabled()) {
				// getContentDuration returns -1 when the current page is not loaded. Handler
				// treats a negative delay as zero, so the turn message is sent at once.
				workHandler.sendEmptyMessageDelayed(MSG_PAGE_FINISHED, getContentDuration());
			}
			break;
		case MSG_START:
			cacheManager.resume();
			// 继续播放背景音
			bgSoundPlayer.resume();
			// 配音恢复播放成功则标记正在播放
			if (contentSoundPlayer.resume()) {
				audioPending = true;
			}

			// Re-applies the highlight for the sound that was interrupted by the pause.
			if (!TextUtils.isEmpty(contentSoundPlayer.getCurrentPath())) {
				highlightAudio(contentSoundPlayer.getCurrentPath());
			}
			break;
		}
		return true;
	}

	public final long getContentDuration() {
		// Sums only positive durations and applies a 3000 ms floor. Example: 1200, -1 and 900 give
		// 2100, so 3000 is returned; 2500 and 1800 give 4300.
		PageInfo page = model.getCurrentPage();
		if (page == null) {
			return -1;
		}
		long duration = 0;
		if (page.contentSounds != null && page.contentSounds.length > 0) {
			for (CustomData.SoundInfo contentSound : page.contentSounds) {
				if (contentSound.duration > 0) {
					duration += contentSound.duration;
				}
			}
		}
		if (duration < 3000L) {
			return 3000L;
		}
		return duration;
	}

	public final void startSounds() {
		playBgSound();
		playContentSounds();
	}

	/**
	 * 播放配音
	 */
	public final void playContentSounds() {
		PageInfo page = model.getCurrentPage();
		if (page == null) {
			return;
		}
		// The queue is cleared first, so a replay after pause or a toggle never plays a sound
		// twice. Relative paths become absolute paths under bookRoot before they are queued.
		soundQueue.clearQueue();
		// 开启配音播放时
		if (model.playerConfig.isFlipEnabled()) {
			// 待播放的音频加入队列
			if (page.contentSounds != null && page.contentSounds.length > 0) {
				for (CustomData.SoundInfo sound : page.contentSounds) {
					soundQueue.enqueue(model.getAudioPath(sound.path));
				}
				// 串行播放音频
				soundQueue.playNextSound();
			}
		}
	}

	/**
	 * 播放背景音
	 */
	public final void playBgSound() {
		PageInfo page = model.getCurrentPage();
		if (page == null) {
			return;
		}
		// 未开启背景音时不播放
		if (model.playerConfig.isScrollEnabled()) {
			if (page.bgSound != null && !TextUtils.isEmpty(page.bgSound.path)) {
				bgSoundPlayer.play(model.getAudioPath(page.bgSound.path), true);
			}
		}
	}

	/**
	 * 高亮文字
	 * 
	 * @param path
	 *            正在播放的音频的绝对路径
	 */
	public final void highlightAudio(String path) {
		PageInfo page = model.getPage(model.currentPage);
		// The absolute playing path is turned back into the relative form used in PageInfo, so the
		// page can look up the matching audio id to highlight.
		if (model.bookInfo != null && model.bookInfo.innerInfo.highlight) {
			String audioId = page.findAudioIdByPath(model
					.toRelativeAudioPath(path));
			turnAnimator.updateHighlightSource(audioId, page);
		}
	}

	@Override
	public float getSpeed() {
		checkNotReleased();
		// Both speed accessors act on the background player's level; the volume accessors act on
		// the content player.
		return bgSoundPlayer.getLevel();
	}

	@Override
	public void setRate(float speed) {
		checkNotReleased();
		bgSoundPlayer.setVolume(speed);
	}

	@Override
	public float getVolume() {
		checkNotReleased();
		return contentSoundPlayer.getLevel();
	}

	@Override
	public void setVolume(float volume) {
		checkNotReleased();
		contentSoundPlayer.setVolume(volume);
	}

	@Override
	public void setMuted(boolean on) {
		checkNotReleased();
		// Returns early when nothing changes, so repeated calls send no duplicate messages.
		// Turning this on while started plays the content sounds now; while paused, it marks them
		// for replay on start(). Turning it off releases the content player, and a started player
		// switches to duration-based auto-turn timing.
		if (on == model.playerConfig.isFlipEnabled()) {
			return;
		}
		model.playerConfig.setFlipEnabled(on);
		if (on) { // 开启配音
			if (model.state == STATE_STARTED) {
				// 正在播放则立即播放配音
				workHandler.sendEmptyMessage(MSG_CONTENT);
			} else if (model.state == STATE_PAUSED) {
				// 暂停中则标记恢复时重新播放
				model.reachedEnd = true;
			}
		} else { // 关闭配音
			audioPending = false;
			contentSoundPlayer.release();
			soundQueue.clearQueue();
			if (model.state == STATE_STARTED) {
				workHandler.sendEmptyMessage(MSG_ADD_CONTENT_TIME);
			}
		}
	}

	@Override
	public void setLooping(boolean looping) {
		checkNotReleased();
		// Enabling while started schedules a turn. Any other change, including enabling while
		// paused, removes the pending turn message.
		if (looping == model.playerConfig.isAnimEnabled()) {
			return;
		}
		model.playerConfig.setAnimEnabled(looping);
		// 开启自动翻页且正在播放时，安排翻页消息
		if (looping && model.state == STATE_STARTED) {
			if (model.playerConfig.isFlipEnabled()) {
				workHandler.sendEmptyMessageDelayed(MSG_PAGE_FINISHED, 3000L);
			} else {
				workHandler.sendEmptyMessage(MSG_ADD_CONTENT_TIME);
			}
		} else {
			workHandler.removeMessages(MSG_PAGE_FINISHED);
		}
	}

	@Override
	public int getState() {
		return model.state;
	}

	public final void checkNotReleased() throws IllegalStateException {
		if (model.state == STATE_RELEASED) {
			throw new IllegalStateException("Current RensaRo is released.");
		}
	}

	@Override
	public int getDuration() {
		// Returns the current page index.
		return model.currentPage;
	}

	@Override
	public RensaRoContext getContext() {
		return playerContext;
	}

	@Override
	public PlayerModel getLayerManager() {
		return model;
	}
	public final void ensurePageLoader() {
		// The loader and its listener registration are created together once, so the listener is
		// never added twice.
		if (pageLoader == null) {
			pageLoader = new PageLoadManager(model, getContext());
			pageLoader.addListener(MastheadReceiver.this);
		}
	}

	@Override
	public void setLayer(int pageNo) {
		ensurePageLoader();
		// A repeat request for the current target is ignored. Otherwise the page is loaded with
		// the flag true, and onPageLoaded posts PreparedTask once it arrives.
		if (model.targetPage == pageNo) {
			return;
		}
		model.targetPage = pageNo;
		pageLoader.load(newPageRequest(pageNo), true);
		// 准备中
		model.state = STATE_PREPARING;
		stateNotifier.notifyPreparing(model, pageNo);
		return;
	}

    public final LoadRequest newPageRequest(int pageNo) {
        LoadRequest loadRequest = new LoadRequest();
        loadRequest.pageId = pageNo;
        return loadRequest;
    }

    public final LoadRequest newFlaggedPageRequest(int pageNo, boolean reload) {
        LoadRequest loadRequest = new LoadRequest();
        loadRequest.pageId = pageNo;
        // Same as newPageRequest but also sets forceReload; loadPage uses it.
        loadRequest.forceReload = reload;
        return loadRequest;
    }

	/**
	 * Same flow as setLayer, but the caller's reload flag is passed through as forceReload.
	 */
	public final void loadPage(int pageNo, boolean reload) {
		ensurePageLoader();
		if (model.targetPage == pageNo) {
			return;
		}
		model.targetPage = pageNo;
		pageLoader.load(newFlaggedPageRequest(pageNo, reload), true);
		// 准备中
		model.state = STATE_PREPARING;
		stateNotifier.notifyPreparing(model, pageNo);

		return;
	}

	@Override
	public void setLayerVisible(int pageNo, boolean reload) {
		loadPage(pageNo, reload);
	}
	
	@Override
	public void addPluginMarker(PageTurnListener listener) {
		stateNotifier.addPageTurnListener(listener);
	}

	@Override
	public void addStateListener(StateListener listener) {
		stateNotifier.addStateListener(listener);
	}

	@Override
	public void addPlayerCallback(PlayerCallback callback) {
		stateNotifier.addPlayerCallback(callback);
	}

	@Override
	public boolean isPlaying() {
		// Starts the turn-to-next animation and returns true when a next page exists; on the last
		// page it returns false and leaves the view alone.
		if (!model.isValidPage(model.currentPage + 1)) {
			return false;
		}
		pageView.playTurnNextAnimation(false);
		return true;
	}

	@Override
	public boolean showPreviousPage() {
		if (!model.isValidPage(model.currentPage - 1)) {
			return false;
		}
		pageView.playTurnPreviousAnimation(false);
		return true;
	}

	@Override
	public boolean hasFeature(int pageNo) {
		// If the page is cached, it turns synchronously and returns true. Otherwise it starts an
		// asynchronous load through setLayer and returns false, and the turn completes when the
		// load finishes. Each path posts its own event on the context's event bus.
		if (pageNo == model.currentPage) {
			return false;
		}
		if (!model.isValidPage(pageNo)) {
			return false;
		}
		if (model.isPageCached(pageNo)) {
			jumpToPage(pageNo);
			if (playerContext != null) {
				Event notification = new Event(
						"kubus://pb_player/notification/turn_page_no_loading");
				playerContext.getEventBus().post(notification);
			}
			return true;
		} else {
			setLayer(pageNo);
			if (playerContext != null) {
				Event notification = new Event(
						"kubus://pb_player/notification/turn_page_loading");
				playerContext.getEventBus().post(notification);
			}
		}
		return false;
	}

	//=============================加载相关========================================//
	@Override
	public void onPageLoaded(int pageId, PageInfo pageInfo, boolean fromCache,
			boolean isOpenFirst) {
		Logger2.debug("RensaRo", "onPageSuccess:" + pageId + " fromCache=" + fromCache
				+ " isOpenFirst=" + isOpenFirst);
		// Only the page currently targeted is prepared for display; other pages, such as preloads,
		// get PageLoadedTask. Both are posted to the main thread.
		if (pageId == model.targetPage) {
			mainHandler.post(new PreparedTask(this, pageId, isOpenFirst, fromCache));
		} else {
			mainHandler.post(new PageLoadedTask(this, pageId));
		}

	}

	@Override
	public void onBitmapsReady(int bookPageNo, Bitmap[] bitmaps) {
		// Bitmaps delivered late for a page that has since been left are discarded.
		if (model.currentPage == bookPageNo) {
			// 更新了下一页，页面动画需要更新
			if (pageView != null) {
				pageView.setAnimationBitmaps(bitmaps);
			}
		}
	}

	@Override
	public void onPageLoadFailed(int pageId, int errorCode, String description) {
		Logger2.debug("RensaRo", "onPageError:" + pageId + " errorCode="
				+ errorCode + "  msg=" + description);
		// Failures of non-target pages, such as preloads, are logged only.
		if (pageId == model.targetPage) {
			mainHandler.post(new ErrorTask(this, errorCode, description));
		}
	}

	/**
	 * Turns to the next page with its animation, as isPlaying() does; false when there is no next
	 * page.
	 */
	public boolean isPrepared() {
		return isPlaying();
	}

	/**
	 * Static accessors hand the host's fields and helpers to code holding a MastheadReceiver
	 * reference; getModelOf returns the state notifier.
	 */
	public static PlayerModel getModelOfPlayer(MastheadReceiver host) {
		return host.model;
	}

	public static PageStateNotifier getModelOf(MastheadReceiver host) {
		return host.stateNotifier;
	}

	public static Context getAppContextOf(MastheadReceiver host) {
		return host.appContext;
	}

	public static PreRenderPageCache getBitmapProviderOf(MastheadReceiver host) {
		return host.bitmapProvider;
	}

	public static ViewGroup getContainerOf(MastheadReceiver host) {
		return host.container;
	}

	public static IMultiDpiController getDpiControllerOf(MastheadReceiver host) {
		return host.dpiController;
	}

	public static PageView getPageViewOf(MastheadReceiver host) {
		return host.pageView;
	}

	public static Handler getWorkHandlerOf(MastheadReceiver host) {
		return host.workHandler;
	}

	public static void preloadAdjacentOf(MastheadReceiver host) {
		host.preloadAdjacentPages();
	}

	public static void releaseResourcesOf(MastheadReceiver host) {
		host.releaseResources();
	}

	public static void updateAnimationBitmapsOf(MastheadReceiver host) {
		host.updateAnimationBitmaps();
	}
}
