/*
 * Supplies brand, license and small logos from the CDN config stored under "ui_logos", falling
 * back to bundled drawables. init subscribes to "cdn_config_updated" and calls loadLogos once;
 * loadLogos starts asynchronous image downloads whose callbacks write each result into the
 * matching ELogo's drawable field. The getters re-read the config on each call and, through
 * getPageLogo, fill still-empty drawables with bundled resources, so a download that finishes
 * later overwrites the bundled image. Brand downloads also hand the image to the account proxy and
 * post "logo_brand_updated" so listeners can refresh.
 */
package com.youku.uikit.logo.impl;

import android.graphics.drawable.Drawable;

import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.raptor.foundation.eventBus.interfaces.Event;
import com.youku.raptor.foundation.eventBus.interfaces.ISubscriber;
import com.youku.raptor.framework.Raptor;
import com.youku.raptor.framework.event.EventKit;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.R;
import com.youku.uikit.logo.Logo;
import com.youku.uikit.logo.entity.ELogo;
import com.youku.uikit.logo.entity.ELogoConfig;
import com.youku.uikit.logo.entity.EPageLogo;
import com.youku.uikit.logo.interfaces.ILogo;
import com.youku.uikit.uniConfig.UniConfig;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.ImageUser;

import java.io.Serializable;
import java.util.List;

public class LogoImpl implements ILogo {
    /**
     * Set by the first init call so later calls neither subscribe again nor reload.
     */
    public boolean initialized = false;

    /**
     * Reads the "ui_logos" entry on every call; anything that is not an ELogoConfig, including a
     * missing entry, yields null.
     */
    public ELogoConfig getLogoConfig() {
        Serializable ser = UniConfig.getProxy().getCdnConfig("ui_logos");
        ELogoConfig logoConfig = null;
        if (ser instanceof ELogoConfig) {
            logoConfig = (ELogoConfig) ser;
        }
        return logoConfig;
    }

    /**
     * Returns the config's own list, or null when there is no config; entries may still lack
     * drawables until their downloads finish.
     */
    @Override
    public List<ELogo> getVideoLogos() {
        List<ELogo> logos = null;
        ELogoConfig logoConfig = getLogoConfig();
        if (logoConfig != null) {
            logos = logoConfig.videoLogos;
        }
        return logos;
    }

    @Override
    public EPageLogo getPageLogo() {
        EPageLogo logo = null;
        ELogoConfig logoConfig = getLogoConfig();
        if (logoConfig != null) {
            logo = logoConfig.pageLogos;
            if (logo != null) {
                // The brd slot gets the bundled logo only when enabled and still without a
                // drawable; these writes change the ELogo objects held by the config entity
                // itself.
                if (logo.brd != null && logo.brd.drawable == null && logo.brd.enable) {
                    logo.brd.drawable = ResourceKit.getGlobalInstance().getDrawable(R.drawable.logo);
                }
                // The lic slot is filled regardless of its enable flag, matching getLicenseLogo
                // which ignores enable; the hd slot is never filled here.
                if (logo.lic != null && logo.lic.drawable == null) {
                    logo.lic.drawable = ResourceKit.getGlobalInstance().getDrawable(R.drawable.license_logo);
                }
                if (logo.sml != null && logo.sml.drawable == null && logo.sml.enable) {
                    logo.sml.drawable = ResourceKit.getGlobalInstance().getDrawable(R.drawable.logo2);
                }
            }
        }
        return logo;
    }

    /**
     * Three cases: no page logos or no brd slot gives the bundled logo; brd present and enabled
     * gives its drawable (downloaded, or the bundled one getPageLogo just filled in); brd present
     * but disabled gives null.
     */
    @Override
    public Drawable getBrandLogo() {
        Drawable drawable = null;
        EPageLogo logo = getPageLogo();
        if (logo != null && logo.brd != null) {
            if (logo.brd.enable) { //如果配置定义的brd使能的状态使能,则返回配置的logo
                drawable = logo.brd.drawable;
            }
        } else {
            drawable = ResourceKit.getGlobalInstance().getDrawable(R.drawable.logo);
        }
        return drawable;
    }

