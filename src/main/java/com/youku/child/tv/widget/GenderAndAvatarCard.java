/*
 * Builds a focusable card from an inflated layout that holds an avatar image and a gender label,
 * and picks the boy or girl defaults from its own view id once inflation from XML is complete. The
 * focus background arrives asynchronously through ChildThemeManager and a callback. setAvatarUrl
 * swaps in a loaded image through ImageLoader, while onFocusChanged only switches the root
 * background on and off.
 */
package com.youku.child.tv.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.child.widget.helpers.AvatarImageCallback;
import app.child.widget.helpers.GenderBackgroundCallback;
import app.resource.ids.DrawableIds;
import app.resource.ids.LayoutIds;
import app.resource.ids.StringIds;
import app.resource.ids.ViewIds;
import app.skin.binding.ChildThemeManager;

import com.yunos.tv.bitmap.ImageLoader;

/**
 * The card of one gender on the baby info page: the gender's avatar (or the baby's own avatar)
 * above the gender's name. The boy card is the one laid out as boy_layout. While focused the
 * card shows the focus background loaded from the configured image.
 */
public class GenderAndAvatarCard extends FrameLayout {

    public View mRootLayout;
    public ImageView mAvatarView;
    public TextView mGenderText;
    public boolean mIsBoy;
    /**
     * This stays null until it is set from outside this class; while it is null, focus shows no
     * background.
     */
    public Drawable mGenderFocusDrawable;

    public GenderAndAvatarCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GenderAndAvatarCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        LayoutInflater.from(context).inflate(LayoutIds.child_gender_and_avatar_layout, this, true);
        mRootLayout = findViewById(ViewIds.root_layout);
        // Falls back to the card itself when the layout has no root_layout, so onFocusChanged
        // always has a view to paint.
        if (mRootLayout == null) {
            mRootLayout = this;
        }
        mAvatarView = (ImageView) findViewById(ViewIds.avatar_view);
        mGenderText = (TextView) findViewById(ViewIds.gender_text);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The id is known only after inflation from XML, which is why the defaults are chosen here
        // and not in the constructor. A card with any other id gets the girl defaults.
        mIsBoy = getId() == ViewIds.boy_layout;
        mAvatarView.setImageResource(mIsBoy ? DrawableIds.gender_boy_avatar : DrawableIds.gender_girl_avatar);
        if (mGenderText != null) {
            mGenderText.setText(mIsBoy ? StringIds.baby_gender_boy : StringIds.baby_gender_girl);
        }
        ChildThemeManager.getInstance().loadImage(DrawableIds.child_skin_img_gender_card_bg_focused, new GenderBackgroundCallback(this));
    }

    /** Shows the given avatar; the gender's default stays when it cannot be loaded. */
    public void setAvatarUrl(String url) {
        // A null or empty URL keeps the current image.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The tag records the most recent URL requested for this view.
        mAvatarView.setTag(url);
        ImageLoader.create(getContext()).load(url).into(new AvatarImageCallback(this, url)).start();
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        mRootLayout.setBackgroundDrawable(gainFocus ? mGenderFocusDrawable : null);
    }
}
