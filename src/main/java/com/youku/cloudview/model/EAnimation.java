/*
 * Holds one serializable animation rule from a template: the view it targets, what triggers it,
 * and the property animators it runs. It is valid only with a type, a target element id, a trigger
 * and at least one animator; id, listenId and judgeDevice may stay empty.
 */
package com.youku.cloudview.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * CloudView-Template-Service <p></p>
 *
 */
public class EAnimation implements Serializable {
    /**
     * All model classes share this serialVersionUID value, and changing it breaks reading
     * instances serialized before.
     */
    public static final long serialVersionUID = 2000000000000001001L;

    public String type;             // 动画类型：propertyanimator
    public String trigger;          // 触发方式 ：ready、show、hide、focus、unfocus、click、longclick、change
    public String id;               // 动画的id
    public String elementId;        // view的id
    public String listenId;         // 如果trigger为“change”，那么该字段表示监听的id
    public String judgeDevice;      // 是否判决device
    public List<EPropAnimator> propAnimators;

    public boolean isValid() {
        return !(TextUtils.isEmpty(type) || TextUtils.isEmpty(elementId) || TextUtils.isEmpty(trigger) || propAnimators == null || propAnimators.size() <= 0);
    }

    @Override
    public String toString() {
        return "["
                + "type_"  + type
                + "|id_"  + id
                + "|elementId_" + elementId
                + "|listenId_" + listenId
                + "|trigger_" + trigger
                + "|propAnimators_" + propAnimators
                + "|judgeDevice_" + judgeDevice
                + "]";
    }

}
