/*
 * Background task that reloads the helper's global config from local storage and then deletes
 * expired program ads. An exception is printed and swallowed, and one thrown in the first step
 * skips the second.
 */
package app.advert.chest;

import com.youku.android.mws.provider.threadpool.ThreadProvider;

public class ChestRefreshTask extends ThreadProvider.PriorityRunnableFile {
    public final VideoChestAdNewHelper chestAdHelper;

    public ChestRefreshTask(VideoChestAdNewHelper chestAdHelper) {
        this.chestAdHelper = chestAdHelper;
    }
    @Override
    public void run() {
        try {
            VideoChestAdNewHelper.getGlobalConfigFromLocal(chestAdHelper);
            VideoChestAdNewHelper.deleteExpiredProgramAds(chestAdHelper);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
