/*
 * Runnable submitted by unCollectPlay that clears the favourite state of its program through
 * favorSync(false), and does nothing when no program was captured.
 */
package app.detail.asr.ui;

import com.youku.child.tv.base.entity.program.ProgramDetail;

public class UnCollectProgramTask implements Runnable {
    public final DetailAsrUiControl asrControl;
    public final ProgramDetail detail;

    public UnCollectProgramTask(DetailAsrUiControl asrControl, ProgramDetail detail) {
        this.asrControl = asrControl;
        this.detail = detail;
    }

    @Override
    public void run() {
        if (detail != null) {
            detail.favorSync(false);
        }
    }
}
