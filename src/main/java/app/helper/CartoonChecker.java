package app.helper;

import android.text.TextUtils;

/**
 * Whether a show's category is one of cartoons (anime, animation, children's), whose openings are
 * kept when the head of a video is skipped.
 */
public class CartoonChecker {
    public static final String[] CARTOON_CATEGORIES = {"动漫", "动画", "少儿"};

    public static boolean isCartoon(String showCategory) {
        if (TextUtils.isEmpty(showCategory)) {
            return false;
        }
        for (String category : CARTOON_CATEGORIES) {
            if (showCategory.contains(category)) {
                return true;
            }
        }
        return false;
    }
}
