/*
 * Builds the player's layer manager and stores it in context.mLayerManager. It loads from the
 * resource id when that id is positive, otherwise from context.mLayerConfigUri. PluginConfigLoader
 * waits on a Future named layerFuture before reading that field.
 */
package app.rensaro.control;

import c.o.l.c.config.PluginLayerLoader;

import com.youku.pbplayer.player.RensaRoContext;

/**
 * 加载播放器的图层配置
 */
public class LayerConfigLoader implements Runnable {
	public final RensaRoContext context;

	/**
	 * 构造器
	 * 
	 * @param context
	 *            PbPlayer上下文
	 */
	public LayerConfigLoader(RensaRoContext context) {
		this.context = context;
	}

	@Override
	public void run() {
		// 解析mLayerConfigResId
		if (context.mLayerConfigResId > 0) {
			this.context.mLayerManager = new PluginLayerLoader(context.mContext)
					.loadFromResource(context.mLayerConfigResId);
		} else { // 解析mLayerConfigUri
			context.mLayerManager = new PluginLayerLoader(context.mContext)
					.loadFromUri(context.mLayerConfigUri);
		}
	}
}
