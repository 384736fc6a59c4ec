/*
 * Theme configuration entity read from the unified config. It holds background styles for the VIP
 * and child pages, mark colours and nine-patch selector pictures. It always reports itself valid,
 * and parse lets each page style that is present process its atmosphere data.
 */
package com.youku.uikit.theme.entity;

import com.youku.uikit.model.entity.page.EPageStyle;
import com.youku.uikit.theme.interfaces.IETheme;
import com.youku.uikit.uniConfig.entity.BaseConfigEntity;

import java.util.ArrayList;

public class ETheme extends BaseConfigEntity
    implements IETheme {

    /**
     * vip 页面的背景配置
     */
    public EPageStyle vipPageStyle;

    /**
     * 亲子页面的背景配置
     */
    public EPageStyle childPageStyle;

    public ArrayList<EBgColor> markColors;

    /**
     * 选中态的九宫格新增
     */
    public ArrayList<ESelector> selectorPicsNew;

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void parse() {
        // Null styles are skipped, so a config without one of the pages still parses.
        if (vipPageStyle != null) {
            vipPageStyle.parseAtmosphere();
        }
        if (childPageStyle != null) {
            childPageStyle.parseAtmosphere();
        }
    }
}
