/*
 * Makes a player layer visible from a reading record: layer readPages - 1 when a record is given,
 * otherwise layer 0.
 */
package app.daltenix.player;

import com.yc.main.db.PbReadRecord;
import com.youku.child.tv.daltenix.player.RensaRoActivity;

public class SeekToPageTask implements Runnable {
    public final RensaRoActivity activity;
    public final PbReadRecord record;

    public SeekToPageTask(RensaRoActivity activity, PbReadRecord record) {
        this.activity = activity;
        this.record = record;
    }

    @Override
    public void run() {
        if (null != record) {
            // Example: readPages 4 shows layer 3. The long value is narrowed to int for the layer
            // index.
            RensaRoActivity.getPlayerContext(activity).getPlayer().setLayerVisible((int) record.readPages - 1, true);

        } else {
            RensaRoActivity.getPlayerContext(activity).getPlayer().setLayerVisible(0, true);

        }
    }
}
