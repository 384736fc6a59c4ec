/*
 * Carries the text and duration of a toast, with LENGTH_SHORT and LENGTH_LONG as duration values.
 * It counts as valid only when the text is non-empty.
 */
package com.youku.uikit.model.entity;

import android.text.TextUtils;

import com.youku.raptor.framework.model.entity.BaseEntity;

/**
 * toast entity
 *
 */
public class EToast extends BaseEntity {
    public static final long serialVersionUID = 2000000000000001027L;
    public static int LENGTH_SHORT = 0;
    public static int LENGTH_LONG = 1;
    public String toastContent;
    public int duration;

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(this.toastContent);
    }
}
