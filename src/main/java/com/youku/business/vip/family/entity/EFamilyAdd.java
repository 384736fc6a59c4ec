/*
 * Holds the server's description of the add page, with its titles, background and two optional
 * ways to add a member.
 */
package com.youku.business.vip.family.entity;

import android.text.TextUtils;

import com.youku.business.vip.entity.EVipQr;

import java.io.Serializable;

/**
 * The family-add page as the server gives it: its titles and background, and the two ways to add
 * a member, typing the member's phone or scanning a code.
 */
public class EFamilyAdd implements Serializable {
    public String title;
    public String subTitle;
    public String bg;
    public EFamilyInputMember memberInfo;
    public EVipQr qrCodeInfo;

    /**
     * Valid when it offers at least one way to add a member.
     */
    public boolean isValid() {
        // Only presence is checked here, so a memberInfo with an empty modelTitle, or an invalid
        // qrCodeInfo, still makes the page valid.
        return memberInfo != null || qrCodeInfo != null;
    }

    /** The typed-in way to add a member. */
    public static class EFamilyInputMember implements Serializable {
        public String modelTitle;

        /**
         * Valid only with a non-empty modelTitle.
         */
        public boolean isValid() {
            return !TextUtils.isEmpty(modelTitle);
        }
    }
}
