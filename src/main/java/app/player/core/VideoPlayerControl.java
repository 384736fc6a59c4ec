package app.player.core;

import com.yunos.tv.entity.ProgramRBO;

public interface VideoPlayerControl {
    /**
     * Seek image modes; AUTO is 0, so it is also the zero default.
     */
    int VIDEO_SEEK_PLAYIMAGE_FLOAT_DISABLE = 1;
    int VIDEO_SEEK_PLAYIMAGE_FLOAT_ENABLE = 2;
    int VIDEO_SEEK_PLAYIMAGE_AUTO = 0;


    /**
     * Float modes used with getFloatMode and setFloatMode; AUTO is 0.
     */
    int VIDEO_FLOAT_DISABLE = 1;
    int VIDEO_FLOAT_ENABLE = 2;
    int VIDEO_FLOAT_AUTO = 0;

    boolean canShowProgram(ProgramRBO programRBO);

    boolean isSmallWindowOpen();

    int getSeekImageMode();

    void showControls();
    void hideControls();

    int getFloatMode();

    void setFloatMode(int newMode);

    boolean isLocked();

    boolean isFloating();

    boolean isFullScreen();
}
