/*
 * Prepares home data ahead of the page: the singleton builds its own parser factory, registers
 * module, component and item parsers on it, and wraps it in a HomeDataLoader. On the
 * preload_home_data event, asyncLoadData asks the global DataProvider to load the top-bar and
 * homepage keys in child_home_namespace. release unsubscribes and drops the loader and factory,
 * after which isReady returns false.
 */
package child.home.ui;

import app.core.log.LogFacade;
import app.child.home.HomePresenter;

import com.youku.raptor.foundation.eventBus.impl.EventBus;
import com.youku.raptor.foundation.eventBus.impl.ThreadMode;
import com.youku.raptor.foundation.eventBus.interfaces.ISubscriber;
import com.youku.raptor.framework.data.DataProvider;
import com.youku.raptor.framework.model.factory.NodeParserFactory;
import com.youku.uikit.model.parser.PageNodeParser;

public class HomePreloader {
    public NodeParserFactory parserFactory;

    public HomeDataLoader dataLoader;

    public static volatile HomePreloader instance;

    public ISubscriber subscriber = new PreloadEventSubscriber(this);

    public HomePreloader() {
        parserFactory = new NodeParserFactory();
        dataLoader = new HomeDataLoader(new PageNodeParser(parserFactory));
        NodeParserRegister.registerModuleParsers(parserFactory);
        HomeLayout.registerParsers(parserFactory);
        ItemRegister.registerParsers(parserFactory);
        // Subscribed only after every parser is registered, so a load started by the event finds
        // the factory complete.
        EventBus.getDefault().register(subscriber, "preload_home_data", ThreadMode.PostThread);
    }

    public static void preloadData(HomePreloader preloader) {
        preloader.asyncLoadData();
    }

    /**
     * Double-checked locking on the class; the volatile field makes the fully built instance
     * visible to other threads.
     */
    public static HomePreloader getInstance() {
        if (instance == null) {
            synchronized (HomePreloader.class) {
                if (instance == null) {
                    instance = new HomePreloader();
                }
            }
        }
        return instance;
    }

    public static boolean isReady() {
        return instance != null && instance.dataLoader != null && instance.parserFactory != null;
    }

    public HomeDataLoader getDataLoader() {
        return dataLoader;
    }

    public NodeParserFactory getParserFactory() {
        return parserFactory;
    }

    /**
     * Does not clear instance, so getInstance keeps returning this object with a null loader and
     * factory.
     */
    public void release() {
        EventBus.getDefault().unregister(subscriber);
        dataLoader = null;
        parserFactory = null;
    }


    public final void asyncLoadData() {
        LogFacade.debug("PreLoadHomeData", "asyncLoadData start at :" + System.currentTimeMillis());
        DataProvider.getGlobalInstance().asyncLoadData("child_home_namespace", dataLoader.CACHE_KEY_KIDS_TOP_BAR, dataLoader, false);
        // Both calls pass this dataLoader, so its load, parse and onLoaded methods handle each
        // key.
        DataProvider.getGlobalInstance().asyncLoadData("child_home_namespace", HomePresenter.getHomePageKey(), dataLoader, false);
        LogFacade.debug("PreLoadHomeData", "asyncLoadData end at :" + System.currentTimeMillis());
    }
}
