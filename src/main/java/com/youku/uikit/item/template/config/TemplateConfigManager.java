/*
 * Keeps the view engine's template set in step with template configs delivered over the CDN. init
 * subscribes once to the global "cdn_config_updated" event and then pushes every preset template
 * key. Both paths go through dispatchTemplateUpdate, which keeps the work off the main thread
 * before handleTemplateAfterUpdated reads the config from disk and, if it is valid, adds it to the
 * view engine as an ETemplateInfo. Only event params that start with "template_" are handled, so
 * other CDN config updates are ignored.
 */
package com.youku.uikit.item.template.config;

import android.os.Looper;

import com.youku.android.mws.provider.threadpool.ThreadProviderProxy;
import com.youku.cloudview.model.ETemplateInfo;
import com.youku.raptor.foundation.eventBus.interfaces.Event;
import com.youku.raptor.foundation.eventBus.interfaces.ISubscriber;
import com.youku.raptor.framework.event.EventKit;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.item.template.TemplatePresetConst;
import com.youku.uikit.uniConfig.UniConfig;

import java.io.Serializable;

public class TemplateConfigManager {
    public static final String TAG = "TemplateConfigManager";
    public static final boolean DEBUG = false;

    public static final String TEMPLATE_CONFIG_KEY_PREFIX = "template_";
    public static TemplateConfigManager instance = null;

    /**
     * Guards init, so for each instance the subscriber is registered and the presets are
     * dispatched at most once.
     */
    public boolean initialized = false;
    /**
     * Filters twice, first by event type and then by a String param with the template_ prefix;
     * that param is itself the disk config key passed on to dispatchTemplateUpdate.
     */
    public ISubscriber subscriber = new ISubscriber() {
        @Override
        public void onEvent(Event event) {
            if (event != null && "cdn_config_updated".equals(event.eventType)) {
                if (event.param instanceof String && ((String) event.param).startsWith(TEMPLATE_CONFIG_KEY_PREFIX)) {
                    if (UIKitConfig.isDebugMode()) {
                        Log.d(TAG, "receive template config update event");
                    }
                    dispatchTemplateUpdate((String) event.param);
                }
            }
        }
    };

    public static TemplateConfigManager getInstance() {
        if (instance == null) {
            instance = new TemplateConfigManager();
        }
        return instance;
    }

    public ETemplateConfig getTemplateConfig(String templateKey) {
        // Yields null when nothing is stored under the key or when the stored object is of another
        // type.
        Serializable serializable = UniConfig.getProxy().getCdnConfigFromDisk(templateKey);
        if (serializable instanceof ETemplateConfig) {
            return (ETemplateConfig) serializable;
        }
        return null;
    }

    public void init() {
        if (this.initialized) {
            return;
        }
        this.initialized = true;

        EventKit.getGlobalInstance().subscribe(subscriber, new String[]{"cdn_config_updated"}, 0, false, 0);
        for (int i = 0; i < TemplatePresetConst.PRELOAD_TEMPLATE_SET.length; i++) {
            // Preset names become config keys by adding the prefix, so preset "x" is read as
            // "template_x", the same form the update event carries.
            this.dispatchTemplateUpdate(TEMPLATE_CONFIG_KEY_PREFIX + TemplatePresetConst.PRELOAD_TEMPLATE_SET[i]);
        }
    }


    public final void handleTemplateAfterUpdated(String templateKey) {
        if (UIKitConfig.isDebugMode()) {
            Log.d(TAG, "handleTemplateAfterUpdated: templateKey = " + templateKey);
        }
        ETemplateConfig config = getTemplateConfig(templateKey);
        // A missing or invalid config is only logged, and nothing is added to the engine.
        if (config != null && config.isValid()) {
            ETemplateInfo templateInfo = new ETemplateInfo();
            templateInfo.templateName = config.id;
            templateInfo.templateVersion = config.version;
            templateInfo.templateJson = config.cdnJson;
            // Falls back to 0 when cloudViewVersion is absent or not numeric.
            templateInfo.version = config.getEngineVersion();

            UIKitConfig.getCVContext().getViewEngine().addTemplate(templateInfo);
        } else {
            Log.d(TAG, "handleTemplateAfterUpdated: config is invalid");
        }
    }

    public final void dispatchTemplateUpdate(final String templateKey) {
        // Keep the work off the main thread
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            // On the main thread the disk read and the engine update run on the shared thread
            // pool. On any other thread they run inline, so that caller waits until the template
            // has been added.
            ThreadProviderProxy.getProxy().execute(new Runnable() {
                @Override
                public void run() {
                    handleTemplateAfterUpdated(templateKey);
                }
            });
        } else {
            handleTemplateAfterUpdated(templateKey);
        }
    }

}
