/*
 * Handles a drawable load result for an ActivityBackgroundLoader. On success with a live window,
 * it sets the drawable as the window background, recycles the previously held drawable and stores
 * the new one. It then tells the view listener the outcome, with null as the second argument.
 */
package image.loader;

import com.youku.child.tv.app.image.KImageView;

public class HeaderImageCallback implements ImageLoadHelper.LoadCallback<DrawableHolder> {
    public final ActivityBackgroundLoader activityHolder;
    public final KImageView.OnLoadFinishedListener viewCallback;

    public HeaderImageCallback(ActivityBackgroundLoader holder, 
            KImageView.OnLoadFinishedListener viewCallback) {
        this.activityHolder = holder;
        this.viewCallback = viewCallback;
    }
    @Override
    public void onResult(boolean result, DrawableHolder data) {
        // A failed load, or a missing activity, window or drawable, leaves the current background
        // and the held drawable untouched.
        if (result && ActivityBackgroundLoader.getActivity(activityHolder) != null &&
                ActivityBackgroundLoader.getActivity(activityHolder).getWindow() != null &&
                data != null && data.getDrawable() != null){
            // The new background is set before the old bitmap is recycled, so the window is not
            // left drawing a recycled bitmap.
            ActivityBackgroundLoader.getActivity(activityHolder).getWindow()
                .setBackgroundDrawable(data.getDrawable());
            // recycle old bitmap.
            DrawableHolder.recycleSafely(ActivityBackgroundLoader.getDrawableHolder(activityHolder));
            ActivityBackgroundLoader.setDrawableHolder(activityHolder, data);
        }
        if (viewCallback != null) {
            // This runs whether the load succeeded or not.
            viewCallback.onLoadFinished(result, null);
        }
    }
}
