/*
 * Holds the string keys that name the extension element types registered with the element factory.
 */
package com.youku.cloudview.ext;

public class ExtConstants {
    public static String TYPE_ELEMENT_SOFT_VIDEO = "video";
    public static String TYPE_ELEMENT_NORMAL_VIDEO = "normal_video";
    public static String TYPE_ELEMENT_TAG = "tag";
    public static String TYPE_ELEMENT_CORNER = "corner";
    public static String TYPE_ELEMENT_BUTTON = "button";
}
