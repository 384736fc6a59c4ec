/*
 * Loads catalog list data for one tab and hands it to a FormListView. Each request wraps an
 * OnSubscribe helper that is given this presenter in an RxJava Observable, runs it on an io or
 * computation scheduler, and subscribes an observer that is also given the presenter. The helpers
 * use the static accessors below to read the view, data url and parser and to write back error,
 * loaded and videoList. Every subscription's Disposable is kept in one shared map so that stop()
 * can cancel all pending work at once. pageNodeParser stays null until setRaptorContext runs, so
 * that call must come before any helper reads it.
 */
package com.youku.tv.catalog.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import app.catalog.model.CatalogLoadParams;
import app.catalog.ui.FilterItemAdapter;
import app.form.presenter.CdnNodeTypeToken;
import app.form.presenter.ContentLoadingConsumer;
import app.form.presenter.FormFetchOnSubscribe;
import app.form.presenter.FormListView;
import app.form.presenter.FormRequestView;
import app.form.presenter.FormResultObserver;
import app.form.presenter.ListErrorObserver;
import app.form.presenter.ListResultObserver;
import app.form.presenter.MTopVideoListOnSubscribe;
import app.form.presenter.PageLoadingConsumer;
import app.form.presenter.PreloadObserver;
import app.form.presenter.PreloadStartConsumer;
import app.form.presenter.ShowLoadingConsumer;
import app.form.presenter.TopicListOnSubscribe;
import app.catalog.cache.CatalogNodes;

import com.youku.raptor.foundation.xjson.impl.XJson;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.catalog.entity.CdnENode;
import com.youku.tv.catalog.entity.FilterInfo;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.uikit.data.DraraZoCache;
import com.youku.uikit.model.parser.PageNodeParser;
import com.yunos.tv.dao.CdnDao;
import com.yunos.tv.entity.Result;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 这里是负责接口调用，并返回数据给View层
 */

public class FormPresenterImpl implements FormRequestView {

    /**
     * Built only in setRaptorContext from the context's node parser manager; null before that.
     */
    public PageNodeParser pageNodeParser;
    public FormListView view = null;
    public RaptorContext raptorContext;

    /**
     * error, loaded and videoList are set only through the static setters, by the observers and
     * sources of this presenter.
     */
    public Throwable error = null;
    public String cdnDataUrl = null;
    public String dataUrl;
    public CatalogLoadParams videoList = null;
    public long tabId = 0;
    /**
     * Chooses the loadPage path: 1 preloads through the MTop source with the CDN url, 2 goes
     * through requestTopicData, and any other value makes loadPage do nothing.
     */
    public int loadMode = 1;
    public boolean loaded = false;

    /**
     * Used as a set of live subscriptions; every value stored is 0. The concurrent map's iterator
     * does not throw if a request adds an entry while stop() is walking it.
     */
    public Map<Disposable, Integer> disposables;

    public void setDataUrl(String url) {
        dataUrl = url;
    }

    /**
     * Registers itself as the view's presenter; a null view is tolerated despite the annotation
     * and simply skips that step.
     */
    public FormPresenterImpl(final @NonNull FormListView view) {
        this.view = view;

        // set current presenter to view.
        if (this.view != null) {
            this.view.setPresenter(this);
        }

        disposables = new ConcurrentHashMap<Disposable, Integer>();
    }

    /**
     * A tab id that is null or not a number, such as "abc", throws inside Long.valueOf; the error
     * is swallowed and tabId keeps its default of 0.
     */
    public FormPresenterImpl(FormListView view, String tabId, String cdnDataUrl, int loadMode) {
        this(view);
        this.cdnDataUrl = cdnDataUrl;
        this.loadMode = loadMode;
        try {
            this.tabId = Long.valueOf(tabId);
        } catch (Throwable e) {
        }
    }

    public FormListView getView() {
        return view;
    }

    // accessors used by the sources and observers of this presenter
    public static FormListView getView(FormPresenterImpl presenter) {
        return presenter.view;
    }

