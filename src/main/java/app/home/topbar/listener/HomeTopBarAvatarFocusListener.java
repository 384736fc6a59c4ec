/*
 * Resizes the top bar's avatar image and a companion icon as the watched view gains or loses
 * focus. On focus gain, both shrink to 0.877 of their skin dimension and the icon gets a small
 * left margin. On focus loss, both return to the full skin size with no margin. Layout params are
 * edited in place, and then a layout pass is requested.
 */
package app.home.topbar.listener;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.core.context.SkinResources;
import app.childmode.res.DimenRes;

import com.youku.child.tv.home.widget.HomeTopBar;

public class HomeTopBarAvatarFocusListener implements View.OnFocusChangeListener {

    public final HomeTopBar topBar;

    public final ImageView avatarView;

    public final View iconView;

    public HomeTopBarAvatarFocusListener(HomeTopBar topBar, ImageView avatarView, View iconView) {
        this.topBar = topBar;
        this.avatarView = avatarView;
        this.iconView = iconView;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            // These casts require the avatar to sit in a FrameLayout and the icon in a
            // LinearLayout. Any other parent type throws ClassCastException here.
            FrameLayout.LayoutParams avatarLayout = (FrameLayout.LayoutParams) avatarView.getLayoutParams();
            avatarLayout.width = avatarLayout.height = SkinResources.getDimen(DimenRes.child_top_bar_avatar_size);
            LinearLayout.LayoutParams iconLayout = (LinearLayout.LayoutParams) iconView.getLayoutParams();
            iconLayout.width = iconLayout.height = SkinResources.getDimen(DimenRes.child_capsule_icon_size);
            iconLayout.leftMargin = 0;
            // Only the avatar view is asked to lay out again, after both sets of params have been
            // changed.
            avatarView.requestLayout();
        } else {
            FrameLayout.LayoutParams avatarLayout = (FrameLayout.LayoutParams) avatarView.getLayoutParams();
            // The int cast truncates rather than rounds. For example, a skin size of 100 px gives
            // 87.7, which becomes 87 px.
            avatarLayout.width = avatarLayout.height = (int)(0.877 * (double)(SkinResources.getDimen(DimenRes.child_top_bar_avatar_size)));
            LinearLayout.LayoutParams iconLayout = (LinearLayout.LayoutParams) iconView.getLayoutParams();
            iconLayout.width = iconLayout.height = (int)(0.877 * (double)(SkinResources.getDimen(DimenRes.child_capsule_icon_size)));
            iconLayout.leftMargin = SkinResources.getDimen(DimenRes.ykc_dp_4);


            avatarView.requestLayout();
        }
    }
}
