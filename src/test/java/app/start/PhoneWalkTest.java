/*
 * Loads the JSON files of build/server into MtopContentStore, starts SplashActivity and follows it
 * to the home, then walks each path of WAYS from the home. touch finds a view by its words or its
 * class, checks with reached that a touch at its middle gets to it, sends the touch through the
 * top window and hands over to follow, which drains Robolectric's queue of started activities.
 * assertUsable walks every shown view with check. The top window is the dialog over the page when
 * dialog finds one, otherwise the page's own window.
 */
package app.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import mtopsdk.mtop.intf.MtopContentStore;

/**
 * The app on a phone of 360 by 740 dp, used by touch: from the start, each way in within three touches (a card's
 * detail, the top bar's pages, the parents' pages and sign-in) is touched through the window's own touch dispatch, with
 * the start's example server content; on the first screen and on each page that a touch opens, every control that
 * shows has a size, lies on the screen (or in a list that scrolls) and is what a touch at its middle reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-port-xxhdpi")
public class PhoneWalkTest {

    /**
     * Each way in: what is touched one after another from the home, a control by its words, or the first card of a kind
     * by its class (the first card, Little Bears, opens the detail of program 42, which plays at once).
     */
    private static final String[][] WAYS = {
            {"ItemClassic"},
            {"Search"},
            {"Catalog"},
            {"Parents", "Set a lock"},
            {"Parents", "Not now", "Not signed in"},
    };

    @Test
    public void eachWayInFromTheStartTakesATouch() throws Exception {
        File[] server = new File("build/server").listFiles((dir, name) -> name.endsWith(".json"));
        for (File file : server) {
            String[] api = file.getName().substring(0, file.getName().length() - 5).split("@", 2);
            MtopContentStore.put(api[0], api.length > 1 ? api[1] : null,
                    new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        }
        Intent start = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), "cn.braletor.ott.SplashActivity"));
        // follow runs each activity that SplashActivity starts, in turn, and the last one must be
        // the home.
        Activity home = follow(Robolectric.buildActivity(Class.forName(start.getComponent().getClassName())
                .asSubclass(Activity.class), start).setup().get());
        assertEquals("com.youku.child.tv.home.activity.ChildHomeActivity", home.getClass().getName());
        assertUsable(home, "the home");
        for (String[] way : WAYS) {
            // Every way starts again from the same home activity.
            Activity page = home;
            for (int step = 0; step < way.length; step++) {
                Activity next = touch(page, way[step]);
                // Each step must start a new activity, since follow returns the same page when
                // none was started.
                assertNotSame("a touch on \"" + way[step] + "\" opens nothing", page, next);
                page = next;
                assertUsable(page, String.join(" > ", Arrays.copyOf(way, step + 1)));
            }
        }
    }

    /** Touches the control that shows these words on the top window, and follows the page that it opens. */
    private static Activity touch(Activity page, String words) {
        View root = window(page);
        View label = find(root, words);
        assertNotNull("no \"" + words + "\" on " + page.getClass().getSimpleName(), label);
        // Screen coordinates are shifted by the root's own screen origin, so the point is relative
        // to the root, as reached expects.
        Rect box = onScreen(label);
        box.offset(-onScreen(root).left, -onScreen(root).top);
        View reached = reached(root, box.centerX(), box.centerY());
        // The touch may land on the label itself or on a clickable ancestor of it, such as a card
        // that holds the text.
        assertTrue("a touch on \"" + words + "\" reaches " + reached, reached != null && (reached == label || isAncestor(reached, label)));
        long now = SystemClock.uptimeMillis();
        // Dialog and Activity are both Window.Callback, so the touch goes into whichever window is
        // on top.
        Window.Callback callback = dialog(page) != null ? dialog(page) : page;
        // A down and an up at the same point, 50 ms apart, make a tap.
        callback.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, box.centerX(), box.centerY(), 0));
        callback.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, box.centerX(), box.centerY(), 0));
        // Idling runs the click work that the up event posts before follow looks for started
        // activities.
        ShadowLooper.idleMainLooper();
        return follow(page);
    }

    /** Follows the activities that the page starts, each in turn, to the last one; its clock runs on a few seconds. */
    private static Activity follow(Activity page) {
        // Drains the started-activity queue; each resolved intent is built through setup, and the
        // clock runs 3 s so its start-up work happens before the next intent is taken.
        for (Intent next; (next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
            // An intent that nothing resolves, and a permission request, are passed over, leaving
            // the current page in place.
            if (info == null || next.getAction() != null && next.getAction().contains("REQUEST_PERMISSIONS")) {
                continue;
            }
            try {
                page = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), next).setup().get();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        }
        // the first start's guide turns its own pages before the home shows
        for (int wait = 0; wait < 60 && dialog(page) != null && page.getClass().getSimpleName().equals("ChildHomeActivity"); wait++) {
            // At most 60 one-second steps while the home has a dialog over it.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        return page;
    }

    /** The dialog that shows over the page, if any (one of a page that has gone is passed over). */
    private static Dialog dialog(Activity page) {
        // Only the latest dialog is looked at; its context is unwrapped until it is the page or no
        // longer a ContextWrapper, so a dialog of another page never matches.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Context context = dialog == null ? null : dialog.getContext();
        while (context instanceof ContextWrapper && context != page) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return dialog != null && dialog.isShowing() && context == page ? dialog : null;
    }

    private static View window(Activity page) {
        // Both calls to dialog read the same latest dialog, so the choice stays consistent.
        return dialog(page) != null ? dialog(page).getWindow().getDecorView() : page.getWindow().getDecorView();
    }

    /** Every control that shows on the top window has a size, lies on the screen and takes a touch at its middle. */
    private static void assertUsable(Activity page, String way) {
        View root = window(page);
        Rect screen = onScreen(root);
        check(root, root, screen, way + " (" + page.getClass().getSimpleName() + ")");
    }

    private static void check(View root, View view, Rect screen, String where) {
        // isShown is false for a view under a hidden ancestor, so a hidden subtree is skipped at
        // its root.
        if (!view.isShown()) {
            return;
        }
        // a control: a view that takes a touch and the focus, or shows words or a picture (a spacer item of the page
        // framework takes neither the focus nor shows anything)
        if (view.isClickable() && (view.isFocusable() || view instanceof TextView || view instanceof ImageView)) {
            String name = name(view);
            Rect box = onScreen(view);
            assertTrue(name + " is 0 px on " + where, view.getWidth() > 0 && view.getHeight() > 0);
            Rect seen = new Rect();
            // whole holds only when the visible part equals the full box, so a clipped or
            // scrolled-out control is not hit-tested, since its middle may not show.
            boolean whole = view.getGlobalVisibleRect(seen) && seen.equals(box);
            // A control outside the screen passes only when some ancestor can still scroll.
            assertTrue(name + " " + box.toShortString() + " is off the screen on " + where, screen.contains(box) || inList(view));
            if (whole) {
                // reached takes root-relative coordinates, so the screen origin is subtracted; the
                // control passes when the touch reaches it or a clickable descendant of it.
                View reached = reached(root, box.centerX() - screen.left, box.centerY() - screen.top);
                assertTrue("a touch on " + name + " reaches " + (reached == null ? "nothing" : name(reached)) + " on " + where,
                        reached == view || reached != null && isAncestor(view, reached));
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            check(root, ((ViewGroup) view).getChildAt(i), screen, where);
        }
    }

    /** The view that a touch at this point of the view goes to, as a ViewGroup hands it on: the last child under it that takes it. */
    private static View reached(View view, float x, float y) {
        // Children are tried from last to first, the last drawn lying on top, as ViewGroup
        // dispatch does; a plain View starts at -1 and tries none.
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View child = ((ViewGroup) view).getChildAt(i);
            // The point moves into the child's coordinates by adding the parent's scroll and
            // subtracting the child's left and top; e.g. x 50, scrollX 0 and child left 40 give
            // 10.
            float childX = x + view.getScrollX() - child.getLeft(), childY = y + view.getScrollY() - child.getTop();
            if (child.getVisibility() == View.VISIBLE && childX >= 0 && childY >= 0 && childX < child.getWidth() && childY < child.getHeight()) {
                View found = reached(child, childX, childY);
                if (found != null) {
                    return found;
                }
            }
        }
        // When no child takes the point, the view takes it itself if it is clickable or
        // long-clickable; otherwise the parent goes on to its earlier children.
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    private static boolean inList(View view) {
        // Climbs the parents up to the view root, which is not a View, and answers true at the
        // first one that can still scroll in any direction.
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (((View) parent).canScrollVertically(1) || ((View) parent).canScrollVertically(-1)
                    || ((View) parent).canScrollHorizontally(1) || ((View) parent).canScrollHorizontally(-1)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isAncestor(View ancestor, View view) {
        // Strict: a view is not its own ancestor, so callers test for equality separately.
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent == ancestor) {
                return true;
            }
        }
        return false;
    }

    /**
     * The view's box in screen pixels, from its location and its laid-out size.
     */
    private static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private static View find(View view, String words) {
        // Depth-first, each parent before its children: the first match wins, either a TextView
        // whose text equals the words or a view whose simple class name is the words; children of
        // a hidden view are still visited but cannot match.
        if (view.isShown() && (view instanceof TextView && words.contentEquals(((TextView) view).getText())
                || view.getClass().getSimpleName().equals(words))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), words);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String name(View view) {
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        try {
            // getResourceEntryName throws for an id with no resource entry, and the name then
            // falls back to the class and the text.
            return view.getClass().getSimpleName() + (view.getId() > 0 ? "#" + view.getResources().getResourceEntryName(view.getId()) : "") + text;
        } catch (RuntimeException e) {
            return view.getClass().getSimpleName() + text;
        }
    }
}
