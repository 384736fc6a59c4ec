/*
 * Removes favourites from the FavouriteHelper store on the app context, either one item by media
 * id or all items. An empty or null favId means delete everything.
 */
package app.history.cache;

import android.text.TextUtils;
import android.util.Log;

import com.youku.raptor.framework.Raptor;
import com.youku.tv.uiutils.DebugConfig;

import support.media.FavouriteHelper;

public class FavDeleteTask implements Runnable {
    public final DmodeDataManager manager;
    public final String favId;

    public FavDeleteTask(DmodeDataManager manager, String favId) {
        this.manager = manager;
        this.favId = favId;
    }

    @Override
    public void run() {
        if (DebugConfig.DEBUG) {
            Log.d("DmodeDataManager", "sendFavDel==");
        }
        if (!TextUtils.isEmpty(favId)) {
            FavouriteHelper.INSTANCE.deleteByMediaId(Raptor.getAppCxt(), this.favId);
        } else {
            FavouriteHelper.INSTANCE.deleteAll(Raptor.getAppCxt());
        }
    }
}
