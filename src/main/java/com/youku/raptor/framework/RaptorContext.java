/*
 * Holds one set of collaborators that framework code reads through getters: context, data
 * provider, resources, router, reporter, handlers, factories, schedulers and parameter objects. A
 * Builder gathers the caller-supplied parts, and the constructor fills in the rest. Some parts
 * reuse process-wide global instances and others are created fresh for each context. Setters let
 * callers swap any part after construction. release() tears down the parts this context owns and
 * leaves the shared globals alone.
 */
package com.youku.raptor.framework;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.youku.raptor.foundation.idleScheduler.IIdleScheduler;
import com.youku.raptor.foundation.idleScheduler.KeyIdleScheduler;
import com.youku.raptor.foundation.reporter.UTReporter;
import com.youku.raptor.foundation.xjson.impl.XJson;
import com.youku.raptor.foundation.xjson.interfaces.IXJson;
import com.youku.raptor.framework.data.DataProvider;
import com.youku.raptor.framework.event.EventKit;
import com.youku.raptor.framework.event.interfaces.IEventKit;
import com.youku.raptor.framework.handler.UIStateHandler;
import com.youku.raptor.framework.handler.WeakHandler;
import com.youku.raptor.framework.model.factory.ComponentFactory;
import com.youku.raptor.framework.model.factory.ItemFactory;
import com.youku.raptor.framework.model.factory.NodeParserFactory;
import com.youku.raptor.framework.model.params.ComponentParam;
import com.youku.raptor.framework.model.params.FormParam;
import com.youku.raptor.framework.model.params.ItemParam;
import com.youku.raptor.framework.reporter.Reporter;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.raptor.framework.router.IRouter;
import com.youku.raptor.framework.scheduler.PriorityJobScheduler;

public class RaptorContext {

    public Context mContext;

    public DataProvider mDataProvider;

    public ResourceKit mResourceKit;

    /**
     * May be null: the constructor copies the builder's router without a default, and release()
     * calls it only when non-null.
     */
    public IRouter mRouter;

    public Reporter mReporter;

    public WeakHandler mWeakHandler;

    /**
     * No default; null unless the builder supplied one, so readers of getStateStore() must allow
     * for null.
     */
    public IStateStore mStateStore;

    public UIStateHandler mUIStateHandler;

    public ComponentFactory mComponentFactory;

    public ItemFactory mItemFactory;

    public NodeParserFactory mNodeParserFactory;

    public IEventKit mEventKit;

    public IXJson mXJson;

    /**
     * After construction this is the global instance, shared with every other context, and
     * release() does not touch it.
     */
    public PriorityJobScheduler mJobScheduler;

    public IIdleScheduler mIdleScheduler;

    public FormParam mFormParam;

    public ComponentParam mComponentParam;

    public ItemParam mItemParam;

    /**
     * Not set by the constructor; stays null until setRecycledViewPool is called, and release()
     * clears it only when present.
     */
    public RecyclerView.RecycledViewPool mRecycledViewPool;

    public Context getContext() {
        return mContext;
    }

    /**
     * Returns null instead of throwing when no context is set.
     */
    public Context getApplicationContext() {
        return mContext != null ? mContext.getApplicationContext() : null;
    }

    public DataProvider getDataProvider() {
        return mDataProvider;
    }

    public ResourceKit getResourceKit() {
        return mResourceKit;
    }

    public IRouter getRouter() {
        return mRouter;
    }

    public Reporter getReporter() {
        return mReporter;
    }

    public RecyclerView.RecycledViewPool getRecycledViewPool() {
        return mRecycledViewPool;
    }

    public WeakHandler getWeakHandler() {
        return mWeakHandler;
    }

    public IStateStore getStateStore() {
        return mStateStore;
    }

    public UIStateHandler getUIStateHandler() {
        return mUIStateHandler;
    }

    public ComponentFactory getComponentFactory() {
        return mComponentFactory;
    }

    public ItemFactory getItemFactory() {
        return mItemFactory;
    }

