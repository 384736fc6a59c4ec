/*
 * Collects theme attributes and applies them to one view in list order, so a later attribute of
 * the same kind overwrites an earlier one.
 */
package app.themeattr;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ThemeAttrGroup {

    public List<ThemeAttr> attrs;

    public ThemeAttrGroup() {
        attrs = new ArrayList<ThemeAttr>();
    }

    public void applyAll(View v) {
        if (attrs != null && attrs.size() != 0) {
            for (ThemeAttr attr : attrs) {
                attr.apply(v);
            }
        }
    }

    /**
     * Empties the list in place, so the group can take new attrs afterward.
     */
    public void clearAttrs() {
        if (attrs != null && attrs.size() != 0) {
            for (ThemeAttr attr : attrs) {
            }
            attrs.clear();
        }
    }
}
