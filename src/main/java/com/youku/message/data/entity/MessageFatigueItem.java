/*
 * Holds timing and count values kept for one message id. Two items are equal by id alone. isUpdate
 * reports whether the day, per-day and interval settings differ from those of another item.
 */
package com.youku.message.data.entity;

import android.text.TextUtils;

import com.youku.raptor.framework.model.entity.BaseEntity;

public class MessageFatigueItem extends BaseEntity {
    public String id;
    public long popInterval;
    public long showTime;
    public long showTimeAll;
    public int days;
    public int dayTimes;
    public int currentTimes;

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if (o == this) {
            return true;
        }

        if (o instanceof MessageFatigueItem) {
            MessageFatigueItem messageFatigueItem = (MessageFatigueItem) o;
            // An item whose id is null or empty never equals another, even when this item's id is
            // empty too.
            if (messageFatigueItem == null || TextUtils.isEmpty(messageFatigueItem.id)) {
                return false;
            }
            // The other id's equals is called, so a null id on this side returns false rather than
            // throwing.
            return messageFatigueItem.id.equals(id);
        }

        return false;
    }

    /**
     * Compares only days, dayTimes and popInterval. Differences in the show times or currentTimes
     * alone never count as an update. A null target throws NullPointerException.
     */
    public boolean isUpdate(MessageFatigueItem target) {
        return days != target.days || dayTimes != target.dayTimes || popInterval != target.popInterval;
    }
}
