/*
 * Declares a class with no fields or methods.
 */
package com.youku.uikit.item.impl.video;

public class ItemVideoSCGList {
}
