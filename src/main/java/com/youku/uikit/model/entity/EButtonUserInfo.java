/*
 * Account-button user entity with a null-safe, field-by-field comparison. isUserInfoEqual is true
 * for the same reference or both null, and false when only one is null. Otherwise it compares the
 * three strings and the VIP flag.
 */
package com.youku.uikit.model.entity;

import android.text.TextUtils;

import com.youku.raptor.framework.model.entity.BaseEntity;

/**
 * The signed-in user shown on the account button: avatar, nickname, VIP level picture and whether
 * the user is a VIP.
 */
public class EButtonUserInfo extends BaseEntity {
    public static final long serialVersionUID = 2000000000000001109L;

    public String avatar;
    public String nickname;
    public String vipLevelPic;
    public boolean kumiaoVip;

    public static boolean isUserInfoEqual(EButtonUserInfo u1, EButtonUserInfo u2) {
        if (u1 == u2) {
            return true;
        }
        if (u1 == null || u2 == null) {
            return false;
        }
        // TextUtils.equals treats two nulls as equal, so an avatar missing on both sides still
        // matches.
        return TextUtils.equals(u1.avatar, u2.avatar) && TextUtils.equals(u1.nickname, u2.nickname)
                && TextUtils.equals(u1.vipLevelPic, u2.vipLevelPic) && u1.kumiaoVip == u2.kumiaoVip;
    }
}
