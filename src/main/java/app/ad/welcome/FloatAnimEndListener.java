/*
 * When a slot's animation ends, removes its view and drops key 2 from the page's cached info; only
 * if it was there is its file deleted and the page persisted, so it is not served again. Then the
 * slot's image, if any, is shown.
 */
package app.ad.welcome;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class FloatAnimEndListener extends AnimatorListenerAdapter {

    public final AdSlotView owner;

    public FloatAnimEndListener(AdSlotView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        AdSlotView.getContainer(owner).removeView(AdSlotView.getAnimView(owner));
        if (AdCache.getInstance().getPageInfo(AdSlotView.getPageName(owner)).resourceInfoMap.remove(2) != null) {
            AdCache.removeCachedFile(AdSlotView.getAnimResource(owner));
            AdCache.getInstance().persistPage(AdSlotView.getPageName(owner));
        }

        //动画结束后显示图片广告
        if (AdSlotView.getImageResource(owner) != null) {
            AdSlotView.showImageFor(owner, AdSlotView.getImageResource(owner));
        }
    }
}
