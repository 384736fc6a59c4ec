/*
 * A Callable that refreshes the scene's login state and returns the same scene object.
 */
package app.tv.video.vip.cashier.ui.scene;

import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.vip.ottsdk.pay.PayScene;
import com.yunos.tv.yingshi.vip.cashier.model.VideoPaySceneInfo;

/**
 * Loads the pay scene of a video: its products come with its link, so the scene is its own
 * answer; the load notes whether the login changed since the last one.
 */
public class EduCashierFragment implements java.util.concurrent.Callable<PayScene> {
    public final VideoPaySceneInfo scene;

    public EduCashierFragment(VideoPaySceneInfo scene) {
        this.scene = scene;
    }

    @Override
    public PayScene call() throws Exception {
        boolean login = AccountProxy.getProxy().isLogin();
        // Compares with the state from the last call. For example, false before and true now gives
        // changed = true, and a second call with true gives false.
        scene.isLoginStateChanged = scene.isLogin != login;
        scene.isLogin = login;
        return scene;
    }
}
