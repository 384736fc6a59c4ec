/*
 * Implements the framework dialog by handing over to VipCashierHelper. init reads the intent and
 * the extras, so setIntent and setExtras must come before it. show must come after init, or it
 * passes nulls to showComponent. dismiss hides whichever cashier component is shown. Without an
 * intent, link or extras, the matching fields stay null.
 */
package app.video.business.vip.ui.dialog;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.youku.android.mws.provider.ut.TBSInfo;
import com.youku.message.ui.vip.annotation.VipComponentType;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.interfaces.IDialog;

import java.util.Map;

import app.vip.cashier.VipCashierHelper;

/**
 * The carousel cashier dialog opened by a "dialog://" link: the link's "sourceId" (the cashier's
 * JSON) and "subscriberType" (the page tag; the link's host when missing) and the clicked node go
 * to the VIP cashier component of type VIP_NORMAL.
 */
public class RaptorDialogC implements IDialog {
    public final RaptorContext raptorContext;
    public Intent intent;
    public Map<String, Object> extras;
    public String sourceId;
    public String subscriberType;
    public Object payload;
    /**
     * Fixed at construction: VIP_NORMAL by default, while subclasses pass their own type.
     */
    public final int componentType;

    public RaptorDialogC(RaptorContext raptorContext) {
        this(raptorContext, VipComponentType.VIP_NORMAL);
    }

    public RaptorDialogC(RaptorContext raptorContext, int componentType) {
        this.raptorContext = raptorContext;
        this.componentType = componentType;
    }

    @Override
    public void init() {
        Uri uri = intent != null ? intent.getData() : null;
        if (uri != null) {
            sourceId = uri.getQueryParameter("sourceId");
            subscriberType = uri.getQueryParameter("subscriberType");
            // A missing or empty subscriberType falls back to the link's host. Example: a link
            // with host vip_page and no subscriberType gives vip_page.
            if (TextUtils.isEmpty(subscriberType)) {
                subscriberType = uri.getHost();
            }
        }
        // Null when there are no extras or no "node" entry; the value is passed on to the cashier
        // without a type check.
        payload = extras != null ? extras.get("node") : null;
    }

    @Override
    public void show() {
        VipCashierHelper.showComponent(raptorContext.getContext(), subscriberType, componentType, sourceId, payload);
    }

    @Override
    public void dismiss() {
        VipCashierHelper.hideComponent();
    }

    /**
     * Yks and TBS info are ignored; neither reaches the cashier component.
     */
    @Override
    public void setYksInfo(String yksInfo) {
    }

    @Override
    public void setTbsInfo(TBSInfo tbsInfo) {
    }

    @Override
    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    @Override
    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }
}
