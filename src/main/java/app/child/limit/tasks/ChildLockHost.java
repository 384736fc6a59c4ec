/*
 * Screen contract exposing its Activity, its page tracker and whether it is active.
 */
package app.child.limit.tasks;

import android.app.Activity;

import com.ut.mini.IUTPageTrack;

public interface ChildLockHost {

    public Activity getActivity();

    public IUTPageTrack getPageTrack();

    public boolean isActive();

}
