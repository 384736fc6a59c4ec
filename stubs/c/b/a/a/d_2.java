// Stand-in for the analytics SDK's runtime variables, which the code imports under the SDK's obfuscated name:
// h() is the one instance, z() whether the SDK has been initialised (as AnalyticsMgr records it).
package c.b.a.a;

import com.alibaba.analytics.AnalyticsMgr;

public class d_2 {
    private static final d_2 INSTANCE = new d_2();

    public static d_2 h() {
        return INSTANCE;
    }

    public boolean z() {
        return AnalyticsMgr.f;
    }
}
