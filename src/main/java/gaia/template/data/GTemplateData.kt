/*
 * Describes one parsed template: its layer tree, the css, data binding, event, focus, animation
 * and config sections read from the source's index files, and its nested child templates.
 * loadTemplate fetches a source through the provider and fromSource parses it, recording the raw
 * index files in IndexStore. expandTemplate then walks the visible layers and tries to load a
 * sub-template whose id is each layer's id, appending every one found to children. Nesting goes
 * deeper because each sub-template load expands itself in turn.
 */
package gaia.template.data

import app.alvenia.util.JsonUtils
import app.template.engine.api.provider.TemplateProvider
import app.template.engine.core.loader.source.EnableableTemplateSource
import app.template.engine.core.loader.source.TemplateSource
import app.template.engine.core.parser.IndexCssParser
import app.template.engine.core.parser.IndexDataBindingParser
import app.template.engine.core.parser.IndexJsonParser
import app.template.engine.module.store.IndexStore
import com.alibaba.fastjson.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 模版描述
 */
data class GTemplateData(
    val layer: GLayer,
    val css: GCss,
    val dataBinding: GDataBinding,
    val event: GEvent,
    val focus: GFocus,
    val animation: GAnimation,
    val config: GConfig,
    val children: CopyOnWriteArrayList<GTemplateData> = CopyOnWriteArrayList()) {

    /**
     * Set by fromSource from the source's enable flag.
     */
    var enabled = true

    /**
     * Pre-order depth-first walk over the descendants of the given layer, not including that layer
     * itself. Hidden layers are not passed to action, but their descendants are still visited.
     */
    private fun forEachLayer(layer: GLayer, action: (GLayer) -> Unit) {
        for (child in layer.children) {
            if (child.isVisible()) {
                action(child)
            }
            forEachLayer(child, action)
        }
    }

    /**
     * Each visible layer's id is used as the sub-template id, with the parent's biz and version. A
     * layer whose lookup returns null adds nothing.
     */
    private fun expandTemplate(parent: GTemplateData?,
                               proxy: TemplateProvider?,
                               templateBiz: String,
                               templateId: String,
                               templateVersion: String) {
        parent?.forEachLayer(parent.layer) { layer ->
            loadTemplate(proxy, templateBiz, layer.id, templateVersion)?.let { subTemplate ->
                parent.children.add(subTemplate)
            }
        }
    }

    /**
     * Scans direct children only and returns the first whose root layer id matches; grandchildren
     * are not searched.
     */
    fun findChildById(id: String): GTemplateData? {
        for (child in children) {
            if (child.layer.id == id) {
                return child
            }
        }
        return null
    }

    fun isGaiaTemplate(): Boolean {
        return layer.type == "gaia-template"
    }

    companion object {

        fun loadTemplate(proxy: TemplateProvider?,
                         templateBiz: String,
                         templateId: String,
                         templateVersion: String): GTemplateData? {
            // A null provider or a null source yields null without any parsing.
            val templateData = proxy?.loadSource(templateBiz, templateId, templateVersion)?.let {
                fromSource(it)
            }
            // Expansion runs after parsing, so the layer tree exists. Each sub-template is itself
            // loaded through this method, so it is fully expanded before it is appended.
            templateData?.expandTemplate(templateData, proxy, templateBiz, templateId, templateVersion)
            return templateData
        }

        fun fromSource(source: TemplateSource): GTemplateData? {
            val indexJson = IndexJsonParser.extract(source)
            // An empty index.json means there is no template: css and data binding are not read
            // and nothing is stored.
            if (indexJson.isEmpty()) {
                return null
            }
            val indexCss = IndexCssParser.extract(source)
            val indexDataBinding = IndexDataBindingParser.extract(source)
            // The index files are stored under the source's biz and id before the layer is parsed,
            // so they are recorded even when GLayer.fromJson returns null below.
            storeIndexFiles(indexJson, indexCss, indexDataBinding, source)
            // All five sections come from keys of the databinding file: data, event, focus, config
            // and animation.
            val dataBindingJson = JsonUtils.getObject(indexDataBinding, "data")
            val eventJson = JsonUtils.getObject(indexDataBinding, "event")
            val focusJson = JsonUtils.getObject(indexDataBinding, "focus")
            val configJson = JsonUtils.getObject(indexDataBinding, "config")
            val animationJson = JsonUtils.getObject(indexDataBinding, "animation")

            val layer = GLayer.fromJson(indexJson)?.let {
                GTemplateData(
                    layer = it,
                    css = GCss.fromJson(it, indexCss),
                    dataBinding = GDataBinding.fromJson(dataBindingJson),
                    event = GEvent.fromJson(eventJson),
                    focus = GFocus.fromJson(focusJson),
                    config = GConfig.fromJson(configJson),
                    animation = GAnimation.fromJson(animationJson)
                )
            }

            // For example, a plain TemplateSource gives true, while an EnableableTemplateSource
            // whose isEnabled() returns false gives false.
            layer?.enabled = source !is EnableableTemplateSource || source.isEnabled()

            return layer
        }

        private fun storeIndexFiles(indexJson: JSONObject,
                                    indexCss: JSONObject,
                                    indexDataBinding: JSONObject,
                                    source: TemplateSource) {
            // Bundles the three parsed files, keyed by their file names.
            val jsonMap = JSONObject()
            jsonMap["index.json"] = indexJson
            jsonMap["index.css"] = indexCss
            jsonMap["index.databinding"] = indexDataBinding
            IndexStore.store(source.biz, source.id, jsonMap)
        }
    }
}
