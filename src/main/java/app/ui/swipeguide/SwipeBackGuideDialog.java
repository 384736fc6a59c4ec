/*
 * Full-screen guide dialog that closes on the first key press or touch, including touches outside
 * its window. Its style comes from the constructor, and its layout and window settings from
 * onCreate.
 */
package app.ui.swipeguide;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.res.ids2.LayoutIds;
import app.res.ids2.StyleIds;

public class SwipeBackGuideDialog extends Dialog {

    public SwipeBackGuideDialog(@NonNull Context context) {
        super(context, StyleIds.SwipeBackGuideStyle);
        configure();
    }

    public final void configure() {
        // Lets a touch outside the window cancel the dialog as well.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION);
        setContentView(LayoutIds.swipe_back_guide_dialog_layout);
        // Applied after setContentView so the window fills its parent in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Any key dismisses the dialog; the event still goes to the superclass afterwards so its
        // default handling runs too.
        dismiss();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Any touch inside the window dismisses it in the same way, then the superclass handles
        // the event.
        dismiss();
        return super.onTouchEvent(event);
    }
}
