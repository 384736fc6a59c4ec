/*
 * Called by the click notifier for each click on a registered item. It reads vip and logo from the
 * clicked item's JSON extra and puts them into the Intent's extras before the Intent is used.
 */
package catalog.preload;

import android.content.Intent;
import android.util.Log;

import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.uikit.model.entity.item.EItemBaseData;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.router.notify.OnItemClickListener;

/**
 * 将点击item的extra部分中的值，取出放在intent的extra中
 */
public class ClickExtrasListener implements OnItemClickListener {
    public final CatalogPreLoader preLoader;

    public ClickExtrasListener(CatalogPreLoader preLoader) {
        this.preLoader = preLoader;
    }

    @Override
    public void onItemClick(Intent intent, ENode node) {
        try {
            if (DebugConfig.isDebug()) {
                Log.d("CatalogPreLoader", "onItemClick");
            }

            // A node whose data is not EItemClassicData, or a null node or data, throws here and
            // is caught below, leaving the Intent unchanged.
            EItemBaseData itemData = (EItemClassicData) node.data.s_data;
            //putExtra item extra params
            IXJsonObject extra = itemData.extra == null ? null : itemData.extra.xJsonObject;

            if (extra != null) {
                try {
                    // Missing keys fall back to the defaults given here, so both extras are always
                    // set when an extra object exists.
                    intent.putExtra("vip", extra.optString("vip", "0"));
                    intent.putExtra("logo", extra.optString("logo", ""));
                } catch (Exception e) {
                    // A failed put is only printed, and the click handling still finishes
                    // normally.
                    e.printStackTrace();
                }
            }
        } catch (Throwable e) {
            Log.e("CatalogPreLoader", "onItemClick error", e);
        }
    }
}
