/*
 * Handler on a caller-chosen looper that passes every message, whatever its what, to
 * dispatchMediaControllerMessage, so dispatch runs on that looper's thread. Once the controller is
 * collected, messages are dropped unhandled.
 */
package app.media.listeners;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.yunos.tv.media.view.MediaController;

import java.lang.ref.WeakReference;

/**
 * The controller bar's handler: fade-outs, progress ticks and delayed seeks go back to the
 * controller. It holds the controller weakly, so queued messages do not keep a disposed bar.
 */
public class ControllerMessageHandler extends Handler {

    public final WeakReference<MediaController> controllerRef;

    public ControllerMessageHandler(MediaController controller, Looper looper) {
        super(looper);
        controllerRef = new WeakReference<MediaController>(controller);
    }

    @Override
    public void handleMessage(Message msg) {
        MediaController controller = controllerRef.get();
        if (controller != null) {
            controller.dispatchMediaControllerMessage(msg);
        }
    }
}
