package com.yunos.tv.alitvasrsdk;

import com.yunos.tv.alitvasr.IAliTVASR;

/**
 * Stand-in for the client manager of the TV's voice-assistant SDK (AliTVASR), which binds the voice (ASR) service
 * of the device. That service belongs to the TV and is absent here, so nothing binds it: this keeps only what the
 * SDK's helpers in app.asr (the service connection and the retry task) call: the service that a connection hands
 * in, the manager that holds it (gId), and the manager's release.
 */
public class AliTVASRManager {
    /** Id of the manager that holds the voice service; -1 when none does. */
    public static int gId = -1;

    public int mId;
    /** How many times the service was asked for again. */
    public int mRetryIndex;
    private IAliTVASR mAsrService;
    private boolean mReleased;

    public IAliTVASR getAsrService() {
        return mAsrService;
    }

    public void setAsrService(IAliTVASR service) {
        mAsrService = service;
    }

    /** The connection came up: this manager holds the service now. */
    public void onASRServiceConnected() {
        synchronized (AliTVASRManager.class) {
            gId = mId;
        }
        mRetryIndex = 0;
    }

    public void onASRServiceDisConnected() {
        synchronized (AliTVASRManager.class) {
            if (gId == mId) {
                gId = -1;
            }
        }
    }

    /** Whether this manager holds the service. */
    public boolean isValid() {
        synchronized (AliTVASRManager.class) {
            return gId == mId;
        }
    }

    /** Whether this manager holds the service and is still in use (not released). */
    public boolean isValidActivity() {
        return !mReleased && isValid();
    }

    /** The service that the connection handed in; null while none is bound (always, here). */
    public IAliTVASR getIAliTVASR(boolean retry) {
        return mAsrService;
    }

    public void release() {
        mReleased = true;
        onASRServiceDisConnected();
        unbind();
    }

    public void unbind() {
        mAsrService = null;
    }
}
