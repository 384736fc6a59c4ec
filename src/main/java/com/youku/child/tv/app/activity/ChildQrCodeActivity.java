/*
 * Loads and shows an activity's QR page. onCreate reads activityId and url from the intent's
 * extras or its uri, shows loading, and submits FetchDetailTask with the url and a DetailCallback
 * to a background thread. The static accessors let code holding this activity read the id, store
 * the fetched ActivityDetailEntity and reach the two image views.
 */
package com.youku.child.tv.app.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.alibaba.fastjson.annotation.JSONField;

import app.child.limit.tasks.DetailCallback;
import app.child.limit.tasks.FetchDetailTask;
import app.core.thread.ThreadUtils;

import BaseCore.Layout2;
import BaseCore.ResourceIds;

import com.youku.child.tv.app.image.KImageView;
import com.youku.child.tv.base.entity.IEntity;
import com.youku.child.tv.base.router.ARouter;

/**
 * 活动二维码页: shows the background of an activity with the QR code of its page, which parents
 * scan on their phones. The activity id and its url come in the intent.
 */
@ARouter(path = "activity_qrcode")
public class ChildQrCodeActivity extends ChildBaseActivity {

    /** Detail of an activity as the server gives it; the QR code is made from jumpUrl. */
    public static class ActivityDetailEntity implements IEntity {
        public String activityId;
        public String title;
        public String jumpUrl;
        public String ottBgPic;
        /**
         * Left out of JSON in both directions and marked transient, so the bitmap is only kept in
         * memory.
         */
        @JSONField(serialize = false, deserialize = false)
        public transient Bitmap qrcode_bitmap;

        @Override
        public String toString() {
            // Leaves out title and the bitmap.
            return "ActivityDetailEntity{activityId=" + activityId + ", jumpUrl=" + jumpUrl
                    + ", ottBgPic=" + ottBgPic + "}";
        }
    }

    public String activityId;
    public String url;
    public ActivityDetailEntity activityDetail;
    public ImageView qrcodeImage;
    public KImageView backgroundImage;

    public static String getActivityId(ChildQrCodeActivity activity) {
        return activity.activityId;
    }

    public static void setActivityDetail(ChildQrCodeActivity activity, ActivityDetailEntity detail) {
        activity.activityDetail = detail;
    }

    public static ImageView getQrcodeImage(ChildQrCodeActivity activity) {
        return activity.qrcodeImage;
    }

    public static KImageView getBackgroundImage(ChildQrCodeActivity activity) {
        return activity.backgroundImage;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layout2.child_qrcode_activity);
        qrcodeImage = (ImageView) findViewById(ResourceIds.iv_qrcode);
        backgroundImage = (KImageView) findViewById(ResourceIds.background);

        // Both values may be null when neither the extras nor the uri carry them; url is passed on
        // to the fetch as it is.
        activityId = getParam("activityId");
        url = getParam("url");
        showLoading();
        ThreadUtils.submitBackgroundTask(new FetchDetailTask(this, url, new DetailCallback(this)));
    }

    /** A value of the intent's extras, else of its uri. */
    public final String getParam(String key) {
        // An extra wins over the uri. Only a hierarchical uri is read, because getQueryParameter
        // throws on an opaque one. For example, a uri ending in "?activityId=7" and no extra gives
        // "7".
        String value = getIntent().getStringExtra(key);
        Uri uri = getIntent().getData();
        if (value == null && uri != null && uri.isHierarchical()) {
            value = uri.getQueryParameter(key);
        }
        return value;
    }

    @Override
    public String getPageName() {
        return "activity_qrcode";
    }
}
