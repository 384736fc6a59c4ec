/*
 * Handles the reply to the cartoon star hall request. It clears the activity's loading flag and,
 * unless the activity is finishing, hides the loading view, then either shows a failure state or
 * stores the data and refreshes the current panel.
 */
package app.child.limit.tasks;

import com.youku.child.tv.app.activity.CartoonStarActivity;
import com.youku.child.tv.base.entity.cartoon.CartoonStarHallEntity;
import com.youku.child.tv.base.mtop.MtopException;

import app.core.mtop.MtopRequestCallback;
import app.core.mtop.MtopTask;

public class CartoonStarHallCallback extends MtopRequestCallback<CartoonStarHallEntity> {
    public final CartoonStarActivity activity;

    public CartoonStarHallCallback(CartoonStarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean loaded, CartoonStarHallEntity data, MtopTask<CartoonStarHallEntity> task,
                             MtopException error) {
        // The flag is cleared first, so it is reset even when the activity is finishing.
        activity.loading = false;
        if (activity.isFinishing()) {
            return;
        }
        activity.hideLoading();
        // A null body counts as a failure even when loaded is true.
        if (!loaded || data == null) {
            activity.showLoadFailure();
            return;
        }
        activity.hallEntity = data;
        // With no current panel, the data is only stored in hallEntity. Otherwise the panels are
        // reset before the current one gets the data, is shown and takes focus.
        if (CartoonStarActivity.getCurrentPanel(activity) != null) {
            activity.resetPanels();
            CartoonStarActivity.getCurrentPanel(activity).updateData(data);
            CartoonStarActivity.getCurrentPanel(activity).show();
            CartoonStarActivity.getCurrentPanel(activity).requestFocus();
        }
    }
}
