package com.youku.uikit.item.template.adapter;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.youku.android.mws.provider.font.FontModelProxy;
import com.youku.cloudview.proxy.ResourceProxy;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.resource.utils.ColorTokenUtil;
import com.youku.tv.resource.utils.DimenTokenUtil;
import com.youku.tv.resource.utils.DrawableTokenUtil;
import com.youku.uikit.item.template.utils.TemplateDataUtil;

/**
 * CloudView资源获取适配器
 */
public class ResourceAdapter implements ResourceProxy.IResourceAdapter {

    public ResourceAdapter() {
    }

    /**
     * 根据Token值获取颜色值
     * @param token 颜色Token值
     * @param opacity 透明度
     * @return 颜色值
     */
    @Override
    public int getColorByToken(String token, float opacity) {
        int colorInt = ColorTokenUtil.getColorInt(token);
        // Zero colors and opacities outside [0, 1) are returned as-is, so 1.0 keeps the token's
        // own alpha.
        if (colorInt != 0 && opacity >= 0 && opacity < 1) {
            // An opacity of 0.5 gives alpha 127. The shifted alpha replaces the token color's
            // alpha byte and keeps its RGB bytes.
            int alpha = (int) (opacity * 255);
            return alpha << 24 | (colorInt & 0x00FFFFFF);
        } else {
            return colorInt;
        }
    }

    /**
     * 按Token获取尺寸值
     * @param token 尺寸Token值
     * @return 尺寸值
     */
    @Override
    public int getDimenByToken(String token) {
        return DimenTokenUtil.getDimensionInt(token);
    }

    /**
     * 按资源ID获取Drawable资源
     * @param drawable
     * @return
     */
    @Override
    public Drawable getDrawable(int drawable) {
        // Lookup failures are logged and turned into null, so callers must handle a null drawable.
        try {
            return ResourceKit.getGlobalInstance().getDrawable(drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 按Token获取渐变描述符
     * @param drawableToken
     * @return
     */
    @Override
    public String getGradientDescByToken(String drawableToken) {
        return TemplateDataUtil.getGradientStrFromDrawableParam(DrawableTokenUtil.getDrawableParam(drawableToken));
    }

    /**
     * 按字体Key获取字体
     * @param fontKey 字体Key
     * @return 指定字体
     */
    @Override
    public Typeface getSpecialTypeface(String fontKey) {
        return FontModelProxy.getProxy().getTypeface(fontKey);
    }

}
