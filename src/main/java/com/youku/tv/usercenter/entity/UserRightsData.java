/*
 * Serializable entity for a rights card with a background picture, two titles and an int state;
 * its isValid returns false whatever the fields hold.
 */
package com.youku.tv.usercenter.entity;

import android.support.annotation.Keep;

import com.youku.raptor.framework.model.entity.BaseEntity;

import java.io.Serializable;

@Keep
public class UserRightsData extends BaseEntity implements Serializable {
    public static final long serialVersionUID = 1603952665882L;
    public String bgPic;
    public String title;
    public String subTitle;
    public int    state;                 //状态

    @Override
    public boolean isValid() {
        return false;
    }
}
