/*
 * Maps an XML attribute name to the matching ThemeAttr subclass and fills in the resource id,
 * entry name and type name it will apply. Names other than background, textColor, src and the four
 * compound drawable positions return null, so callers drop them.
 */
package app.skin.binding;

import app.themeattr.ThemeAttr;
import app.themeattr.ThemeAttrFactory;

public class ThemeAttributeFactory extends ThemeAttrFactory {

	public static ThemeAttr createAttr(String attrName, int attrRefId, String attrValueRefName, String attrValueTypeName) {

		ThemeAttr attr = null;
		if ("background".equals(attrName)) {
			attr = new SkinBackgroundView();
		} else if ("textColor".equals(attrName)) {
			attr = new SkinTextColorView();
		} else if ("src".equals(attrName)) {
			attr = new SkinDrawableImageView();
		} else if ("drawableLeft".equals(attrName)
				|| "drawableTop".equals(attrName)
				|| "drawableRight".equals(attrName)
				|| "drawableBottom".equals(attrName)) {
			attr = new SkinDrawableTextView();
		} else {
			return null;
		}
		
		attr.attrName = attrName;
		attr.attrValueRefId = attrRefId;
		attr.attrValueRefName = attrValueRefName;
		attr.attrValueTypeName = attrValueTypeName;
		return attr;
	}
}
