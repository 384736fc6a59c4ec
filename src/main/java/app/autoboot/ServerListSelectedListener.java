/*
 * Shows or hides the dialog's more-guide view as list items are selected, so the hint disappears
 * near the end of a long list.
 */
package app.autoboot;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.youku.raptor.leanback.OnChildViewHolderSelectedListener;
import com.youku.uikit.UIKitConfig;

public class ServerListSelectedListener extends OnChildViewHolderSelectedListener {

    public final AppExitServerDialog dialog;

    public ServerListSelectedListener(AppExitServerDialog appExitServerDialog) {
        this.dialog = appExitServerDialog;
    }

    @Override
    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition, boolean selected) {
        if (UIKitConfig.isDebugMode()) {
            Log.d("AppExitServerDialog", "onChildViewHolderSelected: position = " + position + ", isSelected = " + selected + ",mDataSize=" + AppExitServerDialog.getItemCount(this.dialog));
        }
        // Acts only with more than three items, a selection event and an existing guide view.
        // Example with five items: positions 3 and 4 satisfy position >= 5 - 2 and hide the guide,
        // while positions 0 to 2 show it. With three or fewer items, visibility is left as it is.
        if (AppExitServerDialog.getItemCount(this.dialog) > 3 && selected && AppExitServerDialog.getMoreGuide(this.dialog) != null) {
            if (position >= AppExitServerDialog.getItemCount(this.dialog) - 2) {
                AppExitServerDialog.getMoreGuide(this.dialog).setVisibility(View.GONE);
            } else {
                AppExitServerDialog.getMoreGuide(this.dialog).setVisibility(View.VISIBLE);
            }
        }
    }
}
