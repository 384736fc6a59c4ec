/*
 * Sets up the app's router once at startup: it gives the shared Router singleton its scheme and
 * host, attaches five interceptors, and registers twenty-three Activity classes as route targets.
 * Every step calls Router.getInstance() again, so all of them configure the same Router instance.
 * Only configuration happens here; no route is opened and nothing is returned. Interceptors are
 * attached before any Activity is registered, and an Activity class left out of this list is not
 * registered with the Router by this method.
 */
package app.child.startup;

import app.account.AppInfo2;
import app.router.ChildLockRouteInterceptor;
import app.router.ChildSchemeInterceptor;
import app.router.ParentChannelInterceptor;
import app.router.RedirectRouteInterceptor;
import app.router.Router;
import app.router.SchemeRewriteInterceptor;

import com.youku.child.tv.app.activity.CartoonStarActivity;
import com.youku.child.tv.app.activity.ChildAgeListActivity;
import com.youku.child.tv.app.activity.ChildBlackListActivity;
import com.youku.child.tv.app.activity.ChildCustomChanneActivity;
import com.youku.child.tv.app.activity.ChildLimitDeskActivity;
import com.youku.child.tv.app.activity.ChildQrCodeActivity;
import com.youku.child.tv.app.activity.ChildSearchActivity;
import com.youku.child.tv.app.activity.ChildWelcomeActivity;
import com.youku.child.tv.app.activity.PersonalDataActivity;
import com.youku.child.tv.app.activity.WebActivity;
import com.youku.child.tv.app.activity.manager.ChildForbidTimeSelectActivity;
import com.youku.child.tv.app.activity.manager.ChildLimitSettingActivity;
import com.youku.child.tv.app.activity.manager.ChildLockManagerActivity;
import com.youku.child.tv.app.activity.manager.ChildManagerActivity;
import com.youku.child.tv.app.activity.manager.ChildNickSettingActivity;
import com.youku.child.tv.app.activity.manager.DialogActivity;
import com.youku.child.tv.app.activity.manager.ValidateLockActivity;
import com.youku.child.tv.app.detail.activity.ChildDetailActivity;
import com.youku.child.tv.home.activity.CatalogListActivity;
import com.youku.child.tv.home.activity.ChildHomeActivity;
import com.youku.child.tv.home.activity.ChildLauncherActivity;
import com.youku.child.tv.home.activity.ChildTabActivity;
import com.youku.child.tv.daltenix.player.RensaRoActivity;

public class ChildActivityRegistry {

    public static void registerAll() {
        // The scheme comes from AppInfo2.getAppScheme2() at call time, while the host is always
        // the fixed string "ykchild".
        Router.getInstance().setSchemeAndHost(AppInfo2.getAppScheme2(),"ykchild");
        // A fresh instance of each interceptor is created on every call, so calling registerAll a
        // second time hands the Router new interceptor objects alongside any it already holds.
        Router.getInstance().addInterceptor(new ParentChannelInterceptor());
        Router.getInstance().addInterceptor(new ChildLockRouteInterceptor());
        Router.getInstance().addInterceptor(new ChildSchemeInterceptor());
        Router.getInstance().addInterceptor(new SchemeRewriteInterceptor());
        Router.getInstance().addInterceptor(new RedirectRouteInterceptor());

        // Each registration passes only the Activity's Class object; the Router receives no route
        // strings or parameters from this method.
        Router.getInstance().register(ChildWelcomeActivity.class);
        Router.getInstance().register(ChildHomeActivity.class);
        Router.getInstance().register(ChildLauncherActivity.class);
        Router.getInstance().register(ChildDetailActivity.class);
        Router.getInstance().register(ChildSearchActivity.class);
        Router.getInstance().register(CartoonStarActivity.class);
        Router.getInstance().register(RensaRoActivity.class);
        Router.getInstance().register(ChildAgeListActivity.class);
        Router.getInstance().register(ChildCustomChanneActivity.class);
        Router.getInstance().register(ChildTabActivity.class);
        Router.getInstance().register(PersonalDataActivity.class);
        Router.getInstance().register(ChildBlackListActivity.class);
        Router.getInstance().register(ChildManagerActivity.class);
        Router.getInstance().register(ChildLimitSettingActivity.class);
        Router.getInstance().register(ChildNickSettingActivity.class);
        Router.getInstance().register(ChildForbidTimeSelectActivity.class);
        Router.getInstance().register(ValidateLockActivity.class);
        Router.getInstance().register(ChildLockManagerActivity.class);
        Router.getInstance().register(DialogActivity.class);
        Router.getInstance().register(ChildLimitDeskActivity.class);
        Router.getInstance().register(ChildQrCodeActivity.class);
        Router.getInstance().register(WebActivity.class);
        Router.getInstance().register(CatalogListActivity.class);
    }
}
