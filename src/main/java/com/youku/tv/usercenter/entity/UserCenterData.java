/*
 * Minimal serializable entity carrying a user's experience and level; isValid reports true for any
 * contents.
 */
package com.youku.tv.usercenter.entity;

import android.support.annotation.Keep;

import com.youku.raptor.framework.model.entity.BaseEntity;

import java.io.Serializable;

@Keep
public class UserCenterData extends BaseEntity implements Serializable {
    public static final long serialVersionUID = 1603952051882L;

    public long exp;              //经验
    public  int  level ;                 //等级

    @Override
    public boolean isValid() {
        return true;
    }
}
