/*
 * Loads the catalog toolbar buttons off the main thread and binds them into the activity's top
 * bar. The background step stores the fetched list on the activity's topBarButtons field and
 * returns that field. If the fetch throws, it returns whatever the field already held. The
 * post-execute step skips binding when the list is null and prints any exception from binding.
 */
package app.tv.catalog.page.handlers;

import android.content.Context;

import com.youku.android.mws.provider.threadpool.AsyncTaskNet;
import com.youku.tv.catalog.activity.CatalogListActivity;
import com.youku.uikit.model.entity.EButtonNode;
import catalog.mtop.SubjectMTopDao;

import java.util.List;

public class ButtonNodeLoadTask extends AsyncTaskNet<List<EButtonNode>> {

    public final CatalogListActivity activity;

    public ButtonNodeLoadTask(CatalogListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onPostExecute(List<EButtonNode> eButtonNodes) {
        super.onPostExecute(eButtonNodes);
        if (eButtonNodes != null) {
            try {
                activity.topBarForm.bindData(eButtonNodes, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public List<EButtonNode> doInBackground() {
        try {
            activity.topBarButtons = SubjectMTopDao.getToolBarButtons(12);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return activity.topBarButtons;
    }
}
