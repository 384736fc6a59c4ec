// Stand-in for the app monitor SDK's sampling rules, which the code imports under the SDK's obfuscated name:
// b() is the one instance, a(type, module, point, rate) sets a monitor point's sample rate in ten-thousandths.
// The rates are kept so that a test can read them.
package c.b.b.f;

import com.alibaba.appmonitor.event.EventType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class b_2 {
    private static final b_2 INSTANCE = new b_2();

    public final Map<String, Integer> rates = new ConcurrentHashMap<>();

    public static b_2 b() {
        return INSTANCE;
    }

    public void a(EventType type, String module, String monitorPoint, int rate) {
        rates.put(type + "/" + module + "/" + monitorPoint, rate);
    }
}
