/*
 * Declares the factory that makes a voice assistant manager for a given context and reports a
 * scroll offset.
 */
package com.youku.android.mws.provider.asr;

import android.content.Context;

/**
 * Makes the voice assistant manager of a page.
 */
public interface ASRManagerProvider {

    void init();

    IASRManager create(Context context);

    int getASRScrollY();
}
