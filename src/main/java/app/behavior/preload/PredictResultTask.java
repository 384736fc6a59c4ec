/*
 * Turns predicted item positions into preload requests for the items that TriggerTask stored in
 * processor.mPredictingItems. The work runs only while triggerSeq still equals processor.mSeq, and
 * the loop stops after mMaxPreloadCount items. Program and play-log items are preloaded for
 * playback through their program route. URI and star items get a data request through a route
 * parsed from a URI. Statistics are committed whether the result is dropped or used.
 */
package app.behavior.preload;

import android.net.Uri;
import android.text.TextUtils;

import app.preload.PreloadManager;
import app.router.Route;
import app.router.RouteHelper;
import app.core.log.LogFacade;

import com.youku.child.tv.base.entity.program.Program;
import com.youku.child.tv.base.preload.PreloadType;
import com.youku.child.tv.base.preload.basetask.PreloadTask;
import com.youku.child.tv.base.ut.ModuleStatistics;
import com.youku.child.tv.home.datacollector.ItemDataCollector;
import com.yunos.tv.edu.behavior.ChildBehaviorProcessor;

import java.util.List;

public class PredictResultTask implements Runnable {
    public final ChildBehaviorProcessor processor;
    public final int triggerSeq;
    /**
     * Positions into processor.mPredictingItems, unboxed from Integer elements.
     */
    public final List items;
    public final long startTime;

    public PredictResultTask(ChildBehaviorProcessor processor, int triggerSeq, List idxes, long predictStartTime) {
        this.processor = processor;
        this.triggerSeq = triggerSeq;
        this.items = idxes;
        this.startTime = predictStartTime;
    }

    @Override
    public void run() {
        // If mSeq has moved on, the positions are not used; zero items and a start time of 0 are
        // reported instead.
        if (triggerSeq != processor.mSeq) {
            ModuleStatistics.commitStatistics(2, 0, 0L);
            LogFacade.debug("ChildBehaviorProcessor", "Give up predict result, because there is a new predict.");
            return;
        }

        // Counts each non-null item reached, even when nothing is preloaded for it. Example: with
        // a cap of 2 and positions [4, 7, 9], items 4 and 7 are handled and 9 is not; if the entry
        // at 7 is null, 4 and 9 are handled instead.
        int preloadItemsCargo = 0;
        for (Integer item :(List<Integer>)items) {
            int idx = item.intValue();
            if (preloadItemsCargo >= processor.mMaxPreloadCount) {
                break;
            }

            ItemDataCollector ipt = processor.mPredictingItems.get(idx);
            if (ipt == null) {
                continue;
            }

            int type = -1;
            // Unknown types map to -1 and preload nothing; a null itemType throws
            // NullPointerException in this string switch.
            switch (ipt.itemType) {
                case "PROGRAM":
                    type = 0;
                    break;
                case "PLAYLOG":
                    type = 1;
                    break;
                case "URI":
                    type = 2;
                    break;
                case "STAR":
                    type = 3;
                    break;
                default:
                    break;
            }

            switch (type) {
                // Both types need a non-null program and a non-null route.
                case 0:
                case 1:
                    Program program = ipt.program;
                    if (program != null) {
                        Route route = RouteHelper.routeForProgram(program);
                        if (route != null) {
                            PreloadManager.getInstance().preloadForRequest(PreloadTask.PreloadPoint.AI, route, new int[]{PreloadType.TYPE_PRELOAD_PLAY});
                            LogFacade.debug("ChildBehaviorProcessor", "preload programId:" + ipt.programId);
                        }
                    }
                    break;
                case 2:
                    // A null or empty uri is skipped.
                    if (!TextUtils.isEmpty(ipt.uri)) {
                        Route r = Route.fromUri(Uri.parse(ipt.uri));
                        PreloadManager.getInstance().preloadForRequest(PreloadTask.PreloadPoint.AI, r, new int[]{PreloadType.TYPE_MTOP});
                        LogFacade.debug("ChildBehaviorProcessor", "preload uri:" + ipt.uri);
                    }
                    break;
                case 3:
                    if (ipt.starId > 0) {
                        Route r = Route.fromUri(Uri.parse("tv_child://cartoon_star_detail?starId=" + ipt.starId));
                        PreloadManager.getInstance().preloadForRequest(PreloadTask.PreloadPoint.AI, r, new int[]{PreloadType.TYPE_MTOP});
                        LogFacade.debug("ChildBehaviorProcessor", "preload starId:" + ipt.starId);
                    }
                    break;
                default:
                    break;
            }

            preloadItemsCargo++;
        }

        LogFacade.debug("ChildBehaviorProcessor", "preload items count :" + preloadItemsCargo);
        ModuleStatistics.commitStatistics(4, preloadItemsCargo, startTime);
    }
}
