/*
 * Runnable that builds and shows one VIP component. It creates a fresh builder and registers it
 * with VipCashierHelper so later hide calls reach it, then sets the type, creates the component,
 * and applies the source id, payload and page tag before calling show.
 */
package app.vip.cashier;

import android.content.Context;

import vip.component.VipComponentFactory;

public final class VipCashierShowTask implements Runnable {
    public final Context context;
    public final int componentType;
    public final String sourceId;
    public final Object payload;
    public final String subscriberType;

    public VipCashierShowTask(Context context, int componentType, String sourceId, Object payload, String subscriberType) {
        this.context = context;
        this.componentType = componentType;
        this.sourceId = sourceId;
        this.payload = payload;
        this.subscriberType = subscriberType;
    }

    @Override
    public void run() {
        VipComponentFactory.Builder processorBuilder = new VipComponentFactory(context).builder();
        // Registration happens before creation, so if a later step throws, the helper still holds
        // this builder.
        VipCashierHelper.setComponent(processorBuilder);
        processorBuilder.setType(componentType);
        processorBuilder.createComponent();
        processorBuilder.setSourceId(sourceId);
        processorBuilder.bindData(payload);
        processorBuilder.setPageTag(subscriberType);
        processorBuilder.show();
    }
}
