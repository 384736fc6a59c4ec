/*
 * Identifies a template by name and version, with its URL or inline JSON; toString leaves out the
 * format version and the JSON.
 */
package com.youku.cloudview.model;

import android.text.TextUtils;

import java.io.Serializable;

public class ETemplateInfo implements Serializable {
    public static final long serialVersionUID = 2000000000000001001L;

    public String templateName;
    public int templateVersion;
    public float version = 2.2f;
    public String templateUrl;
    public String templateJson;

    /**
     * A format version above 2.2 is rejected: 2.3 fails, while the default 2.2 passes.
     */
    public boolean isValid() {
        return !(TextUtils.isEmpty(templateName) || templateVersion <= 0 || version > 2.2f);
    }

    @Override
    public String toString() {
        return "[ name : "+templateName + " | version : " + templateVersion + " | url : " + templateUrl + " ]";
    }
}
