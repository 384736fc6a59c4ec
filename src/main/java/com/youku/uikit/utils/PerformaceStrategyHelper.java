/*
 * Trades image quality or animation for performance. adjustBitmap scales requested image sizes,
 * and switchImageViewDrawable swaps a view's drawable, animating the change only when the
 * performance setting allows it.
 */
package com.youku.uikit.utils;

import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.youku.android.mws.provider.env.PerformanceEnvProxy;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.UIKitParam;

public class PerformaceStrategyHelper {

    // 按配置的缩放比例或设备等级调整图片加载尺寸
    public static Point adjustBitmap(Point bitmapSize) {
        int width = bitmapSize.x;
        int height = bitmapSize.y;
        int deviceLevel = PerformanceEnvProxy.getProxy().getDeviceLevel();
        float value = UIKitConfig.UI_HIGH_REDUCTION_RATIO;
        // A configured ratio between 0.75 and 1.0 applies on every device. For example, 1280x720
        // at 0.75 becomes 960x540; the int casts truncate any fraction.
        if (value >= 0.75f && value <= 1.0f) {
            // 缩放所有级别的机子
            width = (int) (width * value);
            height = (int) (height * value);
        } else {
            // 缩放比例不在有效范围内时，使用原有逻辑
            if (width >= 720 && deviceLevel < 1) {
                width = (int) (width / 1.5d);
                height = (int) (height / 1.5d);
            }
        }
        return new Point(width, height);
    }

    public static int VALUE_BACK_IMAGE_SWITCH_DURATION = 300;

    public static void switchImageViewDrawable(ImageView imageView, Drawable drawableFrom, Drawable drawableTo) {
        if (imageView == null) {
            return;
        }
        if (drawableTo != null && UIKitParam.get().isEnablePerformaceStrategySwitchAnim()) {
            if (drawableFrom == null) {
                AnimUtils.switchImageDrawable(imageView, drawableTo, VALUE_BACK_IMAGE_SWITCH_DURATION);
            } else {
                AnimUtils.switchImageDrawable(imageView, drawableFrom, drawableTo, VALUE_BACK_IMAGE_SWITCH_DURATION);
            }
        } else {
            // Without animation, drawableTo is set directly; a null drawableTo clears the image.
            imageView.setImageDrawable(drawableTo);
        }
    }
}
