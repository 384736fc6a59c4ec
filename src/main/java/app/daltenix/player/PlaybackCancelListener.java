/*
 * When the dialog is cancelled, for example with the back key, calling start on the activity's
 * player resumes playback.
 */
package app.daltenix.player;

import android.content.DialogInterface;

import com.youku.child.tv.daltenix.player.RensaRoActivity;

public class PlaybackCancelListener implements DialogInterface.OnCancelListener {
    public final RensaRoActivity activity;

    public PlaybackCancelListener(RensaRoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        RensaRoActivity.getPlayerContext(activity).getPlayer().start();
    }
}
