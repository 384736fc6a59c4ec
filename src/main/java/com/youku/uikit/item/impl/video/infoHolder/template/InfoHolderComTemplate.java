/*
 * Drives a cloud-view item template that shows video info: a loading animation on load_icon, a
 * wave image on the play icon while a video plays, and a mute countdown that takes the place of
 * the label. mIconTicket holds the pending wave image load, so endPlayingAnim or unbindData can
 * cancel it and the arrow icon can be put back. Every cloud-view call is skipped while mCloudView
 * is null. initCloudView applies whatever getPresetTemplateInfo returns, so subclasses change the
 * layout by overriding that one method.
 */
package com.youku.uikit.item.impl.video.infoHolder.template;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.youku.cloudview.model.ETemplateInfo;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.R;
import com.youku.uikit.item.impl.template.ItemTemplate;
import com.youku.uikit.item.template.TemplatePresetConst;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.ImageUser;
import com.yunos.tv.bitmap.Ticket;

public class InfoHolderComTemplate extends ItemTemplate {

    public static final String TAG = "InfoHolderComTemplate";

    /**
     * Handle on the wave image load that startPlayingAnim starts; null when none is pending, and
     * cancelled and cleared by endPlayingAnim and unbindData.
     */
    public Ticket mIconTicket;

    public InfoHolderComTemplate(RaptorContext raptorContext) {
        super(raptorContext);
    }

    public InfoHolderComTemplate(Context context) {
        super(context);
    }

    public InfoHolderComTemplate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InfoHolderComTemplate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Makes load_icon visible before starting its "loading" animation; endLoadingAnim undoes both
     * steps in the opposite order.
     */
    public void startLoadingAnim() {
        Log.d(TAG, "startLoadingAnim");
        if (mCloudView != null) {
            mCloudView.setElementAttribute("load_icon", String.valueOf(11), "visible", false);
            mCloudView.startAnimation("load_icon", "loading");
        }
    }

    public void endLoadingAnim() {
        Log.d(TAG, "endLoadingAnim");
        if (mCloudView != null) {
            mCloudView.stopAnimation("load_icon", "loading");
            mCloudView.setElementAttribute("load_icon", String.valueOf(11), "invisible", false);
        }
    }

    /**
     * Chooses the target element by visibility: if play_icon_normal is shown it gets the blue
     * wave, otherwise play_icon gets the white wave in place of its arrow.
     */
    public void startPlayingAnim() {
        Log.d(TAG, "startPlayingAnim");
        if (mCloudView != null) {

            if (mCloudView.isElementVisible("play_icon_normal")) {
                mIconTicket = ImageLoader.create(mRaptorContext.getContext()).load("res://" + R.raw.play_icon_wave_blue)
                        .into(new ImageUser() {
                            @Override
                            public void onImageReady(Drawable drawable) {
                                // The load finishes asynchronously, so mCloudView is checked again
                                // when the drawable arrives.
                                if (mCloudView != null) {
                                    mCloudView.setElementAttribute("play_icon_normal", String.valueOf(100), drawable, false);
                                }
                            }

                            @Override
                            public void onLoadFail(Exception e, Drawable drawable) {

                            }
                        }).start();
            } else {
                mIconTicket = ImageLoader.create(mRaptorContext.getContext()).load("res://" + R.raw.play_icon_wave_white)
                        .into(new ImageUser() {
                            @Override
                            public void onImageReady(Drawable drawable) {
                                if (mCloudView != null) {
                                    mCloudView.setElementAttribute("play_icon", String.valueOf(100), drawable, false);
                                }
                            }

                            @Override
                            public void onLoadFail(Exception e, Drawable drawable) {

                            }
                        }).start();
            }
        }
    }

    /**
     * Covers both branches of startPlayingAnim: it clears the image on play_icon_normal and puts
     * the arrow drawable back on play_icon.
     */
    public void endPlayingAnim() {
        Log.d(TAG, "endPlayingAnim");
        if (mIconTicket != null) {
            mIconTicket.cancel();
            mIconTicket = null;
        }
        if (mCloudView != null) {
            mCloudView.setElementAttribute("play_icon_normal", String.valueOf(100), null, false);
            mCloudView.setElementAttribute("play_icon", String.valueOf(100), mRaptorContext.getResourceKit().getDrawable(R.drawable.play_icon_arrow), false);
        }
    }

    /**
     * The countdown container and the label are kept opposite: showing one hides the other, and
     * hideVideoMuteCountDown swaps them back.
     */
    public void showVideoMuteCountDown() {
        Log.d(TAG, "showVideoMuteCountDown");
        if (mCloudView != null) {
            mCloudView.setElementAttribute("mute_count_down_container", String.valueOf(11), "visible", false);
            mCloudView.setElementAttribute("label", String.valueOf(11), "invisible", false);
        }
    }

    public void hideVideoMuteCountDown() {
        Log.d(TAG, "hideVideoMuteCountDown");
        if (mCloudView != null) {
            mCloudView.setElementAttribute("mute_count_down_container", String.valueOf(11), "invisible", false);
            mCloudView.setElementAttribute("label", String.valueOf(11), "visible", false);
        }
    }

    /**
     * Passes remainTime to mute_count_down_num as an int under attribute key 200, so a call with 5
     * sets that element's value to 5.
     */
    public void updateVideoMuteCountDown(int remainTime) {
        Log.d(TAG, "updateVideoMuteCountDown: remainTime = " + remainTime);
        if (mCloudView != null) {
            mCloudView.setElementAttribute("mute_count_down_num", String.valueOf(200), remainTime, false);
        }
    }

    @Override
    public String getSecondaryType() {
        return null;
    }

    /**
     * After base setup, the item is made unable to take focus by key or by touch.
     */
    @Override
    public void initViews() {
        super.initViews();
        setFocusable(false);
        setFocusableInTouchMode(false);
    }

    /**
     * The component argument is null because this class's getPresetTemplateInfo ignores it.
     */
    @Override
    public void initCloudView() {
        super.initCloudView();
        checkCloudViewTemplate(getPresetTemplateInfo(null), null);
    }

    @Override
    public ETemplateInfo getPresetTemplateInfo(ENode component) {
        return TemplatePresetConst.getPresetTemplate("video_info_common");
    }

    /**
     * Adds the drawables after the base properties so the template can bind muteIcon and playIcon;
     * playIcon is the same arrow that endPlayingAnim restores.
     */
    @Override
    public void includeDataProperty(IXJsonObject xJsonObject) {
        super.includeDataProperty(xJsonObject);
        xJsonObject.put("muteIcon", mRaptorContext.getResourceKit().getDrawable(R.drawable.video_mute_icon));
        xJsonObject.put("playIcon", mRaptorContext.getResourceKit().getDrawable(R.drawable.play_icon_arrow));
    }

    /**
     * The pending icon load is cancelled only when data is bound, and before the base class
     * unbinds it.
     */
    @Override
    public void unbindData() {
        if (mData != null) {
            if (mIconTicket != null) {
                mIconTicket.cancel();
                mIconTicket = null;
            }
        }
        super.unbindData();
    }
}
