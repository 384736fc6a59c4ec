/*
 * Declares the play command handler that a page gives IASRManager through setIASRPlayDirective.
 * Every command returns a Bundle, and the arguments arrive as plain strings and numbers; a speed,
 * a resolution or an episode index comes as text.
 */
package com.youku.android.mws.provider.asr;

import android.os.Bundle;

/**
 * What a page does for the voice assistant's play commands (play, pause, seek, speed, next, full screen).
 */
public interface IASRPlayDirective {

    String getCommandCategory();

    Bundle againplay();

    Bundle changeSpeed(String s);

    Bundle enableSkipBegin();

    Bundle enableSkipEnd();

    Bundle fastBackward(long seconds, String type);

    Bundle fastForward(long seconds, String type);

    Bundle fullscreen();

    Bundle next();

    Bundle pause();

    Bundle play();

    Bundle playAspectratio(String aspectRatio);

    Bundle playEpisode(String index);

    Bundle playNew();

    Bundle previous();

    Bundle seekTo(long l);

    Bundle switchResolution(String resolution);

    Bundle unfullscreen();
}
