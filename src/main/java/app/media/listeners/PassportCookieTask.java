/*
 * Reads the account from AccountProxy and returns early when there is none, no one is signed in,
 * or no video info was given. Otherwise it starts verifyCookie with a callback. Success only logs
 * the video id in debug builds; failure passes the code to handleCookieError on the same account.
 */
package app.media.listeners;

import com.youku.android.mws.provider.account.Account;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.media.view.TVBoxVideoView;
import com.yunos.tv.player.entity.OttVideoInfo;

/**
 * When a video's info is ready for a signed-in user, the login cookie is checked, so that a video
 * that needs the user's rights plays with a valid session; a bad cookie goes to the account's
 * cookie error handling.
 */
public class PassportCookieTask implements Runnable {

    public final TVBoxVideoView view;
    public final OttVideoInfo videoInfo;

    public PassportCookieTask(TVBoxVideoView view, OttVideoInfo videoInfo) {
        this.view = view;
        this.videoInfo = videoInfo;
    }

    @Override
    public void run() {
        final Account account = AccountProxy.getProxy();
        if (account == null || !account.isLogin() || videoInfo == null) {
            return;
        }
        // account is final so the callback can reach it to handle a failure.
        account.verifyCookie(new Account.verifyCallback() {
            @Override
            public void onSuccess(int code, String msg) {
                if (DebugConfig.isDebug()) {
                    Log.d(TVBoxVideoView.TAG, "verifyCookie ok vid=" + videoInfo.getVideoId());
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                account.handleCookieError(code);
            }
        });
    }
}
