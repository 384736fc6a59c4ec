// Stand-in for the ANet networking SDK: the end of a request (HTTP code and description).
package anetwork.channel.aidl;

public class DefaultFinishEvent {
    private final int httpCode;
    private final String desc;

    public DefaultFinishEvent(int httpCode, String desc) {
        this.httpCode = httpCode;
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
