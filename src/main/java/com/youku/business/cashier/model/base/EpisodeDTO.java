/*
 * Holds one episode's label and flags. It counts as valid only when the label is non-empty,
 * whatever the flags say.
 */
package com.youku.business.cashier.model.base;

import android.text.TextUtils;

/**
 * One episode of a show: its label, whether it is unlocked and whether it is chosen.
 */
public class EpisodeDTO implements BaseDTO {
    public String showVideoep;
    public boolean unlock;
    public boolean isSelected;

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(showVideoep);
    }
}
