/*
 * Singleton registry that passes each non-null Intent to every registered IntentInterceptor.
 * Callers add and remove listeners with register and unregister, then call notifyIntercept to fan
 * an intent out to all of them.
 */
package com.youku.uikit.register;

import android.content.Intent;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class IntentInterceptorRegister {
    /**
     * A HashSet, so an interceptor that is already present is not added twice, and the call order
     * is not defined.
     */
    public Set<IntentInterceptor> interceptors = new HashSet<>();

    /**
     * The holder idiom: the instance is created when getInstance first loads HOLDER, and JVM class
     * initialization makes that creation happen once.
     */
    private static class HOLDER {
        public static IntentInterceptorRegister instance = new IntentInterceptorRegister();
    }

    public static IntentInterceptorRegister getInstance() {
        return HOLDER.instance;
    }

    private IntentInterceptorRegister() {
    }

    /**
     * The set must not change while this loop runs. Calling register or unregister from inside
     * onIntercept would make the HashSet iterator throw ConcurrentModificationException.
     */
    public void notifyIntercept(Intent intent) {
        if (intent != null) {
            Iterator it = interceptors.iterator();

            while (it.hasNext()) {
                IntentInterceptor interceptor = (IntentInterceptor) it.next();
                if (interceptor != null) {
                    interceptor.onIntercept(intent);
                }
            }
        }
    }

    public void register(IntentInterceptor interceptor) {
        if (interceptor != null) {
            this.interceptors.add(interceptor);
        }
    }

    public void unregister(IntentInterceptor interceptor) {
        if (interceptor != null) {
            this.interceptors.remove(interceptor);
        }
    }

    public interface IntentInterceptor {
        void onIntercept(Intent intent);
    }
}
