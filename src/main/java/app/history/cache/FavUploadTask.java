/*
 * Builds a Favourite from a Program and inserts it through FavouriteHelper with the app context.
 * The item's URI is the app scheme plus the play suffix plus the program id. The cp id comes from
 * the manager's request code, and the extra JSON records VIP status.
 */
package app.history.cache;

import android.util.Log;

import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.raptor.framework.Raptor;
import com.youku.tv.uiutils.DebugConfig;
import com.yunos.tv.entity.Program;

import org.json.JSONObject;

import support.media.FavouriteHelper;
import support.media.favourite.Favourite;

public class FavUploadTask implements Runnable {
    public final DmodeDataManager manager;
    public final Program program;

    public FavUploadTask(DmodeDataManager manager, Program program) {
        this.manager = manager;
        this.program = program;
    }

    @Override
    public void run() {
        try {
            boolean isVip = false;
            // VIP if either the account or the program is VIP.
            if (AccountProxy.getProxy().isOttVip() || this.program.isVip()) {
                isVip = true;
            }
            JSONObject extraJson = new JSONObject();
            extraJson.put("isVip", isVip);
            String str = DModeProxy.getProxy().getAppScheme() + DmodeDataManager.getPlayUriSuffix() + this.program.id;
            Favourite.FavouriteBuilder favouriteBuilder = new Favourite.FavouriteBuilder(this.program.id, str);
            favouriteBuilder.withTitle(this.program.name);
            favouriteBuilder.withCpId(DmodeDataManager.getRequestCode(this.manager));
            favouriteBuilder.withDesc(this.program.description);
            favouriteBuilder.withPosterVer(this.program.picUrl);
            favouriteBuilder.withPosterHor(this.program.picHorizontal);
            // Category, due time and mode are always written as zero.
            favouriteBuilder.withCategory(0);
            favouriteBuilder.withDueTime(0L);
            favouriteBuilder.withMode(0);
            favouriteBuilder.withExtra(extraJson.toString());
            Favourite favourite = favouriteBuilder.build();
            FavouriteHelper.INSTANCE.insert(Raptor.getAppCxt(), favourite);
            if (DebugConfig.DEBUG) {
                Log.d("DmodeDataManager", "sendXiaomiFav=extra=" + favourite.getExtra() + ",id" + favourite.getMediaId() + ",getPosterHor==" + favourite.getPosterHor() + ",name=" + favourite.getTitle());
                Log.d("DmodeDataManager", "sendXiaomiFav=fav=" + favourite.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
