/*
 * A plain holder filled elsewhere. button1 and button2 hold raw JSON for
 * ButtonEntity.parseButtonEntity, and GlobalBaseMessageDialog.bindData turns duration into
 * seconds.
 */
package com.youku.message.ui.alert.entity;

/**
 * The global message dialog's data: the live id, the two buttons (as JSON text), the background
 * and cover pictures, how long it stays (seconds, as text) and the key it is saved under.
 */
public class MessageEntity {
    public String liveId;
    public String button1;
    public String button2;
    public String pic;
    public String fgPic;
    public String duration;
    public String saveKey;
}
