/*
 * Routes clicks on the controller's inner views by identity. The pause image toggles between pause
 * and resume, the menu tip opens the menu, and any other view is only logged.
 */
package app.media.listeners;

import android.view.View;

import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.media.view.MediaController;

public class InnerClickListener implements View.OnClickListener {

    public final MediaController controller;

    public InnerClickListener(MediaController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        Log.e(MediaController.TAG, "mInnerClickListener:" + v);
        if (v == controller.mPauseImage) {
            controller.fadeDelay(3000);
            controller.doPauseResume();
        } else if (v == controller.mllVideoMenuTip) {
            controller.showMenu();
        }
    }
}
