/*
 * Dialog fragment that shows one poster image as a mask; the URL can be given before or after the
 * view exists. showMask stores the URL, and onViewCreated loads it once the view is inflated, so
 * either order ends with the image loaded.
 */
package vip.cashier.ui;

import android.app.FragmentManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.res4.LayoutRes2;

import com.yunos.tv.bitmap.ImageLoader;

public class MaskDialogFragment extends VipDialogFragment {

    public ImageView posterView;
    public String imageUrl = "";
    @Nullable
    @Override
    public View _onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view;
        // The inflated layout's root must itself be an ImageView for onViewCreated to find the
        // poster.
        view = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater, LayoutRes2.vip_mask_layout, container, false);
        return view;
    }

    /**
     * Stores the URL for a later onViewCreated, loads it now if posterView already exists, and
     * then shows the dialog under the given tag; an empty URL is stored as "".
     */
    public void showMask(FragmentManager manager,String tag,String imgUrl){
        if(TextUtils.isEmpty(imgUrl)){
            imageUrl = "";
        }else {
            imageUrl = imgUrl;
        }

        if (posterView != null){
            ImageLoader.create(this).load(imgUrl).into(posterView).start();
        }

        show(manager,tag);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // posterView is only set when the root view is an ImageView; otherwise no image is ever
        // loaded.
        if (view instanceof ImageView) {
            posterView = (ImageView) view;
            ImageLoader.create(this).load(imageUrl).into(posterView).start();
        }
    }
}
