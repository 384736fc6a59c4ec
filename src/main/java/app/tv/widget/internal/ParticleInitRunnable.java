/*
 * Prepares a ParticleView for drawing. It loads the particle texture bitmap once and caches its
 * width and height, fills the particle list if it is absent or empty, logs the elapsed time, and
 * then asks for a redraw.
 */
package app.tv.widget.internal;

import android.graphics.drawable.BitmapDrawable;

import child.lifecycle.AppConfig;
import app.childmode.res.DrawableIds;
import app.core.log.LogFacade;
import app.core.context.SkinResources;

import com.youku.child.tv.base.widget.ParticleView;

public class ParticleInitRunnable implements Runnable {

    public final ParticleView view;

    public ParticleInitRunnable(ParticleView view) {
        this.view = view;
    }

    @Override
    public void run() {
        LogFacade.debug("ParticleView", "mInitParticle start");
        long start = System.currentTimeMillis();
        // The texture loads only when no bitmap is cached, so running this again reuses the
        // existing one. The drawable must be a BitmapDrawable, or the cast throws.
        if (ParticleView.getBitmap(view) == null) {
            ParticleView.setBitmap(view, ((BitmapDrawable) SkinResources.getDrawable(DrawableIds.edu_cartoon_particle_texture)).getBitmap());
            if (AppConfig.DEBUG) {
                LogFacade.debug("ParticleView", "mInitParticle mParticleBitmap.size()=" + ParticleView.getBitmap(view).getByteCount());
            }
            ParticleView.setBitmapWidth(view, ParticleView.getBitmap(view).getWidth());
            ParticleView.setBitmapHeight(view, ParticleView.getBitmap(view).getHeight());
        }

        // A null list and an empty list are both treated as not loaded yet, so an empty result is
        // retried on the next run.
        if (ParticleView.getParticles(view) == null || ParticleView.getParticles(view).size() == 0) {
            // A loading failure is printed and swallowed. The view then keeps its previous,
            // possibly empty, particle list, and the redraw still happens.
            try {
                ParticleView.setParticles(view, ParticleView.loadParticleList(view));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LogFacade.debug("ParticleView", "mInitParticle end:" + (System.currentTimeMillis() - start));
        // postInvalidate may be called from any thread, so this runnable can run off the UI thread
        // and still trigger a redraw.
        view.postInvalidate();
    }
}
