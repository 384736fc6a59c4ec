package com.youku.ott.ottarchsuite.support.api;

/**
 * Told on the main thread how an mtop request ended.
 */
public interface MtopPublic$IMtopListener {
    void onMtopSucc(MtopPublic$MtopBaseReq req, MtopPublic$MtopDo resp, MtopPublic$MtopDataSource dataSource);

    void onMtopFailed(MtopPublic$MtopBaseReq req, MtopPublic$MtopErr err);
}
