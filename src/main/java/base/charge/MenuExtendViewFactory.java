/*
 * Creates MenuExtendView instances for the view preloader, built from the scheduler's controller
 * and its context; the layout id adds the controller's hashCode to the view class's hashCode, so
 * the key changes with the controller.
 */
package base.charge;

import app.preload.view.ViewCreator;

import com.youku.child.tv.video.mediacontroller.menu.MenuExtendView;

public class MenuExtendViewFactory implements ViewCreator<MenuExtendView> {
    public final ExtendViewScheduler owner;

    public MenuExtendViewFactory(ExtendViewScheduler extendViewScheduler)
    {
        owner = extendViewScheduler;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return ExtendViewScheduler.getController(owner).hashCode() + MenuExtendView.class.hashCode();
    }

    @Override
    public MenuExtendView create() {
        return new MenuExtendView(ExtendViewScheduler.getController(owner).getContext(), ExtendViewScheduler.getController(owner));
    }
};
