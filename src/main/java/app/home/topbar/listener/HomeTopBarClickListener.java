/*
 * Handles clicks on top bar buttons. It reads the button node from the clicked view's tag and
 * dispatches on its uri string to a route, a top bar action or a login prompt. Known keys are
 * compared in order, and any other uri is parsed and routed as given. Afterwards it reports the
 * click together with the view's child index in the top bar.
 */
package app.home.topbar.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.account.AccountManager;
import app.core.log.LogFacade;
import app.router.Route;
import app.router.RouteHelper;

import com.youku.child.tv.home.widget.HomeTopBar;
import com.youku.uikit.model.entity.EButtonNode;

public class HomeTopBarClickListener implements View.OnClickListener {

    public final HomeTopBar topBar;

    public HomeTopBarClickListener(HomeTopBar topBar) {
        this.topBar = topBar;
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag(); //get button data
        // A view without an EButtonNode tag returns here, so it is neither routed nor reported.
        if (!(tag instanceof EButtonNode)) {
            return;
        }
        EButtonNode button = (EButtonNode)tag;
        if ("search".equals(button.uri)) {
            Route route = Route.fromUri(RouteHelper.searchUri());
            route.setAction(Intent.ACTION_VIEW);
            route.start(topBar.getContext());
        } else if ("child_catalog".equals(button.uri)) {
            // The catalog route gets the current tab id when the top bar has a tab activity, and
            // null otherwise.
            Uri uri = RouteHelper.childCatalogUri(topBar.mTabActivity!=null ? topBar.mTabActivity.getCurrentTabId():null);
            Route route = Route.fromUri(uri);
            route.setAction(Intent.ACTION_VIEW);
            route.start(topBar.getContext());
        } else if ("child_manager".equals(button.uri)) {
            Route route = Route.fromPath("child_manager");
            route.start(topBar.getContext());
        } else if ("parents_channel".equals(button.uri)) {
            RouteHelper.routeToParentsChannel(topBar.getContext());
        } else if ("en_mode".equals(button.uri)) {
            topBar.toggleEnMode(view);
        } else if ("fill_baby_info".equals(button.uri)) {
            // Filling in baby info requires a logged-in account. Otherwise login is launched from
            // the home activity with its page name, and no dialog is shown by this click.
            if (AccountManager.getInstance().isLoggedIn()) {
                topBar.showBabyInfoDialog();
            } else { //not logged in
                AccountManager.getInstance().launchLogin(topBar.mHomeActivity, topBar.mHomeActivity.getPageName());
            }
        } else {
            // A parse or routing failure for an unknown uri is caught and logged, so the click
            // below is still reported.
            try {
                Uri uri = Uri.parse(button.uri);
                Route route = Route.fromUri(uri);
                route.start(topBar.getContext());
            } catch (Throwable ex) {
                LogFacade.debug("HomeToolBar", "nav error:" + button.uri);
            }
        }
        // This runs for every tagged button, even after a failed navigation. indexOfChild gives -1
        // when the view is not a direct child of the top bar.
        topBar.reportClick(button, topBar.indexOfChild(view));
    }
}
