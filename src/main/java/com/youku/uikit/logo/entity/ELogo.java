/*
 * Config entity for one logo. isValid is true only when pic is non-empty, whatever enable says.
 */
package com.youku.uikit.logo.entity;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.youku.raptor.framework.model.entity.BaseEntity;

/**
 * One logo of the logo config: its picture url and whether it is shown. The drawable is filled
 * once the picture has loaded, and is not part of the config data.
 */
public class ELogo extends BaseEntity {
    public String pic;
    public boolean enable;
    /**
     * Being transient keeps the loaded drawable out of Java serialization of the entity.
     */
    public transient Drawable drawable;

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(pic);
    }
}
