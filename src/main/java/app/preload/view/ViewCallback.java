/*
 * Receives a view once it is ready; annotated to run on the UI thread.
 */
package app.preload.view;

import android.support.annotation.UiThread;
import android.view.View;

public interface ViewCallback {

    @UiThread
    void onViewReady(View view);
}
