package com.youku.ott.ottarchsuite.support.api;

/**
 * Why an mtop request failed: the mtop SDK reported an error, or the response was not usable.
 */
public enum MtopPublic$MtopErr {
    ERR_MTOP_SDK,
    ERR_INVALID_RESP
}
