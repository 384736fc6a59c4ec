/*
 * Requests focus on the page form's recycler view when run. In debug mode it also logs the
 * adapter's item count, which shows whether the grid had any items to take focus.
 */
package catalog.form;

import com.youku.tv.common.Config;
import com.youku.tv.uiutils.log.Log;

public class Grid1FocusTask implements Runnable {
    public final CatalogPageForm pageForm;

    public Grid1FocusTask(CatalogPageForm pageForm) {
        this.pageForm = pageForm;
    }

    @Override
    public void run() {
        CatalogPageForm.accessRecyclerView(pageForm).requestFocus();
        if (Config.ENABLE_DEBUG_MODE) {
            Log.i("CatalogPageForm", "contentGridView1 requestFocus, adapter count is : " + CatalogPageForm.accessAdapter(pageForm).getItemCount());
        }
    }

}
