/*
 * Adapts the ImageLoader provider interface to the com.yunos.tv.bitmap loader. getBitmap rewrites
 * the URL, builds a Loader through load2 whose callback forwards results to the caller's Listener,
 * caps the decode size, attaches a RoundedImageEffect carrying the corner radii and extra effects,
 * then starts the request and wraps its ticket. Pause and resume are passed straight through to
 * the backing loader. The animated-drawable methods act only when the object is of the matching
 * drawable type and otherwise do nothing.
 */
package app.image.loader;

import android.content.Context;
import android.util.Log;

import com.kit.drawable.animated.RoundedAnimatedDrawable;
import com.youku.android.mws.provider.OneService;
import com.youku.android.mws.provider.imageloader.ImageLoader;
import com.youku.tv.uiutils.image.ImageUrlUtil;
import com.yunos.tv.bitmap.AnimatedDrawable;
import com.yunos.tv.bitmap.Loader;

import java.util.List;

public class GlideImageLoader implements ImageLoader {
    @Override
    public Ticket getBitmap(String uri, int width, int height, float[] radius, Listener listener, List<ImageEffect> effects) {
        Log.d("ImageLoader", "uri=" + uri + " w=" + width + " h=" + height);
        uri = ImageUrlUtil.convertAssetUrl(uri);
        // GIF URLs are rewritten to a sized variant only when both requested dimensions are
        // positive; a zero or negative side leaves the URL as converted.
        if (ImageUrlUtil.imageUrlIsGif(uri) && width > 0 && height > 0) {
            uri = ImageUrlUtil.getSizedImageUrlDefined(uri, width, height);
        }
        Loader loader = load2(listener, uri);

        // The size limit uses the same rule, so width 0 or height 0 decodes at the loader's own
        // size.
        boolean limitSize = width > 0 && height > 0;
        if (limitSize) {
            loader.limitSize(width, height);
        }

        // A null or short radius array becomes all zeros, which makes the processor's hasRadius
        // false, so no rounding happens.
        if (radius == null || radius.length < 4) {
            radius = new float[]{0, 0, 0, 0};
        }
        // Expands four per-corner radii into the eight x/y values Path.addRoundRect takes, with
        // each corner's value used for both axes, e.g. {4,8,0,0} becomes {4,4,8,8,0,0,0,0}.
        float[] rd = new float[8];
        rd[0] = radius[0];
        rd[1] = radius[0];
        rd[2] = radius[1];
        rd[3] = radius[1];
        rd[4] = radius[2];

        rd[5] = radius[2];
        rd[6] = radius[3];
        rd[7] = radius[3];
        // The effect is attached on every call, even with zero radii and no effects; its processor
        // then returns the source bitmap unchanged.
        loader.effect(new RoundedImageEffect(rd, width, height, effects));

        return new TicketWrapper(loader.start());
    }

    /**
     * Creates a loader on the application context for the URL and registers a ListenerCallback
     * that forwards the load outcome to the given listener.
     */
    public final Loader load2(ImageLoader.Listener listener, String imageUrl) {
        return com.yunos.tv.bitmap.ImageLoader.create(OneService.getAppCxt()).load(imageUrl).into(new ListenerCallback(this, listener, imageUrl));
    }

    @Override
    public void pauseAllWorks(Context context) {
        com.yunos.tv.bitmap.ImageLoader.pauseAllWorks(context);
    }

    @Override
    public void resumeAllWorks(Context context) {
        com.yunos.tv.bitmap.ImageLoader.resumeAllWorks(context);
    }

    @Override
    public void startAnimatedDrawable(Object drawable) {
        if (drawable instanceof AnimatedDrawable) {
            ((AnimatedDrawable) drawable).start();
        }
    }

    @Override
    public void stopAnimatedDrawable(Object drawable) {
        if (drawable instanceof AnimatedDrawable) {
            ((AnimatedDrawable) drawable).stop();
        }
    }

    @Override
    public void setAnimatedDrawableRadius(Object drawable, float[] radius) {
        if (drawable instanceof RoundedAnimatedDrawable) {
            ((RoundedAnimatedDrawable) drawable).setRadius(radius);
        }
    }

    @Override
    public boolean isAnimatedDrawable(Object drawable) {
        return drawable instanceof AnimatedDrawable;
    }

    /**
     * Guards against a null ticket so that cancel and release never throw on a request the loader
     * did not return a ticket for.
     */
    public static class TicketWrapper implements ImageLoader.Ticket {
        public com.yunos.tv.bitmap.Ticket ticket;
        public TicketWrapper(com.yunos.tv.bitmap.Ticket ticket) {
            this.ticket = ticket;
        }
        @Override
        public void cancel() {
            if (ticket != null) {
                ticket.cancel();
            }
        }

        @Override
        public void release() {
            if (ticket != null) {
                ticket.release();
            }
        }
    }
}
