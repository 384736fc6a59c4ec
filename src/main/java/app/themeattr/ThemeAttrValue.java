/*
 * Pairs a resource value name with its reference id and carries no behavior.
 */
package app.themeattr;

public class ThemeAttrValue {

    public String valueName;
    public int valueRefId;
}
