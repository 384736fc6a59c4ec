/*
 * Font download callback whose success and error handlers do nothing.
 */
package app.font;

import app.font2.FontsManager;

public final class EmptyDownloadCallback implements FontsManager.Callback2 {
    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(Exception err) {

    }
}
