/*
 * Supplies the passport SToken to the player, returning null when the lookup throws.
 */
package app.boot.tasks;

import com.youku.passport.PassportManager;
import com.yunos.tv.player.callback.ITokenCallback;

public final class PlayerTokenCallback implements ITokenCallback {
    @Override
    public String getSToken() {
        String token = null;
        try {
            token = PassportManager.getInstance().getSToken();
        } catch (Exception e) {
            // The exception is only printed, so callers just see null.
            e.printStackTrace();
        }
        return token;
    }
}
