/*
 * Holds a template's plugin descriptors, resolves each descriptor's name to a loaded plugin
 * object, and routes click, long-click and view-track events to the descriptors of the matching
 * type. fromJson builds the list. loadMissingPlugins must run before any dispatch, because each
 * dispatch method skips a descriptor whose name has no stored object. The name-to-object map is
 * shared by all three dispatch methods and is not carried over by copy.
 */
package gaia.template.data

import android.view.View
import app.alvenia.util.PluginLoader
import app.template.engine.RenderContext
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject

/**
 * 模版插件数据
 *
 */
data class GPlugins(val value: MutableList<GPlugin> = mutableListOf()) {

    /**
     * Keyed by plugin name, so descriptors that share a name share one loaded object. It is
     * declared in the class body, so it is excluded from the data class's equals, hashCode and
     * toString.
     */
    private val pluginObjects = mutableMapOf<String, Any>()

    fun copy(): GPlugins {
        val result = GPlugins()
        // The new list holds the same descriptor references. The copy's object map starts empty,
        // so loadMissingPlugins has to run again on it.
        result.value.addAll(this.value)
        return result
    }

    /**
     * Asks PluginLoader only for names with no stored object; a non-null loaded result is stored
     * in pluginObjects.
     */
    fun loadMissingPlugins() {
        value.forEach { plugin ->
            if (!pluginObjects.containsKey(plugin.name)) {
                // A name whose load returns null stays absent and is tried again on the next call.
                PluginLoader.load(plugin.name)?.let { pluginObjects[plugin.name] = it }
            }
        }
    }

    fun hasClickPlugin(): Boolean {
        return value.any { it.type == "click" }
    }

    fun hasLongClickPlugin(): Boolean {
        return value.any { it.type == "longClick" }
    }

    fun dispatchLongClick(context: RenderContext, view: View, rawJson: JSONObject) {
        // Dispatches in list order, and only to long-click descriptors whose object was loaded.
        value.filter { it.type == "longClick" }.forEach { plugin ->
            val pluginObject = pluginObjects[plugin.name]
            if (pluginObject != null) {
                plugin.dispatch(pluginObject, context, view, rawJson)
            }
        }
    }

    fun dispatchClick(context: RenderContext, view: View, rawJson: JSONObject) {
        value.filter { it.type == "click" }.forEach { plugin ->
            val pluginObject = pluginObjects[plugin.name]
            if (pluginObject != null) {
                plugin.dispatch(pluginObject, context, view, rawJson)
            }
        }
    }

    fun dispatchViewTrack(context: RenderContext, view: View, rawJson: JSONObject) {
        value.filter { it.type == "viewTrack" }.forEach { plugin ->
            val pluginObject = pluginObjects[plugin.name]
            if (pluginObject != null) {
                plugin.dispatch(pluginObject, context, view, rawJson)
            }
        }
    }

    companion object {

        fun fromJson(pluginsJson: JSONArray): GPlugins {
            val result = GPlugins()
            for (json in pluginsJson) {
                // Each element is cast to JSONObject, so a non-object element throws
                // ClassCastException and aborts the whole parse.
                json as JSONObject
                // An entry missing any of these four keys is dropped before GPlugin.fromJson sees
                // it. An entry for which fromJson returns null is dropped as well.
                if (json.containsKey("type") && json.containsKey("params")
                    && json.containsKey("android") && json.containsKey("method")
                ) {
                    GPlugin.fromJson(json)?.let { result.value.add(it) }
                }
            }
            return result
        }
    }
}
