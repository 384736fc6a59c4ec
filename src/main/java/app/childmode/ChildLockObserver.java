/*
 * Keeps the cached child-lock flag in ChildLockStateManager in step with its two stores, the
 * system setting and the content-provider property, whenever either one reports a change.
 */
package app.childmode;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;

public final class ChildLockObserver extends ContentObserver {

    public ChildLockObserver(Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        //监听相应数据库数据，有改变之后更新缓存的锁状态
        if (uri.equals(Settings.System.getUriFor(ChildLockStateManager.DB_KEY_CHILD_IS_LOCK))) {
            ChildLockStateManager.setCachedLockState(
                    (1 == ChildLockStateManager.getLockState()));
        } else {
            // An empty or unreadable provider value falls back to the setting, as on first init.
            Integer lockState = ChildLockStateManager.getProviderLockState();
            ChildLockStateManager.setCachedLockState(
                    1 == (lockState != null ? lockState : ChildLockStateManager.getLockState()));
        }
    }
}
