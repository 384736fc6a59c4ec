/*
 * Picture dialog with a poster, up to three buttons, three video thumbnails and a background mask.
 * The chained setters only store text, URLs and click listeners, and onViewCreated looks up the
 * views and calls refreshViews to apply them. Setters called after the view exists have no effect
 * until refreshViews runs again. onDestroy releases any PurchaseController assigned to controller.
 */
package vip.cashier.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import app.res4.LayoutRes2;
import app.res4.ResourceIds;

import vip.cashier.purchase.PurchaseController;
import app.res4.focus.FocusChangeHighlighter;

import com.calbetra.agileplugin.redirect.DialogFragment;
import com.yunos.tv.bitmap.ImageLoader;

public class PicPurchaseFragment extends VipDialogFragment {
    public ImageView posterView;
    public Button leftButton;
    public Button rightButton;
    public Button middleButton;
    public View buttonLayout;
    public ImageView middleVideoPos;
    public ImageView leftVideoPos;
    public ImageView rightVideoPos;
    public ImageView backgroundMask;
    public int backgroundColor;
    public String backgroundUrl;
    public View rootView;

    @Nullable
    @Override
    public View _onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view;
        view = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater, LayoutRes2.vip_layout_pic_activity, container, false);
        return view;
    }

    /**
     * Applies the colour at once, and makes the root transparent, only when the view exists;
     * before that the colour is just stored for refreshViews.
     */
    public void setBackgroundMaskColor(int color) {
        backgroundColor = color;
        if (backgroundMask != null && rootView != null) {
            backgroundMask.setBackgroundColor(color);
            rootView.setBackgroundColor(Color.parseColor("#00000000"));
        }
    }

    /**
     * Setters return this for chaining and store values only; they change no view.
     */
    public PicPurchaseFragment setLeftButton(String leftButtonText, View.OnClickListener clickListener) {
        this.leftButtonText = leftButtonText;
        leftButtonClickListener = clickListener;
        return this;
    }

    public PicPurchaseFragment setRightButton(String rightButtonText, View.OnClickListener clickListener) {
        this.rightButtonText = rightButtonText;
        this.rightButtonClickListener = clickListener;
        return this;
    }

    /**
     * Video thumbnail setters store an image URL and a click listener for that position.
     */
    public PicPurchaseFragment setMiddleVideo(String middleVideoUrl, View.OnClickListener clickListener) {
        this.middleVideoUrl = middleVideoUrl;
        middleVideoClickListener = clickListener;
        return this;
    }

    public PicPurchaseFragment setRightVideo(String rightVideoUrl, View.OnClickListener clickListener) {
        this.rightVideoUrl = rightVideoUrl;
        rightVideoClickListener = clickListener;
        return this;
    }


    public PicPurchaseFragment setLeftVideo(String url, View.OnClickListener clickListener) {
        this.leftVideoUrl = url;
        leftVideoClickListener = clickListener;
        return this;
    }

    /**
     * Stores the poster URL; refreshViews loads it only when it is non-empty.
     */
    public PicPurchaseFragment setPoster(String posterUrl) {
        this.posterUrl = posterUrl;
        return this;
    }

    public String posterUrl;

    public String leftButtonText;
    public View.OnClickListener leftButtonClickListener;
    public String rightButtonText;
    public View.OnClickListener rightButtonClickListener;
    /**
     * No setter in this class writes the middle button's text or listener, so they are set by
     * direct field assignment.
     */
    public String middleButtonText;
    public View.OnClickListener middleButtonClickListener;
    public String leftVideoUrl;
    public View.OnClickListener leftVideoClickListener;
    public String middleVideoUrl;
    public View.OnClickListener middleVideoClickListener;
    public String rightVideoUrl;
    public View.OnClickListener rightVideoClickListener;


    /**
     * Needs the views found in onViewCreated; calling it earlier throws on a null view. Each
     * button with empty text is GONE; otherwise it gets its text, click listener and a new
     * focus-scale listener on every call.
     */
    public void refreshViews() {
        if (!TextUtils.isEmpty(leftButtonText)) {
            leftButton.setText(leftButtonText);
            leftButton.setOnClickListener(leftButtonClickListener);
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setOnFocusChangeListener(new LeftButtonFocusListener(this));
        } else {
            leftButton.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(rightButtonText)) {
            rightButton.setText(rightButtonText);
            rightButton.setOnClickListener(rightButtonClickListener);
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setOnFocusChangeListener(new RightButtonFocusListener(this));
        } else {
            rightButton.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(middleButtonText)) {
            middleButton.setText(middleButtonText);
            middleButton.setOnClickListener(middleButtonClickListener);
            middleButton.setVisibility(View.VISIBLE);
            middleButton.setOnFocusChangeListener(new MiddleButtonFocusListener(this));
        } else {
            middleButton.setVisibility(View.GONE);
        }

        // Thumbnails load through ImageLoader.create() with no host, and an empty URL hides that
        // position.
        if (!TextUtils.isEmpty(middleVideoUrl)) {
            ImageLoader.create().load(middleVideoUrl).into(middleVideoPos).start();
            middleVideoPos.setOnClickListener(middleVideoClickListener);
            middleVideoPos.setVisibility(View.VISIBLE);
        } else {
            middleVideoPos.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(leftVideoUrl)) {
            ImageLoader.create().load(leftVideoUrl).into(leftVideoPos).start();
            leftVideoPos.setOnClickListener(leftVideoClickListener);
            leftVideoPos.setVisibility(View.VISIBLE);
        } else {
            leftVideoPos.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(rightVideoUrl)) {
            ImageLoader.create().load(rightVideoUrl).into(rightVideoPos).start();
            rightVideoPos.setOnClickListener(rightVideoClickListener);
            rightVideoPos.setVisibility(View.VISIBLE);
        } else {
            rightVideoPos.setVisibility(View.GONE);
        }

        // An empty poster URL leaves posterView as it was.
        if (!TextUtils.isEmpty(posterUrl)) {
            ImageLoader.create(DialogFragment.getActivity(this)).load(posterUrl).into(posterView).start();
        }
        // A background URL takes precedence over backgroundColor.
        if (!TextUtils.isEmpty(backgroundUrl)) {
            ImageLoader.create(DialogFragment.getActivity(this)).load(backgroundUrl).into(backgroundMask).start();
        } else {
            // 0x99000000 is skipped, so the layout's own background stays; an unset
            // backgroundColor is 0, which does not match, so the mask is set to 0, which is fully
            // transparent.
            if (backgroundColor != 0x99000000) {
                backgroundMask.setBackgroundColor(backgroundColor);
            }
        }
    }

    /**
     * Assigned by callers; released when the fragment is destroyed.
     */
    public PurchaseController controller;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (controller != null) {
            controller.release();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Kept so setBackgroundMaskColor can make the root transparent later.
        rootView = view;

        posterView = (ImageView) view.findViewById(ResourceIds.vip_hardware_poster_img);
        leftButton = (Button) view.findViewById(ResourceIds.vip_btn_left);
        middleButton = (Button) view.findViewById(ResourceIds.vip_btn_middle);
        rightButton = (Button) view.findViewById(ResourceIds.vip_btn_right);
        buttonLayout = view.findViewById(ResourceIds.vip_button_layout);
        backgroundMask = (ImageView) view.findViewById(ResourceIds.background_mask);
        leftVideoPos = (ImageView) view.findViewById(ResourceIds.vip_video_pos_left);
        middleVideoPos = (ImageView) view.findViewById(ResourceIds.vip_video_pos_middle);
        rightVideoPos = (ImageView) view.findViewById(ResourceIds.vip_video_pos_right);
        // Video thumbnails use FocusChangeHighlighter, while buttons get their scale listeners in
        // refreshViews.
        middleVideoPos.setOnFocusChangeListener(new FocusChangeHighlighter());
        leftVideoPos.setOnFocusChangeListener(new FocusChangeHighlighter());
        rightVideoPos.setOnFocusChangeListener(new FocusChangeHighlighter());
        // Runs after every lookup, so values set before the dialog was shown are applied here.
        refreshViews();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
