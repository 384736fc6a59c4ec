/*
 * Connects the provider interface to AsrSetup, AsrManager and AsrConfig: init runs the ASR setup,
 * each create call returns a new AsrManager for the given context, and the scroll offset comes
 * from AsrConfig.
 */
package com.youku.tv.asr;

import android.content.Context;
import android.support.annotation.Keep;

import app.asr.manager.core.AsrManager;
import app.asr.manager.core.AsrSetup;
import app.asr.config.AsrConfig;

import com.youku.android.mws.provider.asr.ASRManagerProvider;
import com.youku.android.mws.provider.asr.IASRManager;

@Keep
public class ASRManagerProviderImpl implements ASRManagerProvider{

    @Override
    public void init() {
        AsrSetup.init();
    }

    @Override
    public IASRManager create(Context context) {
        return new AsrManager(context);
    }

    @Override
    public int getASRScrollY() {
        return AsrConfig.getAsrScrollY();
    }
}
