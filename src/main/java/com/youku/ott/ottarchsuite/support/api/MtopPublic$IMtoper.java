package com.youku.ott.ottarchsuite.support.api;

/**
 * Sends mtop requests; each request is known by the sequence number that sendReq returns, or by
 * its listener, while it is pending.
 */
public interface MtopPublic$IMtoper {
    int sendReq(MtopPublic$MtopBaseReq apiReq, Class<? extends MtopPublic$MtopDo> dataCls, MtopPublic$IMtopListener l);

    boolean isPendingReq(int reqSeq);

    boolean isPendingReq(MtopPublic$IMtopListener listener);

    void cancelReqIf(int reqSeq);

    void cancelReqIf(MtopPublic$IMtopListener listener);
}
