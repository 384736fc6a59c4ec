// Stand-in for the Baidu VideoBot voice SDK: the state of casting to another screen.
package com.baidu.duershow.videobot.model.entity;

public class ScreencastEntity {
    public boolean connected;
}
