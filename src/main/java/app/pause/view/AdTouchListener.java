package app.pause.view;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

public class AdTouchListener implements View.OnTouchListener {
    public final AdPausePlugin owner;
    public AdTouchListener(AdPausePlugin p) { owner = p; }

    // Performs the click on ACTION_DOWN and consumes ACTION_UP.
    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouch(View view, MotionEvent ev) {
        int action = ev.getAction();
        // Action 0 is ACTION_DOWN, where the click fires. Action 1, ACTION_UP, is consumed to
        // avoid a second click, and other actions pass through.
        if (action != 0) {
            return action == 1;
        }
        view.performClick();
        return true;
    }
}
