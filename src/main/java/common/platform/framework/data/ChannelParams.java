/*
 * Mutable holder with plain getters and setters; both values start null, and toString prints them
 * as they are, e.g. ChannelParams{pid=null, ttid=abc}.
 */
package common.platform.framework.data;

/**
 * The channel identity of the app at start: pid and ttid.
 */
public class ChannelParams {
    private String mPid;
    private String mTtid;

    public String getPid() {
        return mPid;
    }

    public void setPid(String pid) {
        mPid = pid;
    }

    public String getTtid() {
        return mTtid;
    }

    public void setTtid(String ttid) {
        mTtid = ttid;
    }

    @Override
    public String toString() {
        return "ChannelParams{pid=" + mPid + ", ttid=" + mTtid + "}";
    }
}
