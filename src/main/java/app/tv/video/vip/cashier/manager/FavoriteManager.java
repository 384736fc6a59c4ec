/*
 * A singleton that checks a single-purchase activity's launch link.
 */
package app.tv.video.vip.cashier.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Decides whether a single-purchase page opens at all: it needs a link whose parameters name what
 * is to be bought.
 */
public class FavoriteManager {
    private static final FavoriteManager INSTANCE = new FavoriteManager();

    public static FavoriteManager getInstance() {
        return INSTANCE;
    }

    /**
     * True when the page has nothing to sell and is to close at once.
     */
    public boolean shouldFinish(Activity activity) {
        // A null activity or intent gives a null uri, so the page closes.
        Intent intent = activity == null ? null : activity.getIntent();
        Uri uri = intent == null ? null : intent.getData();
        return uri == null || uri.isOpaque() || TextUtils.isEmpty(uri.getQuery());
    }
}
