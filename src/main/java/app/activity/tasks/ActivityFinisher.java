/*
 * Ends the activity when the swipe-back callback fires and plays a fade-in plus slide-out-right
 * exit animation instead of the default transition.
 */
package app.activity.tasks;

import com.youku.tv.common.activity.BaseActivity;

import app.tools.SwipeBackHelper.ActivityFinishCallback;

public class ActivityFinisher implements ActivityFinishCallback {
    public final BaseActivity activity;

    public ActivityFinisher(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwipeBack() {
        activity.finish();
        // Android only applies this override when it is called right after finish(), so these two
        // calls must stay in this order.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
    }
}
