/*
 * A server reply telling the client how often to poll for refreshes and which data versions
 * changed. The caller reads the fields directly, and isValid decides whether the reply is worth
 * acting on.
 */
package com.youku.tv.common.refresh.entity;

import android.support.annotation.Keep;

import com.youku.raptor.framework.model.entity.BaseEntity;

import java.util.List;

/**
 * The data refresh status returned by the server: how often to ask again and the data versions
 * changed since.
 */
@Keep
public class ERefresh extends BaseEntity {

    /** Query period in seconds; negative turns the refresh off, 0 keeps the current period. */
    public int p;
    /** Delay (s) before the home page refreshes its data after a change. */
    public int frt;
    /** Same delay for devices in the gray (trial) group. */
    public int grayFrt;
    /** Versions of the message pop-ups, handed to the pop-up page as is. */
    public String arvs;
    /** Changed data versions. */
    public List<ERefreshVersion> rvs;

    /** Valid unless it carries neither a period nor versions. */
    @Override
    public boolean isValid() {
        // Example: p = 0 with an empty or null rvs is invalid, while p = -1 with no versions is
        // valid, so a "turn off" reply still reaches the caller.
        return p != 0 || (rvs != null && !rvs.isEmpty());
    }
}
