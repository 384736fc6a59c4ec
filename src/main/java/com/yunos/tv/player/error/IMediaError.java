/*
 * Read-only accessors of one player error, including the MediaEnvInfo download state captured with
 * it.
 */
package com.yunos.tv.player.error;

/**
 * An error of the player: its code and extra code, the type of the failing step, a message and
 * the environment (segment downloads) in which it happened.
 */
public interface IMediaError {
    int getCode();

    int getExtra();

    int getErrorType();

    String getErrorMsg();

    String getErrorReason();

    MediaEnvInfo getMediaEnvInfo();
}
