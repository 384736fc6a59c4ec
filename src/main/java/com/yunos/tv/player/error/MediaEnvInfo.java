/*
 * The six fields are set only by the full constructor and read through getters; there are no
 * setters, so an instance does not change after it is built.
 */
package com.yunos.tv.player.error;

/**
 * The state of the segment downloads when the player failed: the kind of download info (1 for a
 * segment failure), its error code, the failing segment's index, the retries, the CDN address and
 * the bandwidth measured at the failure.
 */
public class MediaEnvInfo {
    private int tsDownInfoType;
    private int tsDownErrorCode;
    private int tsDownErrorIndex;
    private int tsDownReTryCount;
    private String tsDownCdnIp;
    /**
     * The bandwidth is kept as a long, unlike the int counts and codes.
     */
    private long tsDownErrorBW;

    /**
     * Leaves every number at 0 and the CDN address null.
     */
    public MediaEnvInfo() {
    }

    /**
     * Arguments are stored in order without checks, so a null address or negative counts pass
     * through.
     */
    public MediaEnvInfo(int infoType, int errorCode, int errorIndex, int retryCount, String cdnIp, long errorBW) {
        this.tsDownInfoType = infoType;
        this.tsDownErrorCode = errorCode;
        this.tsDownErrorIndex = errorIndex;
        this.tsDownReTryCount = retryCount;
        this.tsDownCdnIp = cdnIp;
        this.tsDownErrorBW = errorBW;
    }

    public int getTsDownInfoType() {
        return tsDownInfoType;
    }

    public int getTsDownErrorCode() {
        return tsDownErrorCode;
    }

    public int getTsDownErrorIndex() {
        return tsDownErrorIndex;
    }

    public int getTsDownReTryCount() {
        return tsDownReTryCount;
    }

    public String getTsDownCdnIp() {
        return tsDownCdnIp;
    }

    public long getTsTsDownErrorBW() {
        return tsDownErrorBW;
    }
}
