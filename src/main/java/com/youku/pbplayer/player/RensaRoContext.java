/*
 * Holds the shared state of one player instance: activity and application context, layer and
 * plugin config sources, service registry, event bus, and the layer and plugin managers. A caller
 * constructs it with an activity, which builds the event bus, then sets config sources and
 * optional creators before calling loadPlugins. The synchronous path fills default managers, loads
 * layers, creates the plugin manager and publisher, then loads the plugin config and creates
 * plugins. The asynchronous path instead hands layer and plugin loaders to the event bus's
 * executor. The object also subscribes to bus events to time plugin creation and to release layers
 * when the player is released.
 */
package com.youku.pbplayer.player;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.RawRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import app.rensaro.control.LayerConfigLoader;
import app.rensaro.control.PlayerEventPublisher;
import app.rensaro.control.PluginConfigLoader;
import app.rensaro.core.control.callback.Plugin;
import c.o.l.c.callback.PlayerController;
import c.o.l.c.callback.PluginCreator;
import c.o.l.c.callback.ServiceRegistry;
import c.o.l.c.config.PluginConfig;
import c.o.l.c.config.PluginLayerLoader;
import app.reader.ReaderSettings;

import com.alibaba.layermanager.ILMLayerManager;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.EventBusBuilder;
import com.youku.kubus.NoProguard;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.pbplayer.player.api.IPlayerService;
import com.youku.rensaro.player.manager.ActivityCallbackManager;
import com.youku.rensaro.player.manager.PluginManager;

import java.util.Map;
import java.util.concurrent.Future;

@NoProguard
public class RensaRoContext {
    public static final String TAG = "RensaRoContext";
    public Activity mActivity;
    public Context mContext;
    public Bundle mExtras = new Bundle();
    /**
     * loadTime marks the start of a load and is the base for the elapsed-time logs. beginTime
     * marks the create-begin event. createTime moves forward after each plugin, so each log shows
     * the time since the previous plugin.
     */
    public long beginTime, createTime, loadTime;
    /**
     * Index shown in each per-plugin log line, reset to 0 on the create-begin event.
     */
    public long count;
    public ReaderSettings mRensaRoConfig;
    public Uri mLayerConfigUri;
    /**
     * A value greater than 0 takes precedence over mLayerConfigUri in initLayers, and 0 means use
     * the URI.
     */
    @RawRes
    public int mLayerConfigResId;
    public Uri mPluginConfigUri;
    /**
     * A value greater than 0 takes precedence over mPluginConfigUri in initPluginsFromConfig.
     */
    @RawRes
    public int mPluginConfigResId;
    public ActivityCallbackManager mActivityDelegate = new ActivityCallbackManager();
    public ServiceRegistry mServiceProvider;
    public PlayerController mPlayer;
    public View mRensaRoRootView;
    public PlayerEventPublisher mEventPoster;
    /**
     * Drives all four event bus logging flags and the plugin timing logs, and defaults to true.
     */
    public boolean mLoggable = true;
    /**
     * In this class it is set only by loadPluginsSync, and it blocks a second load and later
     * setPluginCreators calls.
     */
    public boolean mPluginInstalled;
    public Map<String, PluginCreator> mCreators;
    public PluginCreator mDefaultCreator;
    public EventBus mEventBus;
    public PluginManager mPluginManager;
    /**
     * Volatile so that an assignment made on an executor thread during an asynchronous load is
     * visible to other threads.
     */
    public volatile ILMLayerManager<ViewGroup> mLayerManager;

    private void checkNull(Object object, String message) {
        if (object == null) {
            throw new IllegalStateException(message);
        }
    }

    /**
     * Throws IllegalStateException when the activity or the callback manager is null. Otherwise it
     * returns false, which no caller uses.
     */
    private boolean checkState() {
        checkNull(mActivity, "mActivity should not be null");
        checkNull(mActivityDelegate, "mActivityCallbackManager should not be null");
        return false;
    }

    /**
     * Creates defaults only for fields that are still null, so a manager or registry set earlier
     * is kept. It then validates state.
     */
    private void initDefaultManager() {
        if (mActivityDelegate == null) {
            mActivityDelegate = new ActivityCallbackManager();
        }
        if (mServiceProvider == null) {
            mServiceProvider = new DefaultPlayerServiceProvider();
        }
        checkState();
    }

