/*
 * Shows a filterable grid of catalog items for one channel, configured from query parameters in
 * the launching URI. initContentView builds the filter tab presenter (fed by FilterListener) and
 * the CatalogPageForm with its FormPresenterImpl (fed by ContentListener). parseIntent then points
 * them at the channel, so it must run after initContentView. Filter groups arrive first; after
 * pruning, they trigger the page-data request, whose result is filtered, retyped to item type
 * 10001 and handed to the form. Data changes schedule a debounced exposure report through the main
 * handler, scroll events retune main-thread priority, and voice commands post paging tasks against
 * the form's RecyclerView.
 */
package com.youku.child.tv.home.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.tv.child.core.IPageTracker;
import app.childmode.res.DrawableIds;
import app.childmode.res.LayoutRes2;
import app.childmode.res.ResourceColors;
import app.childmode.res.StringResources;
import app.childmode.res.ViewIds;
import child.home.tasks.CatalogEventHandler;
import app.tv.child.core.catalog.activity.AsrFirstPageTask;
import app.tv.child.core.catalog.activity.AsrLastPageTask;
import app.tv.child.core.catalog.activity.AsrNextPageTask;
import app.tv.child.core.catalog.activity.AsrPrePageTask;
import app.tv.child.core.catalog.activity.ClassicItemFactory;
import app.tv.child.core.catalog.activity.ExposureReportTask;
import child.home.ui.ItemRegister;
import app.skin.binding.ChildThemeInflater;
import user.sync.BlacklistManager;
import app.callback.StatusChangeManager;
import app.callback.StatusListener;
import app.core.context.ScreenUtil;
import app.core.context.SkinResources;
import app.catalog.ui.CatalogAdapter;
import catalog.form.CatalogPageForm;
import catalog.form.ProgramTabListForm;
import app.catalog.model.CatalogLoadParams;
import app.catalog.model.CatalogNodeRef;
import app.form.presenter.FormListView;
import app.form.presenter.FormRequestView;
import app.form.presenter.ReportTracker;
import app.form.presenter.TabListPresenterImpl;
import app.form.presenter.TabListView;
import app.form.presenter.TabView;
import app.catalog.cache.focus.FocusSelector;
import app.catalog.cache.focus.FocusSpec;

import com.youku.android.mws.provider.asr.ASRManagerProvider;
import com.youku.android.mws.provider.asr.ASRManagerProviderProxy;
import com.youku.child.tv.base.router.ARouter;
import com.youku.raptor.foundation.eventBus.interfaces.Event;
import com.youku.raptor.foundation.eventBus.interfaces.ISubscriber;
import com.youku.raptor.foundation.reporter.UTReporter;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.handler.WeakHandler;
import com.youku.raptor.framework.layout.RecyclerView;
import com.youku.raptor.framework.model.Form;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EUnknown;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.catalog.entity.EIntentParams;
import com.youku.tv.catalog.entity.FilterInfo;
import com.youku.tv.catalog.entity.FilterInfoGroup;
import com.youku.tv.catalog.presenter.FormPresenterImpl;
import com.youku.tv.common.Config;
import com.youku.tv.common.MessageID;
import com.youku.tv.common.activity.BaseActivity;
import com.youku.tv.common.widget.ContainerRootLayout;
import com.youku.tv.resource.widget.YKEmptyView;
import com.youku.tv.resource.widget.YkEmptyViewCfg;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.map.MapUtils;
import com.youku.uikit.defination.EventDef;
import com.youku.uikit.model.entity.EButtonNode;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.model.parser.item.ItemClassicNodeParser;
import com.youku.uikit.reporter.ReportParam;
import com.yunos.tv.common.utils.DisplayUtil;
import com.yunos.tv.perf.TimeLogFree;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registered with the router under child_catalog. The class is its own page tracker, tab-selection
 * listener, page-data listener and report tracker.
 */
