/*
 * Describes a pay button, with its picture, target uri and tracking codes, plus an optional
 * countdown variant that isValidCountDown checks.
 */
package com.yunos.tv.entity;

import android.support.annotation.Keep;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * 付费按钮信息
 *
 */
@Keep
public class PayButton implements Serializable {
    public String remainTime;
    public long countDownTime;
    public String picUrl;
    public String title;
    public String uri;
    public String cdownPicUrl;
    public String cdownUrl;
    public String spm;
    public String dto_scm;
    public String activityCode;
    public String focusPicUrl;

    public boolean isValid() {
        return !TextUtils.isEmpty(picUrl) && !TextUtils.isEmpty(uri);
    }

    /**
     * Parses remainTime into countDownTime as a side effect; a non-numeric value is printed and
     * leaves the previous countDownTime. Only a countdown above 1000 passes, e.g. "1500" does but
     * "1000" does not, and both countdown URLs must be non-empty.
     */
    public boolean isValidCountDown() {
        if (!TextUtils.isEmpty(remainTime)) {
            try {
                countDownTime = Long.valueOf(remainTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return countDownTime > 1000 && !TextUtils.isEmpty(cdownPicUrl) && !TextUtils.isEmpty(cdownUrl);
    }
}
