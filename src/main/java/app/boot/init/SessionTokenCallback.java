/*
 * Gives the player the passport session token. Any exception from PassportManager is printed, and
 * null is returned instead.
 */
package app.boot.init;

import com.youku.passport.PassportManager;
import com.yunos.tv.player.callback.ITokenCallback;

public final class SessionTokenCallback implements ITokenCallback {

    @Override
    public String getSToken() {
        String sToken = null;
        try {
            sToken = PassportManager.getInstance().getSToken();
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return sToken;
    }
}
