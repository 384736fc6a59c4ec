/*
 * Builds the input for a preload prediction and runs the "preload_predict" compute through
 * AiBehaviorProxy. Base data, the items now visible from the weakly referenced source and
 * user-intent data go into one JSON object, which is passed as text under the key "data". The
 * collected items are stored on processor.mPredictingItems so that PredictResultTask can map
 * predicted positions back to them. The run is skipped if processor.mSeq differs from triggerSeq,
 * both at the start and again after the input is built.
 */
package app.behavior.preload;

import com.youku.behaviorsdk.AiBehaviorProxy;
import com.youku.child.tv.base.ut.ModuleStatistics;
import com.youku.child.tv.home.datacollector.BaseDataCollector;
import com.youku.child.tv.home.datacollector.ItemDataCollector;
import com.youku.child.tv.home.datacollector.UserIntentCollector;
import com.yunos.tv.edu.behavior.ChildBehaviorProcessor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.clickcollect.ItemCollectHelper;
import app.core.log.LogFacade;
import app.exception.ExceptionHandler;

public class TriggerTask implements Runnable {
    public final ChildBehaviorProcessor processor;
    public final int triggerSeq;
    /**
     * Held weakly so the task does not keep the referent alive; it is only handed to
     * ItemCollectHelper.
     */
    public final WeakReference ref;

    public TriggerTask(ChildBehaviorProcessor processor, int triggerSeq, WeakReference ref) {
        this.processor = processor;
        this.triggerSeq = triggerSeq;
        this.ref = ref;
    }

    @Override
    public void run() {
        if (triggerSeq != processor.mSeq) {
            LogFacade.debug("ChildBehaviorProcessor", "Give up trigger task, because there is a new trigger.");
            return;
        }

        try {
            long start = System.currentTimeMillis();

            JSONObject input = new JSONObject();
            input.put("tag", triggerSeq);
            input.put("base", BaseDataCollector.instance().toJson());


            ArrayList<ItemDataCollector> collectors = new ArrayList<>();
            ItemCollectHelper.collectVisibleItems(ref, null, collectors);
            JSONArray items = new JSONArray();
            for (ItemDataCollector collector : collectors) {
                if (collector != null) {
                    items.put(collector.toJson());
                }
            }

            input.put("items", items);


            // Stamps the intent collector with the current time right before it is serialized into
            // the input.
            UserIntentCollector.instance().clickTimestamp = System.currentTimeMillis();
            input.put("user_intent", UserIntentCollector.instance().toJson());


            processor.mPredictingItems = collectors;

            HashMap<String, String> params = new HashMap<>();
            params.put("data", input.toString());

            LogFacade.debug("ChildBehaviorProcessor", "prepare input data cost:" + (System.currentTimeMillis() - start) + "ms");

            // Rechecked because a newer trigger may have started while the input was built; in
            // that case the compute call is skipped.
            if (triggerSeq != processor.mSeq) {
                return;
            }


            start = System.currentTimeMillis();
            AiBehaviorProxy.get().getBehavior().runCompute("preload_predict", params, null, null);
            ModuleStatistics.setModuleInfo("preload_predict",collectors.size());
            LogFacade.debug("ChildBehaviorProcessor", "trigger cost:" + (System.currentTimeMillis() - start) + "ms");

        } catch (Exception e) {
            ExceptionHandler.handle(e);
        }
    }
}
