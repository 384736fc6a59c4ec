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
        // ACTION_DOWN fires the click. ACTION_UP is consumed to
        // avoid a second click, and other actions pass through.
        if (action != MotionEvent.ACTION_DOWN) {
            return action == MotionEvent.ACTION_UP;
        }
        view.performClick();
        return true;
    }
}