    /**
     * Returns the node parser factory; the getter name differs from the field's type name.
     */
    public NodeParserFactory getNodeParserManager() {
        return mNodeParserFactory;
    }

    public IEventKit getEventKit() {
        return mEventKit;
    }

    public IXJson getXJson() {
        return mXJson;
    }

    public PriorityJobScheduler getJobScheduler() {
        return mJobScheduler;
    }

    public IIdleScheduler getIdleScheduler() {
        return mIdleScheduler;
    }

    public FormParam getFormParam() {
        return mFormParam;
    }

    public ComponentParam getComponentParam() {
        return mComponentParam;
    }

    public ItemParam getItemParam() {
        return mItemParam;
    }

    /**
     * Rejects a null builder with IllegalArgumentException. Missing data provider, resource kit,
     * reporter and idle scheduler get defaults, while router, weak handler, state store and UI
     * state handler may stay null.
     */
    public RaptorContext(Builder builder) {
        if (builder != null) {
            mContext = builder.context;
            // Falls back to the globals; release() compares against these same globals to decide
            // whether to release them.
            setDataProvider(builder.dataProvider != null ? builder.dataProvider : DataProvider.getGlobalInstance());
            setResourceKit(builder.resourceKit != null ? builder.resourceKit : ResourceKit.getGlobalInstance());
            setRouter(builder.router);
            setReporter(builder.reporter != null ? builder.reporter : new UTReporter());
            setWeakHandler(builder.weakHandler);
            setStateStore(builder.stateStore);
            setUIStateHandler(builder.uiStateHandler);
            // init runs before the idle scheduler, event kit, XJson, job scheduler, factories and
            // params are assigned. During init those getters still return null, so moving this
            // call changes what the handler sees.
            if (mUIStateHandler != null) {
                mUIStateHandler.init(this);
            }

            setIdleScheduler(builder.idleScheduler != null ? builder.idleScheduler : KeyIdleScheduler.getGlobalInstance());
            // Event kit, XJson, factories and params are new for each context, unlike the job
            // scheduler on the next line, which is shared.
            setEventKit(new EventKit());
            setXJson(new XJson());
            setJobScheduler(PriorityJobScheduler.getGlobalInstance());
            setComponentFactory(new ComponentFactory());
            setItemFactory(new ItemFactory());
            setNodeParserManager(new NodeParserFactory());
            setFormParam(new FormParam());
            setComponentParam(new ComponentParam());
            setItemParam(new ItemParam());
        } else {
            throw new IllegalArgumentException("Fail to construct RaptorContext with builder is null");
        }
    }

    public void setDataProvider(DataProvider dataProvider) {
        this.mDataProvider = dataProvider;
    }

    public void setResourceKit(ResourceKit resourceKit) {
        this.mResourceKit = resourceKit;
    }

    public void setRouter(IRouter router) {
        this.mRouter = router;
    }

    public void setReporter(Reporter reporter) {
        this.mReporter = reporter;
    }

    public void setRecycledViewPool(RecyclerView.RecycledViewPool recycledViewPool) {
        this.mRecycledViewPool = recycledViewPool;
    }

    public void setWeakHandler(WeakHandler weakHandler) {
        this.mWeakHandler = weakHandler;
    }

    public void setStateStore(IStateStore stateStore) {
        this.mStateStore = stateStore;
    }

    public void setUIStateHandler(UIStateHandler uiStateHandler) {
        this.mUIStateHandler = uiStateHandler;
    }

    public void setComponentFactory(ComponentFactory componentFactory) {
        this.mComponentFactory = componentFactory;
    }

    public void setItemFactory(ItemFactory itemFactory) {
        this.mItemFactory = itemFactory;
    }

    public void setEventKit(IEventKit eventKit) {
        this.mEventKit = eventKit;
    }

    public void setXJson(IXJson json) {
        this.mXJson = json;
    }

    public void setNodeParserManager(NodeParserFactory parserManager) {
        this.mNodeParserFactory = parserManager;
    }

