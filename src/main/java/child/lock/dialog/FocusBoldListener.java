/*
 * Focus listener shared by both ChildDialog buttons: any TextView, buttons included, is drawn bold
 * while it holds focus and normal otherwise; other views are ignored.
 */
package child.lock.dialog;

import android.view.View;
import android.widget.TextView;

import com.youku.uikit.utils.ViewUtil;

public class FocusBoldListener implements View.OnFocusChangeListener {

  public final ChildDialog dialog;

  public FocusBoldListener(ChildDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    if (v instanceof TextView) {
      ViewUtil.enableBoldText(((TextView) v), hasFocus);
    }
  }
}