    public static String getDataUrl(FormPresenterImpl presenter) {
        return presenter.dataUrl;
    }

    public static PageNodeParser getPageNodeParser(FormPresenterImpl presenter) {
        return presenter.pageNodeParser;
    }

    /**
     * Delegates to getVideoShowListFromCdn, so it blocks and can return null.
     */
    public static CatalogLoadParams getVideoListFromCdn(FormPresenterImpl presenter, String url) {
        return presenter.getVideoShowListFromCdn(url);
    }

    public static void setError(FormPresenterImpl presenter, Throwable error) {
        presenter.error = error;
    }

    public static void setLoaded(FormPresenterImpl presenter, boolean loaded) {
        presenter.loaded = loaded;
    }

    public static void setVideoList(FormPresenterImpl presenter, CatalogLoadParams videoList) {
        presenter.videoList = videoList;
    }

    /**
     * Preloads the first page of the tab at the default index, so the index comes back with the
     * result and the page form can tell whether the tab is still selected.
     */
    public void setDefaultIndex(int defaultIndex) {
        loadPage(defaultIndex);
    }

    public void setRaptorContext(RaptorContext raptorContext) {
        this.raptorContext = raptorContext;
        pageNodeParser = new PageNodeParser(raptorContext.getNodeParserManager());
    }


    @Override
    public void start() {

    }

    /**
     * dataType is used as the sort type, always for page 1 with 60 items. Mode 1 has no observeOn,
     * so PreloadObserver is called on the io thread.
     */
    public void loadPage(int dataType) {
        if(this.loadMode == 1) {
            Disposable disposable = this.getVideoShowListFromMTop(false, dataType, tabId, 1, 60, true, cdnDataUrl)
                    .doOnSubscribe(new PreloadStartConsumer(this)).subscribeWith(new PreloadObserver(this));
            disposables.put(disposable, 0);
        } else if(this.loadMode == 2) {
            this.requestTopicData(dataType, tabId, 1, 60);
        }
    }


    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void stop() {
        if (DebugConfig.isDebug()) {
            Log.d("FormPresenterImpl", "stop");
        }

        Disposable disposable;
        // Removing through the iterator empties the map, and entries that were already disposed
        // are dropped as well.
        Iterator<Map.Entry<Disposable, Integer>> iterator = disposables.entrySet().iterator();
        while (iterator.hasNext()) {
            disposable = iterator.next().getKey();
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
            iterator.remove();
        }
    }

    @Override
    public void destroy() {

    }

    /**
     * returns the cdn data for the url, or null when it has no nodes.
     */
    public final CatalogLoadParams getVideoShowListFromCdn(String url) {
        // Blocks the caller: it reads the global CDN cache first and, only when that is empty,
        // pulls synchronously from the CDN. The body is parsed only if it contains the "SUCCESS::"
        // marker. An empty cache and pull, a body without the marker, or a parse that yields no
        // child nodes all end in null.
        CatalogLoadParams programList = null;
        String jsonStr = DraraZoCache.getGlobalInstance().getCdnContent(url);

        if (TextUtils.isEmpty(jsonStr)) {
            jsonStr = CdnDao.syncPullDataFromCdn(url);
        }
        programList = new CatalogLoadParams();
        if (DebugConfig.isDebug()) {
            Log.d("FormPresenterImpl", "getVideoShowListFromCdn, " + "fromJson" + ", cdnDataUrl: " + url);
        }
        if (!TextUtils.isEmpty(jsonStr) && jsonStr.contains("SUCCESS::")) {
            Type type = new CdnNodeTypeToken(this).getType();
            Result<CdnENode> result = XJson.getGlobalInstance().fromJson(jsonStr, type);

            // Converts the parsed CDN data into the ENode tree that the list views consume.
            programList.node = CatalogNodes.cdnListToNode(result.data);
        }

        if (programList != null && programList.node != null
                && programList.node.nodes != null && programList.node.nodes.size() > 0) {
            if (DebugConfig.isDebug()) {
                Log.d("FormPresenterImpl", "getVideoShowListFromCdn, goto onNext");
            }
            return programList;
        } else {
            return null;
        }

    }

