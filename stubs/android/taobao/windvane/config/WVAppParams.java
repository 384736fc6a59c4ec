// Stand-in for the WindVane web container: the app facts it starts with.
package android.taobao.windvane.config;

public class WVAppParams {
    public String imei;
    public String imsi;
    public String appKey;
    public String ttid;
    public String appTag;
    public String appVersion;
    public String[] ucsdkappkeySec;
}
