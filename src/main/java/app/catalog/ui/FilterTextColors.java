/*
 * Builds the text color list for filter and label items, choosing a color by the activated and
 * focused states.
 */
package app.catalog.ui;

import android.content.res.ColorStateList;

import com.youku.tv.resource.utils.ColorTokenUtil;

public final class FilterTextColors {
    public static ColorStateList createTextColors() {
        int[] colors = new int[]{
                ColorTokenUtil.getColorIntWithAlpha("color_primaryInfo_white", 0)
                , ColorTokenUtil.getColorIntWithAlpha("color_brandBlue_pure", 0)
                , ColorTokenUtil.getColorIntWithAlpha("color_primaryInfo_white", 0)
                , ColorTokenUtil.getColorIntWithAlpha("color_primaryInfo_white", 60)
        };
        // Each state pair picks the color at the same index. The four pairs cover every
        // activated/focused combination, so exactly one matches. Example: an activated item
        // without focus uses brandBlue_pure; an item neither activated nor focused uses
        // primaryInfo_white with alpha argument 60.
        int[][] states = new int[4][];

        states[0] = new int[2];
        states[0][0] = android.R.attr.state_activated;
        states[0][1] = android.R.attr.state_focused;

        states[1] = new int[2];
        states[1][0] = android.R.attr.state_activated;
        states[1][1] = -android.R.attr.state_focused;

        states[2] = new int[2];
        states[2][0] = -android.R.attr.state_activated;
        states[2][1] = android.R.attr.state_focused;

        states[3] = new int[2];
        states[3][0] = -android.R.attr.state_activated;
        states[3][1] = -android.R.attr.state_focused;

        return new ColorStateList(states, colors);
    }
}
