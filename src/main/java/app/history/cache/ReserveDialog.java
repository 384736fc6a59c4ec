/*
 * The dialog's whole content is one centered TextView built in the constructor. setContent records
 * the id and the type, and shows the same confirmation text for both types.
 */
package app.history.cache;

import android.app.Dialog;
import android.view.Gravity;
import android.widget.TextView;

import app.resource.string.StringResources;

import com.youku.android.mws.provider.ut.TBSInfo;
import com.youku.raptor.framework.RaptorContext;

/**
 * Tells the user that a reservation was made, for a reservation (RESERVATION) or for content that
 * is not online yet (CONTENT), which is then announced when it comes online.
 */
public class ReserveDialog extends Dialog {

    public static final int RESERVATION = 1;
    public static final int CONTENT = 2;

    public final RaptorContext raptorContext;
    public final TBSInfo tbsInfo;
    public final TextView messageView;
    /**
     * Set only by setContent; they are null and 0 until it runs.
     */
    public String textId;
    public int type;

    public ReserveDialog(RaptorContext raptorContext, TBSInfo tbsInfo) {
        // A Dialog needs a Context, taken here from the RaptorContext before any field is set.
        super(raptorContext.getContext());
        this.raptorContext = raptorContext;
        this.tbsInfo = tbsInfo;
        messageView = new TextView(getContext());
        messageView.setGravity(Gravity.CENTER);
        setContentView(messageView);
    }

    /** The id is of the reservation or of the content, after the type. */
    public void setContent(String textId, int type) {
        this.textId = textId;
        this.type = type;
        messageView.setText(StringResources.match_state_before_reserve_ok_text);
    }
}
