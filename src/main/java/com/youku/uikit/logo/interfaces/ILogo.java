/*
 * Contract of the logo provider, with one setup call, init, and read-only getters. The getters
 * return the page logo entity, the list of video logos, and three drawables for the brand, license
 * and small-brand logos.
 */
package com.youku.uikit.logo.interfaces;

import android.graphics.drawable.Drawable;

import com.youku.uikit.logo.entity.ELogo;
import com.youku.uikit.logo.entity.EPageLogo;

import java.util.List;

/**
 * The logos that pages and video windows show (brand, license, small-window, video logos), loaded
 * from the logo config.
 */
public interface ILogo {

    void init();

    boolean isEnabled();

    EPageLogo getPageLogo();

    List<ELogo> getVideoLogos();

    Drawable getBrandLogo();

    Drawable getLicenseLogo();

    Drawable getSmallBrandLogo();
}
