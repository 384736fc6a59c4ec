/*
 * Process-wide list of listeners that TimeUtils2 calls when a server clock sync finds the device
 * clock off by more than an hour.
 */
package app.babyinfo2;

import java.util.ArrayList;

/**
 * 时间变更消息发送器
 */

public class TimeUpdateNotifier {
    /**
     * Duplicates and nulls may be added; nulls are skipped when notifying.
     */
    public ArrayList<TimeUpdateListener> listeners = new ArrayList<TimeUpdateListener>();
    public static TimeUpdateNotifier instance;

    public static TimeUpdateNotifier getInstance(){
        if(instance == null){
            synchronized(TimeUpdateNotifier.class){
                if(instance == null){
                    instance = new TimeUpdateNotifier();
                }
            }
        }
        return instance;
    }

    public void notifyListeners(){
        // Listeners must not add or remove listeners from inside this loop, because changing the
        // list during iteration makes the iterator throw ConcurrentModificationException.
        for(TimeUpdateListener listener:listeners){
            if(listener != null){
                listener.onTimeUpdated();
            }
        }
    }

    public void removeListener(TimeUpdateListener listener){
        if(listener != null && listeners.contains(listener)){
            // Removes only one occurrence of the listener.
            listeners.remove(listener);
        }
    }
    public void addListener(TimeUpdateListener listener){
        listeners.add(listener);
    }

    public interface TimeUpdateListener{
        public void onTimeUpdated();
    }
}
