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

    /*
     * The names that the callers use for the controls above.
     */

    /** The player type of the settings (getFloatMode). */
    default int getPlayerType() {
        return getFloatMode();
    }

    /** The small-window play setting (getSeekImageMode). */
    default int getSmallPlay() {
        return getSeekImageMode();
    }

    default void setSmallPlay(int mode) {
        setFloatMode(mode);
    }

    /** Whether the detail page plays full screen (isLocked). */
    default boolean canDetailDorveBex() {
        return isLocked();
    }

    /** Whether videos are not played in a small window (canShowProgram). */
    default boolean isUnFullScreenNotPlay(ProgramRBO program) {
        return canShowProgram(program);
    }

    default boolean getUnFullScreenNotPlay(ProgramRBO program) {
        return canShowProgram(program);
    }

    /** A small-window video is blocked when videos are not played in a small window. */
    default boolean isBlocked(ProgramRBO program) {
        return canShowProgram(program);
    }

    /** Without small-window play the player is not needed at start, so its start waits. */
    default boolean needDelayInit(ProgramRBO program) {
        return canShowProgram(program);
    }

    /** The menu is blocked while the app runs full screen. */
    default boolean isBlockingMenu() {
        return isFullScreen();
    }

    /** Keeps the small-window setting before an alert changes it (showControls). */
    default void resetPlayer() {
        showControls();
    }

    /** Puts back the small-window setting kept before the alert (hideControls). */
    default void refresh() {
        hideControls();
    }
}
