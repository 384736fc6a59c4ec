/*
 * Binds the toolbar result to the activity's top bar, or logs and stops if the data is invalid or
 * the bar is missing. Outside launcher mode, the button with id "4002" is removed before binding.
 * In launcher mode no button is removed by id.
 */
package child.home.tasks;

import app.core.log.LogFacade;

import com.youku.child.tv.home.activity.ChildHomeActivity;
import com.youku.tv.common.entity.EToolBarInfo;
import com.youku.uikit.model.entity.EButtonNode;

import java.util.ArrayList;
import java.util.List;

public class BindTopBarTask implements Runnable {

  public final ChildHomeActivity activity;
  public final EToolBarInfo info;

  public BindTopBarTask(ChildHomeActivity childHomeActivity, EToolBarInfo eToolBarInfo) {
    this.activity = childHomeActivity;
    this.info = eToolBarInfo;
  }

  @Override
  public void run() {
    if (this.info == null || !this.info.isValid()) {
      LogFacade.warn("ChildHome_Activity", "Top bar data is invalid");
    } else if (ChildHomeActivity.getTopBar(this.activity) == null) {
      LogFacade.error("ChildHome_Activity", "Top bar has not been created");
    } else {
      // Binding a copy leaves info.result untouched when an entry is removed.
      List<EButtonNode> list = new ArrayList<>(this.info.result);
      EButtonNode targeButtonNode = null;
      for (EButtonNode buttonNode : list) {
        if (buttonNode != null && "4002".equals(buttonNode.id)) {
          targeButtonNode = this.activity.isLauncherMode() ? null : buttonNode;
        }
      }

      // When nothing matched, or launcher mode is on, this is remove(null), which drops the first
      // null entry if the list holds one.
      list.remove(targeButtonNode);
      ChildHomeActivity.getTopBar(this.activity).bindData(list);
    }
  }
}