@ARouter(path = "child_catalog")
public class CatalogListActivity extends BaseActivity
		implements IPageTracker, ProgramTabListForm.SelectionListener, CatalogPageForm.OnPageDataChangedListener, ReportTracker {
	/**
	 * Returned by getSpm; PAGE_NAME is also the page name used in every UT click and exposure
	 * report and in the lazily built ReportParam.
	 */
	public static final String PAGE_SPM = "a2h57.child_list.0.0";
	public static final String PAGE_NAME = "child_list";
	public CatalogPageForm catalogForm;
	public FormPresenterImpl presenter;
	public TabView filterPresenter;
	public TabListView filterCallback;
	public String channelId;
	public String catalogName;
	public ContentListener contentListener;
	public YKEmptyView emptyView;
	public ContainerRootLayout rootLayout;
	/**
	 * Reset in onCreate once setup is done, then split at viewInit and postDataToUI and dumped
	 * after the intent is parsed or fails to load.
	 */
	public TimeLogFree timeLog = new TimeLogFree("CatalogListActivity", "start");
	/**
	 * Both indexes start at -1 and are only read or written through the static accessors below.
	 */
	public int tabIndex = -1;
	public int pendingIndex = -1;

	/**
	 * Holds the main thread's priority captured in onCreate, so changeMainThreadPriority(false)
	 * can restore it after scrolling ends; it is 0 until captured.
	 */
	public int savedThreadPriority = 0;

	/**
	 * Added to StatusChangeManager in onCreate and removed in onDestroy, so it stops receiving
	 * status changes once the activity is gone.
	 */
	public StatusListener stateListener = new CatalogEventHandler(this);

	/**
	 * Static accessors for fields used by the inner classes; each setter stores its argument and
	 * returns it unchanged.
	 */
	public static TabView setFilterPresenter(CatalogListActivity activity, TabView filterPresenter) {
		activity.filterPresenter = filterPresenter;
		return filterPresenter;
	}

	public static int setTabIndex(CatalogListActivity activity, int index) {
		activity.tabIndex = index;
		return index;
	}

	public static String getChannelId(CatalogListActivity activity) {
		return activity.channelId;
	}

	public static TimeLogFree getTimeLog(CatalogListActivity activity) {
		return activity.timeLog;
	}

	public static FormPresenterImpl getPresenter(CatalogListActivity activity) {
		return activity.presenter;
	}

	public static CatalogPageForm getCatalogForm(CatalogListActivity activity) {
		return activity.catalogForm;
	}

	public static int getTabIndex(CatalogListActivity activity) {
		return activity.tabIndex;
	}

	public static int getPendingIndex(CatalogListActivity activity) {
		return activity.pendingIndex;
	}

	public static int setPendingIndex(CatalogListActivity activity, int index) {
		activity.pendingIndex = index;
		return index;
	}

	/**
	 * The form calls this after its data changes, because initContentView registers the activity
	 * with setDataChangeListener; exposure is reported later, not at once.
	 */
	@Override
	public void onPageDataChanged() {
		scheduleExposureReport();
	}

	/**
	 * Restarts launch reporting by passing null to the inherited reportPageLaunch.
	 */
	@Override
	public void resetReportState() {
		reportPageLaunch(null);
	}

	/**
	 * Tab-list callback given to TabListPresenterImpl; it receives the filter groups and owns the
	 * step that starts the first data request.
	 */
	public class FilterListener extends LoadingController implements TabListView {
		@Override
		public void showFilterGroups(List<FilterInfoGroup> boList) {//过滤tab  "推荐"，"排序"，防止显示
			if (boList != null && !boList.isEmpty()) {
				List<FilterInfo> infoList = boList.get(0).rboList;
				if (infoList != null && !infoList.isEmpty()) {
					for (int i = 0; i < infoList.size(); i++) {
						if (TextUtils.equals(infoList.get(i).tag, "rec") || TextUtils.equals(infoList.get(i).tag, "sort")) {
							infoList.remove(i);
							i--;
						}
					}
				}
			}
			// Groups, possibly null, reach the form before the data request, which uses the
			// channel id from parseIntent and the form's current filter keys.
			getCatalogForm(CatalogListActivity.this).setFilterGroups(boList);
			getPresenter(CatalogListActivity.this).requestFormData(true, -1, getChannelId(CatalogListActivity.this),
					getCatalogForm(CatalogListActivity.this).getFilterKeys(), "", 1, 60, null, "");
		}

		/**
		 * Both intent-param callbacks do nothing; parseIntent configures the form and presenter
		 * straight from the URI instead.
		 */
		@Override
		public void showIntentParams(EIntentParams intentParams) {

		}

		@Override
		public void showDefaultIntentParams(EIntentParams intentParams) {

		}

		/**
		 * Replaces filterPresenter with whatever tab presenter the caller supplies.
		 */
		@Override
		public void setPresenter(TabView tabPresenter) {
			CatalogListActivity.setFilterPresenter(CatalogListActivity.this, tabPresenter);
		}
	}

	/**
	 * List callback given to FormPresenterImpl; it cleans raw results before the form sees them
	 * and toggles the no-result view.
	 */
	public class ContentListener extends LoadingController implements FormListView {
		@Override
		public void showRawResult(Object result) {
			// drop empty nodes and blacklisted programs
			if (result instanceof CatalogLoadParams) {
				// Each node with null data, or whose classic-data JSON names a blacklisted
				// programId, is removed, and i-- keeps the index on the shifted element. Each kept
				// node that has that JSON gets belong=2 and type 10001, the type registerParsers
				// maps to ClassicItemFactory. Nodes of other data types pass through unchanged.
				// Example: [A, null, B blacklisted, C] becomes [A, C].
				CatalogLoadParams catalogLoadParams = (CatalogLoadParams) result;
				if (catalogLoadParams.node != null && catalogLoadParams.node.nodes != null && catalogLoadParams.node.nodes.size() != 0) {
					for (int i = 0; i < catalogLoadParams.node.nodes.size(); i++) {
						ENode eNode = catalogLoadParams.node.nodes.get(i);
						if (eNode != null && eNode.data != null) {
							Serializable serializable = eNode.data.s_data;
							if (serializable instanceof EItemClassicData) {
								EUnknown extra = ((EItemClassicData) serializable).extra;
								if (extra != null) {
									IXJsonObject xJsonObject = extra.xJsonObject;
									if (xJsonObject != null) {
										String programId = xJsonObject.optString("programId");
										if (!BlacklistManager.getInstance().isBlacklisted(programId)) {
											xJsonObject.put("belong", "2");
											eNode.type = String.valueOf(10001);
										} else {
											catalogLoadParams.node.nodes.remove(i);
											i--;
										}
									}
								}
							}
						} else {
							catalogLoadParams.node.nodes.remove(i);
							i--;
						}
					}
				}
			}

			// Results that are not CatalogLoadParams reach the form unfiltered.
			getCatalogForm(CatalogListActivity.this).showPageData(result);
			// A filter that finds nothing keeps its rows, with the page's no-result view under them.
			CatalogAdapter adapter = getCatalogForm(CatalogListActivity.this).getAdapter();
			// Must run after showPageData, since it inspects the adapter's last position as that
			// call left it.
			emptyView.setVisibility(adapter.getItemViewType(adapter.getItemCount() - 1) == CatalogAdapter.TYPE_EMPTY ? View.VISIBLE : View.GONE);
		}

		@Override
		public void setPresenter(FormRequestView listView) {
			// The presenter's request view becomes the form's data loader.
			getCatalogForm(CatalogListActivity.this).setDataLoader(listView);
		}
	}

	/**
	 * Order matters: the skinned background is set before super.onCreate, and initContentView
	 * creates the form and presenters that parseIntent and hideTab dereference.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setBackgroundDrawable(SkinResources.getDrawable(DrawableIds.child_skin_bg_page_channel));
		super.onCreate(savedInstanceState);
		initContentView();
		parseIntent();

		// 初始化item类型
		ItemRegister.applyItemParams(mRaptorContext);
		// Registered after the item params so that nodes retyped to 10001 in showRawResult have a
		// parser and item factory.
		registerParsers();

		mNeedShowMenu = false;
		timeLog.reset();

		// Captured before subscribing to scroll events, so the saved value is the baseline and not
		// a raised priority.
		savedThreadPriority = android.os.Process.getThreadPriority(android.os.Process.myTid());

		//subscribe event, to tuning priority when animation
		mRaptorContext.getEventKit().subscribe(eventSubscriber, new String[]{EventDef.EventPageScrollState.getEventType()},
				1, false, 0);

		// Runs after parseIntent, so channelId is whatever the URI supplied, or null when there
		// was no URI.
		filterPresenter.hideTab(channelId);
		StatusChangeManager.getInstance().addListener(stateListener);
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unsubscribing pairs with the subscribe in onCreate; removing stateListener pairs with
		// the addListener there.
		mRaptorContext.getEventKit().unsubscribeAll(eventSubscriber);
		StatusChangeManager.getInstance().removeListener(stateListener);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (DebugConfig.isDebug()) {
			Log.d("CatalogListActivity", "onPause mCatalogName: " + catalogName);
		}
		// Pause and resume are forwarded to the form; the local copy is null-checked because the
		// field is public and may be unset.
		Form form = catalogForm;
		if (form != null) {
			form.onPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (DebugConfig.isDebug()) {
			Log.d("CatalogListActivity", "activity onResume, CatalogName: " + catalogName);
		}
		Form form = catalogForm;
		if (form != null) {
			form.onResume();
		}
	}

	@Override
	public String getPageName() {
		return PAGE_NAME;
	}

	@Override
	public String getSpm() {
		return PAGE_SPM;
	}

	@Override
	public void createThemeFactory() {
		ChildThemeInflater.installFactory(this);
	}

	// grid layout config of the catalog form
	public final FocusSpec createFormConfig() {
		FocusSpec.FocusSpecBuilder builder = new FocusSpec.FocusSpecBuilder();
		builder.setType(3);
		builder.setRadius(16.0f);
		builder.setOffsetX(16.0f);
		builder.setOffsetY(362.67f);
		builder.setWidth(204.0f);
		builder.setHeight(244.0f);
		return builder.build();
	}

	/**
	 * Filter-item styling handed to the form through setFilterTheme: skin colors for the text
	 * states, a skin focus background, and transparent activated and default backgrounds. enabled
	 * is false and the no-data icon is supplied as the disabled drawable.
	 */
	public final FocusSelector createFilterStyle() {
		FocusSelector selector = new FocusSelector();
		selector.focusedColor = SkinResources.getColor(ResourceColors.ykc_filter_text_focused_color);
		selector.activatedColor = SkinResources.getColor(ResourceColors.ykc_filter_text_activated_color);
		selector.defaultColor = SkinResources.getColor(ResourceColors.ykc_filter_text_normal_color);
		selector.focusedDrawable = SkinResources.getDrawable(DrawableIds.child_filter_item_focus_bg);
		selector.activatedDrawable = new ColorDrawable(Color.TRANSPARENT);
		selector.defaultDrawable = new ColorDrawable(Color.TRANSPARENT);
		selector.enabled = false;
		selector.disabledDrawable = SkinResources.getDrawable(DrawableIds.child_skin_img_icon_nodata);
		return selector;
	}

	// 解析传入的参数
	public final void parseIntent() {
		Intent intent = getIntent();
		if (intent != null && intent.getData() != null) {
			Uri uri = intent.getData();
			String filters = null;
			if (uri != null) {
				channelId = uri.getQueryParameter("nodeId");
				catalogName = uri.getQueryParameter("catalog_name");
				filters = uri.getQueryParameter("tagName");
			}
			if (DebugConfig.isDebug()) {
				Log.i("CatalogListActivity", "parse Intent:  tagName: " + filters + " mCatalogName: " + catalogName + " mChannelId: " + channelId);
			}
			catalogForm.setPageKey(channelId);
			catalogForm.setFilterIds(filters);
			presenter.setDataUrl(catalogName);
			filterPresenter.showSelectedTab(catalogName);

			// The same two values are also added to every report by getPageProperties.
			addReportExtraProperty("Channel_Name", catalogName);
			addReportExtraProperty("Channel_Id", channelId);

			EIntentParams params = new EIntentParams();
			params.defaultId = "-1";
			params.channelId = channelId;
			params.tagName = filters;
			params.nodeName = catalogName;
			timeLog.addSplit("postDataToUI");
			timeLog.dumpToLog();
		}
	}

	/**
	 * The parser is registered with first argument 3 under the string type 10001, and the factory
	 * under int item type 10001; both must match the type set in showRawResult.
	 */
	public final void registerParsers() {
		mRaptorContext.getNodeParserManager().registerParser(3, String.valueOf(10001), new ItemClassicNodeParser());
		mRaptorContext.getItemFactory().registerItem(10001, new ClassicItemFactory(this));
	}

	/**
	 * ExposureReportTask runs on the UT reporter thread rather than the main thread.
	 */
	public void reportExposure() {
		// 曝光上报
		UTReporter.getGlobalInstance().runOnUTThread(new ExposureReportTask(this));
	}

	/**
	 * Debounces: any pending exposure message is dropped before a new delayed one is sent, so a
	 * burst of data changes produces one report, after the last change plus the configured delay.
	 */
	public void scheduleExposureReport() {
		removeMessages(MessageID.MSG_ID_EXPOSURE_ITEMS.id);    // 先移除之前的
		sendMessage(MessageID.MSG_ID_EXPOSURE_ITEMS.id, null, MessageID.MSG_ID_EXPOSURE_ITEMS.delay);
	}

	/**
	 * A no-op unless the config flag is on. Animating raises the current thread to
	 * MAIN_THREAD_PRIORITY_ON_ANIM; otherwise the priority saved in onCreate is restored. Any
	 * Throwable from setThreadPriority is swallowed, leaving the priority as it was.
	 */
	public final void changeMainThreadPriority(boolean isAnimating) {
		if (!Config.ENABLE_CHANGE_MAIN_THREAD_PRIORITY) {
			if (Config.ENABLE_DEBUG_MODE) {
				Log.d("CatalogListActivity", "changeMainThreadPriority, not enabled");
			}
			return;
		}

		try {
			if (isAnimating) {
				android.os.Process.setThreadPriority(android.os.Process.myTid(), Config.MAIN_THREAD_PRIORITY_ON_ANIM);
			} else {
				android.os.Process.setThreadPriority(android.os.Process.myTid(), savedThreadPriority);
			}
		} catch (Throwable ex) {
		}
	}

	/**
	 * Created at field initialization, so it exists before onCreate subscribes it.
	 */
	public EventSubscriber eventSubscriber = new EventSubscriber(this);

	/**
	 * Holds the activity only weakly, so the event kit's subscription does not keep the activity
	 * alive; events arriving after it is collected are dropped.
	 */
	private static class EventSubscriber implements ISubscriber {
		public WeakReference<CatalogListActivity> activityRef;

		public EventSubscriber(CatalogListActivity activity) {
			activityRef = new WeakReference<CatalogListActivity>(activity);
		}

		@Override
		public void onEvent(final Event event) {

			if (activityRef == null || activityRef.get() == null) {
				return;
			}

			forwardEvent(activityRef.get(), event);
		}
	}

	/**
	 * Drops null or invalid events and any event after destruction. Scroll-state events are
	 * handled only while the activity is in the foreground.
	 */
	public final void handleEvent(final Event event) {
		if (event == null || !event.isValid()) {
			Log.w("CatalogListActivity", "handleEvent failed: event is null or invalid");
			return;
		}

		if (isDestroyed()) {
			Log.w("CatalogListActivity", "handleEvent failed: activity is destroyed");
			return;
		}

		if (Config.ENABLE_DEBUG_MODE) {
			Log.i("CatalogListActivity", "handleEvent: event = " + event.eventType);
		}

		switch (event.eventType) {
			case "tabPage_scroll_state":
				if (!isOnForeground()) {
					return;
				}

				if (event.param != null) {
					// The param must be a Boolean; true raises thread priority and marks
					// scrolling, false restores both.
					boolean isOnTouchScroll = (Boolean) event.param;
					changeMainThreadPriority(isOnTouchScroll);
					isScrollIng(isOnTouchScroll);
				}
				break;
		}
	}

	/**
	 * Static bridge used by EventSubscriber, which only has the dereferenced activity.
	 */
	public static void forwardEvent(final CatalogListActivity activity, final Event event) {
		activity.handleEvent(event);
	}

	/**
	 * Only a back-key release is offered to the form first; if the form consumes it, the activity
	 * never sees it. All other keys, and back presses, go straight to super.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// 点击back键时，先传递给页面的组件处理
		if (catalogForm != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			if (catalogForm.dispatchKeyEvent(event)) {
				if (Config.ENABLE_DEBUG_MODE) {
					Log.i("CatalogListActivity", "dispatchKeyEvent: keyEvent is consumed by catalogPageForm. event: " + event);
				}
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Messages arriving after destruction are ignored, and the base handler always runs first.
	 */
	@Override
	public void handleMessage(Message msg) {
		if (isDestroyed()) {
			return;
		}
		super.handleMessage(msg);

		int what = msg.what;
		// 90007: delayed show-loading message
		if (what != 90007) {
			if (what == MessageID.MSG_ID_EXPOSURE_ITEMS.id) {
				reportExposure();
			}
		} else {
			// Clears any other queued copies so the loading view is shown once, however many times
			// showLoading2 ran.
			removeMessages(90007);
			showLoading();
		}
	}

	/**
	 * Builds the views and collaborators before parseIntent runs. The title drops its start
	 * constraint and takes a 64dp left margin. The filter presenter gets catalogName while it is
	 * still null, and the form is created, started and given this activity as its data-change
	 * listener.
	 */
	public final void initContentView() {
		setContentView(LayoutRes2.child_activity_catalog_list);
		rootLayout = (ContainerRootLayout) findViewById(ViewIds.root_view);

		findViewById(ViewIds.llButton).setVisibility(View.GONE);
		TextView titleTv = (TextView) findViewById(ViewIds.tvTextMainTitle);
		titleTv.setText(StringResources.catalog_title_name);
		titleTv.setVisibility(View.VISIBLE);
		ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) titleTv.getLayoutParams();
		lp.startToStart = ConstraintLayout.LayoutParams.UNSET;
		lp.leftMargin = DisplayUtil.dip2px(this, 64.0f);
		titleTv.setLayoutParams(lp);

		//init
		filterCallback = new FilterListener();
		filterPresenter = new TabListPresenterImpl(filterCallback, false, timeLog, catalogName);

		contentListener = new ContentListener();
		catalogForm = new CatalogPageForm(mRaptorContext, rootLayout, contentListener, createFormConfig());
		catalogForm.setFilterTheme(createFilterStyle());
		catalogForm.onCreate();
		catalogForm.setParentForm(null);
		catalogForm.setDataChangeListener(this);

		presenter = new FormPresenterImpl(contentListener);
		presenter.setRaptorContext(mRaptorContext);
		emptyView = (YKEmptyView) findViewById(ViewIds.nodata_lay_vs);
		YkEmptyViewCfg cfg = new YkEmptyViewCfg().setImg(SkinResources.getDrawable(DrawableIds.child_skin_img_icon_nodata)).setTitle(StringResources.catalog_list_no_data);
		emptyView.apply(cfg);
		timeLog.addSplit("viewInit");

		// Focus drawing is clipped to the region from 74.7dp below the top down to the full screen
		// size.
		rootLayout.getFocusRender().setFocusClipRect(0,
				ResourceKit.getGlobalInstance().dpToPixel(74.7f),
				ScreenUtil.getScreenWidth(),
				ScreenUtil.getScreenHeight());

	}

	/**
	 * Acts only on a state change: hiding requires the empty view to be VISIBLE, and showing
	 * requires GONE, which also clears page data and hides the form's content. Repeating a call,
	 * or an INVISIBLE empty view, changes nothing.
	 */
	public void showEmptyView(boolean isShow) {
		if (emptyView.getVisibility() == View.VISIBLE && !isShow) {
			emptyView.setVisibility(View.GONE);
			catalogForm.getContentView().setVisibility(View.VISIBLE);

		} else if (emptyView.getVisibility() == View.GONE && isShow) {
			emptyView.setVisibility(View.VISIBLE);
			catalogForm.clearPageData();
			catalogForm.getContentView().setVisibility(View.GONE);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// rootLayout is set in initContentView, so focus rendering runs only between onStart and
		// onStop.
		if (rootLayout != null) {
			rootLayout.getFocusRender().start();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (rootLayout != null) {
			rootLayout.getFocusRender().stop();
		}
	}

	/**
	 * Shared loading and error handling for both listeners. An intent error shows the empty view
	 * and clears data; any other error hides the empty view.
	 */
	private class LoadingController {
		public void showError(Throwable throwable, boolean isIntentErr) {
			if (throwable != null) {
				throwable.printStackTrace();
			}
			if (isIntentErr) {
				Log.e("CatalogListActivity", "load intent params error!");
				CatalogListActivity.this.showEmptyView(true);
				getCatalogForm(CatalogListActivity.this).clearPageData();

				getTimeLog(CatalogListActivity.this).addSplit("postDataToUI");
				getTimeLog(CatalogListActivity.this).dumpToLog();
			} else {
				CatalogListActivity.this.showEmptyView(false);
			}
		}

		/**
		 * Loading is shown through message 90007 after 500 ms, so a load that calls hideLoading
		 * within half a second never shows the loading view.
		 */
		public void showLoading2() {
			if (getReportHandler(CatalogListActivity.this) != null) {
				getDelayHandler(CatalogListActivity.this).sendEmptyMessageDelayed(90007, 500L);
			}

		}

		/**
		 * Cancels the pending 90007 before hiding, so a late show message cannot follow the hide.
		 */
		public void hideLoading() {
			if (getLoadingHandler(CatalogListActivity.this) != null) {
				getMainHandler2(CatalogListActivity.this).removeMessages(90007);
			}
			CatalogListActivity.this.hideLoading();
		}
	}

	//========================================================ASR语音交互==================================================
	@Override
	public Bundle lastPageAsr() {
		Bundle data = new Bundle();
		Log.d("CatalogListActivity", "lastPageAsr height=");
		RecyclerView recyclerView = getRecyclerView();
		post(new AsrLastPageTask(this, recyclerView));
		return data;
	}

	@Override
	public Bundle firstPageAsr() {
		Bundle data = new Bundle();
		Log.d("CatalogListActivity", "firstPageAsr height=");
		RecyclerView recyclerView = getRecyclerView();
		post(new AsrFirstPageTask(this, recyclerView));
		return data;
	}

	@Override
	public Bundle prePageAsr() {
		// The scroll distance comes from the voice provider; when no provider exists, nothing is
		// posted.
		Bundle data = new Bundle();
		ASRManagerProvider asrManagerProvider = ASRManagerProviderProxy.getProxy();
		if (asrManagerProvider != null) {
			int height = asrManagerProvider.getASRScrollY();
			Log.d("CatalogListActivity", "prePageAsr height=" + height);
			RecyclerView recyclerView = getRecyclerView();
			post(new AsrPrePageTask(this, recyclerView, height));
		}
		return data;
	}

	@Override
	public Bundle nextPageAsr() {
		Bundle data = new Bundle();
		ASRManagerProvider asrManagerProvider = ASRManagerProviderProxy.getProxy();
		if (asrManagerProvider != null) {
			int height = asrManagerProvider.getASRScrollY();
			Log.d("CatalogListActivity", "nextPageAsr height=" + height);
			RecyclerView recyclerView = getRecyclerView();
			post(new AsrNextPageTask(this, recyclerView, height));
		}
		return data;
	}

	/**
	 * Tab selection by voice only logs the key.
	 */
	@Override
	public Bundle selectTabASR(String key) {
		if (DebugConfig.DEBUG) {
			Log.d("CatalogListActivity", "selectTabASR=" + key);
		}
		return new Bundle();
	}

	/**
	 * Returns null when the form is missing or its content view is not a RecyclerView, so callers
	 * must handle null.
	 */
	public final RecyclerView getRecyclerView() {
		CatalogPageForm form = catalogForm;
		RecyclerView recyclerView = null;
		if (form != null && form.getContentView() instanceof RecyclerView) {
			Log.d("CatalogListActivity", "getRecyclerView height=");
			recyclerView = (RecyclerView) form.getContentView();
		}
		return recyclerView;
	}

	/**
	 * Collects nodes at visible positions first through last inclusive; for example, first 2 and
	 * last 5 yields up to four nodes, skipping null ones. Any exception is printed, and the nodes
	 * gathered so far are returned.
	 */
	@Override
	public List<ENode> getItemDataInScreen() {
		List<ENode> totalDatas = new ArrayList<>();
		RecyclerView recyclerView = getRecyclerView();
		if (recyclerView != null) {
			try {
				int first = recyclerView.getFirstVisiblePosition();
				int last = recyclerView.getLastVisiblePosition();
				CatalogAdapter adapter = (CatalogAdapter) recyclerView.getAdapter();
				if (DebugConfig.isDebug()) {
					Log.d("CatalogListActivity", "getItemDataInScreen, first: " + first + ", last: " + last);
				}
				if (adapter != null && adapter.getDataList() != null && adapter.getDataList().size() > 0) {
					for (int i = first; i <= last; ++i) {
						CatalogNodeRef itemdata = adapter.getDataList().get(i);
						ENode node = itemdata.node;
						if (node != null) {
							totalDatas.add(node);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return totalDatas;
	}

	@Override
	public ReportParam getReportParam() {
		// Built once on first use and reused; getReportParams returns its extraProperties.
		if (mReportParam == null) {
			mReportParam = new ReportParam(PAGE_NAME, "child_list_operation",
					"click_child_list", "exposure_child_list", "exposure_child_list");
		}

		return mReportParam;
	}

	/**
	 * This accessor and the loading, delay and report handler accessors below all return the same
	 * mMainHandler.
	 */
	public static WeakHandler getMainHandler2(CatalogListActivity activity) {
		return activity.mMainHandler;
	}

	public static RaptorContext getRaptorContext6(CatalogListActivity activity) {
		return activity.mRaptorContext;
	}

	/**
	 * Every background, including the one set in onCreate, passes through the skin before reaching
	 * the base class.
	 */
	@Override
	public void setBackgroundDrawable(Drawable background) {
		super.setBackgroundDrawable(SkinResources.applySkinDrawable(getResources(), background));
	}

	public static RaptorContext getFilterRaptorContext(CatalogListActivity activity) {
		return activity.mRaptorContext;
	}

	@Override
	public void reportClickEvent(String controlName, ConcurrentHashMap<String, String> extraPV) {
		// The extras are put after the page properties, so an extra with the same key, such as
		// Channel_Name, replaces the page value.
		ConcurrentHashMap<String, String> pageProperties = getPageProperties();
		if (extraPV != null && !extraPV.isEmpty()) {
			pageProperties.putAll(extraPV);
		}
		UTReporter.getGlobalInstance().reportClickEvent(controlName, pageProperties, PAGE_NAME, getTBSInfo());
	}

	@Override
	public void reportExposureEvent(String controlName, ConcurrentHashMap<String, String> extraPV) {
		// Same merge as the click report, sent as an exposure event.
		ConcurrentHashMap<String, String> pageProperties = getPageProperties();
		if (extraPV != null && !extraPV.isEmpty()) {
			pageProperties.putAll(extraPV);
		}
		UTReporter.getGlobalInstance().reportExposureEvent(controlName, pageProperties, PAGE_NAME, getTBSInfo());
	}

	@Override
	public ConcurrentHashMap<String, String> getReportParams() {
		return getReportParam().extraProperties;
	}

	@Override
	public ConcurrentHashMap<String, String> getPageProperties() {
		// Adds the channel name and id from the URI to the base page properties.
		ConcurrentHashMap<String, String> pageProperties = super.getPageProperties();
		MapUtils.putValue(pageProperties, "Channel_Name", catalogName);
		MapUtils.putValue(pageProperties, "Channel_Id", channelId);
		return pageProperties;
	}

	public static WeakHandler getLoadingHandler(CatalogListActivity activity) {
		return activity.mMainHandler;
	}

	/**
	 * Neither tab data nor top-bar buttons are provided; both return null.
	 */
	@Override
	public List<String> getListTabData() {
		return null;
	}

	@Override
	public List<EButtonNode> getListTopBarButton() {
		return null;
	}

	@Override
	public void onSelected(int selectedIndex) {

	}

	/**
	 * Delegates to the inherited activityIsOver.
	 */
	public static boolean isActivityOver(CatalogListActivity activity) {
		return activity.activityIsOver();
	}

	public static WeakHandler getDelayHandler(CatalogListActivity activity) {
		return activity.mMainHandler;
	}

	public static WeakHandler getReportHandler(CatalogListActivity activity) {
		return activity.mMainHandler;
	}
}
