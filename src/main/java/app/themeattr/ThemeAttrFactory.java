/*
 * Turns an attribute name into the matching ThemeAttr subclass and fills in its resource fields.
 * isSupportedAttr tests the same seven names, so it returns true exactly when createAttr would
 * return an object.
 */
package app.themeattr;

public class ThemeAttrFactory {
    public static final String BACKGROUND = "background";
    public static final String TEXT_COLOR = "textColor";
    public static final String IMAGE_SRC = "src";
    public static final String DRAWABLE_LEFT = "drawableLeft";
    public static final String DRAWABLE_TOP = "drawableTop";
    public static final String DRAWABLE_RIGHT = "drawableRight";
    public static final String DRAWABLE_BOTTOM = "drawableBottom";

    /**
     * Any other name, including null, returns null. The four drawable sides share one class, which
     * reads attrName at apply time to choose the side; for example, createAttr("drawableTop", id,
     * name, "drawable") gives an attr that replaces the top drawable. refType is not checked here,
     * so a textColor attr of type drawable is created but changes nothing when applied.
     */
    public static ThemeAttr createAttr(String attrName, int refId, String refName, String refType) {
        ThemeAttr attr = null;
        if (BACKGROUND.equals(attrName)) {
            attr = new BackgroundThemeAttr();
        } else if (TEXT_COLOR.equals(attrName)) {
            attr = new TextColorThemeAttr();
        } else if (IMAGE_SRC.equals(attrName)) {
            attr = new ImageThemeAttr();
        } else if (DRAWABLE_LEFT.equals(attrName) || DRAWABLE_TOP.equals(attrName)
                || DRAWABLE_RIGHT.equals(attrName) || DRAWABLE_BOTTOM.equals(attrName)) {
            attr = new CompoundDrawableThemeAttr();
        }

        if (attr != null) {
            attr.attrName = attrName;
            attr.attrValueRefId = refId;
            attr.attrValueRefName = refName;
            attr.attrValueTypeName = refType;
        }

        return attr;
    }

    /**
     * Uses the same name checks as createAttr; a null name returns false.
     */
    public static boolean isSupportedAttr(String attrName) {
        if (BACKGROUND.equals(attrName)) {
            return true;
        } else if (TEXT_COLOR.equals(attrName)) {
            return true;
        } else if (IMAGE_SRC.equals(attrName)) {
            return true;
        } else if (DRAWABLE_LEFT.equals(attrName) || DRAWABLE_TOP.equals(attrName)
                || DRAWABLE_RIGHT.equals(attrName) || DRAWABLE_BOTTOM.equals(attrName)) {
            return true;
        }

        return false;
    }
}
