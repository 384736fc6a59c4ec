/*
 * Holds the exit-ad popup item and prepares its image ahead of time. The constructor registers an
 * AppExitRequestListener with the shared AppExitDataManager. When a request completes, that
 * listener clears the held state, stores a valid popup item and may call preloadImage. The image
 * load reports to AppExitImageListener, which releases the ticket and stores layout params sized
 * to the bitmap. The static methods give those listener classes access to this helper's fields and
 * methods.
 */
package app.autoboot;

import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import app.exit.data.ExitItem;
import app.exit.AppExitDataManager;
import app.exit.InteractiveAdHelper;

import com.youku.android.mws.provider.OneService;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.Ticket;

public class AppExitAdHelper extends InteractiveAdHelper {

    public Ticket imageTicket;

    public ExitItem exitItem;

    public FrameLayout.LayoutParams layoutParams;

    /**
     * Each instance creates its own listener pointing back to itself, so every new helper adds one
     * more listener to the data manager.
     */
    public AppExitDataManager.OnAdResultListener mAdResultListener = new AppExitRequestListener(this);

    public AppExitAdHelper() {
        AppExitDataManager.getInstance().addListener(this.mAdResultListener);
    }

    public static void resetState(AppExitAdHelper helper) {
        helper.clearState();
    }

    public static void startPreload(AppExitAdHelper helper) {
        helper.preloadImage();
    }

    public static Ticket getImageTicket(AppExitAdHelper helper) {
        return helper.imageTicket;
    }

    public static ExitItem setExitItem(AppExitAdHelper helper, ExitItem item) {
        helper.exitItem = item;
        return item;
    }

    /**
     * Loads only when an item is held and its imageUrl is non-empty; otherwise it just logs. The
     * returned ticket is kept so that the image callback can release it.
     */
    public final void preloadImage() {
        if (this.exitItem != null && (this.exitItem == null || !TextUtils.isEmpty(this.exitItem.imageUrl))) {
            this.imageTicket = ImageLoader.create(OneService.getApplication().getApplicationContext()).load(this.exitItem.imageUrl).into(new AppExitImageListener(this)).start();
            return;
        }
        Log.e("AppExitAdHelper", "preloadImage img null");
    }

    /**
     * imageTicket is not touched; only the item and the computed layout params are dropped.
     */
    public final void clearState() {
        this.exitItem = null;
        this.layoutParams = null;
    }

    public static FrameLayout.LayoutParams setLayoutParams(AppExitAdHelper helper, FrameLayout.LayoutParams p) {
        helper.layoutParams = p;
        return p;
    }
}
