/*
 * API descriptor entity, valid only when both api and version are non-empty; params and
 * propertyKey are optional.
 */
package com.youku.uikit.model.entity;

import android.text.TextUtils;

import com.youku.raptor.framework.model.entity.BaseEntity;

public class EAPI extends BaseEntity {
    public static final long serialVersionUID = 2000000000000001026L;

    public String api;
    public String version;
    public String params;
    public String propertyKey;

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(api) && !TextUtils.isEmpty(version);
    }
}
