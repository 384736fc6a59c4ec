/*
 * One filter option in the cartoon star hall, a display label with an array of ids.
 */
package com.youku.child.tv.base.entity.cartoon;

import com.alibaba.fastjson.annotation.JSONField;
import com.youku.child.tv.base.entity.IEntity;

/**
 * "name": "男",
 * "starFilterItems": [
 {
 "displayName": "全部",
 "ids": [
 ]
 },
 */
public class CartoonStarTagEntity implements IEntity {

    public String displayName;
    public String[] ids;

    //计算出当前的位置，用于传给CardData
    @JSONField(serialize = false, deserialize = false)
    public int position;

    /**
     * Lets the entity be shown directly wherever its text form is used; returns null when the name
     * is missing.
     */
    @Override
    public String toString() {
        return displayName;
    }
}
