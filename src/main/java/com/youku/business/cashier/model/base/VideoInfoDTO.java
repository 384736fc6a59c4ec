package com.youku.business.cashier.model.base;

import android.text.TextUtils;

public class VideoInfoDTO implements BaseDTO {

    public String name;
    public String subtitle;
    public String image;
    public String logo;
    public String from;
    public String category;
    public String type;
    public String id;
    public String copyright;
    public String period;
    public int logoType;

    /**
     * Matches on name alone. A null name here never matches, even against another null name.
     */
    public boolean isSame(VideoInfoDTO other) {
        if (name == null || other == null) return false;
        return name.equals(other.name);
    }

    @Override public boolean isValid() {
        return !TextUtils.isEmpty(name);
    }
}