    /**
     * Lazy: nothing is fetched until a subscriber arrives, and MTopVideoListOnSubscribe then runs
     * on the io scheduler with every argument passed through.
     */
    public final Observable<CatalogLoadParams> getVideoShowListFromMTop(final boolean localOnly, final int sortType, final long tabId, final int currentPage, final int pageSize, final boolean needCache, final String cdnDataUrl) {
        if (DebugConfig.isDebug()) {
            Log.d("FormPresenterImpl", "getVideoShowListFromMTop, tabId: " + tabId + ", page: " + currentPage + ", pageSize: " + pageSize + " needCache: " + needCache
                    + " cdnDataUrl: " + cdnDataUrl);
        }
        return Observable.create(new MTopVideoListOnSubscribe(this, needCache, tabId, cdnDataUrl, currentPage, sortType, localOnly, pageSize)).subscribeOn(Schedulers.io());
    }

    @Override
    public void requestVideoList(boolean localOnly, int sortType, long tabId, int currentPage, int pageSize) {
        if (DebugConfig.isDebug()) {
            Log.d("FormPresenterImpl", "getVideoShowList, tabId: " + tabId + ", page: " + currentPage + ", pageSize: " + pageSize);
        }

        // Paging requests skip the cache and pass an empty CDN url; results are observed on the
        // main thread.
        Disposable disposable = getVideoShowListFromMTop(localOnly, sortType, tabId, currentPage, pageSize, false, "")
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new PageLoadingConsumer(this)).subscribeWith(new ListResultObserver(this));
        disposables.put(disposable, 0);
    }

    @Override
    public void requestTopicData(int sortType, long topicId, int currentPage, int pageSize) {
        if (DebugConfig.isDebug()) {
            Log.d("FormPresenterImpl", "getVideoTopicList: tabId = " + topicId + ", page = " + currentPage + ", pageSize = " + pageSize);
        }

        // subscribeOn still moves the topic fetch onto io even though it comes after observeOn.
        // ContentLoadingConsumer runs on the calling thread, because subscribeOn delivers
        // onSubscribe synchronously before it schedules the work.
        Disposable disposable = Observable.create(new TopicListOnSubscribe(this, topicId, currentPage, pageSize, sortType))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new ContentLoadingConsumer(this))
                .subscribeWith(new ListErrorObserver(this));
        disposables.put(disposable, 0);
    }

    @Override
    public void requestFormData(final boolean localOnly, final int sortType, final String url, final Map<String, FilterInfo.FilterKey> infoMap,
                                final String cacheKey, final int currentPage, final int pageSize, final FilterItemAdapter.FilterCallback callback, final String progIds) {
        if (DebugConfig.isDebug()) {
            Log.d("FormPresenterImpl", "getFilterVideoList: infoMap = " + infoMap + ", page = " + currentPage + ", pageSize = " + pageSize + " programIds: " + progIds);
        }

        // Filter queries run on the computation scheduler; the same callback goes to both the
        // source and FormResultObserver, and localOnly reaches only the observer.
        Disposable disposable = Observable.create(new FormFetchOnSubscribe(this, callback, url, infoMap,
                cacheKey, currentPage, pageSize, progIds, sortType))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.computation())
                .doOnSubscribe(new ShowLoadingConsumer(this))
                .subscribeWith(new FormResultObserver(this, callback, localOnly));
        disposables.put(disposable, 0);
    }

    /**
     * A non-static inner class, so every instance is bound to an enclosing presenter.
     */
    public class MTopDataException extends Exception {
        public MTopDataException(String msg) {
            super(msg);
        }

        public MTopDataException(Throwable throwable) {
            super(throwable);
        }
    }

}