    private void initEventBus() {
        // Every diagnostic flag follows mLoggable, so a non-loggable context builds a silent bus.
        mEventBus = new EventBusBuilder()
                .loggable(mLoggable)
                .logNoSubscriberMessages(mLoggable)
                .sendNoSubscriberEvent(mLoggable)
                .sendSubscriberExceptionEvent(mLoggable)
                .build();
    }

    private void initFramework() {
        // Runs first so that a missing activity is rejected before any layer or plugin work
        // starts.
        initDefaultManager();
        initLayers();
        initPluginManagerAndPoster();
    }

    /**
     * 加载layer布局配置文件
     * 用户层可通过{@link RensaRoContext#getLayerManager()}获取及管理
     */
    private void initLayers() {
        if (mLayerConfigResId > 0) {
            // Both branches assign a new manager built with the application context. The URI
            // branch runs whenever no positive resource id is set.
            mLayerManager =
                    new PluginLayerLoader(mContext).loadFromResource(mLayerConfigResId);
        } else {
            mLayerManager =
                    new PluginLayerLoader(mContext).loadFromUri(mLayerConfigUri);
        }
    }

    public final void initPluginManagerAndPoster() {
        // Must come before installCustomCreator, which registers creators into this manager's
        // factory.
        mPluginManager = new PluginManager(this);
        mEventPoster = new PlayerEventPublisher(mEventBus);
        if (mActivityDelegate != null){
            // Adds the publisher as an activity lifecycle listener on the delegate, which is
            // skipped when the delegate is null.
            mActivityDelegate.addActivityLifeCycleListener(mEventPoster);
        }
        // Registers this object so its subscriber methods receive release and plugin-creation
        // events. It requires mEventBus, which is built only by the activity constructors.
        this.mEventBus.register(this);
        installCustomCreator();
    }

    private void initPluginsFromConfig() {
        if (mPluginManager != null) {
            if (mPluginConfigResId > 0) {
                // The resource id wins when positive, and otherwise the URI is used, mirroring
                // initLayers.
                mPluginManager.loadPluginConfig(mPluginConfigResId);
            } else {
                mPluginManager.loadPluginConfig(mPluginConfigUri);
            }
            Log.v(TAG, "loadPluginConfig cost loadTime "
                    + (SystemClock.uptimeMillis() - loadTime)
                    + " ms in "
                    + Thread.currentThread());
            // Plugins are created only after their config is loaded, and both log lines report
            // milliseconds since loadTime.
            mPluginManager.createRealPlugin();
            Log.v(TAG, "initPluginsFromConfig cost loadTime "
                    + (SystemClock.uptimeMillis() - loadTime)
                    + " ms in "
                    + Thread.currentThread());
        }
    }