    public void setJobScheduler(PriorityJobScheduler scheduler) {
        this.mJobScheduler = scheduler;
    }

    public void setIdleScheduler(IIdleScheduler scheduler) {
        this.mIdleScheduler = scheduler;
    }

    /*
     * 更新表单参数
     */
    public void setFormParam(FormParam param) {
        this.mFormParam = param;
    }

    public void setComponentParam(ComponentParam param) {
        this.mComponentParam = param;
    }

    public void setItemParam(ItemParam param) {
        this.mItemParam = param;
    }

    /**
     * Releases the router, the three factories, the owned data provider and resource kit, the
     * recycled pool and the UI state handler, in that order. Fields are not cleared, so a second
     * call releases the same objects again. The idle scheduler, job scheduler, event kit, XJson
     * and reporter are left untouched.
     */
    public void release() {
        if (mRouter != null) {
            mRouter.release();
        }
        if (mComponentFactory != null) {
            mComponentFactory.release();
        }
        if (mItemFactory != null) {
            mItemFactory.release();
        }
        if (mNodeParserFactory != null) {
            mNodeParserFactory.release();
        }
        // Skips the global instance because other contexts share it. For example, a context built
        // without a dataProvider holds the global one and releases nothing here, while one built
        // with its own provider releases it.
        if (mDataProvider != null && mDataProvider != DataProvider.getGlobalInstance()) {
            mDataProvider.release();
        }
        if (mResourceKit != null && mResourceKit != ResourceKit.getGlobalInstance()) {
            mResourceKit.release();
        }
        if (mRecycledViewPool != null) {
            mRecycledViewPool.clear();
        }
        if (mUIStateHandler != null) {
            mUIStateHandler.release();
        }
    }

    /**
     * Caller-supplied source of a busy flag and two int states; the context stores it without
     * checking, so it may be absent.
     */
    public interface IStateStore {

        boolean isUIBusy();

        int getActivityState();

        int getSelectedPageFormState();
    }

    /**
     * Collects optional parts. Any left null is either defaulted by the RaptorContext constructor
     * (data provider, resource kit, reporter, idle scheduler) or kept null (router, weak handler,
     * state store, UI state handler).
     */
    public static class Builder {

        public Context context;

        public DataProvider dataProvider;

        public ResourceKit resourceKit;

        public IRouter router;

        public Reporter reporter;

        public WeakHandler weakHandler;

        public IStateStore stateStore;

        public UIStateHandler uiStateHandler;

        public IIdleScheduler idleScheduler;

        /**
         * Rejects a null context up front, so build() yields a context with one unless the public
         * field is reset afterwards.
         */
        public Builder(Context context) {
            if (context != null) {
                this.context = context;
            } else {
                throw new IllegalArgumentException("Fail to construct RaptorContext Builder with context is null");
            }
        }

        public Builder dataProvider(DataProvider dataProvider) {
            this.dataProvider = dataProvider;
            return this;
        }

        public Builder resourceKit(ResourceKit resourceKit) {
            this.resourceKit = resourceKit;
            return this;
        }

        public Builder router(IRouter router) {
            this.router = router;
            return this;
        }

        public Builder reporter(Reporter reporter) {
            this.reporter = reporter;
            return this;
        }

        public Builder weakHandler(WeakHandler weakHandler) {
            this.weakHandler = weakHandler;
            return this;
        }

        public Builder stateStore(IStateStore stateStore) {
            this.stateStore = stateStore;
            return this;
        }

        public Builder UIStateHandler(UIStateHandler uiStateHandler) {
            this.uiStateHandler = uiStateHandler;
            return this;
        }

        public Builder idleScheduler(IIdleScheduler idleScheduler) {
            this.idleScheduler = idleScheduler;
            return this;
        }

        /**
         * Each call makes a new context from the same fields. Two contexts built from one builder
         * share its router, handlers and data provider, and releasing one releases those shared
         * parts too.
         */
        public RaptorContext build() {
            return new RaptorContext(this);
        }
    }
}
