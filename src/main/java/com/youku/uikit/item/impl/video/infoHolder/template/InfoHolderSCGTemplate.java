/*
 * Adapts the info template to the "video_info_scg" layout. Loading animations do nothing here. The
 * blue wave always goes into play_icon_normal, and once it loads the picture container is hidden.
 * Listeners on scg_pic2 and scg_pic3 reveal scg_mask1 and scg_mask2 only after those pictures
 * load, and unbindData hides both masks again so the next data starts without them. updateExpand
 * switches between the picture container and the title background.
 */
package com.youku.uikit.item.impl.video.infoHolder.template;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.youku.cloudview.model.ETemplateInfo;
import com.youku.cloudview.view.listener.ImageListener;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.R;
import com.youku.uikit.item.template.TemplatePresetConst;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.ImageUser;

public class InfoHolderSCGTemplate extends InfoHolderComTemplate {

    /**
     * Hides the parent's TAG, so logs from this class carry their own tag.
     */
    public static final String TAG = "InfoHolderSCGTemplate";

    public InfoHolderSCGTemplate(RaptorContext raptorContext) {
        super(raptorContext);
    }

    public InfoHolderSCGTemplate(Context context) {
        super(context);
    }

    public InfoHolderSCGTemplate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InfoHolderSCGTemplate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void startLoadingAnim() {
        // do nothing
    }

    @Override
    public void endLoadingAnim() {
        // do nothing
    }

    /**
     * Unlike the parent, there is no visibility check: the wave is always loaded into
     * play_icon_normal, and in the same callback scg_pic_container is made invisible.
     */
    @Override
    public void startPlayingAnim() {
        if (mCloudView != null) {
            mIconTicket = ImageLoader.create(mRaptorContext.getContext()).load("res://" + R.raw.play_icon_wave_blue)
                    .into(new ImageUser() {
                        @Override
                        public void onImageReady(Drawable drawable) {
                            if (mCloudView != null) {
                                mCloudView.setElementAttribute("play_icon_normal", String.valueOf(100), drawable, false);
                                mCloudView.setElementAttribute("scg_pic_container", String.valueOf(11), "invisible", true);
                            }
                        }

                        @Override
                        public void onLoadFail(Exception e, Drawable drawable) {

                        }
                    }).start();
        }
    }

    /**
     * Only clears the wave image; it does not restore an arrow on play_icon, and scg_pic_container
     * stays as startPlayingAnim left it.
     */
    @Override
    public void endPlayingAnim() {
        if (mIconTicket != null) {
            mIconTicket.cancel();
            mIconTicket = null;
        }
        if (mCloudView != null) {
            mCloudView.setElementAttribute("play_icon_normal", String.valueOf(100), null, false);
        }
    }

    @Override
    public ETemplateInfo getPresetTemplateInfo(ENode component) {
        return TemplatePresetConst.getPresetTemplate("video_info_scg");
    }

    /**
     * Listeners are registered after the base init, because the template is applied there; a
     * failed picture load leaves its mask hidden.
     */
    @Override
    public void initCloudView() {
        super.initCloudView();
        if (mCloudView != null) {
            mCloudView.registerImageListener("scg_pic2", String.valueOf(100), new ImageListener() {
                @Override
                public void onImageSucceed(String imageName, String imageUrl) {
                    // Each mask is tied to one picture: scg_pic2 reveals scg_mask1 and scg_pic3
                    // reveals scg_mask2.
                    mCloudView.setElementAttribute("scg_mask1", String.valueOf(11), "visible", true);
                }

                @Override
                public void onImageFailed(String imageName, String imageUrl) {

                }
            });
            mCloudView.registerImageListener("scg_pic3", String.valueOf(100), new ImageListener() {
                @Override
                public void onImageSucceed(String imageName, String imageUrl) {
                    mCloudView.setElementAttribute("scg_mask2", String.valueOf(11), "visible", true);
                }

                @Override
                public void onImageFailed(String imageName, String imageUrl) {

                }
            });
        }
    }

    @Override
    public void unbindData() {
        // Masks are reset only when data is bound, before the base unbind runs.
        if (mData != null) {
            mCloudView.setElementAttribute("scg_mask1", String.valueOf(11), "invisible", false);
            mCloudView.setElementAttribute("scg_mask2", String.valueOf(11), "invisible", false);
        }
        super.unbindData();
    }

    /**
     * Expanded hides the picture container as "gone" and shows the title background; collapsed
     * reverses both, so updateExpand(false) brings the pictures back.
     */
    public void updateExpand(boolean isExpand) {
        Log.d(TAG, "updateExpand: isExpand = " + isExpand);
        if (isExpand) {
            mCloudView.setElementAttribute("scg_pic_container", String.valueOf(11), "gone", true);
            mCloudView.setElementAttribute("scg_title_bg", String.valueOf(11), "visible", false);
        } else {
            mCloudView.setElementAttribute("scg_pic_container", String.valueOf(11), "visible", true);
            mCloudView.setElementAttribute("scg_title_bg", String.valueOf(11), "invisible", false);
        }
    }
}
