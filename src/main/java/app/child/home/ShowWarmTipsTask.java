/*
 * Reports the host activity to WarmTipsMonitor as a page enter. It does nothing if the presenter
 * was detached or the activity is finishing by the time it runs.
 */
package app.child.home;

import com.youku.child.tv.base.monitor.WarmTipsMonitor;

public class ShowWarmTipsTask implements Runnable {
    public final ChildDialogPresenter presenter;

    public ShowWarmTipsTask(ChildDialogPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if(ChildDialogPresenter.getHost(presenter) == null || ChildDialogPresenter.getHost(presenter).getActivity().isFinishing()){
            return;
        }

        WarmTipsMonitor.getInstance().onPageEnter(ChildDialogPresenter.getHost(presenter).getActivity());
    }
}
