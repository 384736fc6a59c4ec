/*
 * Loads one page's node tree for a view through the shared DataProvider and keeps the parsed ENode
 * as presenter state. The constructor wires the view contract, parser and an inner loader. start()
 * resets the loader's loaded flag and asks the provider to load the page. The provider then calls
 * back into the loader for raw strings, for parsing and for onLoaded, with each result tagged by a
 * source type such as mem, disk or server. onLoaded stamps page metadata, files sub-channel data
 * under its own cache key and tells the view. Subclasses must supply loadServerData; destroy()
 * makes later callbacks drop their results.
 */
package com.youku.tv.common.presenter;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import app.callback2.ModuleUpdateCallback;
import app.callback2.NodeCache;
import app.callback2.TabNodeParseListener;
import app.drarazo.NodeDataCollector;
import c.o.m.f.job.ServerNodeLoadJob;
import c.o.m.f.job.ServerPageLoadJob;

import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.data.CacheUnit;
import com.youku.raptor.framework.data.DataProvider;
import com.youku.raptor.framework.data.interfaces.IDataLoader;
import com.youku.raptor.framework.model.entity.EData;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.scheduler.JobPriority;
import com.youku.raptor.framework.scheduler.PriorityJobScheduler;
import com.youku.tv.common.Config;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.defination.TypeDef;
import com.youku.uikit.model.entity.ENodeCoordinate;
import com.youku.uikit.model.entity.page.EPageData;
import com.youku.uikit.model.parser.PageNodeParser;
import com.youku.uikit.utils.NodeUtil;
import com.yunos.tv.drarazo.DraraZoDataManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Cache node lookups and updates from the NodeCache interface all work on mNodeData, the tree last
 * accepted by onLoaded.
 */
public abstract class NodePresenter implements NodeCache {
    public static final String TAG = "NodePresenter";
    public ViewContract mViewContract;
    public ENode mNodeData;
    public DataProvider mDataProvider = null;
    public PresenterDataLoader mDataLoader;
    public PageNodeParser mPageNodeParser;
    public String mNameSpace;
    public String mRequestId;
    public RaptorContext mRaptorContext;
    public boolean mTrustValidCache = true;
    /**
     * Defaults to 1000 * 60 * 20 = 1,200,000 ms, which is 20 minutes; updateOrangeConfigs may
     * replace it from remote config.
     */
    public long mCacheExpiredDuration = 1000 * 60 * 20;
    /**
     * Checked by the loader callbacks, so a result that arrives after destroy() is neither parsed
     * nor delivered.
     */
    public AtomicBoolean mIsDestroyed = new AtomicBoolean(false);

    /**
     * viewContract must be non-null and have a RaptorContext here, because its parser manager is
     * read before delegating.
     */
    public NodePresenter(String nameSpace, String requestId, ViewContract viewContract) {
        this(nameSpace, requestId, new PageNodeParser(viewContract.getRaptorContext().getNodeParserManager()), viewContract);
    }

    public NodePresenter(String nameSpace, String requestId, PageNodeParser pageNodeParser, ViewContract viewContract) {
        this.mNameSpace = nameSpace;
        this.mRequestId = requestId;
        // With no view or no RaptorContext, mDataProvider and mDataLoader stay null, and the async
        // load methods then do nothing.
        if (viewContract != null) {
            attachToView(viewContract);
            if (viewContract.getRaptorContext() != null) {
                mRaptorContext = viewContract.getRaptorContext();
                mPageNodeParser = pageNodeParser;
                mDataProvider = DataProvider.getGlobalInstance();
                mDataLoader = new PresenterDataLoader(mRaptorContext.getContext(), mPageNodeParser);
            }
            viewContract.setPresenter(this);
        }
        // Runs last so remote config overrides the field defaults above.
        updateOrangeConfigs();
    }

    @Override
    public void registerModuleParseListener(PageNodeParser.ModuleParseListener listener) {
        if (mPageNodeParser != null) {
            mPageNodeParser.registerModuleParseListener(listener);
        }
    }

    @Override
    public void unregisterModuleParseListener(PageNodeParser.ModuleParseListener listener) {
        if (mPageNodeParser != null) {
            mPageNodeParser.unregisterModuleParseListener(listener);
        }
    }

    /**
     * Tab parse listeners are accepted but ignored.
     */
    @Override
    public void registerTabNodeParseListener(TabNodeParseListener listener) {
    }

    @Override
    public void unregisterTabNodeParseListener(TabNodeParseListener listener) {
    }

