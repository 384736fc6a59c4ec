/*
 * An app implements this to give the engine a Context and Resources, plus a one-time init hook.
 */
package app.alvenia.adapter;

import android.content.Context;
import android.content.res.Resources;

/**
 * Gives the engine the app's context and resources; init is called once when the engine starts.
 */
public interface ResourceProvider {

    Context getContext();

    Resources getResources();

    void init();
}
