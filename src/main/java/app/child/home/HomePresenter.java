/*
 * Drives the child home page: it loads page and top-bar data through a HomeDataLoader, parses the
 * returned page, and keeps the watch-history module (type "34") in step with ProgramCacheManager.
 * The constructor takes a ready HomePreloader's loader and parser, or else builds a new loader. It
 * then registers this presenter as module-parse listener and history listener; destroy() undoes
 * both. onModuleNodeParsed saves the history module and copies of its items as templates. Every
 * history change then posts historyRunnable to the main thread, and updateHistoryModule runs only
 * while resumed. applyHistoryToNodes reorders the items and binds play logs before posting a
 * ModuleUpdateTask. The static delegates let the callbacks and tasks in this package reach the
 * presenter's state and methods.
 */
package app.child.home;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import app.account.LanguageManager;
import app.callback2.ScheduleDataListener;
import app.core.thread.ThreadUtils;
import app.extra.utils.ExtraDataUtils;
import app.history.ProgramCacheManager;
import child.home.ui.HomeDataLoader;
import child.home.ui.HomePreloader;
import child.lifecycle.AppConfig;

import com.youku.child.tv.base.entity.program.Program;
import com.youku.child.tv.base.entity.program.ProgramHistory;
import com.youku.child.tv.base.entity.program.ProgramRecordItem;
import com.youku.raptor.framework.data.CacheUnit;
import com.youku.raptor.framework.data.DataProvider;
import com.youku.raptor.framework.model.entity.ELayout;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.common.entity.EToolBarInfo;
import com.youku.tv.common.presenter.NodePresenter;
import com.youku.tv.common.presenter.ViewContract;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.model.parser.PageNodeParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class HomePresenter extends NodePresenter implements PageNodeParser.ModuleParseListener, ProgramCacheManager.CacheListener {
    public static final String CHILD_HOME_NAMESPACE = "child_home_namespace";
    /**
     * Volatile, so a key written by loadHomepage, start or refreshHomepage is seen by any thread
     * that reads it through getCurrentPageKey.
     */
    private volatile String currentPageKey;
    /**
     * Module types handled as history modules; onModuleNodeParsed ignores every other type.
     */
    private static final HashSet<String> historyModuleTypes;
    static {
        historyModuleTypes = new HashSet<String>();
        historyModuleTypes.add("34");
    }
    public static String getHomePageKey() {
        // The page key follows the UI language, so English and other languages are cached and
        // loaded under separate keys.
        return LanguageManager.getInstance().isEnglish() ? "homepage_en" : "homepage";
    }

    ToolBarCallback toolBarCallback;
    private ScheduleDataListener pageView;
    AtomicBoolean destroyed = new AtomicBoolean(false);
    AtomicBoolean resumed = new AtomicBoolean(false);
    /**
     * Starts as true, so the first resume after the history module is parsed runs an update even
     * if no history change was reported.
     */
    AtomicBoolean needHistoryUpdate = new AtomicBoolean(true);
    /**
     * Holds parsed history modules by type; a later parse of the same type replaces the earlier
     * node.
     */
    HashMap<String, ENode> moduleNodes;
    /**
     * Copies of the history component's items except the last one, kept as templates that reset
     * the live items before each history apply.
     */
    private ArrayList<ENode> historyNodes;
    Runnable historyRunnable = new HomePresenterRefreshTask(this);
    HomeDataLoader childLoader;
    /**
     * True when the loader came from HomePreloader; start() then may skip requesting the home page
     * again.
     */
    private boolean usingPreloadLoader;
    DataProvider mDataProvider;

    public HomePresenter(ViewContract viewContract) {
        super(CHILD_HOME_NAMESPACE, "homepage", viewContract);
        if (AppConfig.debug) {
            Log.d("ChildHome_Presenter", "ChildHomePresenter init");
        }
        // A ready preloader hands over its parser factory, loader and parser, and is released once
        // they are taken; otherwise a new loader wraps the parser inherited from the base class.
        if (HomePreloader.isReady()) {
            if (AppConfig.debug) {
                Log.d("ChildHome_Presenter", "ChildHomePresenter use preload mChildLoader");
            }
            viewContract.getRaptorContext().setNodeParserManager(HomePreloader.getInstance().getParserFactory());
            childLoader = HomePreloader.getInstance().getDataLoader();
            mPageNodeParser = childLoader.getParser();
            HomePreloader.getInstance().release();
            usingPreloadLoader = true;
        } else {
            if (AppConfig.debug) {
                Log.d("ChildHome_Presenter", "ChildHomePresenter use new mChildLoader");
            }
            childLoader = new HomeDataLoader(mPageNodeParser);
        }
        // The listener goes on whichever parser was chosen above, so preloaded and fresh pages
        // both report their modules here.
        mPageNodeParser.registerModuleParseListener(this);
        mDataProvider = DataProvider.getGlobalInstance();
        moduleNodes = new HashMap<>();
        // The base class loader is cleared; every load in this class passes childLoader
        // explicitly.
        mDataLoader = null;
        childLoader.setListener(new DataLoadedCallback(this));
        ProgramCacheManager.getInstance().addHistoryListener(this);
    }

    @Override
    public void asyncUpdateFirstPage(String aPageKey) {
        // Without a provider, loader or page key there is nothing to load, so the request is
        // dropped.
        if (mDataProvider == null || childLoader == null) {
            return;
        }
        if (TextUtils.isEmpty(aPageKey)) {
            return;
        }
        mDataProvider.asyncLoadData(mNameSpace, aPageKey, childLoader);
    }

    @Override
    public String loadServerData(String aNameSpace, int aWidth, int aItemCount, String aPageKey, String aPageIndexKey) {
        // Only the width is used; the namespace, item count and keys do not change the request.
        return HomeDataLoader.requestHomeData(aWidth);
    }

    @Override
    public void beforeModuleNodeParsed(ENode aModuleNode, String aParentPageKey) {
        if (AppConfig.debug) {
            Log.d("ChildHome_Presenter", aParentPageKey + " beforeModuleNodeParsed:" + aModuleNode);
        }
    }

    @Override
    public void afterModuleNodeParsed(ENode aModuleNode, String aParentPageKey) {
        if (AppConfig.debug) {
            Log.d("ChildHome_Presenter", aParentPageKey + " afterModuleNodeParsed:" + aModuleNode);
        }
    }

    @Override
    public void onModuleNodeParsed(ENode aModuleNode, String aParentPageKey) {
        if (AppConfig.debug) {
            Log.d("ChildHome_Presenter", "onModuleNodeParsed:" + aModuleNode);
        }
        // Only module nodes whose type is in historyModuleTypes are tracked; other modules pass
        // through untouched.
        if (aModuleNode.isModuleNode() && historyModuleTypes.contains(aModuleNode.type)) {
            moduleNodes.put(aModuleNode.type, aModuleNode);
            if (aModuleNode.nodes != null) {
                // The history component is taken to be the module's first child.
                ENode component = aModuleNode.nodes.get(0);
                if (component == null || !component.hasNodes()) {
                    historyNodes = null;
                } else {
                    historyNodes = new ArrayList<>();
                    // The last item is not copied, so a component with 5 items yields 4 templates,
                    // matching the slots that applyHistoryToNodes rewrites.
                    for (int i = 0; i < component.nodes.size() - 1; i++) {
                        historyNodes.add(ExtraDataUtils.copyNode(component.nodes.get(i)));
                    }
                }
            } else {
                historyNodes = null;
            }
            // Each fresh parse of the history module re-applies the current history to the new
            // nodes.
            requestHistoryUpdate();
        }
    }

    public void loadHomepage() {
        if (AppConfig.debug) {
            Log.d("ChildHome_Presenter", "asyncLoadHomepage");
        }
        currentPageKey = getHomePageKey();
        mDataProvider.asyncLoadData(mNameSpace, currentPageKey, childLoader, false);
    }

    public void loadTopBar() {
        // The top bar has its own fixed cache key and is loaded through the same loader as the
        // home page.
        mDataProvider.asyncLoadData(mNameSpace, "kids_top_bar", childLoader, false);
    }

    @Override
    public void destroy() {
        super.destroy();
        // The flag is set after the base teardown; callbacks can read it through getDestroyed and
        // drop late results.
        destroyed.set(true);
        if (mPageNodeParser != null) {
            mPageNodeParser.unregisterModuleParseListener(this);
            mPageNodeParser = null;
        }
        pageView = null;
        toolBarCallback = null;
        // Removing the history listener stops ProgramCacheManager from calling back into this
        // destroyed presenter.
        ProgramCacheManager.getInstance().removeHistoryListener(this);
    }

    @Override
    public void start() {
        if (AppConfig.debug) {
            Log.d("ChildHome_Presenter", "start:" + childLoader);
        }
        // The top bar is always requested. The home page is skipped only when the preloaded loader
        // has not finished the home page yet; then only currentPageKey is set. A fresh loader, or
        // a preloaded one that already loaded, requests the page again.
        if (childLoader != null) {
            loadTopBar();
            boolean needLoadHomePage = true;
            if (usingPreloadLoader && !childLoader.isHomepageLoaded()) {
                needLoadHomePage = false;
                currentPageKey = getHomePageKey();
            }
            if (AppConfig.debug) {
                Log.d("ChildHome_Presenter", "start，needLoadHomePage=" + needLoadHomePage);
            }
            if (needLoadHomePage) {
                loadHomepage();
            }
        }
    }

    @Override
    public void resume() {
        resumed.set(true);
        // Any queued run is dropped before posting, so a resume queues one run of historyRunnable
        // rather than piling them up.
        ThreadUtils.removeMainCallbacks(historyRunnable);
        ThreadUtils.runOnMainThread(historyRunnable);
    }

    @Override
    public void pause() {
        // While paused, updateHistoryModule returns early and leaves needHistoryUpdate set, so
        // changes made meanwhile are applied on the next resume.
        resumed.set(false);
    }

    private void requestHistoryUpdate() {
        // The flag is set before posting, so even if the run happens while paused, the update is
        // still owed and runs on resume.
        needHistoryUpdate.set(true);
        ThreadUtils.removeMainCallbacks(historyRunnable);
        ThreadUtils.runOnMainThread(historyRunnable);
    }

    void updateHistoryModule() {
        // Two gates: the page must be resumed and an update must be owed; otherwise the flag is
        // left as it is for a later run.
        if (!resumed.get() || !needHistoryUpdate.get()) {
            Log.d("ChildHome_Presenter", String.format(
                    "updateHisModule pending, allow %b need %b", resumed.get(), needHistoryUpdate.get()));
            return;
        }
        ENode module = moduleNodes.get("34");
        ArrayList<ENode> nodes = historyNodes;
        // A history module with items and at least one template must exist, which needs an earlier
        // onModuleNodeParsed.
        if (module == null || !module.hasNodes() || nodes == null || nodes.isEmpty()) {
            Log.w("ChildHome_Presenter", "the history module is empty");
            return;
        }
        // The flag is cleared before the load starts, so history changes during the load set it
        // again and trigger another pass.
        needHistoryUpdate.set(false);
        long beginTime = SystemClock.elapsedRealtime();
        if (AppConfig.debug) {
            Log.d("ChildHome_Presenter", "begin to update history module");
        }
        ProgramCacheManager instance = ProgramCacheManager.getInstance();
        // The module, start time and template list are captured now, so a re-parse during the load
        // does not change what this callback works on.
        HistoryLoadCallback callback = new HistoryLoadCallback(this, module, beginTime, nodes);
        instance.loadHistory(false, true, true, callback);
    }

    /**
     * Resets the history items from templates, then moves the item matching each history entry
     * into that entry's slot. A template is needed for every item but the last. Example: history
     * [B], items [A, B, C, tail]: i=0 finds B at j=1 and swaps, giving [B, A, C, tail]. Then B
     * gets the play log of history entry 0.
     */
    void applyHistoryToNodes(ENode module, long beginTime, List<ProgramHistory> list, ArrayList<ENode> templates) {
        ENode component = module.nodes.get(0);
        if (list == null || component == null || !component.hasNodes()) {
            Log.w("ChildHome_Presenter", "getHistoryList failed or the history component is empty");
            return;
        }
        ArrayList<ENode> nodes = component.nodes;
        // restore the item nodes from the saved copies, the last node is left untouched
        for (int i = 0; i < nodes.size() - 1; i++) {
            nodes.set(i, ExtraDataUtils.copyNode(templates.get(i)));
        }
        // With an empty history list the items stay as reset from the templates, and the module
        // update below is still posted.
        if (list.size() > 0) {
            // At most one entry per rewritable slot: 7 history entries with 5 items give min(7, 4)
            // = 4 passes.
            for (int min = Math.min(list.size(), nodes.size() - 1), i = 0; i < min; i++) {
                ProgramHistory program = list.get(i);
                for (int j = 0; j < nodes.size() - 1; j++) {
                    if (i == j) {
                        continue;
                    }
                    EItemClassicData data = (EItemClassicData) nodes.get(j).data.s_data;
                    // An item's extra is read as a Program first and, failing that, as a
                    // ProgramHistory; items with neither are skipped.
                    Program nodeProgram = ExtraDataUtils.parseExtra(data, Program.class);
                    if (nodeProgram == null) {
                        nodeProgram = ExtraDataUtils.parseExtra(data, ProgramHistory.class);
                    }
                    if (null == nodeProgram) {
                        continue;
                    }
                    // Items match on equal program id, or on the same series id when the history
                    // entry's series id is positive.
                    if (nodeProgram.programId.equals(program.programId) || (program.seriesId > 0 && nodeProgram.seriesId == program.seriesId)) {
                        Collections.swap(nodes, i, j);
                        // Collections.swap moves the nodes; swapping their layouts back keeps each
                        // slot's original layout in place.
                        ELayout layout = nodes.get(i).layout;
                        nodes.get(i).layout = nodes.get(j).layout;
                        nodes.get(j).layout = layout;
                        break;
                    }
                }
                // The play log is bound to slot i whether or not a match was found, so that slot
                // always shows history entry i.
                ExtraDataUtils.bindPlayLog(nodes.get(i), program);
            }
        }
        // The view update is posted to the main thread with the start time, whichever thread
        // delivered the history.
        ThreadUtils.runOnMainThread(new ModuleUpdateTask(this, module, beginTime));
    }

    @Override
    public void onItemAdded(ProgramRecordItem aProgramRecordItem, int aIndex) {
        requestHistoryUpdate();
    }

    @Override
    public void onItemUpdated(ProgramRecordItem aProgramRecordItem) {
        requestHistoryUpdate();
    }

    @Override
    public void onItemRemoved(ProgramRecordItem aProgramRecordItem) {
        requestHistoryUpdate();
    }

    @Override
    public void onListReloaded() {
        requestHistoryUpdate();
    }

    public void refreshHomepage() {
        currentPageKey = getHomePageKey();
        // Goes straight to the server for the current language's page, skipping the cached copy.
        mDataProvider.asyncUpdateServerData(mNameSpace, currentPageKey, childLoader);
    }
    /**
     * Shared by all presenters and starting at 0, so the first id is "homepage_1" in a non-English
     * UI.
     */
    public static final AtomicInteger REQUEST_ID_CREATOR = new AtomicInteger(0);

    /** A new id for each load of the home page, so results of an older load can be told apart. */
    public static String generateRequestId() {
        return getHomePageKey() + "_" + REQUEST_ID_CREATOR.incrementAndGet();
    }

    // Static accessors for DataLoadedCallback, HistoryLoadCallback and the tasks of this package.
    public static AtomicBoolean getDestroyed(HomePresenter presenter) {
        return presenter.destroyed;
    }

    public static ToolBarCallback getToolBarCallback(HomePresenter presenter) {
        return presenter.toolBarCallback;
    }

    public static String getCurrentPageKey(HomePresenter presenter) {
        return presenter.currentPageKey;
    }

    public static ScheduleDataListener getPageView(HomePresenter presenter) {
        return presenter.pageView;
    }

    public static void triggerHistoryUpdate(HomePresenter presenter) {
        presenter.updateHistoryModule();
    }

    public static void delegateHandleHomeData(HomePresenter presenter, String pageKey, CacheUnit cacheUnit, String srcType) {
        presenter.handleHomeData(pageKey, cacheUnit, srcType);
    }

    public static void delegateHistoryUpdate(HomePresenter presenter, ENode module, long beginTime,
            List<ProgramHistory> list, ArrayList<ENode> templates) {
        presenter.applyHistoryToNodes(module, beginTime, list, templates);
    }

    public void setToolBarCallback(ToolBarCallback toolBarCallback) {
        this.toolBarCallback = toolBarCallback;
    }

    public void setPageView(ScheduleDataListener listener) {
        pageView = listener;
    }

    public interface ToolBarCallback {
        void onToolBarInfo(EToolBarInfo info, String source);
    }

    /**
     * Hands the page to the parser and the view, then decides on a server request. A "preset"
     * source always requests. A "mem", "disk" or empty source requests unless the cache is fresh.
     * Any other source, such as "server", does not.
     */
    void handleHomeData(String pageKey, CacheUnit cacheUnit, String srcType) {
        if (AppConfig.debug) {
            Log.d("ChildHome_Presenter", "handleHomeData,aKey::" + pageKey + " aSrcType:" + srcType);
        }
        // Without a view contract the data is dropped and no server request is made.
        if (null == mViewContract) {
            return;
        }
        boolean needAsyncRequest = true;
        if (cacheUnit != null) {
            ENode pageNode = (ENode) cacheUnit.getData();
            if (pageNode != null) {
                // Module traversal runs before the view gets the page.
                mPageNodeParser.traversalModuleNode(pageNode, srcType);
                mViewContract.onDataLoaded(1, pageNode);
            }
        } else if ("server".equals(srcType)) {
            // A failed server load tells the view, passing null, so it can leave its loading state.
            mViewContract.onDataLoaded(1, null);
        }
        if ("preset".equals(srcType)) {
            needAsyncRequest = true;
        } else if ("mem".equals(srcType) || "disk".equals(srcType)
                || TextUtils.isEmpty(srcType)) {
            // cached data that has not expired yet needs no server request
            if (null != cacheUnit) {
                long updatedTimeSystem = cacheUnit.getUpdatedTimeSystem();
                // Fresh means a positive update time less than mCacheExpiredDuration away from
                // now. With a 30-minute expiry, data cached 10 minutes ago needs no request, while
                // data 40 minutes old does. Math.abs also treats a clock set backwards by
                // distance.
                if (updatedTimeSystem > 0 && Math.abs(System.currentTimeMillis() - updatedTimeSystem) < mCacheExpiredDuration) {
                    needAsyncRequest = false;
                }
            }
        } else {
            needAsyncRequest = false;
        }
        if (AppConfig.debug) {
            Log.d("ChildHome_Presenter", "handleHomeData aSrcType:" + srcType + " needRequestServer:" + needAsyncRequest);
        }
        if (needAsyncRequest) {
            mDataProvider.asyncUpdateServerData(mNameSpace, pageKey, childLoader);
        }
    }
}
