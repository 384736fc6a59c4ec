/*
 * One callback type shared by the power callbacks that answer, track or relay a query.
 */
package vip.info.core.impl;

import com.youku.vip.info.entity.PowerQueryResult;

/**
 * Told the answer of a power query made at the server.
 */
public interface NotPaidDiscountFragment {
    void onResult(PowerQueryResult result);
}
