/*
 * Holds a promotion badge: number, units, tag, description and background image.
 */
package com.youku.business.cashier.model.base;

import android.text.TextUtils;

public class PromDTO implements BaseDTO {
    public String promNum;
    public String promUnit;
    public String promTag;
    public String promDesc;
    public String prefixUnit;
    public String bgImage;

    public boolean isSame(PromDTO newDto) {
        // Compares only promNum and promTag. It is false whenever this object's number or tag is
        // null, even if the other's are null too.
        return newDto != null && promNum != null && promTag != null && promNum.equals(newDto.promNum) && promTag.equals(newDto.promTag);
    }

    @Override public boolean isValid() {
        return !TextUtils.isEmpty(promNum);
    }
}
