/*
 * One eagerly created instance holds the sound-box state in volatile fields, so a write on one
 * thread is seen by readers on others, though related fields are not updated together.
 * Initialization is judged only by whether a command callback has been set; the start flag and the
 * play info are stored as given, with no checks.
 */
package common.open.module.assistant;

import com.xiaomi.mi_soundbox_command_sdk.SoundBoxCommandInterface;
import com.xiaomi.mi_soundbox_command_sdk.UserCommandCallback;

/**
 * The app's side of the Xiaomi sound-box voice service: keeps the command callback, whether the
 * voice control is started, and the play info last told to the sound box.
 *
 * Nothing here binds the sound-box service (it is present only on Xiaomi devices), so
 * isServiceConnected() stays false and no play info is sent.
 */
public final class SoundBoxHelper {
    private static final SoundBoxHelper INSTANCE = new SoundBoxHelper();

    private volatile UserCommandCallback mCallback;
    private volatile boolean mServiceConnected;
    private volatile boolean mStarted;
    private volatile SoundBoxCommandInterface.PlayInfoArg mPlayInfo;

    private SoundBoxHelper() {
    }

    public static SoundBoxHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Passing null makes isInitialized report false again.
     */
    public void setUserCommandCallback(UserCommandCallback callback) {
        mCallback = callback;
    }

    public boolean isServiceConnected() {
        return mServiceConnected;
    }

    /** Initialized once a command callback is set. */
    public boolean isInitialized() {
        return mCallback != null;
    }

    public void setStarted() {
        mStarted = true;
    }

    public void setStopped() {
        mStarted = false;
    }

    /** What is playing now, for the sound box's "what is this" and episode commands. */
    public void setPlayInfo(SoundBoxCommandInterface.PlayInfoArg info) {
        // Overwrites the previous info; null clears it, and getPlayInfo then returns null.
        mPlayInfo = info;
    }

    public SoundBoxCommandInterface.PlayInfoArg getPlayInfo() {
        return mPlayInfo;
    }
}
