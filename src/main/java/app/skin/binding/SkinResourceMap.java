/*
 * Holds a static lookup from drawable resource ids to string resource ids, filled once when the
 * class loads. It resolves a key to the application string it maps to.
 */
package app.skin.binding;

import android.util.SparseArray;

import app.childmode.ChildModeUtils;
import app.resource.ids.DrawableIds;
import app.resource.ids.StringIds;

/**
 * 动态换肤使用
 */
public class SkinResourceMap {
    public static SparseArray<Integer> resourceMap = new SparseArray<>();
    static {
        resourceMap.put(DrawableIds.child_skin_img_protect_policy_atmo, StringIds.child_img_url_protect_policy_atmo);
        resourceMap.put(DrawableIds.child_skin_img_gender_card_bg_focused, StringIds.child_img_url_gender_card_bg_focused);
        resourceMap.put(DrawableIds.child_skin_img_cartoon_focus_fg, StringIds.child_skin_img_cartoon_focus_fg);
    }

    public static String resolveString(int stringId) {
        // Keys absent from the map yield the default -1, so resolveString returns null instead of
        // loading a string.
        int androidStringId = resourceMap.get(stringId, -1);
        if (androidStringId != -1) {
            return ChildModeUtils.getApplication().getString(androidStringId);
        }
        return null;
    }

}
