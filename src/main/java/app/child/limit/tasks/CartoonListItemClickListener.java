package app.child.limit.tasks;

import android.net.Uri;
import android.view.View;

import com.youku.child.tv.app.activity.CartoonStarActivity;
import com.youku.child.tv.base.widget.entertainment.AliAdapterView;

import app.account.NetworkMonitor;
import app.child.card.CartoonStarGalleryHolder;
import app.exception.ExceptionHandler;
import app.router.Route;
import app.router.RouteHelper;

/**
 * Opens the route of the clicked gallery entry and reports the click.
 */
public class CartoonListItemClickListener implements AliAdapterView.OnItemClickListener {
    public final CartoonStarActivity.CartoonListPanel panel;

    public CartoonListItemClickListener(CartoonStarActivity.CartoonListPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onItemClick(AliAdapterView<?> parent, View view, int position, long id) {
        // A null or empty list or negative position is ignored. An empty list would otherwise
        // throw on the modulo below.
        if (panel.mDataList == null || panel.mDataList.isEmpty() || position < 0) {
            return;
        }
        // The gallery loops, so the position wraps around the data size
        int index = position % panel.mDataList.size();
        try {
            // Without a network the user is prompted and nothing opens or is reported.
            if (!NetworkMonitor.checkNetworkOrPrompt(view.getContext())) {
                return;
            }
            Uri uri = RouteHelper.uriFromExtra(panel.mDataList.get(index).extra);
            Route.fromUri(uri).start(panel.mActivity);
            // The click is reported only after the route has started.
            if (view.getTag() instanceof CartoonStarGalleryHolder) {
                ((CartoonStarGalleryHolder) view.getTag()).reportClick();
            }
        } catch (Exception e) {
            // Routing or reporting errors are passed to the handler, not thrown from the click.
            ExceptionHandler.handle(e);
        }
    }
}
