/*
 * Holds the answer to a bind request. Only title decides validity, so the icon, the texts and
 * either button may each be missing and have to be checked wherever they are shown.
 */
package com.youku.business.vip.family.entity;

import android.text.TextUtils;

import com.youku.business.vip.entity.EVipBtn;

import java.io.Serializable;

/**
 * The answer to adding a family member: what the success page shows, the member's relation and
 * name, and its two buttons.
 */
public class EFamilyBindResult implements Serializable {
    public String icon;
    public String title;
    public String subtitle;
    public String relationTitle;
    public String relation;
    public String nameTitle;
    public String name;
    /**
     * Either button may be null; isValid does not look at them.
     */
    public EVipBtn leftButton;
    public EVipBtn rightButton;

    /**
     * Valid when it has a title to show.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(title);
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getRelationTitle() {
        return relationTitle;
    }

    public String getRelation() {
        return relation;
    }

    public String getNameTitle() {
        return nameTitle;
    }

    public String getName() {
        return name;
    }

    public EVipBtn getLeftButton() {
        return leftButton;
    }

    public EVipBtn getRightButton() {
        return rightButton;
    }
}