    /**
     * Adapts the presenter's load hooks to the provider's IDataLoader callbacks, and tracks
     * whether the current load cycle already has final data.
     */
    private class PresenterDataLoader extends IDataLoader {
        public Context context;
        public PageNodeParser parser;
        /**
         * While true, a further onLoaded call still updates mNodeData but does not call
         * onDataLoaded again.
         */
        public boolean loaded = false;

        public PresenterDataLoader(Context context, PageNodeParser parser) {
            this.context = context;
            this.parser = parser;
        }

        public void setLoaded(boolean loaded) {
            this.loaded = loaded;
        }

        @Override
        public boolean isPresetEnabled(String nameSpace, String requestId) {
            return NodePresenter.this.isPresetEnabled(requestId);
        }

        @Override
        public boolean isCdnEnabled(String nameSpace, String requestId) {
            return NodePresenter.this.isCdnEnabled(requestId);
        }

        @Override
        public String loadFromServer(String nameSpace, String requestId) {
            if(mIsDestroyed.get()) {
                return null;
            }
            // The first page is always requested with pageStart 1, pageNo 0 and an empty order and
            // extra.
            return loadServerData(requestId, 1, 0, "", "");
        }

        @Override
        public String loadFromPreset(String nameSpace, String requestId) {
            return loadPresetData(requestId);
        }

        @Override
        public String loadFromCdn(String nameSpace, String requestId) {
            return loadCdnData(requestId);
        }

        @Override
        public Serializable stringToEntity(String nameSpace, String requestId, String data, String srcType) {
            if(mIsDestroyed.get()) {
                return null;
            }

            // An empty or null payload yields no entity, so onLoaded receives no usable ENode for
            // it.
            if (parser != null && !TextUtils.isEmpty(data)) {
                return parser.parseFromResultJson(data, false);
            }
            return null;
        }

        @Override
        public void onLoaded(String nameSpace, String requestId, CacheUnit cacheUnit, String srcType, long duration) {
            if(mIsDestroyed.get()) {
                return;
            }

            if (cacheUnit != null) {
                if (Config.ENABLE_DEBUG_MODE) {
                    Log.d(TAG, "onLoaded : " + cacheUnit + ", srcType : " + srcType + ", cacheKey: " + DataProvider.getCacheKey(nameSpace, requestId) + ", trustValidCache: " + mTrustValidCache);
                }

                Serializable entity = cacheUnit.getData();
                if (entity instanceof ENode) {
                    mNodeData = (ENode) entity;
                    if(mNodeData.isPageNode() && mNodeData.data != null && mNodeData.data.s_data instanceof EPageData) {
                        EPageData pageData = (EPageData) mNodeData.data.s_data;

                        // A positive server time replaces the unit's system timestamp, so the disk
                        // freshness check below measures age from the server's clock.
                        long msecTime = pageData.serverTime;
                        if(msecTime > 0) {
                            cacheUnit.setUpdatedTimeSystem(msecTime);
                        }

                        pageData.srcType = srcType;
                        pageData.cacheKey = DataProvider.getCacheKey(nameSpace, requestId);
                        pageData.pageNo = 1;
                        pageData.localTimeStamp = cacheUnit.getUpdatedTimeClock();

                        // When the response's id differs from the requested id, the page holds a
                        // sub-channel, and its modules belong under the sub-channel's own key.
                        if(pageData.hasSubChannel() && !TextUtils.equals(requestId, mNodeData.id)){
                            pageData.subChannelId = mNodeData.id;
                            CacheUnit pageUnit = getDataMemUnit(pageData.subChannelId);
                            // Modules are dropped when there are none, or when the sub-channel
                            // already has a mem entry and this data is not newer server data. For
                            // example, srcType "disk" with an existing entry drops them. srcType
                            // "server" with serverTime 5000 against an entry at 4000 keeps them
                            // and takes the else branch.
                            if(!mNodeData.hasNodes() || (pageUnit != null && !("server".equals(srcType) && pageData.serverTime > pageUnit.getUpdatedTimeSystem()))) {
                                mNodeData.nodes = new ArrayList<ENode>();
                            } else {
                                // Builds a top-level copy that carries the modules under the
                                // sub-channel's id. Its page data is re-keyed to the sub-channel
                                // and cleared of sub-channel fields, so it stands as its own page.
                                ENode node = new ENode();
                                node.level = 0;
                                node.id = mNodeData.id;
                                node.nodes = mNodeData.nodes;
                                node.style = mNodeData.style;
                                node.report = mNodeData.report;
                                node.next = mNodeData.next;

                                node.data = new EData();
                                EPageData newPageData = new EPageData(pageData);
                                newPageData.cacheKey = DataProvider.getCacheKey(nameSpace, pageData.subChannelId);
                                newPageData.channelId = pageData.subChannelId;
                                newPageData.subChannelList = null;
                                newPageData.subChannelId = null;
                                node.data.s_data = newPageData;

                                // This copy is always traversed as "server", whatever the real
                                // srcType is.
                                parser.traversalModuleNode(node, "server");

                                // Caching under the sub-channel key lets a later
                                // getDataMemUnit(subChannelId) find this entry and compare its
                                // time.
                                mDataProvider.updateMemCache(newPageData.cacheKey, mDataProvider.createCacheUnit(newPageData.cacheKey, node, srcType), srcType);
                            }
                        } else{
                            parser.traversalModuleNode(mNodeData, srcType);
                        }
                    }

                    // Invalid trees are never handed to the view and never change the loaded flag.
                    if (mViewContract != null && mNodeData.isValid() ) {
                        if(!loaded) {
                            mViewContract.onDataLoaded(1, mNodeData);
                        } else {
                            if (Config.ENABLE_DEBUG_MODE) {
                                Log.d(TAG, "onLoaded, data was loaded, ignore: " + cacheUnit + ", srcType : " + srcType + ", cacheKey: " + DataProvider.getCacheKey(nameSpace, requestId));
                            }
                        }

                        // Data counts as loaded when it came from the server or from a still fresh trusted cache
                        if(mNodeData.hasNodes() && (("server".equals(srcType)) ||
                            (mTrustValidCache && ((("mem".equals(srcType) && ((SystemClock.elapsedRealtime() - cacheUnit.getUpdatedTimeClock()) < mCacheExpiredDuration)) ||
                                (("disk".equals(srcType) && System.currentTimeMillis() - cacheUnit.getUpdatedTimeSystem() < mCacheExpiredDuration))))))) {
                            // For example, a mem unit whose clock age is 5 minutes against 20 is
                            // accepted. A disk unit 25 minutes old is not, so a later server
                            // result is still shown.
                            loaded = true;
                        } else {
                            // Leaving it false lets the next callback in the same cycle deliver
                            // data to the view again.
                            loaded = false;
                        }

                        // Also pushes the tree to the collector when DraraZo is enabled and not
                        // tied to the page.
                        if(!UIKitConfig.DRARAZO_WITH_PAGE && DraraZoDataManager.getInstance().isEnabled()) {
                            NodeDataCollector.submitUpdate(null, mNodeData, false);
                        }
                    }
                }
            }else{
                // A missing server result is reported as null only when nothing has been accepted
                // yet, so the view can leave its loading state.
                if ("server".equals(srcType) && !loaded && mViewContract != null) {
                    Log.d(TAG, "onLoaded cacheUnit null: ");
                    mViewContract.onDataLoaded(1, null);
                }
            }

        }
    }

