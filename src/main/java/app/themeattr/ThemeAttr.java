/*
 * Base type for one themed view attribute. It records which attribute to change and which theme
 * resource to use, by id, name and type, and subclasses turn that into a change on a View in
 * apply.
 */
package app.themeattr;

import android.view.View;

public abstract class ThemeAttr {

    /** 更改的资源类型 color, drawable, mipmap */
    public String attrValueTypeName;
    /** 更改的属性, 如 textColor/background/src */
    public String attrName;
    /** 原主题定义的resid*/
    public int attrValueRefId;
    /** 原主题定义的resName*/
    public String attrValueRefName;

    public ThemeAttr() {

    }

    /**
     * The implementations here ignore views of the wrong class, except the background one, which
     * accepts any View.
     */
    public abstract void apply(View v);

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Builds a multi-line dump of all four fields.
        sb.append("ThemeAttr \n[\n").append("attrName=").append(attrName).append(", \nattrValueRefId=")
                .append(attrValueRefId).append(", \nattrValueRefName=").append(attrValueRefName)
                .append(", \nattrValueTypeName=").append(attrValueTypeName).append("\n]");

        return sb.toString();
    }
}
