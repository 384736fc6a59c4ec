/*
 * Acts as the source of an RxJava Observable that loads the chest popup config for the helper's
 * current program. It first reads the stored program config from local storage. Only when built
 * with the play-event flag does it fetch ad info for the program through MtopRequestDao, pass the
 * result to the helper's callback, and dispatch any ad URL through EventDefManager. A config with
 * popups is stored on the helper and emitted once. Every other outcome, including a caught
 * exception, ends in plain completion rather than an error.
 */
package app.advert.chest;

import android.text.TextUtils;
import android.util.Log;

import app.exit.data.ExitAdInfo;
import app.exit.data.ExitPopupConfig;
import app.message.config.EventDefManager;
import app.message.request.MtopRequestDao;
import app.message.util.PushPopLogger;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class ChestAdLoader implements ObservableOnSubscribe<ExitPopupConfig> {

    public final VideoChestAdNewHelper chestAdHelper;

    // 是否带着播放事件
    public final boolean withPlayEvent;

    public ChestAdLoader(VideoChestAdNewHelper chestAdHelper, boolean withPlayEvent) {
        this.chestAdHelper = chestAdHelper;
        this.withPlayEvent = withPlayEvent;
    }

    @Override
    public void subscribe(ObservableEmitter<ExitPopupConfig> emitter) {
        // A null or already disposed emitter ends the call without emitting anything, not even
        // completion.
        if (emitter == null || emitter.isDisposed()) {
            return;
        }
        try {
            // 获取本地配置
            VideoChestAdNewHelper.getProgramConfigFromLocal(chestAdHelper, VideoChestAdNewHelper.getProgramId(chestAdHelper));
            ExitPopupConfig config = null;
            // 播放事件获取弹宝数据
            if (withPlayEvent) {
                ExitAdInfo exitAdInfo = MtopRequestDao.getVideoParseAd(VideoChestAdNewHelper.getProgramId(chestAdHelper), "", "");
                // The callback hears about every fetch result, including a null one, before that
                // result is checked.
                if (null != VideoChestAdNewHelper.getCallback(chestAdHelper)) {
                    VideoChestAdNewHelper.getCallback(chestAdHelper).onAdEvent(exitAdInfo);
                }
                if (exitAdInfo != null) {
                    Log.d("VideoChestAdNewHelper", "weex_for_detail, playEventInfo, has ");
                    config = exitAdInfo.config;
                    if (!TextUtils.isEmpty(exitAdInfo.adUrl)) {
                        EventDefManager.getInstance().onEventDispatch(EventDefManager.detailVideoPushBuyDataEvent, exitAdInfo.adUrl);
                    }
                }
            }

            // Without the play-event flag the config stays null, so the stream completes empty; a
            // fetched config with no popups completes the same way.
            if (config == null || !config.hasPopups()) {
                emitter.onComplete();
                return;
            }
            // The config is stored on the helper before onNext, so any code run from onNext
            // already sees it.
            VideoChestAdNewHelper.setProgramConfig(chestAdHelper, config);
            emitter.onNext(config);
            emitter.onComplete();
        } catch (Exception e) {
            e.printStackTrace();
            PushPopLogger.logWarn("VideoChestAdNewHelper", " current exception == " + e.getMessage());
            emitter.onComplete();
        }
    }
}
