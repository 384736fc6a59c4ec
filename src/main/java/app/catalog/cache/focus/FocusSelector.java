/*
 * Holds per-state drawables and colors, and builds state lists from them for focused,
 * activated-but-not-focused and default states.
 */
package app.catalog.cache.focus;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.ColorInt;

public class FocusSelector {
    public Drawable focusedDrawable;
    @ColorInt
    public int focusedColor;
    public Drawable activatedDrawable;
    @ColorInt
    public int activatedColor;

    public Drawable defaultDrawable;
    @ColorInt
    public int defaultColor;

    public Drawable disabledDrawable;
    public boolean enabled = true;

    public StateListDrawable buildDrawable() {
        // All three drawables are required; otherwise no selector is built.
        if (focusedDrawable == null || activatedDrawable == null || defaultDrawable == null) {
            return null;
        }
        StateListDrawable stateListDrawable;
        stateListDrawable = new StateListDrawable();
        // StateListDrawable picks the first matching entry, so focused must come before activated
        // and the empty catch-all set must come last.
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, focusedDrawable);
        stateListDrawable.addState(new int[]{-android.R.attr.state_focused, android.R.attr.state_activated}, activatedDrawable);
        stateListDrawable.addState(new int[]{}, defaultDrawable);
        return stateListDrawable;
    }

    public ColorStateList buildColorStateList() {
        // Returns null only when all three colors are 0; if any is set, the unset ones stay 0 and
        // show as fully transparent.
        if (focusedColor == 0 && activatedColor == 0 && defaultColor == 0) {
            return null;
        }
        int[][] state = new int[][]{
                new int[]{android.R.attr.state_focused},
                new int[]{android.R.attr.state_activated, -android.R.attr.state_focused},
                new int[]{}
        };

        // Colors line up by index with the state rows above.
        int[] colors = new int[]{
                focusedColor,
                activatedColor,
                defaultColor
        };
        return new ColorStateList(state, colors);
    }
}
