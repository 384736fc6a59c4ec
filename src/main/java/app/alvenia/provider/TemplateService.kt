/*
 * Answers template lookups from a TemplateStore keyed by biz, id and version. As ChannelSupport,
 * setChannel passes the channel name on to the store's removeBiz. As CacheClearable, clearAll does
 * nothing.
 */
package app.alvenia.provider

import app.alvenia.provider.store.TemplateStore
import app.alvenia.adapter.DataSourceProvider
import app.alvenia.template.info.TemplateInfo
import app.alvenia.bridge.source.CacheClearable
import app.alvenia.bridge.source.ChannelSupport

class TemplateService : DataSourceProvider, ChannelSupport, CacheClearable {

    private val store = TemplateStore()

    override fun findTemplate(templateBiz: String, templateId: String, templateVersion: String): TemplateInfo? {
        return store.getTemplate(templateBiz, templateId, templateVersion)
    }

    override fun setChannel(templateBiz: String) {
        store.removeBiz(templateBiz)
    }

    override fun clearAll() {

    }

}
