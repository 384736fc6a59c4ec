/*
 * Callback that receives a clip position together with the parent's width and height.
 */
package app.tv.widget.internal;

public interface ClipCallback {

    void onClip(int x, int y, int parentWidth, int parentHeight);
}
