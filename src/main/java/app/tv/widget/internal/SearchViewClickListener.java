/*
 * On click, opens the search screen. It builds a route from the search URI, marks it as a view
 * action, and starts it with the SearchView's context.
 */
package app.tv.widget.internal;

import android.content.Intent;
import android.view.View;

import app.router.Route;
import app.router.RouteHelper;

import com.youku.child.tv.base.widget.SearchView;

public class SearchViewClickListener implements View.OnClickListener {

    public final SearchView view;

    public SearchViewClickListener(SearchView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Route route = Route.fromUri(RouteHelper.searchUri());
        // ACTION_VIEW is set before start so the launched intent carries the view action.
        route.setAction(Intent.ACTION_VIEW);
        route.start(view.getContext());
    }
}
