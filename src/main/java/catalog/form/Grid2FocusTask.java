/*
 * Requests focus on the page form's recycler view when run. In debug mode it also logs a
 * contentGridView2 line with the adapter's current item count, for tracing which grid took focus.
 */
package catalog.form;

import com.youku.tv.common.Config;
import com.youku.tv.uiutils.log.Log;

public class Grid2FocusTask implements Runnable {
    public final CatalogPageForm pageForm;

    public Grid2FocusTask(CatalogPageForm pageForm) {
        this.pageForm = pageForm;
    }

    @Override
    public void run() {
        CatalogPageForm.accessRecyclerView(pageForm).requestFocus();
        if (Config.ENABLE_DEBUG_MODE) {
            Log.i("CatalogPageForm", "contentGridView2 requestFocus, adapter count is : " + CatalogPageForm.accessAdapter(pageForm).getItemCount());
        }
    }

}
