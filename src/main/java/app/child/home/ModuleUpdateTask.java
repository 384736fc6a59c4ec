/*
 * Tells the home page view that a module node changed, with update type UPDATE. In debug builds it
 * also logs the time since startTime.
 */
package app.child.home;

import android.os.SystemClock;
import android.util.Log;

import child.lifecycle.AppConfig;

import com.youku.raptor.framework.model.entity.ENode;
import com.youku.uikit.defination.TypeDef;

public class ModuleUpdateTask implements Runnable{
    public final HomePresenter presenter;
    public final ENode node;
    public final long startTime;

    public ModuleUpdateTask(HomePresenter hostPresenter, ENode module, long start){
        presenter = hostPresenter;
        node = module;
        startTime = start;
    }

    @Override
    public void run() {
        // The page view may be gone by the time this runs; the update is then skipped.
        if(HomePresenter.getPageView(presenter)!= null) {
            HomePresenter.getPageView(presenter).onModuleDataChanged(node, TypeDef.NodeUpdateType.UPDATE);
        }
        if (AppConfig.DEBUG){
            // startTime must come from SystemClock.elapsedRealtime for this difference to be
            // elapsed milliseconds.
            long end = SystemClock.elapsedRealtime();
            Log.d("ChildHome_Presenter", "update history all costs:" + (end-startTime));
        }
    }
}
