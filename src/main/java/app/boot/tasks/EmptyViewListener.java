/*
 * ViewCallback that ignores every ready view, for callers that require a callback but need no
 * action.
 */
package app.boot.tasks;

import android.view.View;

import app.preload.view.ViewCallback;

public final class EmptyViewListener implements ViewCallback {

    @Override
    public void onViewReady(View view) {
        //do nothing
    }
}
