/*
 * Empty marker interface declaring nothing, usable only as a type tag.
 */
package app.video.focus;

public interface FocusEventMarker {
}
