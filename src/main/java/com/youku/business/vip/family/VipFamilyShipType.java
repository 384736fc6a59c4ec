/*
 * A source-only annotation that groups the string codes for family relationship types, from other
 * through self.
 */
package com.youku.business.vip.family;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface VipFamilyShipType {
    
    /**
     * 家庭关系类型：其他/ 爸妈/ 孩子/ 情侣/ 朋友/ 本人
     */
    String TYPE_NONE = "other";
    String TYPE_PARENT = "parent";
    String TYPE_CHILD = "child";
    String TYPE_LOVER = "lover";
    String TYPE_FRIEND = "friend";
    String TYPE_SELF = "self";
    
}
