/*
 * Handles the network response carrying a book's ChildDaltenixDTO. On success with a non-null body
 * it stores the DTO on the activity, and it starts the player only when that DTO has both
 * zipPageSizeInfo and secretKey. Every other outcome shows the network error string with code -1.
 */
package app.daltenix.player;

import android.text.TextUtils;

import com.youku.child.tv.base.mtop.MtopException;
import com.youku.child.tv.daltenix.dto.ChildDaltenixDTO;
import com.youku.child.tv.daltenix.player.RensaRoActivity;

import app.core.mtop.MtopRequestCallback;
import app.core.mtop.MtopTask;
import BaseCore.StringIds;

public class BookInfoCallback extends MtopRequestCallback<ChildDaltenixDTO> {
    public final RensaRoActivity activity;

    public BookInfoCallback(RensaRoActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onResult(boolean isSuccess, ChildDaltenixDTO obj, MtopTask task, MtopException e) {
        if (isSuccess) {
            if(null != obj) {
                RensaRoActivity.setDaltenix(activity, obj);

            } else {
                RensaRoActivity.showErrorFromStatic(activity, -1, activity.getString(StringIds.child_rensaro_network_err));
                // The early return keeps the field check below from reading a DTO that was never
                // stored.
                return;

            }

            // The check reads the DTO back from the activity rather than obj. An empty value in
            // either field is handled like a failed request.
            if(!TextUtils.isEmpty(RensaRoActivity.getDaltenix(activity).zipPageSizeInfo) &&
                    !TextUtils.isEmpty(RensaRoActivity.getDaltenix(activity).secretKey)) {
                RensaRoActivity.startPlayer(activity);

            } else {
                RensaRoActivity.showErrorFromStatic(activity, -1, activity.getString(StringIds.child_rensaro_network_err));

            }
        } else {
            RensaRoActivity.showErrorFromStatic(activity, -1, activity.getString(StringIds.child_rensaro_network_err));
        }

    }
}
