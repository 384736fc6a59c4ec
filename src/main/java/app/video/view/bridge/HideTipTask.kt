/*
 * Runnable setting the view's tip text INVISIBLE, so it keeps its layout space; skipped if null.
 */
package app.video.view.bridge

import android.view.View
import com.youku.child.tv.video.view.KVideoView

class HideTipTask(val view: KVideoView) : Runnable {
    override fun run() {
        view.mTipText?.setVisibility(View.INVISIBLE)
    }
}
