/*
 * Shows one level-rights tile. Its background picture switches between focusPic and bgPic with
 * focus, and an optional lock icon is read from the "lockIcon" key of the extra JSON. bindData
 * stores the classic data and renders with the current focus state, handleFocusState renders again
 * on every focus change, and unbindData releases both images.
 */
package com.youku.tv.usercenter.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import app.res.drawable.ResourceIds;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.resource.widget.urlimage.UrlImageView;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.model.entity.item.EItemClassicData;

public class ItemLevelRights extends ItemBase {

    public EItemClassicData mItemClassicData;
    public ENode mItemNode;
    public UrlImageView imgBg;
    public UrlImageView imgLock;

    public ItemLevelRights(RaptorContext ktContext) {
        super(ktContext);
    }

    public ItemLevelRights(Context context) {
        super(context);
    }

    public ItemLevelRights(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    public void initViews() {
        imgLock = (UrlImageView) findViewById(ResourceIds.img_lock);

        imgBg = (UrlImageView)findViewById(ResourceIds.imgBg);
        imgBg.setRadius(mCornerRadius);
    }

    @Override
    public boolean needUpsLoad() {
        return false;
    }

    @Override
    public void bindData(ENode data) {
        super.bindData(data);
        if(data != null && data.data != null && data.data.s_data != null) {
            mItemClassicData = (EItemClassicData) data.data.s_data;

            // Passing hasFocus() makes a tile bound while focused show its focus picture
            // immediately.
            bindRightsData(hasFocus());
        }
    }

    @Override
    public void handleFocusState(boolean hasFocus) {
        super.handleFocusState(hasFocus);

        bindRightsData(hasFocus);
    }

    @Override
    public void unbindData() {
        super.unbindData();

        imgBg.unbind();
        imgLock.unbind();
    }

    private void bindRightsData(boolean hasFocus) {

        // Nothing is drawn until bindData has stored data; this also covers focus changes that
        // arrive before the first bind.
        if (mItemClassicData == null) {
            return;
        }

        imgBg.bind(hasFocus ? mItemClassicData.focusPic : mItemClassicData.bgPic);
        try {
            // A missing extra or JSON throws here and is caught, leaving the lock icon as it was
            // after the background was already bound. An empty or absent key hides the lock.
            String lockPic = mItemClassicData.extra.xJsonObject.optString("lockIcon");
            if (TextUtils.isEmpty(lockPic)) {
                imgLock.setVisibility(View.GONE);
            } else {
                imgLock.setVisibility(View.VISIBLE);
                imgLock.bind(lockPic);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (DebugConfig.DEBUG) Log.d(TAG, "parse error ");
        }
    }

}
