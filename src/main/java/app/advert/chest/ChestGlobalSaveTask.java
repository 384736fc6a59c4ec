/*
 * Persists the helper's global chest state to the advert_pref SharedPreferences on a thread pool.
 * It writes the current date string, the accumulated global play duration, and the show-times
 * collection after adding this advert id, serialized to JSON with fastjson. It then removes the
 * first entry with that id from the helper's valid global show list. The show-times collection and
 * the list belong to the helper and are changed in place.
 */
package app.advert.chest;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.youku.android.mws.provider.OneService;
import com.youku.android.mws.provider.threadpool.ThreadProvider;
import com.youku.tv.uiutils.DebugConfig;

import app.exit.data.ExitPopup;
import app.message.util.PushPopLogger;

/**
 * 保存全局弹宝配置
 */
public class ChestGlobalSaveTask extends ThreadProvider.PriorityRunnableFile {
    public final VideoChestAdNewHelper chestAdHelper;
    public final String advertId;

    public ChestGlobalSaveTask(VideoChestAdNewHelper chestAdHelper, String advertId) {
        this.chestAdHelper = chestAdHelper;
        this.advertId = advertId;
    }

    @Override
    public void run() {
        PushPopLogger.logDebug("VideoChestAdNewHelper", "saveGlobalParamtersToLocal id = " + advertId
                + ", mGlobalPlayingDuration = " + VideoChestAdNewHelper.getGlobalPlayingDuration(chestAdHelper));
        SharedPreferences preferences = OneService.getApplication().getSharedPreferences("advert_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString("new_advert_date_global", VideoChestAdNewHelper.getCurrentDate(chestAdHelper));
        editor.putLong("new_advert_play_duration_global", VideoChestAdNewHelper.getGlobalPlayingDuration(chestAdHelper));
        try {
            // If adding or serializing throws, the date and duration are still written by the
            // apply below.
            VideoChestAdNewHelper.getGlobalShowTimes(chestAdHelper).add(advertId);
            editor.putString("new_advert_show_times_global", JSON.toJSONString(VideoChestAdNewHelper.getGlobalShowTimes(chestAdHelper))).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.apply();

        // 将本次展示过的节目从列表中删除
        int deleteIndex = -1;
        // The loop stops at the first match, so later entries with the same id stay in the list.
        for (int i = 0; i < VideoChestAdNewHelper.getValidGlobalShowList(chestAdHelper).size(); i++) {
            ExitPopup p = VideoChestAdNewHelper.getValidGlobalShowList(chestAdHelper).get(i);
            // Entries with a null id would throw here, since equals is called on id.
            if (p != null && p.id.equals(advertId)) {
                deleteIndex = i;
                break;
            }
        }
        if (DebugConfig.DEBUG) {
            Log.d("VideoChestAdNewHelper", "deleteIndex==" + deleteIndex);
        }
        // A deleteIndex of -1 means no match was found and nothing is removed. The upper bound is
        // checked against the list's current size.
        if (deleteIndex >= 0 && deleteIndex < VideoChestAdNewHelper.getValidGlobalShowList(chestAdHelper).size()) {
            VideoChestAdNewHelper.getValidGlobalShowList(chestAdHelper).remove(deleteIndex);
        }
    }
}
