/*
 * Immutable identity of a template: the three parts that TemplateStoreBase and DataSourceProvider
 * use to find it.
 */
package app.alvenia.template.info;

/**
 * One template of the engine: its business, id and version.
 */
public class TemplateInfo {
    public final String templateBiz;
    public final String templateId;
    public final String templateVersion;

    public TemplateInfo(String templateBiz, String templateId, String templateVersion) {
        this.templateBiz = templateBiz;
        this.templateId = templateId;
        this.templateVersion = templateVersion;
    }
}
