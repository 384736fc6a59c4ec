/*
 * Receives the mtop query for the following programs. It shows the next-program view only when the
 * request succeeded with at least one program, passing along the program this callback was created
 * for. Failures and empty lists leave the view untouched.
 */
package app.detail.mediacontroller.extend.task;

import app.core.mtop.MtopRequestCallback;
import app.core.mtop.MtopTask;

import com.youku.child.tv.app.detail.mediacontroller.extend.NextProgramInSeriesExtendView;
import com.youku.child.tv.base.entity.program.Program;
import com.youku.child.tv.base.mtop.MtopException;

import java.util.List;

public class NextProgramQueryCallback extends MtopRequestCallback<List<Program>> {
    public final NextProgramInSeriesExtendView view;
    public final Program program;

    public NextProgramQueryCallback(NextProgramInSeriesExtendView view, Program program) {
        this.view = view;
        this.program = program;
    }

    @Override
    public void onResult(boolean isSuccess, List<Program> dataList, MtopTask<List<Program>> mtopTask, MtopException exception) {
        if (isSuccess && dataList != null && dataList.size() > 0) {
            view.bindAndShow(dataList, program);
        }
    }
}
