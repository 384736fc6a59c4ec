package child.lifecycle;

import android.view.View;

import app.child.limit.tasks.ChildLockHost;

/**
 * Home screen contract. It adds view access, loading state and visibility on top of ChildLockHost.
 */
public interface ChildHomeActivity2 extends ChildLockHost {

    public View getPrimaryView();

    public View getSecondaryView();

    public void setLoading(boolean isLoading);

    public boolean isLoading();

    public void show();

    public void hide();

}
