/*
 * Receives cache updates from HomeDataLoader and routes them into HomePresenter. The
 * "kids_top_bar" key feeds the toolbar callback. Any other key is passed on only when it equals
 * the presenter's current page key. Updates arriving after the presenter is destroyed are dropped
 * before any other check.
 */
package app.child.home;

import android.text.TextUtils;
import android.util.Log;

import child.lifecycle.AppConfig;
import child.home.ui.HomeDataLoader;

import com.youku.raptor.framework.data.CacheUnit;
import com.youku.tv.common.entity.EToolBarInfo;

import java.io.Serializable;

public class DataLoadedCallback implements HomeDataLoader.CacheListener{
    public final HomePresenter presenter;

    public DataLoadedCallback(HomePresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onCacheUpdated(String key, CacheUnit result, String aSrcType) {
        if(HomePresenter.getDestroyed(presenter).get()){
            return;
        }

        if (AppConfig.DEBUG)
            Log.d("ChildHome_Presenter", "data loaded finish of key:" + key + " aSrcType:" + aSrcType);

        // The toolbar receives data only when the payload is an EToolBarInfo; a null result or any
        // other type is ignored.
        if("kids_top_bar".equals(key)){
            if (HomePresenter.getToolBarCallback(presenter) != null){
                Serializable data = null;
                if(result != null){
                    data = result.getData();
                }

                if(data instanceof EToolBarInfo) {
                    HomePresenter.getToolBarCallback(presenter).onToolBarInfo((EToolBarInfo)data, aSrcType);
                }
            }
        }else{
            // A key for a page that is no longer current, or any key when no page key is set, is
            // ignored.
            if (TextUtils.isEmpty(HomePresenter.getCurrentPageKey(presenter)) || !HomePresenter.getCurrentPageKey(presenter).equals(key)){
                return;
            }

            HomePresenter.delegateHandleHomeData(presenter, key, result, aSrcType);
        }
    }
}
