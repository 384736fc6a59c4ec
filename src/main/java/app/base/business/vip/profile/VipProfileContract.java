package app.base.business.vip.profile;

import com.youku.raptor.framework.model.entity.ENode;

import app.callback2.Startable;

/**
 * The membership profile page as its presenter sees it.
 */
public interface VipProfileContract {
    /**
     * The presenter that loads the page's data.
     */
    void attachPresenter(Startable presenter);

    /**
     * The page's data, or null when it could not be loaded.
     */
    void onPageDataLoaded2(ENode data);
}
