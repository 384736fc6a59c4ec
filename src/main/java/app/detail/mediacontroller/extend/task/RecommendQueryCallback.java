/*
 * Handles the recommend-list mtop response. When the request fails or yields no recommended
 * programs, it exits the activity. Otherwise it fills the adapter and selects a start position
 * deep inside the looping list. It then shows the panel, posts the focus and countdown task, and
 * reports exposure along with the recommended programs. onFinish parses each item's extra data
 * after the base class has handled the finish.
 */
package app.detail.mediacontroller.extend.task;

import android.util.Log;

import app.analytics.ut.ExposeTracker;
import app.core.mtop.MtopRequestCallback;
import app.core.mtop.MtopTask;
import drarazo.update.DraraZoUpdateHelper;

import com.youku.child.tv.app.detail.mediacontroller.extend.RecommendExtendView;
import com.youku.child.tv.base.entity.program.Program;
import com.youku.child.tv.base.entity.program.RecommendItem;
import com.youku.child.tv.base.mtop.MtopException;

import java.util.List;

public class RecommendQueryCallback extends MtopRequestCallback<List<RecommendItem>> {
    public final RecommendExtendView view;

    public RecommendQueryCallback(RecommendExtendView view) {
        this.view = view;
    }

    @Override
    public void onResult(boolean isSuccess, List<RecommendItem> dataList, MtopTask<List<RecommendItem>> mtopTask, MtopException exception) {
        List<Program> programs = RecommendItem.getRecommendPrograms(dataList);

        if (!isSuccess || programs == null || programs.size() <= 0) {
            Log.d(view.TAG, "request recommend data error, or has not recommend data");
            RecommendExtendView.exitActivity(view.mContext);
        } else {
            Log.d(view.TAG, "setListData:" + programs.size());
            view.mAdapter.b(programs);
            // large start position aligned to the item count, so the looping list can scroll both ways
            int targetIndex = 1073741823 - (1073741823 % view.mAdapter.getRealCount()) + 2;
            view.mAdapter.a(targetIndex);
            view.mRecommendListView.setSelectedPosition(targetIndex);
            RecommendExtendView.showPanel(view);
            // Focus and the countdown are requested in a later main-thread pass, after the panel
            // has been shown.
            view.post(new RecommendFocusRequestTask(this));
            ExposeTracker.postExposeDelayed(view.mRecommendListView);

            // Both exposure reports use the same value "1", one for each of the two component ids.
            view.mController.reportComponentExposure("stopplay58", "1");
            view.mController.reportComponentExposure("backtoplay58", "1");

            DraraZoUpdateHelper.updateRecommendsAsync(programs);
        }
    }

    @Override
    public void onFinish(boolean isSuccess, List<RecommendItem> dataList, MtopTask<List<RecommendItem>> task, MtopException exception) {
        super.onFinish(isSuccess, dataList, task, exception);
        // A null or empty list is skipped, so the parse loop only runs over items that were
        // actually returned.
        if (dataList != null && dataList.size() > 0) {
            for (RecommendItem item : dataList) {
                item.parseExtra();
            }
        }
    }
}
