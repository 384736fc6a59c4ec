/*
 * Message categories, each holding a string label and an integer index. The indexes run from 0 to
 * 10 in declaration order, so each one equals the constant's ordinal(). toString prints both
 * values in a braced form.
 */
package com.youku.message.data;

public enum MessageType {
    MESSAGE_OUTSIDE_SCREEN("OUTSIDE_SCREEN", 0),
    MESSAGE_CUSTOM_TOAST("CUSTOM_TOAST", 1),
    MESSAGE_BROADSIDE_LAYER("BROADSIDE_LAYER", 2),


    MESSAGE_PLAY_RENYIMEN("PLAY_RENYIMEN", 3),


    MESSAGE_APP_ENTER_PAGE("APP_ENTER_PAGE", 4),

    MESSAGE_LIVE_VIDEO("LIVE_VIDEO", 5),

    MESSAGE_DETAIL_CHECKOUT_COUNTER("DETAIL_CHECKOUT_COUNTER", 6),

    /**
     * GUIDE_BUBBLE
     */
    MESSAGE_GUIDE_BUBBLE("GUIDE_BUBBLE", 7),


    MESSAGE_POWER_INSIDE_MSG("POWER_INSIDE_MSG", 8),


    MESSAGE_COMMON_CUSTOM_MSG("COMMON_CUSTOM_MSG", 9),


    MESSAGE_PLAY_DETAIL_WITHTIME("PLAY_DETAIL_WITHTIME", 10)
    ;





    private MessageType(String name, int index) {
        this.mIndex = index;
        this.mName = name;
    }

    public int mIndex;
    public String mName;

    public int getIndex() {
        return mIndex;
    }

    /**
     * Returns the stored label, which is the constant name without the MESSAGE_ prefix, e.g.
     * "LIVE_VIDEO" for MESSAGE_LIVE_VIDEO. name() still gives the full constant name.
     */
    public String getName() {
        return mName;
    }

    @Override
    public String toString() {
        return "{OttMessageUIType : [name : " + getName() + ", index : " + getIndex() + "]}";
    }
}
