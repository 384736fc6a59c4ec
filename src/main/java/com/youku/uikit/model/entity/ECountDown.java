/*
 * Top-bar button node that carries count-down data. The getters expose EButtonNode's name,
 * subtitle and pictures. isValidCountTime parses remainTime into the transient countTime, which is
 * meant to be read after that check.
 */
package com.youku.uikit.model.entity;

import android.text.TextUtils;

/**
 * A count-down (or activity) shown on a top-bar button in place of the button's own name and
 * pictures, with the uri it opens: remainTime is the time left in milliseconds, countTime the same
 * as a number once checked.
 */
public class ECountDown extends EButtonNode {
    public static final long serialVersionUID = 2000000000000001107L;

    public String remainTime;
    public String activityCode;
    public transient long countTime;

    public String getName() {
        return name;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getFocusPicUrl() {
        return focusPicUrl;
    }

    public String getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(String remainTime) {
        this.remainTime = remainTime;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    /**
     * True while time remains; countTime then holds the remaining milliseconds.
     */
    public boolean isValidCountTime() {
        // Reset first, so a value left by an earlier call never survives an empty or failed parse.
        countTime = 0;
        if (!TextUtils.isEmpty(remainTime)) {
            try {
                // trim lets " 5000 " parse as 5000. Decimal input such as "5.5", or text, throws
                // and leaves countTime at 0.
                countTime = Long.parseLong(remainTime.trim());
            } catch (NumberFormatException e) {
                countTime = 0;
            }
        }
        // Zero and negative values count as no time left; for example, "-1" returns false with
        // countTime set to -1.
        return countTime > 0;
    }

    /**
     * Only checks that a code is present; any non-empty string counts.
     */
    public boolean isValidActivityCode() {
        return !TextUtils.isEmpty(activityCode);
    }
}
