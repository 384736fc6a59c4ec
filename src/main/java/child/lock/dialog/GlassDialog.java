/*
 * Base Dialog for the child lock screens, created with the frosted glass style. onCreate lets the
 * window lay out over the whole screen and applies the default background, and onStart stretches
 * the window to fill the screen.
 */
package child.lock.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.core.context.ViewUtils2;
import BaseCore.Style;

public class GlassDialog extends Dialog {

  public Context context;

  public GlassDialog(Context context) {
    super(context, Style.FrostedGlassDialog);
    this.context = context;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Window window = getWindow();
    window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
    ViewUtils2.setDefaultBackground(window);
  }

  @Override
  public void onStart() {
    this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    super.onStart();
  }
}
