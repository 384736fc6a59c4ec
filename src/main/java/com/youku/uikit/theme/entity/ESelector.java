/*
 * Theme entity for a focus selector picture; isValid accepts it only with a non-empty url and an
 * index that getRealIndex parses to zero or more.
 */
package com.youku.uikit.theme.entity;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.youku.raptor.framework.model.entity.BaseEntity;

/**
 * A focus selector picture of the theme: its url and the selector index it replaces. The drawable
 * is filled once the picture has loaded (a nine-patch when the picture carries one).
 */
public class ESelector extends BaseEntity {
    public String pic;
    public String index;
    /**
     * Transient, so it is skipped by serialization and must be set again after a restore.
     */
    public transient Drawable drawable;

    /**
     * The selector index as a number, -1 when it is missing or not a number
     */
    public int getRealIndex() {
        try {
            // Trimming accepts padded values, so " 3 " gives 3; a null index throws inside the try
            // and also gives -1.
            return Integer.parseInt(index.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(pic) && getRealIndex() >= 0;
    }
}
