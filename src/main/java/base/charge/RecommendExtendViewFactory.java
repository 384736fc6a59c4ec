/*
 * Creates RecommendExtendView instances for the view preloader from the scheduler's controller and
 * its context; the layout id is the controller's hashCode plus the view class's hashCode, so each
 * controller yields its own key.
 */
package base.charge;

import app.preload.view.ViewCreator;

import com.youku.child.tv.app.detail.mediacontroller.extend.RecommendExtendView;

public class RecommendExtendViewFactory implements ViewCreator<RecommendExtendView> {
    public final ExtendViewScheduler owner;

    public RecommendExtendViewFactory(ExtendViewScheduler extendViewScheduler) {
        this.owner = extendViewScheduler;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return ExtendViewScheduler.getController(owner).hashCode() + RecommendExtendView.class.hashCode();
    }

    @Override
    public RecommendExtendView create() {
        return new RecommendExtendView(ExtendViewScheduler.getController(owner).getContext(), ExtendViewScheduler.getController(owner));
    }
};
