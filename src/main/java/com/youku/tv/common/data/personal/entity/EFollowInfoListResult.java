/*
 * Holds a list result parsed into an untyped list; isValid ignores it and always reports true.
 */
package com.youku.tv.common.data.personal.entity;

import com.youku.raptor.framework.model.entity.BaseEntity;

import java.util.ArrayList;

public class EFollowInfoListResult extends BaseEntity {
    public ArrayList<Object> result;

    @Override
    public boolean isValid() {
        return true;
    }
}
