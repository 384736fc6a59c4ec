package com.youku.antitheftchain.interfaces;

/**
 * Stand-in for the anti-theft-chain SDK's request parameters: what a play-url key ("ckey") is made
 * for.
 */
public class AntiTheftChainParam {
    private String vid;
    private String ccode;
    private String clientIP;
    private String clientTs;
    private String utid;
    private String authCode;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getCcode() {
        return ccode;
    }

    public String getClientIP() {
        return clientIP;
    }

    public String getClientTs() {
        return clientTs;
    }

    public String getUtid() {
        return utid;
    }

    public String getAuthCode() {
        return authCode;
    }

}
