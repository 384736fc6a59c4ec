/*
 * Handles the reply to a series list request for the menu. On success it removes the program now
 * playing, fills the adapter, selects the first entry and shows the series list row.
 */
package app.control.ui.menu;

import android.view.View;

import com.youku.child.tv.base.entity.program.Program;
import com.youku.child.tv.base.mtop.MtopException;
import com.youku.child.tv.video.mediacontroller.menu.MenuExtendView;
import com.youku.raptor.leanback.HorizontalGridView;

import java.util.List;

import app.core.mtop.MtopRequestCallback;
import app.core.mtop.MtopTask;
import widget.item.recycler.BaseRecyclerAdapter;

public class SeriesListCallback extends MtopRequestCallback<List<Program>> {
    public final MenuExtendView menuView;
    public final Program program;
    public final BaseRecyclerAdapter adapter;
    public final HorizontalGridView gridView;

    public SeriesListCallback(MenuExtendView menuView, Program program, BaseRecyclerAdapter adapter, HorizontalGridView gridView) {
        this.menuView = menuView;
        this.program = program;
        this.adapter = adapter;
        this.gridView = gridView;
    }

    @Override
    public void onResult(boolean success, List<Program> programs, MtopTask<List<Program>> task, MtopException exception) {
        // A failure, a null list or an empty list leaves the series row as it was; the exception
        // is not inspected.
        if (success && programs != null && programs.size() > 0) {
            List<Program> filterPrograms = menuView.removePlayingProgram(program.programId, programs);
            // If filtering leaves nothing, the row also stays as it was.
            if (filterPrograms != null && filterPrograms.size() > 0) {
                adapter.setDataList(filterPrograms);
                // The selection is set after the data so that position 0 exists.
                gridView.setSelectedPosition(0);
                menuView.mSeriesListLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
