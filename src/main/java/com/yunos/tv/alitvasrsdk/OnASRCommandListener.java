/*
 * Declares what the system voice service and the app exchange. The service reports its connection
 * and recognition state through the two enums. It delivers ASR text and NLU results, and the app
 * answers them with an NluResult. It asks the app for context data, scene info and client Bundles.
 */
package com.yunos.tv.alitvasrsdk;

import android.os.Bundle;

import app.asr.AsrRequest;
import app.voice.sdk.model.NluResult;

/**
 * The YunOS TV voice (ASR) listener: what the system voice service tells the
 * app (service connection, recognition state and results) and asks of it (context, scene). The
 * voice service is part of the device, not of this build.
 */
public interface OnASRCommandListener {

    /** Connection state of the voice service. */
    enum ASRServiceStatus {
        /**
         * The two values report whether the voice service is bound.
         */
        ASR_SERVICE_STATUS_CONNECTED,
        ASR_SERVICE_STATUS_DISCONNECTED
    }

    /** State of a recognition. */
    enum ASRStatus {
        /**
         * A recognition steps from recording to recognizing; ERROR marks a failure, and IDLE marks
         * no activity.
         */
        ASR_STATUS_IDLE,
        ASR_STATUS_RECORD_START,
        ASR_STATUS_RECORD_END,
        ASR_STATUS_RECOGNIZE_START,
        ASR_STATUS_RECOGNIZE_END,
        ASR_STATUS_ERROR
    }

    void onASRServiceStatusUpdated(ASRServiceStatus status);

    void getAppContextData(AsrRequest appContextData);

    void onASRStatusUpdated(ASRStatus status, Bundle info);

    /**
     * The app returns an NluResult for the text it received.
     */
    NluResult onASRResult(String result, boolean isFinish);

    Bundle getSceneInfo(Bundle data);

    /**
     * This form delivers an NLU result already split into host, command and qid, with extras in a
     * Bundle.
     */
    NluResult onNLUResult(String host, String cmd, String qid, Bundle bundle);

    Bundle asrToClient(Bundle data);
}