    /**
     * Replays data that is already loaded to a newly attached view. During construction mNodeData
     * is still null, so nothing is replayed then.
     */
    public void attachToView(ViewContract contract) {
        mViewContract = contract;
        if (mNodeData != null && mNodeData.isValid()) {
            mViewContract.onDataLoaded(1, mNodeData);
        }
    }

    public boolean isPresetEnabled(String requestId) {
        return false;
    }

    public boolean isCdnEnabled(String requestId) {
        return false;
    }

    /**
     * A two-argument hook that returns null by default; the loader here only calls the
     * five-argument form.
     */
    public String loadServerData(String requestId, String extra) {
        return null;
    }

    /**
     * Must return the raw response string; stringToEntity then parses it into an ENode.
     */
    public abstract String loadServerData(String requestId, int pageStart, int pageNo, String order, String extra);

    public String loadCdnData(String requestId) {
        return null;
    }

    public String loadPresetData(String requestId) {
        return null;
    }

    /**
     * A null requestId is ignored; otherwise the page load runs as a MEDIUM-priority job on the
     * global scheduler.
     */
    public void asyncUpdateNextPage(String requestId, int pageStart, int pageNo, String order, String extitem) {
        if (requestId == null) {
            return;
        }

        ServerPageLoadJob loadJob = new ServerPageLoadJob(this, "asyncUpdateNextPage", JobPriority.MEDIUM, requestId, pageStart, pageNo, order, extitem);
        PriorityJobScheduler.getGlobalInstance().scheduleJob(loadJob);
    }

