/*
 * One version entry inside a refresh reply, pairing a version number with the data that changed
 * under it.
 */
package com.youku.tv.common.refresh.entity;

import android.support.annotation.Keep;

import com.youku.raptor.framework.model.entity.BaseEntity;

import java.util.List;

/**
 * One data version of the refresh status: the version number and the data changed in it.
 */
@Keep
public class ERefreshVersion extends BaseEntity {

    /** Version number; increases with every change set. */
    public long rv;
    /** Source mark of the version (used for entries that have none). */
    public int rs;
    /** The changed data of this version. */
    public List<ERefreshData> rdata;

    /** Valid with a positive version and at least one data entry. */
    @Override
    public boolean isValid() {
        // Example: rv = 0 is invalid even when rdata has entries, and rv = 5 with an empty rdata
        // is invalid as well.
        return rv > 0 && rdata != null && !rdata.isEmpty();
    }
}