    private void installCustomCreator() {
        // A null or empty map registers nothing. Otherwise each creator is registered in the
        // plugin factory under its map key.
        if (mCreators != null && mCreators.size() > 0) {
            for (Map.Entry<String, PluginCreator> entry : mCreators.entrySet()) {
                mPluginManager.getPluginFactory().register(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * 异步加载layer布局文件和plugin配置文件
     * plugin加载任务持有layer加载任务的future
     */
    private void loadPluginsAsync() {
        if (mPluginInstalled) {
            throw new IllegalStateException("plugins has been inited, don't reload again");
        }
        loadTime = SystemClock.uptimeMillis();
        initDefaultManager();
        // ExecutorService.submit(Runnable, result) returns a Future that completes when
        // LayerConfigLoader's run returns and yields the mLayerManager reference read at
        // submission time.
        Future<?> future = mEventBus.getExecutorService().submit(
                new LayerConfigLoader(this),mLayerManager);
        // The plugin loader runs on the same executor and receives that Future.
        mEventBus.getExecutorService().execute(
                new PluginConfigLoader(this,future));
    }

    private void loadPluginsSync() {
        if (mPluginInstalled) {
            throw new IllegalStateException("plugins has been inited, don't reload again");
        }
        loadTime = SystemClock.uptimeMillis();
        // Builds managers and layers before reading the plugin config, which needs mPluginManager
        // to be non-null.
        initFramework();
        initPluginsFromConfig();
        // Set only after both steps return, so a failure in either leaves the flag false.
        mPluginInstalled = true;
    }

    /**
     * Returns the same map reference passed to setPluginCreators, or null if it was never set.
     */
    public Map<String, PluginCreator> gePluginCreators() {
        return mCreators;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public ActivityCallbackManager getActivityCallbackManager() {
        return mActivityDelegate;
    }

    public Context getContext() {
        return mContext;
    }

    public PluginCreator getDefaultCreator() {
        return mDefaultCreator;
    }

    public EventBus getEventBus() {
        return mEventBus;
    }

    public PlayerEventPublisher getEventPoster() {
        return mEventPoster;
    }

    public Bundle getExtras() {
        return mExtras;
    }

    public Uri getLayerConfigUri() {
        return mLayerConfigUri;
    }

    public ILMLayerManager getLayerManager() {
        return mLayerManager;
    }

    public PlayerController getPlayer() {
        return mPlayer;
    }

    public ReaderSettings getPlayerConfig() {
        return mRensaRoConfig;
    }

    public ViewGroup getPlayerContainerView() {
        // Null until a layer manager has been loaded.
        return mLayerManager != null ? mLayerManager.getRootUIContainer() : null;
    }

    public Uri getPluginConfigUri() {
        return mPluginConfigUri;
    }

    public PluginManager getPluginManager() {
        return mPluginManager;
    }

    public IPlayerService getServices(String name) {
        // mServiceProvider is assigned only in initDefaultManager, so this and setServices need
        // loadPlugins to have started first.
        return mServiceProvider.getService(name);
    }

    public View getVideoView() {
        return mRensaRoRootView;
    }

    public RensaRoContext() {
    }

    public RensaRoContext(Activity activity) {
        // Passes a null config, which setPlayerConfig can fill in later.
        this(activity, null);
    }

    public RensaRoContext(Activity activity, ReaderSettings config) {
        this(activity, config, true);
    }

    /**
     * @param activity activity
     * @param config {@link ReaderSettings} playerConfig
     * @param loggable loggable
     */
    public RensaRoContext(Activity activity, ReaderSettings config, boolean loggable) {
        this.mActivity = activity;
        // Stores the application context rather than the activity, and initLayers passes it to
        // PluginLayerLoader.
        this.mContext = activity.getApplicationContext();
        this.mRensaRoConfig = config;
        this.mLoggable = loggable;
        // The bus is built here so it exists before loadPlugins registers this object on it.
        initEventBus();
    }

    /**
     * @param uri          layer配置文件的路径
     */
    public void setLayerConfigUri(Uri uri) {
        this.mLayerConfigUri = uri;
    }

    public void setLayerConfigResId(@RawRes int id) {
        // Has effect only if set before loadPlugins, since initLayers reads it then.
        this.mLayerConfigResId = id;
    }

    public void setPluginConfigUri(Uri uri) {
        this.mPluginConfigUri = uri;
    }

    public void setPluginConfigResId(@RawRes int id) {
        this.mPluginConfigResId = id;
    }

    /**
     * 设置{@link ActivityCallbackManager}
     * @param manager {@link ActivityCallbackManager}
     */
    public void setActivityCallbackManager(ActivityCallbackManager manager) {
        // Passing null does not break loading, because initDefaultManager then installs a new
        // manager.
        this.mActivityDelegate = manager;
    }

    /**
     * 注册{@link IPlayerService}，同名的服务会被覆盖
     * @param name service name
     * @param service {@link IPlayerService}
     */
    public void setServices(String name, IPlayerService service) {
        this.mServiceProvider.setService(name, service);
    }

    /**
     * 注册{@link PlayerController}
     * 如果注册了则其他模块能拿到player,否则拿到的为null
     * @param player {@link PlayerController}
     */
    public void setPlayer(PlayerController player) {
        this.mPlayer = player;
    }

    /**
     * 设置播放配置
     * @param config {@link ReaderSettings}
     */
    public void setPlayerConfig(ReaderSettings config) {
        this.mRensaRoConfig = config;
    }

    /**
     * 设置Player视图
     * @param view {@link View}
     * @return view {@link View}
     */
    public View setVideoView(View view) {
        this.mRensaRoRootView = view;
        return view;
    }


    /**
     * 该接口需要在loadPlugins之前调用，可自行注入plugin的创建逻辑
     * @param creators {@link PluginCreator}
     */
    public void setPluginCreators(Map<String, PluginCreator> creators) {
        // Because only the synchronous load sets the flag, this check does not catch calls made
        // after an asynchronous load.
        if (mPluginInstalled) {
            throw new IllegalStateException("setPluginCreators only can be called before loadPlugins!!!");
        }
        this.mCreators = creators;
    }

    /**
     * 设置默认的plugin创建
     * @param pluginCreator {@link PluginCreator}
     */
    public void setDefaultCreator(PluginCreator pluginCreator) {
        this.mDefaultCreator = pluginCreator;
    }

    /**
     * 将subscriber注册到eventbus
     * @param subscriber subscriber
     */
    public void registerSubscriber(Object subscriber) {
        // Does nothing when the bus is missing or the subscriber is already registered, so
        // repeated calls are harmless.
        if (mEventBus != null && !mEventBus.isRegistered(subscriber)) {
            mEventBus.register(subscriber);
        }
    }

    /**
     * 解除subscriber的eventbus注册关系
     * @param subscriber subscriber
     */
    public void unregisterSubscriber(Object subscriber) {
        // Does nothing for subscribers that are not registered, so it is safe to call more than
        // once.
        if (mEventBus != null && mEventBus.isRegistered(subscriber)) {
            mEventBus.unregister(subscriber);
        }
    }

    /**
     * 加载layer配置，并创建Plugin管理类加载plugin配置
     * @param isAsyncInit 是否需要异步初始化
     */
    public void loadPlugins(boolean isAsyncInit) {
        if (isAsyncInit) {
            loadPluginsAsync();
        } else {
            loadPluginsSync();
        }
    }

    /**
     * 同步加载layer配置和plugin配置
     */
    public void loadPlugins() {
        loadPlugins(false);
    }

    /**
     * 用来释放资源
     * @param event {@link Event}
     */
    @Subscribe(eventType = "kubus://pb_player/notification/on_player_released", threadMode = ThreadMode.POSTING, priority = 0)
    public void onDestroy(Event event) {
        // Layers are removed before the manager is released. Sticky events are then cleared so
        // later subscribers do not receive stale ones, and finally this object unregisters so no
        // further events reach it.
        mLayerManager.removeAllLayers();
        mLayerManager.release();
        mEventBus.removeAllStickyEvents();
        mEventBus.unregister(this);
    }

    @Subscribe(eventType = "kubus://pb_player/notification/on_plugins_create_begin", threadMode = ThreadMode.BACKGROUND, priority = 2)
    public void onPluginCreateBegin(Event event) {
        // Resets the timing baseline and counter for a new creation pass.
        beginTime = SystemClock.uptimeMillis();
        createTime = beginTime;
        count = 0;
    }

    @Subscribe(eventType = "kubus://pb_player/notification/on_plugins_create_finish", threadMode = ThreadMode.BACKGROUND, priority = 2)
    public void onPluginCreateFinish(Event event) {
        if (mLoggable) {
            // Logs the total time from the create-begin event, with the millisecond value padded
            // to 6 characters.
            Log.v(TAG, String.format("cost %6d ms for create plugins", SystemClock.uptimeMillis() - beginTime));
        }
    }

    @Subscribe(eventType = "kubus://pb_player/notification/on_plugin_created", threadMode = ThreadMode.BACKGROUND, priority = 1)
    public void onPluginCreated(Event event) {
        // Events without data are ignored rather than treated as failures.
        if (event == null || event.data == null) {
            return;
        }
        // Expects the data to be a Map with "plugin" and "config" entries. Any other type throws
        // ClassCastException.
        Map<String, Object> dataMap = (Map<String, Object>) event.data;
        if (dataMap == null) {
            return;
        }
        Plugin plugin = (Plugin) dataMap.get("plugin");
        PluginConfig config = (PluginConfig) dataMap.get("config");
        // A missing plugin always throws, and the message includes the config id when a config is
        // present.
        if (plugin == null) {
            if (config != null) {
                throw new IllegalStateException("plugin [" + config.getId() + "] create failed, plugin is null");
            } else {
                throw new IllegalStateException("plugin create failed, plugin and config is null");
            }
        } else if (TextUtils.isEmpty(plugin.getName())) {
            throw new IllegalStateException("must be some thing wrong, the plugin has no name");
        }
        if (mLoggable) {
            // For example, if plugin "foo" is the first one and is created 12 ms after the begin
            // event, the log reads "cost    12 ms for create plugin [ 0:foo] ", and count then
            // becomes 1.
            Log.v(TAG, String.format("cost %5d ms for create plugin [%2d:%s] ",
                    SystemClock.uptimeMillis() - createTime, count++, plugin.getName()));
        }
        // Moves the baseline forward so the next log measures only the next plugin.
        createTime = SystemClock.uptimeMillis();
    }
}
