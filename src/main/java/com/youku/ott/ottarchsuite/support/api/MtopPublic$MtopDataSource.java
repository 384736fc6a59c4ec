package com.youku.ott.ottarchsuite.support.api;

/**
 * Where the data of a successful request came from.
 */
public enum MtopPublic$MtopDataSource {
    NETWORK
}
