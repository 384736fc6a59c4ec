/*
 * On a D-pad down key press, selects position 0 in the form's tabList and gives it focus, and
 * consumes only that event. Key releases and all other keys return false and pass on.
 */
package catalog.form;

import android.view.KeyEvent;
import android.view.View;

public class DownKeyListener implements View.OnKeyListener {

    public final ProgramTabListForm form;

    public DownKeyListener(ProgramTabListForm form) {
        this.form = form;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean handled = false;
        // Checks both the key code and ACTION_DOWN, so the matching key release is not consumed.
        if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
            this.form.tabList.setSelectedPosition(0);
            this.form.tabList.requestFocus();
            handled = true;
        }

        return handled;
    }
}
