/*
 * Calls TtsManager.getInstance() when run, so the text-to-speech manager is obtained on the thread
 * that runs it.
 */
package app.child.limit.tasks;

import com.youku.child.tv.app.activity.ChildBaseActivity;

import app.tts.TtsManager;

public class ChildBaseCacheClearer implements Runnable {
    public final ChildBaseActivity activity;

    public ChildBaseCacheClearer(ChildBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        TtsManager.getInstance();
    }
}
