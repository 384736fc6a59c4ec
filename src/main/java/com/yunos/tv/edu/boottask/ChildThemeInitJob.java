/*
 * Boot step that initializes the child theme manager singleton.
 */
package com.yunos.tv.edu.boottask;

import app.appstart.booter.api.BootTask;
import app.skin.binding.ChildThemeManager;

/**
 * 儿童模式换皮肤
 *
 */
public class ChildThemeInitJob extends BootTask {
    @Override
    public void run() {
        ChildThemeManager.getInstance().init();
    }
}
