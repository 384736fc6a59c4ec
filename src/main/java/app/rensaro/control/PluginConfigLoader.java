/*
 * Loads the plugin configuration from a positive resource id or else from a URI. It then blocks on
 * the layer loading future, hands the resulting layer manager to the plugin manager and creates
 * the plugins. mPluginInstalled is set at the end of that path.
 */
package app.rensaro.control;

import android.os.SystemClock;
import android.util.Log;

import com.youku.pbplayer.player.RensaRoContext;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * 加载播放插件的信息
 */
public class PluginConfigLoader implements Runnable {
	public final RensaRoContext context;
	public final Future layerFuture;

	/**
	 * 构造器
	 * @param context PbPlayer上下文
	 * @param layerFuture 图层配置加载任务
	 */
	public PluginConfigLoader(RensaRoContext context, Future layerFuture) {
		this.context = context;
		this.layerFuture = layerFuture;
	}

	@Override
	public void run() {
		try {
			// 创建插件管理者和事件Poster
			context.initPluginManagerAndPoster();
			// 解析mPluginConfigResId
			if (context.mPluginConfigResId > 0) {
				context.mPluginManager
						.loadPluginConfig(context.mPluginConfigResId);
			} else {// 解析mPluginConfigUri
				context.mPluginManager
						.loadPluginConfig(context.mPluginConfigUri);
			}
			if (context.mLoggable) {
				Log.v("RensaRoContext", "loadPluginConfig cost loadTime "
						+ (SystemClock.uptimeMillis() - context.loadTime)
						+ " ms in " + Thread.currentThread());
			}

			// 等待图层配置加载完成
			layerFuture.get();
			if (context.mLayerManager != null) {

				// 设置插件使用的图层管理器
				context.mPluginManager.setLayerManager(context.mLayerManager);
				context.mPluginManager.createRealPlugin();

			} else {
				// Without a layer manager no plugins are created, yet mPluginInstalled is still
				// set below.
				Log.e("RensaRoContext", "loadLayersConfig result is null in "
						+ Thread.currentThread());
			}
			if (context.mLoggable) {
				Log.v("RensaRoContext", "initPluginsFromConfig cost loadTime "
						+ (SystemClock.uptimeMillis() - context.loadTime)
						+ " ms in " + Thread.currentThread());
			}
			// 整个插件配置加载结束
			context.mPluginInstalled = true;
		} catch (InterruptedException e) {
			// On interruption or a failed layer task, mPluginInstalled stays unset.
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}
	}
}