    @Override
    public void asyncUpdateModule(String nameSpace, String cacheKey, ModuleUpdateCallback callback) {
        // Nothing is scheduled without a namespace and a callback to receive the result.
        if (nameSpace == null || callback == null) return;
        ServerNodeLoadJob loadJob = new ServerNodeLoadJob(
            this, "asyncUpdateModule", JobPriority.MEDIUM, nameSpace, cacheKey, callback);
        PriorityJobScheduler.getGlobalInstance().scheduleJob(loadJob);
    }

    /**
     * Resetting loaded first lets the next result reach the view even if an earlier cycle had
     * already accepted data.
     */
    public void asyncUpdateFirstPage(String requestId) {
        if (mDataProvider != null && mDataLoader != null && !TextUtils.isEmpty(requestId)) {
            mDataLoader.setLoaded(false);
            mDataProvider.asyncLoadData(mNameSpace, requestId, mDataLoader);
        }
    }

    @Override
    public void updateCacheNode(Object node, TypeDef.NodeUpdateType type) {
        if (node instanceof ENode) {
            ENode updateNode = (ENode) node;
            // Updates that arrive before any tree is loaded are dropped.
            if (mNodeData == null) {
                return;
            } else {
                NodeUtil.updateNodeTraversal(mNodeData, updateNode, type);
            }
        }
    }

    @Override
    public ENode getCacheNode(ENodeCoordinate nodeCoordinate) {
        // Only the first node matching the coordinate is returned; no match or an invalid
        // coordinate gives null.
        if (nodeCoordinate != null && nodeCoordinate.isValid()) {
            ArrayList<ENode> outputList = new ArrayList<>();
            NodeUtil.getNodesByCoordinate(mNodeData, nodeCoordinate, outputList);
            if (outputList.size() > 0) {
                return outputList.get(0);
            }
        }
        return null;
    }

    /**
     * The same flag reset as asyncUpdateFirstPage, but this uses the provider's server-update
     * path.
     */
    public void asyncUpdateServerFirstPage(String requestId) {
        if (mDataProvider != null && mDataLoader != null && !TextUtils.isEmpty(requestId)) {
            mDataLoader.setLoaded(false);
            mDataProvider.asyncUpdateServerData(mNameSpace, requestId, mDataLoader);
        }
    }

    public void setDataLoaded(boolean loaded) {
        if (mDataLoader != null) {
            if (Config.ENABLE_DEBUG_MODE) {
                Log.d(TAG, "setDataLoaded b : " + loaded);
            }
            mDataLoader.setLoaded(loaded);
        } else {
            if (Config.ENABLE_DEBUG_MODE) {
                Log.d(TAG, "setDataLoaded mDataLoader is null b : " + loaded);
            }
        }
    }

    /**
     * Loads whatever mRequestId holds at call time, so setRequestId must run before start to
     * change the target page.
     */
    public void start() {
        asyncUpdateFirstPage(mRequestId);
    }

    public void stop() {
    }

    public void resume() {
    }

    public void pause() {
    }

    /**
     * The provider and loader are kept; pending callbacks stop at the mIsDestroyed checks.
     */
    public void destroy() {
        mIsDestroyed.set(true);
        mViewContract = null;
    }

    /**
     * Returns null when the key has no mem entry or the entry is not an ENode.
     */
    public ENode getDataMem(String key) {
        Serializable entity = mDataProvider.getMemCacheData(mNameSpace, key);
        if (entity instanceof ENode) {
            return (ENode) entity;
        }
        return null;
    }

    public CacheUnit getDataMemUnit(String key) {
        return mDataProvider != null ? mDataProvider.getMemCache(mNameSpace, key) : null;
    }

    public void setValidCacheExpiredDuration(long duration) {
        mCacheExpiredDuration = duration;
    }

    public void setTrustValidCache(boolean trust) {
        this.mTrustValidCache = trust;
    }

    public boolean getTrustValidCache() {
        return mTrustValidCache;
    }

    /**
     * Each value is read as a string, with the current value as its default. Boolean.valueOf turns
     * any text other than "true" into false. A non-numeric duration throws, which is swallowed,
     * and the previous value stays.
     */
    public void updateOrangeConfigs() {
        try {
            String value = ConfigProxy.getProxy().getValue("enable_container_trust_cache", String.valueOf(mTrustValidCache));
            mTrustValidCache = Boolean.valueOf(value);
        }catch(Exception e) {}

        try {
            String value = ConfigProxy.getProxy().getValue("container_trust_cache_duration", String.valueOf(mCacheExpiredDuration));
            mCacheExpiredDuration = Long.valueOf(value);
        }catch(Exception e) {}
    }

    /**
     * Only stored; it takes effect on the next start().
     */
    public void setRequestId(String requestId) {
        this.mRequestId = requestId;
    }
}
