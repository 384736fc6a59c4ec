/*
 * Gives the engine the application Context and Resources, both taken from DeviceEnvProxy. On init
 * it also sets a fixed channel name on the engine's data source.
 */
package app.alvenia.provider

import android.content.Context
import android.content.res.Resources
import app.template.engine.TemplateEngine
import app.alvenia.adapter.ResourceProvider
import app.alvenia.bridge.source.ChannelSupport
import com.youku.android.mws.provider.env.DeviceEnvProxy

class DeviceContextProvider: ResourceProvider {

    override fun getContext(): Context? = DeviceEnvProxy.getProxy().appContext

    override fun getResources(): Resources? = DeviceEnvProxy.getProxy().appContext.resources

    override fun init() {
        applyOttChannel()
    }

    fun applyOttChannel() {
        // Returns quietly when the engine has no data source, and leaves providers that do not
        // implement ChannelSupport untouched.
        val provider = TemplateEngine.getInstance().dataSourceProvider ?: return
        if (provider is ChannelSupport) {
            val channel = "yk-ott"
            provider.setChannel(channel)
        }
    }

}
