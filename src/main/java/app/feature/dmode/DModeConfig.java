/*
 * A plain settings holder whose setters return this, so calls chain as new
 * DModeConfig().setUrl(u).setName(n).setDebug(true). type starts at 1, debug at false, and every
 * String field starts as null.
 */
package app.feature.dmode;

public class DModeConfig {
    public int type = 1;
    public String url;
    public String name;
    public String channel;
    public String deviceId;
    public String mac;
    public boolean debug;
    public String token;
    public String region;
    public String extra;
    /**
     * Comma-separated "name:value" pairs of the app services that are on.
     */
    public String serviceConfig;

    /**
     * region, extra and serviceConfig have no setters here and are assigned through their public
     * fields directly.
     */
    public DModeConfig setUrl(String url) {
        this.url = url;
        return this;
    }

    public DModeConfig setName(String name) {
        this.name = name;
        return this;
    }

    public DModeConfig setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public DModeConfig setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public DModeConfig setMac(String mac) {
        this.mac = mac;
        return this;
    }

    public DModeConfig setToken(String token) {
        this.token = token;
        return this;
    }

    public DModeConfig setType(int type) {
        this.type = type;
        return this;
    }

    public DModeConfig setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }
}
