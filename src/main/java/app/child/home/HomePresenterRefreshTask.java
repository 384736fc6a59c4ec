/*
 * Wraps HomePresenter.triggerHistoryUpdate in a Runnable so it can be posted or scheduled.
 */
package app.child.home;

public class HomePresenterRefreshTask implements Runnable{
    public final HomePresenter presenter;

    public HomePresenterRefreshTask(HomePresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void run() {
        HomePresenter.triggerHistoryUpdate(presenter);
    }
}
