/*
 * Gives each grid position its column span: most items take one column, while view types -1 and -2
 * take the count returned by the page style's getType.
 */
package catalog.form;

import android.support.v7.widget.GridLayoutManager;

import com.youku.tv.common.Config;
import com.youku.tv.uiutils.log.Log;

public class CatalogSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final CatalogPageForm pageForm;

    public CatalogSpanSizeLookup(CatalogPageForm pageForm) {
        this.pageForm = pageForm;
    }

    @Override
    public int getSpanSize(int position) {
        // Positions at or past the item count get span 1 without reaching getItemViewType, and
        // debug mode logs the call stack.
        if (position >= CatalogPageForm.accessAdapter(pageForm).getItemCount()) {
            if (Config.ENABLE_DEBUG_MODE) {
                Log.e("CatalogPageForm", "getSpanSize : IndexOutOfBoundsException" + Log.getStackTraceString(new Throwable()));
            }
            return 1;
        }
        // view types -1 and -2 span the whole row
        if (CatalogPageForm.accessAdapter(pageForm).getItemViewType(position) != -1 && CatalogPageForm.accessAdapter(pageForm).getItemViewType(position) != -2) {
            return 1;
        }
        return CatalogPageForm.accessStyle(pageForm).getType();
    }

}
