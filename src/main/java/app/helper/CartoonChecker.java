/*
 * A plain equality test against two category codes; any other value, including zero or a negative
 * one, is not a cartoon.
 */
package app.helper;

/**
 * Whether a show's category is one of cartoons (anime, children's), whose openings are kept when
 * the head of a video is skipped.
 */
public class CartoonChecker {
    public static final int CATEGORY_ANIME = 100;
    public static final int CATEGORY_KIDS = 177;

    public static boolean isCartoon(int showCategory) {
        return showCategory == CATEGORY_ANIME || showCategory == CATEGORY_KIDS;
    }
}
