/*
 * Contract of the boot controller: init with params, query its stage and boot target, and trigger
 * the pre-first-activity stage from an activity or by force.
 */
package app.appstart.booter.api;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.youku.ott.ottarchsuite.booter.api.BooterPublic;

public interface Booter {
    void init(BooterPublic.BooterParams params);
    BooterPublic.BooterStat getStat();

    @NonNull
    String getBootTarget();

    void forcePreFirstActivity();
    void onActivity(Activity activity);
}
