/*
 * Receives the result of loading the poster image into the holder's posterView. On success it
 * shows the loaded image; on failure it shows a placeholder drawable.
 */
package app.mireren.holder;

import android.graphics.drawable.Drawable;
import android.util.Log;

import app.core.context.SkinResources;
import app.childmode.res.DrawableIds;

import com.yunos.tv.bitmap.ImageUser;

public class PosterImageCallback implements ImageUser {
    public final MireRenWinHolder2 holder;
    public final int imageSize;

    public PosterImageCallback(MireRenWinHolder2 holder, int imageSize) {
        this.holder = holder;
        this.imageSize = imageSize;
    }

    @Override
    public void onImageReady(Drawable drawable) {
        // The drawable is adjusted to imageSize before being wrapped and set.
        SkinResources.adjustDrawable(drawable, holder.posterView.getResources(), imageSize);
        holder.posterView.setImageDrawable(SkinResources.wrapDrawable(holder.posterView.getResources(), drawable));
        // The background is cleared so a placeholder set by an earlier failure does not remain
        // behind the loaded image.
        holder.posterView.setBackgroundDrawable(null);
    }

    @Override
    public void onLoadFail(Exception exception, Drawable drawable) {
        Log.e("MireRenWinHolder", "load poster image fail:" + exception);
        // The image is cleared so the placeholder, set as the background, is what shows.
        holder.posterView.setImageDrawable(null);
        holder.posterView.setBackgroundDrawable(SkinResources.getDrawable(
                DrawableIds.child_skin_card_place_holder_video_win));
    }
}
