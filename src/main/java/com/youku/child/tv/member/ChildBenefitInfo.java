package com.youku.child.tv.member;

import android.text.TextUtils;

import com.youku.child.tv.base.entity.IEntity;

import java.util.Map;

/**
 * The benefits of the child's account, keyed by benefit id.
 */
public class ChildBenefitInfo implements IEntity {

    public Map<String, ChildBenefitItemDTO> benefits;

    /** The benefit ids joined by commas, or null without benefits. */
    public String getBenefitIds() {
        if (benefits == null || benefits.isEmpty()) {
            return null;
        }
        return TextUtils.join(",", benefits.keySet());
    }

    @Override
    public String toString() {
        return "ChildBenefitInfo{benefits=" + benefits + "}";
    }
}
