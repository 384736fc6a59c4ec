package com.youku.child.tv.member;

import android.text.TextUtils;

import com.youku.child.tv.base.entity.IEntity;

/**
 * One benefit of the child's account with its validity period.
 */
public class ChildBenefitItemDTO implements IEntity {

    public String benefitId;
    public String benefitName;
    public long startTime;
    public long endTime;

    /** Same benefit with the same name and period. */
    public boolean isSame(ChildBenefitItemDTO other) {
        return other != null
                && TextUtils.equals(benefitId, other.benefitId)
                && TextUtils.equals(benefitName, other.benefitName)
                && startTime == other.startTime
                && endTime == other.endTime;
    }

    @Override
    public String toString() {
        return "ChildBenefitItemDTO{" + benefitId + "," + benefitName + "," + startTime + "-" + endTime + "}";
    }
}
