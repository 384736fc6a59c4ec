/*
 * Static helpers for tests that run on a TV-sized screen. The qualifiers set the screen. useRemote
 * must run before an activity is built so that its views can take the focus, and press then moves
 * that focus with key events. draw and assertLaidOut check what views show once they are laid out.
 * The helpers hold no state of their own and read everything from the activity or views passed in.
 */
package app.start;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;

import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;

/**
 * The screen of a TV box with a remote, on which the start and the tests that press keys run: a 1280x720 landscape
 * screen (put on a test with {@code @Config(qualifiers = TvScreen.QUALIFIERS)}), out of touch mode, so that views
 * take the focus and the remote's keys move it.
 */
public final class TvScreen {
    /**
     * Medium density makes one dp one pixel, so this 1280x720 dp screen matches the pixel bounds
     * that assertLaidOut checks against.
     */
    public static final String QUALIFIERS = "w1280dp-h720dp-land-mdpi";

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private TvScreen() {
    }

    /** Leaves touch mode, as a TV driven by its remote is; call it before the activity starts. */
    public static void useRemote() {
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false);
    }

    /**
     * Presses a key of the remote on the activity. A direction key that no view takes moves the focus to the next
     * view that way, as the window's root does on a device (Robolectric's window passes the key on no further).
     */
    public static void press(Activity activity, int keyCode) {
        boolean taken = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        // Only the four direction keys map to a focus direction; any other key, such as the centre
        // key, gets 0 and never moves the focus here.
        int direction = keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT
                : keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? View.FOCUS_RIGHT
                : keyCode == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP
                : keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN : 0;
        View focused = activity.getWindow().getDecorView().findFocus();
        // The focus moves by hand only when no view consumed the down event, so a view that
        // handles the key itself keeps control of where the focus goes.
        View next = taken || direction == 0 || focused == null ? null : focused.focusSearch(direction);
        if (next != null) {
            next.requestFocus(direction);
        }
        // The up event goes out whatever the down event did, since views that act on release, such
        // as a click on the centre key, need it.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        // Runs what the key posted to the main thread, so the caller sees its effect at once.
        ShadowLooper.idleMainLooper();
    }

    /** The view as it draws now, at its own size (a test that reads its pixels draws natively, {@code @GraphicsMode(NATIVE)}). */
    public static Bitmap draw(View view) {
        // A view not yet measured has a width or height of zero, and createBitmap throws on that.
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot;
    }

    /** Each view shows, with a size, inside the 1280x720 screen, and overlaps none of the others. */
    public static void assertLaidOut(View... views) {
        Rect[] shown = new Rect[views.length];
        for (int i = 0; i < views.length; i++) {
            int[] at = new int[2];
            views[i].getLocationOnScreen(at);
            shown[i] = new Rect(at[0], at[1], at[0] + views[i].getWidth(), at[1] + views[i].getHeight());
            // The message names the view's index and rectangle; it fails when the view is hidden,
            // has no area, or reaches past the screen.
            assertTrue(i + " " + shown[i], views[i].isShown() && !shown[i].isEmpty() && new Rect(0, 0, 1280, 720).contains(shown[i]));
            for (int j = 0; j < i; j++) {
                // Each view is compared only with the ones before it, so every pair is checked
                // once; Rect.intersects treats a shared edge as no overlap, so views spanning x 0
                // to 100 and 100 to 200 pass.
                assertTrue(j + " " + shown[j] + " " + i + " " + shown[i], !Rect.intersects(shown[i], shown[j]));
            }
        }
    }
}
