// Stand-in for the downloader SDK: how a download request is carried out (where files go, network, priority).
package com.taobao.downloader.request;

public class Param {
    public String fileStorePath;
    public String bizId;
    public boolean useCache;
    public int network = 7;
    public int callbackCondition;
    public boolean foreground;
    public int priority;
}
