/*
 * Turns a lock state response into a call to handleResult. A failed request, null data or a
 * missing state runs refreshTask again on the main thread at once, without the 500 ms delay, so
 * polling continues while the dialog shows.
 */
package child.lock.dialog;

import com.alibaba.fastjson.JSONObject;
import com.youku.child.tv.base.mtop.MtopException;

import app.core.mtop.MtopRequestCallback;
import app.core.mtop.MtopTask;
import app.core.thread.ThreadUtils;

public class StateCallback extends MtopRequestCallback<JSONObject> {

  public final ChildLockDialog dialog;

  public StateCallback(ChildLockDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onResult(boolean success, JSONObject data, MtopTask<JSONObject> task, MtopException exception) {
    if (success && data != null && data.getInteger("state") != null) {
      dialog.handleResult(data.getInteger("state").intValue());
    } else {
      ThreadUtils.runOnMainThread(dialog.refreshTask);
    }
  }
}
