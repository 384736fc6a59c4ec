/*
 * Builds one JSON object from the page name, BaseDataCollector's base JSON, the JSON of each
 * non-null item and the user intent. It passes the object's string to AppMonitor.a_2.a under the
 * OTT_kids / user_click_data_collector pair. Before that, ensureRegistered registers the pair with
 * AppMonitor once per process, using double-checked locking on a volatile flag.
 */
package app.clickcollect;

import app.exception.ExceptionHandler;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.youku.child.tv.home.datacollector.BaseDataCollector;
import com.youku.child.tv.home.datacollector.ItemDataCollector;
import com.youku.child.tv.home.datacollector.UserIntentCollector;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报点击数据事件
 */
public class ClickReporter {

    /**
     * 初始化上报到AppMonitor的Property组
     */
    public static volatile boolean registered = false;
    public static Object lock = new Object();

    public static void ensureRegistered() {
        // The unlocked check skips the lock once registration is done; volatile makes another
        // thread's write visible. The second check inside the lock keeps two threads that both saw
        // false from registering twice.
        if (!registered) {
            synchronized (lock) {
                if (!registered) {
                    AppMonitor.register("OTT_kids", "user_click_data_collector", null);
                    registered = true;
                }
            }
        }
    }

    /**
     * 上报点击数据事件
     */
    public static void reportClick(String pageName, ArrayList<ItemDataCollector> items, UserIntentCollector intentCollector) {

        // Null or empty items, or a null or invalid intent, end the call before registration, so a
        // skipped report registers nothing.
        if(items == null || items.isEmpty()){
            return;
        }

        if (intentCollector == null || !intentCollector.isValid()) {
            return;
        }

        ensureRegistered();

        //3.上报数据到AppMonitor
        try {
            JSONObject objData = new JSONObject();
            objData.put("page_name", pageName);

            JSONObject objBase = BaseDataCollector.instance().toJson();
            objData.put("base", objBase);

            if (items != null) {
                JSONArray arrayItem = new JSONArray();
                for (ItemDataCollector item : items) {
                    if (item != null) {
                        arrayItem.put(item.toJson());
                    }
                }
                objData.put("items", arrayItem);
            }

            //用户意图收集
            objData.put("user_intent", intentCollector.toJson());
            AppMonitor.a_2.a("OTT_kids", "user_click_data_collector",
                    objData.toString());
        } catch (JSONException e) {
            ExceptionHandler.handle(e);
        }
    }
}
