/*
 * Process-wide holder of child-mode state: an in-memory childMode flag and a lock password kept in
 * the preference cache. When the app's package name equals PACKAGE_NAME_EDU_MAGICBOX, setting or
 * clearing the password also writes lock state 1 or 0 through ChildLockStateManager; in any other
 * package only the preference changes. isChildLockOn reads the lock from ChildLockStateManager,
 * not from whether a password exists.
 */
package app.childmode;

import android.text.TextUtils;
import android.util.Log;

import c.o.e.a.cache.PreferenceCache;

public class ChildModeStatus {

    public static final String SHARE_KEY_CHILD_LOCK_PASSWORD = "kid_setting_child_lock_password";
    public static final String PACKAGE_NAME_EDU_MAGICBOX = "com.yunos.tv.edu";

    public static ChildModeStatus instance;
    /**
     * Not persisted, so it starts as false in each process until setChildMode is called.
     */
    public boolean childMode = false;

    public static ChildModeStatus getInstance() {
        if (instance == null) {
            instance = new ChildModeStatus();
        }
        return instance;
    }

    public void setChildLockPassword(String password) {
        // A null or empty password is ignored, so neither the preference nor the lock state
        // changes; removing the password goes through clearChildLockPassword.
        if (!TextUtils.isEmpty(password)) {
            PreferenceCache.getInstance().putString(SHARE_KEY_CHILD_LOCK_PASSWORD, password);
            if (isEduPackage()) {
                ChildLockStateManager.writeLockState(1);
            }
        }
    }

    public String getChildLockPassword() {
        return PreferenceCache.getInstance().getString(SHARE_KEY_CHILD_LOCK_PASSWORD, null);
    }

    public boolean hasChildLockPassword() {
        String password = getChildLockPassword();
        return !TextUtils.isEmpty(password);
    }

    public boolean isChildLockOn() {
        return ChildLockStateManager.getOrInitLockState();
    }

    public final boolean isEduPackage() {
        if(ChildModeUtils.getApplication() != null){
            String packageName = ChildModeUtils.getApplication().getPackageName();
            return PACKAGE_NAME_EDU_MAGICBOX.equals(packageName);
        }
        return false;
    }

    public boolean isChildMode() {
        return childMode;
    }

    public void clearChildLockPassword() {
        PreferenceCache.getInstance().remove(SHARE_KEY_CHILD_LOCK_PASSWORD);
        if (isEduPackage()) {
            ChildLockStateManager.writeLockState(0);
        }
    }

    public void setChildMode(boolean mode) {
        Log.d("ChildModeStatus", "setChildMode:" + mode);
        childMode = mode;
    }

}
