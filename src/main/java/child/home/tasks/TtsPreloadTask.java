/*
 * When run, it only calls TtsManager.getInstance() and discards the result, so any setup that
 * getter performs happens then.
 */
package child.home.tasks;

import app.tts.TtsManager;

import com.youku.child.tv.home.activity.ChildBusinessActivity;

public class TtsPreloadTask implements Runnable {

  public final ChildBusinessActivity activity;

  public TtsPreloadTask(ChildBusinessActivity childBusinessActivity) {
    this.activity = childBusinessActivity;
  }

  @Override
  public void run() {
    TtsManager.getInstance();
  }
}