    @Override
    public Drawable getLicenseLogo() {
        Drawable drawable = null;
        EPageLogo logo = getPageLogo();
        if (logo != null) {
            ELogo lic = logo.lic;
            if (lic != null) {
                drawable = logo.lic.drawable; // 无论lic的enable字段的状态如何，直接返回logo给用户
            }
        }
        // This fallback covers a missing config, a missing lic slot and a lic slot whose drawable
        // is still null.
        if (drawable == null) {
            drawable = ResourceKit.getGlobalInstance().getDrawable(R.drawable.license_logo);
        }
        return drawable;
    }

    /**
     * Same three-way rule as getBrandLogo, using the sml slot and the bundled logo2 resource; a
     * disabled sml slot yields null.
     */
    @Override
    public Drawable getSmallBrandLogo() {
        Drawable drawable = null;
        EPageLogo logo = getPageLogo();
        if (logo != null && logo.sml != null) {
            if (logo.sml.enable) { //如果配置定义的sml使能的状态使能,则返回配置的logo
                drawable = logo.sml.drawable;
            }
        } else {
            drawable = ResourceKit.getGlobalInstance().getDrawable(R.drawable.logo2);
        }
        return drawable;
    }




    @Override
    public void init() {

        // 初始化已成功则不再进行初始化
        if (initialized) {
            return;
        }
        // The flag is set before subscribing, so any later call returns at the guard instead of
        // registering configSubscriber again.
        initialized = true;

        // configSubscriber is assigned by a field initializer, so it is already set when init runs
        // even though it is declared further down.
        EventKit.getGlobalInstance().subscribe(configSubscriber, new String[]{"cdn_config_updated"}, 0, false, 0);
        // Initial load; later loads come only from configSubscriber.
        loadLogos();
        if (DebugConfig.isDebug()) {
            Log.d(Logo.TAG, "init");
        }
    }

    @Override
    public boolean isEnabled() {
        // True whenever a config object exists, even one whose isValid is false.
        return getLogoConfig() != null;
    }

    /**
     * Reloads logos only for "cdn_config_updated" events whose param is the string "ui_logos";
     * updates to other config keys are ignored.
     */
    public ISubscriber configSubscriber = new ISubscriber() {
        @Override
        public void onEvent(Event eventEntity) {
            if (eventEntity != null) {
                if ("cdn_config_updated".equals(eventEntity.eventType)) {
                    Object param = eventEntity.param;
                    if (param instanceof String && "ui_logos".equals(param)) {
                        loadLogos();
                    }
                }
            }
        }
    };

