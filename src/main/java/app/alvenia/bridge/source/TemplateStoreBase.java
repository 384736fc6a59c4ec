/*
 * Two-level template map from business to an "id#version" key to the template info. Lookup and
 * removal both lock the store.
 */
package app.alvenia.bridge.source;

import java.util.HashMap;
import java.util.Map;

import app.alvenia.template.info.TemplateInfo;

/**
 * The templates a source holds, by business and then by id and version.
 */
public class TemplateStoreBase {

    public final Map<String, Map<String, TemplateInfo>> templates = new HashMap<String, Map<String, TemplateInfo>>();

    public static String key(String templateId, String templateVersion) {
        // For example, id card and version 2 give "card#2"; a null part appears as "null" in the
        // key.
        return templateId + "#" + templateVersion;
    }

    public synchronized TemplateInfo getTemplate(String templateBiz, String templateId, String templateVersion) {
        Map<String, TemplateInfo> biz = templates.get(templateBiz);
        return biz != null ? biz.get(key(templateId, templateVersion)) : null;
    }

    public synchronized void removeBiz(String templateBiz) {
        templates.remove(templateBiz);
    }
}
