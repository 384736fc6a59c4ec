/*
 * A thin Form subclass that adds public access to the raptor context and a background test built
 * on getState.
 */
package com.youku.uikit.form;

import android.view.ViewGroup;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.Form;

/**
 * The base of the forms of the UI kit: a raptor Form that also tells whether it is in the
 * background (created or started but not resumed, or paused/stopped).
 */
public abstract class FormBase extends Form {

    public FormBase(RaptorContext raptorContext, ViewGroup rootView) {
        super(raptorContext, rootView);
    }

    public RaptorContext getRaptorContext() {
        return mRaptorContext;
    }

    /**
     * Whether the form is not in the foreground: paused, stopped, or not yet resumed.
     */
    public boolean isOnBackground() {
        int state = getState();
        // A destroyed form does not count as background, so this is false both when resumed and
        // after destroy.
        return state != STATE_RESUME && state != STATE_DESTROY;
    }
}