    /**
     * Does nothing unless the config passes ELogoConfig.isValid, that is, at least one page slot
     * is valid; then each page slot that is valid and enabled is downloaded again on every call,
     * while a video logo is downloaded only while its drawable is still null.
     */
    public final void loadLogos() {
        ELogoConfig logoConfig  = getLogoConfig();
        if (logoConfig != null && logoConfig.isValid()) {
            EPageLogo logo = logoConfig.pageLogos;
            if (logo != null) {
                final ELogo lic = logo.lic;
                // Unlike getPageLogo's bundled fallback for lic, a download here requires enable;
                // on failure onLoadFail does nothing, so the drawable keeps its previous value.
                if (lic != null && lic.isValid() && lic.enable) {
                    if (DebugConfig.isDebug()) {
                        Log.d(Logo.TAG, "LicenseLogo: " + lic.pic);
                    }
                    ImageLoader.create(Raptor.getAppCxt())
                            .load(lic.pic)
                            .into(new ImageUser() {
                                @Override
                                public void onImageReady(Drawable drawable) {
                                    // Runs asynchronously; lic is captured as a final local, so
                                    // the result lands in the same ELogo the getters read.
                                    lic.drawable = drawable;
                                }
                                @Override
                                public void onLoadFail(Exception exception, Drawable errorDrawable) {
                                }
                            })
                            .start();
                }

                final ELogo brd = logo.brd;
                if (brd != null && brd.isValid() && brd.enable) {
                    if (DebugConfig.isDebug()) {
                        Log.d(Logo.TAG, "BrandLogo: " + brd.pic);
                    }
                    ImageLoader.create(Raptor.getAppCxt())
                            .load(brd.pic)
                            .into(new ImageUser() {
                                @Override
                                public void onImageReady(Drawable drawable) {
                                    // A null result is stored too; the next getPageLogo call then
                                    // puts the bundled logo back because the slot is enabled.
                                    brd.drawable = drawable;
                                    if (drawable != null) {
                                        // Any Throwable from the config or account proxies is
                                        // swallowed so the update event below is still posted.
                                        try {
                                            // The "logo_disable_set_account" flag (default false)
                                            // stops the brand image from being passed to the
                                            // account proxy.
                                            boolean disableSetAccount = ConfigProxy.getProxy().getBoolValue(
                                                    "logo_disable_set_account", false);
                                            if (!disableSetAccount) {
                                                AccountProxy.getProxy().setLogoDrawable(drawable);
                                            }
                                        } catch (Throwable e) {
                                        }
                                    }
                                    // Posted on every onImageReady, even with a null drawable;
                                    // nothing is posted when the load fails.
                                    EventKit.getGlobalInstance().post(new Event("logo_brand_updated", null), true);
                                }
                                @Override
                                public void onLoadFail(Exception exception, Drawable errorDrawable) {
                                }
                            })
                            .start();

                }

                final ELogo sml = logo.sml;
                if (sml != null && sml.isValid() && sml.enable) {
                    if (DebugConfig.isDebug()) {
                        Log.d(Logo.TAG, "SmallWindowLogo: " + sml.pic);
                    }
                    ImageLoader.create(Raptor.getAppCxt())
                            .load(sml.pic)
                            .into(new ImageUser() {
                                @Override
                                public void onImageReady(Drawable drawable) {
                                    sml.drawable = drawable;
                                }
                                @Override
                                public void onLoadFail(Exception exception, Drawable errorDrawable) {
                                }
                            })
                            .start();
                }

                // No dedicated getter returns hd; callers reach it through getPageLogo.
                final ELogo hd = logo.hd;
                if (hd != null && hd.isValid() && hd.enable) {
                    if (DebugConfig.isDebug()) {
                        Log.d(Logo.TAG, "HDClassicLogo: " + hd.pic);
                    }
                    ImageLoader.create(Raptor.getAppCxt())
                            .load(hd.pic)
                            .into(new ImageUser() {
                                @Override
                                public void onImageReady(Drawable drawable) {
                                    hd.drawable = drawable;
                                }
                                @Override
                                public void onLoadFail(Exception exception, Drawable errorDrawable) {
                                }
                            })
                            .start();
                }
            }

            List<ELogo> videoLogos = logoConfig.videoLogos;
            // The null check sits in the loop condition, so a missing list skips the loop
            // entirely.
            for (int i = 0; videoLogos != null && i < videoLogos.size(); i++) {
                final ELogo videoLogo = videoLogos.get(i);
                if (videoLogo.isValid() && videoLogo.enable) {
                    // Entries that already hold an image are not downloaded again.
                    if (videoLogo.drawable == null) {
                        ImageLoader.create(Raptor.getAppCxt())
                                .load(videoLogo.pic)
                                .into(new ImageUser() {
                                    @Override
                                    public void onImageReady(Drawable drawable) {
                                        videoLogo.drawable = drawable;
                                    }
                                    @Override
                                    public void onLoadFail(Exception exception, Drawable errorDrawable) {
                                    }
                                })
                                .start();
                    }
                }
            }
        }
    }
}
