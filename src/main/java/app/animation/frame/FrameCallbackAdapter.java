/*
 * Forwards each Choreographer frame time, in nanoseconds, to a compat IFrameCallback.
 */
package app.animation.frame;

import android.view.Choreographer;

import com.yunos.tv.common.ui.anims.ChoreographerCompatImpl;

public class FrameCallbackAdapter implements Choreographer.FrameCallback {
    public ChoreographerCompatImpl.IFrameCallback callback;

    public FrameCallbackAdapter(ChoreographerCompatImpl.IFrameCallback callback) {
        this.callback = callback;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        // Reads the public field once, so clearing it between the check and the call cannot cause
        // a null dereference.
        ChoreographerCompatImpl.IFrameCallback t = this.callback;
        if (t != null) {
            t.doFrame(frameTimeNanos);
        }
    }
}
