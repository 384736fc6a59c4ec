/*
 * Message sent through UXMonitor for disk reports. what names the event, type is the category
 * string passed by the beans (MONITOR or EXCEPTION), and msgInfo holds readable text.
 */
package com.youku.tv.ux.monitor.disk.databean;

import com.youku.tv.ux.monitor.UXMessage;
import com.youku.tv.ux.monitor.UXMonitor;

public class DiskInfoState extends UXMessage {
    public String type = null;
    public String what = null;
    public String msgInfo = null;

    /**
     * Every instance starts with UXMonitor's extra info as dimensions, before create() sets what
     * and type.
     */
    public DiskInfoState() {
        putDimensionValues(UXMonitor.getInstance().getExtraInfo());
    }

    public static DiskInfoState create(String what, String type){
        DiskInfoState state = new DiskInfoState();

        state.what = what;
        state.type = type;

        return state;
    }
    @Override
    public Throwable getThrowable() {
        return null;
    }

    @Override
    public String getMsgInfo() {
        return msgInfo;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getWhat() {
        return what;
    }

    public void setMsgInfo(String msgInfo) {
        this.msgInfo = msgInfo;
    }
}
