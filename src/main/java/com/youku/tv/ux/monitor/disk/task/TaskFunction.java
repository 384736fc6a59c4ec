/*
 * Pairs a FunctionName with the listener that receives its result, so a traversal can route each
 * kind of collected data to the matching callback.
 */
package com.youku.tv.ux.monitor.disk.task;

import com.youku.tv.ux.monitor.disk.databean.NotifyListener;

public class TaskFunction<T> {
    public FunctionName name;
    public NotifyListener<T> notifyListener;

    /**
     * constructor
     *
     * @param name name が遂行の關數
     * @param notifyListener Listener
     */
    public TaskFunction(FunctionName name, NotifyListener<T> notifyListener) {
        this.name = name;
        this.notifyListener = notifyListener;
    }

    /**
     * equals Override為name完全相同才判斷伪true
     */
    @Override
    public boolean equals(Object obj) {
        // True only when the argument is the very FunctionName constant this object holds, never
        // another TaskFunction. This lets a list of these objects be searched with a bare
        // FunctionName.
        return obj == name;
    }

    public void notify(T obj) {
        // The listener is always told the call succeeded; there is no failure path.
        notifyListener.notify(true, obj);
    }

    @Override
    public String toString() {
        return "Function {" +
                "name = '" + name + '\'' +
                "}";
    }

    /**
     * 遂行内容
     */
    public enum FunctionName {
        FUNCTION_BIGFILE("FUNCTION_BIGFILE", 1),
        FUNCTION_APP_SIZE("FUNCTION_APP_SIZE", 2);

        public String name;
        public int index;

        FunctionName(String name, int index) {
            this.name = name;
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        public String getName() {
            return name;
        }
    }
}
