/*
 * Tracks three change flags for the child home page: baby info, blacklist and English mode. Each
 * flag is kept in a field and in PreferenceStore, so a change made while the page is away is still
 * there at load. Each callback sets and persists its flag. Baby info changes, and blacklist events
 * with blackType 1, also refresh home data at once when the page is in front. reset clears the
 * fields and the stored values together.
 */
package home.status;

import android.util.Log;

import child.lifecycle.AppConfig;
import child.lifecycle.ChildHomeActivity2;
import app.babyinfo.BabyInfoManager;
import app.callback.StatusListener;
import app.core.config.PreferenceStore;
import app.preload.PreloadManager;
import user.sync.BlacklistManager;

import com.youku.child.tv.babyinfo.BabyInfo;

public class HomeStatusListener extends StatusListener implements BabyInfoManager.BabyInfoListener{
    public ChildHomeActivity2 home;
    public boolean babyInfoChanged;
    public boolean blacklistChanged;
    public boolean englishModeChanged;

    public HomeStatusListener(ChildHomeActivity2 aHome){
        home = aHome;
    }

    public boolean isBabyInfoChanged() {
        return babyInfoChanged;
    }

    public boolean isBlacklistChanged() {
        return blacklistChanged;
    }

    public boolean hasChanges(){
        return babyInfoChanged || blacklistChanged || englishModeChanged;
    }

    public boolean isEnglishModeChanged() {
        return englishModeChanged;
    }

    public void load(){
        PreferenceStore store = PreferenceStore.getInstance();
        // Stored values overwrite the fields; an in-memory flag survives this only because each
        // callback also persists it.
        englishModeChanged = store.getBoolean("english_mode_changed");
        blacklistChanged = store.getBoolean("blacklist_info_changed");
        babyInfoChanged = store.getBoolean("baby_info_changed");
    }

    public void reset() {
        babyInfoChanged = false;
        blacklistChanged = false;
        englishModeChanged = false;

        PreferenceStore store = PreferenceStore.getInstance();

        store.putBoolean("baby_info_changed", false);
        store.putBoolean("blacklist_info_changed", false);
        store.putBoolean("english_mode_changed", false);
    }

    @Override
    public void onBabyInfoChanged(BabyInfo oldInfo, BabyInfo newInfo) {
        if (AppConfig.DEBUG)
            Log.d("StatusChangeListener", "onBabyInfoChanged");

        babyInfoChanged = true;
        PreferenceStore store = PreferenceStore.getInstance();
        store.putBoolean("baby_info_changed", true);
        if (home.isInFront()){
            if (AppConfig.DEBUG)
                Log.d("StatusChangeListener", "updateHomeData:onBabyInfoChanged");

            home.updateHomeData(false);
        }
        // Mtop preloads are canceled on every baby info change, whether or not the page was
        // refreshed above.
        PreloadManager.cancelMtopPreload();
    }

    @Override
    public void onLogout(){
        // Logout is recorded as an English mode change.
        englishModeChanged = true;
        PreferenceStore store = PreferenceStore.getInstance();
        store.putBoolean("english_mode_changed", true);
    }

    @Override
    public void onDataChanged(BlacklistManager.ChangeEvent event){
        // changeType 5 leaves the blacklist flag untouched, and any other type sets it. The
        // refresh below depends only on front state and blackType 1, not on changeType.
        if(5 != event.changeType){
            blacklistChanged = true;

            PreferenceStore store = PreferenceStore.getInstance();
            store.putBoolean("blacklist_info_changed", true);
        }

        Log.d("StatusChangeListener", "onBlackChange:isfront="+home.isInFront()+"  "+event.blackType);

        if(home.isInFront() && event.blackType == 1){
            if (AppConfig.DEBUG)
                Log.d("StatusChangeListener", "updateHomeData:onBlackChange");

            home.updateHomeData(false);
        }
    }
}
