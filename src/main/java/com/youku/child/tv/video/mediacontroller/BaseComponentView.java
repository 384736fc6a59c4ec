/*
 * Serves as the base for controller components: it holds the owning media controller, gives each
 * instance its own id, and inflates the subclass's layout into itself during construction.
 */
package com.youku.child.tv.video.mediacontroller;

import android.content.Context;
import android.widget.RelativeLayout;

import app.control.ui.LayoutProvider;

public abstract class BaseComponentView extends RelativeLayout implements LayoutProvider {
    public BaseComponentView(Context context, BaseMediaController controller) {
        super(context);
        mController = controller;
        // This runs inside the base constructor, so a subclass's own field initializers have not
        // run yet when getLayoutId is called.
        initView();
    }

    public BaseMediaController mController;

    public int mComponentId = ID_CREATOR.incrementAndGet();

    public int getComponentId(){
        return mComponentId;
    }

    public void initView() {
        // A layout id of 0 or below skips inflation, leaving an empty RelativeLayout.
        if (getLayoutId() > 0) {
            inflate(getContext(), getLayoutId(), this);
        }
    }
}
