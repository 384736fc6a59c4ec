/*
 * A subclass of the provider's TBSInfo that keeps its spm chain in the public spmNode field, as
 * this package's SpmNode. setSpm, getSpm and the two newSpm factories are overridden so that every
 * node the parent creates or stores is of that type.
 */
package com.yunos.tv.ut;

import android.content.Intent;

/**
 * The tracking fields that travel with a page, as the older pages use them: the spm chain is held
 * in spmNode.
 */
public class TBSInfo extends com.youku.android.mws.provider.ut.TBSInfo {
    public static final long serialVersionUID = 1L;

    public SpmNode spmNode;

    public TBSInfo() {
        super();
    }

    public TBSInfo(com.youku.android.mws.provider.ut.TBSInfo other) {
        super(other);
    }

    /**
     * Fills source (or a new TBSInfo) from the intent that opened the page; see the parent's
     * handleTbsInfo.
     */
    public static TBSInfo handleTbsInfo(Intent targetIntent, TBSInfo source, String lastPageName, String spmInfo,
                                        boolean checkInside) {
        // Reuses source when it is given, so the caller's object is filled in place and returned.
        TBSInfo info = source != null ? source : new TBSInfo();
        com.youku.android.mws.provider.ut.TBSInfo.handleTbsInfo(targetIntent, info, lastPageName, spmInfo, checkInside);
        return info;
    }

    @Override
    public com.youku.android.mws.provider.ut.SpmNode getSpm() {
        return spmNode;
    }

    @Override
    public void setSpm(com.youku.android.mws.provider.ut.SpmNode spm) {
        // A null node or one of this package's type is stored as it is; a provider node is passed
        // through the copy constructor first.
        spmNode = spm == null || spm instanceof SpmNode ? (SpmNode) spm : new SpmNode(spm);
    }

    @Override
    public com.youku.android.mws.provider.ut.SpmNode newSpm() {
        return new SpmNode();
    }

    @Override
    public com.youku.android.mws.provider.ut.SpmNode newSpm(com.youku.android.mws.provider.ut.SpmNode other) {
        return new SpmNode(other);
    }
}
