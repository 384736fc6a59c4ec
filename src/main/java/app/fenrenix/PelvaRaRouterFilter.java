/*
 * A router filter that sends intents whose support_fast_play extra is true to
 * BizEntityAdapter.pelvaRa. Null intents and all others are left untouched.
 */
package app.fenrenix;

import android.content.Intent;

import com.youku.uikit.filter.router.RouterFilter;

public final class PelvaRaRouterFilter implements RouterFilter {
    @Override public void filter(Intent intent) {
        if (intent != null && intent.getBooleanExtra("support_fast_play", false)) {
            BizEntityAdapter.pelvaRa(intent.getData());
        }
    }
}
