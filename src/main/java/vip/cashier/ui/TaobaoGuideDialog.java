/*
 * Inflates the guide layout, shows an optional message and, on IoT devices, lets a click on the
 * root view dismiss the dialog. The message is read only in onViewCreated, so setMessage must be
 * called before the view is created. IoT detection can be overridden by a system property in debug
 * builds. Otherwise it comes from AliTvConfig.
 */
package vip.cashier.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.res4.LayoutRes2;
import app.res4.ResourceIds;

import com.youku.tv.common.Config;
import com.youku.tv.uiutils.properties.SystemProperties;
import com.yunos.tv.dmode.AliTvConfig;

public class TaobaoGuideDialog extends VipDialogFragment {

    /**
     * Null or empty leaves the layout's own text in place.
     */
    public String message;

    @Nullable
    @Override
    public View _onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater, LayoutRes2.vip_tv_taobao_guide_layout, container, false);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isIotDevice(){
        boolean isIot;
        // In debug mode a non-empty "debug.iot.model" decides the result: "true" in any case means
        // IoT, and any other value means not IoT. An empty value falls through to AliTvConfig.
        if (Config.ENABLE_DEBUG_MODE) {
            String deviceModel = SystemProperties.get("debug.iot.model", "");
            if (!TextUtils.isEmpty(deviceModel)){
                return "true".equalsIgnoreCase(deviceModel);
            }
        }
        AliTvConfig aliTvConfig = AliTvConfig.getInstance();
        isIot = aliTvConfig.isIOTPackageName();
        return isIot;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView content = (TextView) view.findViewById(ResourceIds.textView9);
        if (content != null && !TextUtils.isEmpty(message)) {
            content.setText(message);
        }
        //只有IOT设备上才加这个dismiss的事件
        if (isIotDevice()) {
            // The image gets its own click handler, so a click on it is handled by the image
            // itself rather than by the root's dismiss listener.
            view.findViewById(ResourceIds.imageView3).setOnClickListener(new NoopClickListener(this));
            view.setOnClickListener(new DismissClickListener(this));
        }
    }
}
