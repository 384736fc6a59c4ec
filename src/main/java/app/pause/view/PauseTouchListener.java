package app.pause.view;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

public class PauseTouchListener implements View.OnTouchListener {
    public final PauseActionPlugin owner;
    public PauseTouchListener(PauseActionPlugin p) { owner = p; }

    // Performs the click on ACTION_DOWN and consumes ACTION_UP.
    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouch(View view, MotionEvent ev) {
        int action = ev.getAction();
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP. Returning true for UP stops the framework
        // from clicking a second time, and MOVE or CANCEL pass through.
        if (action != 0) {
            return action == 1;
        }
        view.performClick();
        return true;
    }
}
