/*
 * Reuses all of RaptorDialogC's link reading, showing and hiding, and changes only the cashier
 * component type passed at construction, to VIP_MESSAGE.
 */
package app.video.business.vip.ui.dialog;

import com.youku.message.ui.vip.annotation.VipComponentType;
import com.youku.raptor.framework.RaptorContext;

/**
 * The detail cashier dialog opened by a "dialog://" link: as RaptorDialogC, for the VIP cashier
 * component of type VIP_MESSAGE.
 */
public class RaptorDialogD extends RaptorDialogC {

    public RaptorDialogD(RaptorContext raptorContext) {
        super(raptorContext, VipComponentType.VIP_MESSAGE);
    }
}
