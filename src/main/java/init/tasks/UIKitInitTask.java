/*
 * Registers dynamic templates and initialises UIKit with the LegoApp context. In lite mode it then
 * turns off focus animation and focus lighting.
 */
package init.tasks;

import com.youku.uikit.UIKitConfig;
import com.yunos.lego.LegoApp;
import com.yunos.tv.yingshi.boutique.AppEnvConfig;

/**
 * UIKit相关的初始化
 */
public class UIKitInitTask implements Runnable {


    @Override
    public void run() {

        UIKitConfig.registerDynamicTemplateEntity();
        UIKitConfig.init(LegoApp.ctx());

        if (AppEnvConfig.isLiteMode) {
            UIKitConfig.ENABLE_FOCUS_ANIMATION = false;
            UIKitConfig.ENABLE_FOCUS_LIGHTING = false;
        }

    }
}
