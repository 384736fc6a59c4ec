/*
 * Gives accounts value identity by id alone, so sets and maps treat two entries with the same id
 * as one member, whatever their other fields.
 */
package com.youku.tv.common.data.familyMember.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A member of the family account: the account id, its ytid, nick name and picture.
 */
public class EAccountInfo implements Serializable {
    public String id;
    public String ytid;
    public String nickName;
    public String picUrl;

    /**
     * The same account when the ids are equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EAccountInfo)) {
            return false;
        }
        return TextUtils.equals(id, ((EAccountInfo) other).id);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: a null id hashes to 0, and two accounts with null ids are equal.
        return id != null ? id.hashCode() : 0;
    }
}
