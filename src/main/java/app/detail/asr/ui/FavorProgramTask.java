/*
 * Runnable that calls favorSync(true) on the held ProgramDetail when run; a null detail makes the
 * run do nothing.
 */
package app.detail.asr.ui;

import com.youku.child.tv.base.entity.program.ProgramDetail;

public class FavorProgramTask implements Runnable {


    public final DetailAsrUiControl owner;
    public final ProgramDetail detail;

    public FavorProgramTask(DetailAsrUiControl owner, ProgramDetail detail) {
        this.owner = owner;
        this.detail = detail;
    }

    @Override
    public void run() {
        if (detail != null) {
            detail.favorSync(true);
        }
    }
}
