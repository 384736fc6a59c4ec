package app.alvenia.adapter;

import app.alvenia.template.info.TemplateInfo;

/**
 * Finds the templates that the engine renders, by business, id and version.
 */
public interface DataSourceProvider {

    /** The template, or null when there is none of this business, id and version. */
    TemplateInfo findTemplate(String templateBiz, String templateId, String templateVersion);
}
