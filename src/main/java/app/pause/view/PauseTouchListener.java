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
        // Returning true for ACTION_UP stops the framework
        // from clicking a second time, and MOVE or CANCEL pass through.
        if (action != MotionEvent.ACTION_DOWN) {
            return action == MotionEvent.ACTION_UP;
        }
        view.performClick();
        return true;
    }
}
