/*
 * Shows up to two ads from AdCache in a page's container: an animation across the top and an image
 * banner at the top right. The constructor takes key 2 as the animation and key 1 as the image,
 * each already checked by getResourceAt. show plays the animation when there is one, and
 * FloatAnimEndListener, through the static accessors, removes it at its end and then shows the
 * image; otherwise the image is shown at once. clearViews removes whichever views are still
 * referenced.
 */
package app.ad.welcome;

import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.youku.child.tv.app.ad.AdvertResourceInfoDTO;
import com.youku.child.tv.app.image.KImageView;
import com.yunos.tv.common.ui.anims.OTTAnimationView;
import com.yunos.tv.common.utils.DisplayUtil;

import app.core.context.ScreenUtil;

/**
 * 管理页面广告位的显示。
 */

public class AdSlotView implements AdView {

    public AdvertResourceInfoDTO imageResource;

    public AdvertResourceInfoDTO animResource;

    public ViewGroup container;

    public KImageView imageView;

    public OTTAnimationView animView;

    public String pageName;

    public AdSlotView(ViewGroup parent, String page) {
        container = parent;
        pageName = page;

        // Resolved once here; a resource invalid at construction is reported, its file deletion
        // scheduled, and the slot stays empty for this view's life.
        imageResource = AdCache.getResourceAt(page, 1);
        animResource = AdCache.getResourceAt(page, 2);
    }

    // 供动画结束监听器访问
    public static OTTAnimationView getAnimView(AdSlotView view) {
        return view.animView;
    }

    public static ViewGroup getContainer(AdSlotView view) {
        return view.container;
    }

    public static String getPageName(AdSlotView view) {
        return view.pageName;
    }

    public static AdvertResourceInfoDTO getAnimResource(AdSlotView view) {
        return view.animResource;
    }

    public static AdvertResourceInfoDTO getImageResource(AdSlotView view) {
        return view.imageResource;
    }

    public static void showImageFor(AdSlotView view, AdvertResourceInfoDTO resource) {
        view.showImage(resource);
    }

    public void show() {
        if (animResource != null) {
            showAnimation(animResource);
        } else if (imageResource != null) {
            showImage(imageResource);
        }
    }

    public final void showImage(final AdvertResourceInfoDTO resource) {
        imageView = new KImageView(container.getContext());
        imageView.setImageUrl(resource.content);
        // 485.33 by 120 dp at the top right, 96 dp from the right edge and 8 dp from the top.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DisplayUtil.dip2px(container.getContext(), 485.33f), DisplayUtil.dip2px(container.getContext(), 120));
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        params.rightMargin = DisplayUtil.dip2px(container.getContext(), 96);
        params.topMargin = DisplayUtil.dip2px(container.getContext(), 8);

        container.addView(imageView, params);

        imageView.setOnLoadFinishedListener(new AdvertResourceInfoDTO.ImageLoadCallback(pageName, resource));

        // The show is reported as soon as the view is added, before the image has loaded; the load
        // result goes to ImageLoadCallback.
        resource.showUt(pageName);
    }

    public void clearViews() {
        if (container != null) {
            if (imageView != null) {
                container.removeView(imageView);
                // Fields are nulled so isShowing turns false and a second call does nothing.
                imageView = null;
            }
            if (animView != null) {
                container.removeView(animView);
                animView = null;
            }
        }
    }

    public final void showAnimation(AdvertResourceInfoDTO resource) {
        animView = new OTTAnimationView(container.getContext());
        animView.playUrl(resource.content);

        // The listener holds this view and runs the switch from animation to image when playback
        // ends.
        animView.addAnimatorListener(new FloatAnimEndListener(this));
        // Full screen width, 135 dp tall, pinned to the top.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtil.getScreenWidth(), DisplayUtil.dip2px(container.getContext(), 135));
        params.gravity = Gravity.TOP;

        container.addView(animView, params);

        resource.showUt(pageName);
    }

    public boolean hasImageResource() {
        return imageResource != null;
    }

    @Override
    public boolean isShowing() {
        return imageView != null || animView != null;
    }

    @Override
    public void release() {
        clearViews();
    }

    /**
     * The slot is a banner beside the page and leaves every key to it.
     */
    @Override
    public boolean handleKeyEvent(KeyEvent event) {
        return false;
    }
}
