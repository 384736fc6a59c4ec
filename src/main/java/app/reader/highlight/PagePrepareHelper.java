/*
 * Fills a page view from the model's page data. preparePage checks the model and view, fetches the
 * page by number and initialises the view with the model and number. It then adds one view per
 * node through PageViewFactory, and prepare does the same. Nodes whose factory view is null are
 * skipped, so a page can end with fewer views than nodes.
 */
package app.reader.highlight;

import android.content.Context;
import android.view.View;

import app.reader.ReaderSettings;
import app.rensaro.control.PlayerModel;
import pageview.PageView;
import pageview.PageViewFactory;

import com.youku.pbplayer.core.data.PageInfo;
import com.youku.pbplayer.core.data.PbNode;
import com.youku.pbplayer.core.ui.IMultiDpiController;

/**
 * Builds a picture-book page into a page view: the view takes the page, then gets one view for
 * each of the page's nodes (an optimized page first gets its background as a full-page image).
 */
public class PagePrepareHelper {

    /**
     * Prepares the page on screen; false when the page is not loaded.
     */
    public static boolean prepare(Context context, ReaderSettings settings, PlayerModel model,
                                  PageView pageView, IMultiDpiController dpiController, int pageNo) {
        return preparePage(context, settings, model, pageView, dpiController, pageNo);
    }

    /**
     * Prepares the page into the given view (on screen or for the page cache); false when the page
     * is not loaded.
     */
    public static boolean preparePage(Context context, ReaderSettings settings, PlayerModel model,
                                      PageView pageView, IMultiDpiController dpiController, int pageNo) {
        // A missing model or view, or a page the model does not hold, returns false before the
        // view is touched.
        if (model == null || pageView == null) {
            return false;
        }
        PageInfo page = model.getPage(pageNo);
        if (page == null) {
            return false;
        }
        pageView.init(model, pageNo);
        // The background image node goes in first, ahead of every child node; a page that is not
        // optimized, or that has no background image, gets none.
        if (page.optimized && page.bgImage != null) {
            addNode(context, settings, model, page, PageViewFactory.createImageNode(page), pageView, dpiController);
        }
        if (page.children != null) {
            for (PbNode node : page.children) {
                addNode(context, settings, model, page, node, pageView, dpiController);
            }
        }
        return true;
    }

    private static void addNode(Context context, ReaderSettings settings, PlayerModel model, PageInfo page,
                                PbNode node, PageView pageView, IMultiDpiController dpiController) {
        View view = PageViewFactory.createView(context, settings, model, page, node, dpiController);
        if (view != null) {
            pageView.addView(view, node);
        }
    }
}
