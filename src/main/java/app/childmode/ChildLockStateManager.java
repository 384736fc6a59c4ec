/*
 * Holds the child-lock flag, which is kept in two stores: a provider property row, queried through
 * lockUri, and an integer in Settings.System under the same key. The first getOrInitLockState call
 * builds lockUri, reads the provider first and falls back to the setting, and caches whether the
 * value equals 1. That same call registers the shared observer on both URIs, so later changes
 * refresh the cache. writeLockState writes the setting, then the provider, then a preference
 * entry; a failed setting or provider write is only logged and does not stop the writes after it.
 */
package app.childmode;

import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import c.o.e.a.cache.PreferenceCache;

import com.youku.child.tv.provider.ChildProvider;

public class ChildLockStateManager {
    public static final String DB_KEY_CHILD_IS_LOCK = "child_is_lock";
    /**
     * Set by the first getOrInitLockState call, and queryProviderLockState reads it from then on.
     */
    public static Uri lockUri;

    /**
     * Null means not yet loaded. getOrInitLockState loads the state and registers the observers
     * only while this is null.
     */
    public static Boolean cachedLockState;
    /**
     * One instance serves both registrations. Its Handler on the main looper makes onChange run on
     * the main thread.
     */
    public static ContentObserver observer = new ChildLockObserver(new Handler(Looper.getMainLooper()));

    public static Boolean setCachedLockState(Boolean cachedLockState) {
        ChildLockStateManager.cachedLockState = cachedLockState;
        return cachedLockState;
    }

    public static Integer getProviderLockState(){
        return queryProviderLockState();
    }

    public static boolean getOrInitLockState() {
        if (cachedLockState == null) {
            // Appends the key as a query parameter with an empty value. queryProviderLockState
            // sends this URI unchanged, with no projection or selection.
            lockUri = ChildProvider.getPropertyUri().buildUpon().appendQueryParameter(DB_KEY_CHILD_IS_LOCK, "").build();
            Integer lockState = queryProviderLockState();
            if (null == lockState) {
                lockState = readSettingsLockState();
            }
            // Only 1 counts as locked. A setting that cannot be read gives 0, so the default is
            // unlocked.
            cachedLockState = (1 == lockState);
            // Both registrations pass notifyForDescendants as true. The observer tells the two
            // URIs apart by comparing against the settings URI.
            ChildModeUtils.getApplication().getContentResolver().registerContentObserver(Settings.System.getUriFor(DB_KEY_CHILD_IS_LOCK), true, observer);
            ChildModeUtils.getApplication().getContentResolver().registerContentObserver(lockUri, true, observer);
        }
        return cachedLockState;
    }

    public static Integer queryProviderLockState(){
        try{
            Cursor cursor = ChildModeUtils.getApplication().getContentResolver().query(lockUri,
                    null,
                    null,
                    null,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                // Only the column named value in the first row is read. An empty value gives null,
                // and a non-numeric one throws inside the try and also ends in null.
                String value = cursor.getString(cursor.getColumnIndex("value"));
                cursor.close();
                if (!TextUtils.isEmpty(value)) {
                    return Integer.parseInt(value);
                }
            } else if (cursor != null) {
                cursor.close();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public static int readSettingsLockState() {
        try{
            // Without a default argument, getInt throws SettingNotFoundException when the key is
            // absent; that and any other failure return 0.
            return Settings.System.getInt(ChildModeUtils.getApplication().getContentResolver(), DB_KEY_CHILD_IS_LOCK);
        }catch (Exception e){
            e.printStackTrace();
        }
        return 0;
    }

    public static int getLockState() {
        return readSettingsLockState();
    }

    /**
     * Does not set cachedLockState itself. Once the observer is registered, the settings write
     * notifies it, and onChange then refreshes the cache.
     */
    public static void writeLockState(int setting) {
        try{
            Settings.System.putInt(ChildModeUtils.getApplication().getContentResolver(), DB_KEY_CHILD_IS_LOCK, setting);
        }catch (Exception e){
            e.printStackTrace();
        }
        try{
            long start = System.currentTimeMillis();
            ContentValues cv = new ContentValues();
            cv.put(DB_KEY_CHILD_IS_LOCK, setting);
            ChildModeUtils.getApplication().getContentResolver().insert(ChildProvider.getPropertyUri(), cv);
            Log.d("ChildLockStateManager", "write into provider cost " + (System.currentTimeMillis() - start) + "ms");
        }catch (Exception e){
            e.printStackTrace();
        }
        PreferenceCache.getInstance().putString(ChildLockStateManager.DB_KEY_CHILD_IS_LOCK, String.valueOf(setting));
    }
}
