/*
 * Names the action kinds as string constants: focus gained or lost on an element or on its
 * container, a click, data bound or unbound, and a manual trigger.
 */
package com.youku.cloudview.defination;

public class ActionType {

    public static String TYPE_ACTION_FOCUSED = "focused";
    public static String TYPE_ACTION_UNFOCUSED = "unfocused";
    public static String TYPE_ACTION_CLICK = "click";
    public static String TYPE_ACTION_BIND_DATA = "bind_data";
    public static String TYPE_ACTION_UNBIND_DATA = "unbind_data";

    public static String TYPE_ACTION_CONTAINER_FOCUSED = "container_focused";
    public static String TYPE_ACTION_CONTAINER_UNFOCUSED = "container_unfocused";

    public static String TYPE_ACTION_MANUAL = "manual";
}
