/*
 * Forwards FavoriteManager image results to an AdRenderView: a drawable is rendered first, and
 * only after that is the view's adRenderListener, if one is set, told onPrepared with inx; a
 * failure passes its type to onFail unchanged.
 */
package ad.render.adapter;

import android.graphics.drawable.Drawable;

import common.ad.render.image.FavoriteManager;

import com.zalmefen.ad.widget.AdRenderView;

public class AdRenderAdapter implements FavoriteManager.RenderListener {
    public final AdRenderView renderView;

    public AdRenderAdapter(AdRenderView renderView) {
        this.renderView = renderView;
    }

    @Override
    public void renderDrawable(Drawable drawable) {
        renderView.render(drawable);
        if(renderView.adRenderListener != null){
            renderView.adRenderListener.onPrepared(renderView.inx);
        }
    }

    @Override
    public void onFail(int failType) {
        if(renderView.adRenderListener != null){
            renderView.adRenderListener.onFail(failType);
        }
    }
}
