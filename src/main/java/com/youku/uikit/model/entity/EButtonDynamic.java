/*
 * Server entity for the rolling content of a dynamic top-bar button, plus transient display state:
 * the default-selection flag and the title and tip currently shown. That state stays out of
 * serialization and out of the equality check. isDynamicEqual compares every serialized field, so
 * callers can tell whether newly arrived data differs from what is shown.
 */
package com.youku.uikit.model.entity;

import android.text.TextUtils;

import com.youku.raptor.framework.model.entity.BaseEntity;

import java.util.List;

/**
 * The rolling tips of a dynamic top-bar button: titles and tips that scroll scrollCount times,
 * each staying scrollStayTime ms, then the stay title and tip that remain for stayTime ms. The
 * button with the highest priority expands first.
 */
public class EButtonDynamic extends BaseEntity {
    public static final long serialVersionUID = 2000000000000001108L;

    public List<String> titleList;
    public List<String> tipList;
    public String stayTitle;
    public String stayTip;
    public int scrollCount;
    public int scrollStayTime;
    public long stayTime;
    public int priority;
    public transient boolean isDefaultSelect;
    public transient String curTitle;
    public transient String curTip;

    @Override
    public boolean isValid() {
        // Example: an empty tipList with stayTip "x" is valid, but titles alone never make the
        // entity valid.
        return (tipList != null && !tipList.isEmpty()) || !TextUtils.isEmpty(stayTip);
    }

    public static boolean isDynamicEqual(EButtonDynamic d1, EButtonDynamic d2) {
        // The same reference, including both being null, counts as equal; exactly one null counts
        // as different.
        if (d1 == d2) {
            return true;
        }
        if (d1 == null || d2 == null) {
            return false;
        }
        return equalsList(d1.titleList, d2.titleList) && equalsList(d1.tipList, d2.tipList)
                && TextUtils.equals(d1.stayTitle, d2.stayTitle) && TextUtils.equals(d1.stayTip, d2.stayTip)
                && d1.scrollCount == d2.scrollCount && d1.scrollStayTime == d2.scrollStayTime
                && d1.stayTime == d2.stayTime && d1.priority == d2.priority;
    }

    public static boolean equalsList(List<String> l1, List<String> l2) {
        // Null equals only null. Otherwise List.equals compares the elements in order, so a
        // reordered list counts as changed.
        return l1 == null ? l2 == null : l1.equals(l2);
    }
}
