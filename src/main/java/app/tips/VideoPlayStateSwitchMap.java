/*
 * Maps each VideoPlayState ordinal to a branch number: START to 1, STOP to 2, and any other state
 * to 0.
 */
package app.tips;

import com.youku.child.tv.base.monitor.WarmTipsMonitor;

/**
 * WarmTipsMonitor.VideoPlayState 到 switch 分支序号的映射
 */
public class VideoPlayStateSwitchMap {
    public static final int[] $SwitchMap$com$youku$child$tv$base$monitor$WarmTipsMonitor$VideoPlayState = new int[WarmTipsMonitor.VideoPlayState.values().length];

    static {
        // A constant missing from the enum at run time throws NoSuchFieldError, which is caught so
        // its slot stays 0.
        try {
            $SwitchMap$com$youku$child$tv$base$monitor$WarmTipsMonitor$VideoPlayState[WarmTipsMonitor.VideoPlayState.VIDEO_PLAY_START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$youku$child$tv$base$monitor$WarmTipsMonitor$VideoPlayState[WarmTipsMonitor.VideoPlayState.VIDEO_PLAY_STOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
