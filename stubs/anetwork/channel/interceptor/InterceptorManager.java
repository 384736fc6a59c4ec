// Stand-in for the ANet networking SDK: the interceptors requests pass through, kept as added.
package anetwork.channel.interceptor;

import java.util.ArrayList;
import java.util.List;

public class InterceptorManager {
    private static final List<Interceptor> INTERCEPTORS = new ArrayList<>();

    public static void addInterceptor(Interceptor interceptor) {
        synchronized (INTERCEPTORS) {
            if (interceptor != null && !INTERCEPTORS.contains(interceptor)) {
                INTERCEPTORS.add(interceptor);
            }
        }
    }

}
