/*
 * Supplies themed nine-patch selector drawables from the "ui_theme" CDN config. init subscribes to
 * config-update events once and preloads the images; each load walks the valid selector entries,
 * fetches each picture asynchronously and stores the resulting drawable on the entry itself.
 * getSelectorDrawable reads the current config and returns the stored drawable whose real index
 * matches, so it yields null until that image has loaded. A "ui_theme" update event reloads the
 * images for the config then returned by getTheme.
 */
package com.youku.uikit.theme.impl;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import com.youku.raptor.foundation.eventBus.interfaces.Event;
import com.youku.raptor.foundation.eventBus.interfaces.ISubscriber;
import com.youku.raptor.framework.Raptor;
import com.youku.raptor.framework.event.EventKit;
import com.youku.uikit.theme.entity.ESelector;
import com.youku.uikit.theme.entity.ETheme;
import com.youku.uikit.theme.interfaces.ITheme;
import com.youku.uikit.uniConfig.UniConfig;
import com.youku.uikit.utils.NinePatchChunk;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.ImageUser;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题实现，从 CDN 配置中加载九宫格选中态资源
 */
public class ThemeImpl implements ITheme {
    /**
     * Set before subscribing, so repeated init calls return early and never register a second
     * listener.
     */
    public boolean initialized = false; //是否已经初始化了

    @Override
    public void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        EventKit.getGlobalInstance().subscribe(cdnListener, new String[] {"cdn_config_updated"}, 0, false, 0);
        reloadTheme();
    }

    public ISubscriber cdnListener = new ISubscriber() {
        public void onEvent(Event event) {
            // Only updates of the "ui_theme" key trigger a reload; updates for other CDN keys are
            // ignored.
            if (event != null && "cdn_config_updated".equals(event.eventType)
                && event.param instanceof String && "ui_theme".equals(event.param)) {
                reloadTheme();
            }
        }
    };

    public final void reloadTheme() {
        loadSelectorPics();
    }

    @Override
    public com.youku.uikit.theme.entity.ETheme getTheme() {
        // Returns null when the config is absent or of another type, which makes both loading and
        // lookup no-ops.
        Object object = UniConfig.getProxy().getCdnConfig("ui_theme");
        if (object instanceof com.youku.uikit.theme.entity.ETheme) {
            return (com.youku.uikit.theme.entity.ETheme)object;
        }
        return null;
    }

    /**
     * 获取九宫格资源
     */
    @Override
    public Drawable getSelectorDrawable(Resources resources, int index) {
        com.youku.uikit.theme.entity.ETheme theme = getTheme();
        if (theme != null) {
            ArrayList<ESelector> pics = theme.selectorPicsNew;
            // A missing list or a negative index gives null. The first valid entry whose real
            // index equals index wins, even while its drawable is still null because the image has
            // not loaded.
            if (pics != null && index >= 0) {
                for (ESelector selector : pics) {
                    if (selector != null && selector.isValid() && (selector.getRealIndex() == index)) {
                        // Scales the nine-patch to the caller's screen density each time it is
                        // handed out, since it was built without Resources.
                        if (selector.drawable instanceof NinePatchDrawable) {
                            ((NinePatchDrawable) selector.drawable).setTargetDensity(resources.getDisplayMetrics());
                        }
                        return selector.drawable;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 加载九宫格选中态图片
     */
    public final void loadSelectorPics() {
        com.youku.uikit.theme.entity.ETheme theme = getTheme();
        if (theme == null) {
            return;
        }
        List<ESelector> pics = theme.selectorPicsNew;
        // Each valid entry starts its own asynchronous load; an entry loaded earlier keeps its old
        // drawable until the new callback replaces it.
        if (pics != null && pics.size() > 0) {
            for (int i = 0; i < pics.size(); i++) {
                ESelector icon = pics.get(i);
                if (icon != null && icon.isValid()) {//获取数据可用的
                    String url = icon.pic;
                    final ESelector selector = icon;
                    ImageLoader.create(Raptor.getAppCxt()).load(url).into(new ImageUser() {
                        public void onImageReady(Drawable drawable) {
                            // Stored as loaded first, so the entry is usable even when the picture
                            // is not a nine-patch.
                            selector.drawable = drawable;

                            if (drawable instanceof BitmapDrawable) {
                                Bitmap bmp = ((BitmapDrawable)drawable).getBitmap();
                                if (bmp != null) {
                                    byte[] chunk = bmp.getNinePatchChunk();
                                    // Only bitmaps carrying a nine-patch chunk are rebuilt as
                                    // NinePatchDrawable; all others stay as loaded.
                                    if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
                                        NinePatchChunk localNinePatchChunk = NinePatchChunk.deserialize(chunk);
                                        if (localNinePatchChunk != null) {
                                            Rect padding = localNinePatchChunk.mPaddings;
                                            // 240 is the hdpi density, 1.5 times the 160 baseline,
                                            // so the paddings are scaled by the same 1.5 and the
                                            // cast truncates: a top padding of 10 becomes 15, one
                                            // of 5 becomes 7.
                                            bmp.setDensity(240);//模拟从drawable的hdpi读取生效
                                            padding.top = (int)(padding.top * 1.5);
                                            padding.left = (int)(padding.left * 1.5);
                                            padding.right = (int)(padding.right * 1.5);
                                            padding.bottom = (int)(padding.bottom * 1.5);
                                            // Built without Resources; getSelectorDrawable sets
                                            // the target density later, when it hands the drawable
                                            // out.
                                            drawable = new NinePatchDrawable(null, bmp, chunk, padding, "");
                                            selector.drawable = drawable;
                                        }
                                    }
                                }
                            }
                        }

                        // Failures leave the entry's drawable unchanged, so getSelectorDrawable
                        // keeps returning the previous image or null.
                        public void onLoadFail(Exception e, Drawable drawable) {

                        }
                    }).start();
                }
            }
        }
    }
}
