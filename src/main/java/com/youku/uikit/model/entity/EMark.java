/*
 * Mark entity, valid only with a non-empty token, mark text other than "null" in any letter case,
 * an index inside YKCorner.sCornerTokenIndex and a positive colorId; colorInt is not checked.
 */
package com.youku.uikit.model.entity;

import android.text.TextUtils;

import com.youku.raptor.framework.model.entity.BaseEntity;
import com.youku.tv.resource.widget.YKCorner;

public class EMark extends BaseEntity {
    public static final long serialVersionUID = 2000000000000001020L;

    public String token;
    public String mark;
    public int colorInt;
    public int colorId;
    public int index;

    @Override
    public boolean isValid() {
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(mark) || "null".equalsIgnoreCase(mark)) {
            return false;
        }
        if (index < 0 || index >= YKCorner.sCornerTokenIndex.length) {
            return false;
        }
        if (colorId <= 0) {
            return false;
        }
        return true;
    }
}
