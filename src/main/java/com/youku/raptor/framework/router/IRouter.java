package com.youku.raptor.framework.router;

import com.youku.android.mws.provider.ut.TBSInfo;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.model.entity.EReport;

/**
 * Opens what an item (node) or a uri points to, for the pages of a RaptorContext.
 */
public interface IRouter {

    /** Opens the node's target and reports the click. */
    void start(RaptorContext context, ENode node, TBSInfo tbsInfo);

    /** Opens the node's target; the click is reported only with {@code reportClick}. */
    void start(RaptorContext context, ENode node, TBSInfo tbsInfo, boolean reportClick);

    /** Opens a uri (no click report); {@code report} is attached to the node built for it. */
    void start(RaptorContext context, String uri, EReport report, TBSInfo tbsInfo);

    /** Opens a uri (no click report). */
    void start(RaptorContext context, String uri, TBSInfo tbsInfo);

    /** Drops what the router holds. */
    void release();
}
