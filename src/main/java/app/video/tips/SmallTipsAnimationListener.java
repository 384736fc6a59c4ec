/*
 * Listens to an animation. When it ends, the listener hides the given view as INVISIBLE, keeping
 * its space in the layout, and fades the manager's small tip layout in over 450 ms.
 */
package app.video.tips;

import android.view.View;
import android.view.animation.Animation;

import com.youku.uikit.utils.AnimUtils;
import com.yunos.tv.playvideo.manager.VideoOpenVipTipManager;

public class SmallTipsAnimationListener implements Animation.AnimationListener {
    public final VideoOpenVipTipManager manager;
    public final View view;

    public SmallTipsAnimationListener(VideoOpenVipTipManager videoOpenVipTipManager, View vip) {
        this.manager = videoOpenVipTipManager;
        this.view = vip;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The view may be null. In that case only the fade-in runs.
        if(view != null){
            view.setVisibility(View.INVISIBLE);
        }
        AnimUtils.fadeIn(manager.smallTipsLay, 450);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
