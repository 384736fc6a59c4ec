/*
 * Each constant pairs its name text with an index equal to its declaration position, so mIndex
 * matches ordinal() for all three.
 */
package com.youku.message.ui;

/**
 * 消息触发页面类型: the page names that a message's triggerPages lists and that the controller
 * records as the current page.
 */
public enum MessagePageType {

    HOME_PAGE("HOME_PAGE", 0),                      // 首页

    DETAIL_PAGE("DETAIL_PAGE", 1),                  // 详情页

    PLAY_PAGE("PLAY_PAGE", 2);                      // 播放页(详情页全屏播放)

    public int mIndex;

    public String mName;

    MessagePageType(String name, int index) {
        this.mIndex = index;
        this.mName = name;
    }

    public int getIndex() {
        return mIndex;
    }

    public String getName() {
        return mName;
    }

    @Override
    public String toString() {
        // Prints, for example, {MessagePageType : [name : PLAY_PAGE, index : 2]}, not the bare
        // name, so code that needs the name alone should call getName().
        return "{MessagePageType : "
                + "[name : " + getName()
                + ", index : " + getIndex() + "]}";
    }
}
