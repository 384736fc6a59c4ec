/*
 * Mutable holder of a template's business and id, together with the fastjson data it is bound to.
 */
package app.alvenia.core.data;

import com.alibaba.fastjson.JSONObject;

/**
 * The data a template view is bound to: the template and the item's data.
 */
public class TemplateNode {
    public String templateBiz;
    public String templateId;
    public JSONObject data;
}
