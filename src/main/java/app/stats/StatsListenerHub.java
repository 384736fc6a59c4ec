/*
 * Hands a string map to each listener in one process-wide hub from getInstance; callers add to the
 * public list, then call notifyListeners.
 */
package app.stats;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StatsListenerHub {
    public List<Listener> listeners = new ArrayList<>();

    public static StatsListenerHub getInstance() {
        return InstanceHolder.get();
    }

    public void notifyListeners(Map<String,String> params){
        if (listeners.size()>0){
            // Size is read once, so a listener added during a notification is first called on the
            // next one.
            for (int i=0,size=listeners.size();i<size;i++){
                Listener listener = listeners.get(i);
                listener.onEvent(params);
            }
        }
    }

    public interface Listener{
        void onEvent(Map<String,String> params);
    }

    private static class InstanceHolder {
        public static final StatsListenerHub INSTANCE = new StatsListenerHub();

        public static StatsListenerHub get() {
            return INSTANCE;
        }
    }

}
