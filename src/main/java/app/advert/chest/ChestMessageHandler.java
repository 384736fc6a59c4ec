/*
 * Runs on the given Looper and routes each message code to one of the helper's static routines.
 * Code 1001 checks and shows the program popup, 1002 checks and shows the global popup, and 1003
 * loads config from the web with the flag set to true. Any other code is ignored.
 */
package app.advert.chest;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 消息处理类
 */
public class ChestMessageHandler extends Handler {
    public final VideoChestAdNewHelper chestAdHelper;

    public ChestMessageHandler(VideoChestAdNewHelper chestAdHelper, Looper looper) {
        super(looper);
        this.chestAdHelper = chestAdHelper;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1001:
                VideoChestAdNewHelper.checkAndShowProgramMessage(chestAdHelper);
                break;

            case 1002:
                VideoChestAdNewHelper.checkAndShowGlobalMessage(chestAdHelper);
                break;

            case 1003:
                VideoChestAdNewHelper.getConfigFromWeb(chestAdHelper, true);
                break;

            default:
                break;
        }
    }
}
