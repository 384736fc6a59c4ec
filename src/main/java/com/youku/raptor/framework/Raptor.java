/*
 * Process-wide entry point for the framework. It holds the application context, a debug flag read
 * from a system property and the trace tag names. init stores the application context, registers
 * EData, EStyle and EReport deserializers on the global XJson instance, and touches the global
 * resource, event, idle-scheduler and data singletons so they exist before any RaptorContext uses
 * them.
 */
package com.youku.raptor.framework;

import android.app.Application;
import android.content.Context;

import com.youku.android.mws.provider.OneService;
import com.youku.raptor.foundation.idleScheduler.KeyIdleScheduler;
import com.youku.raptor.foundation.xjson.impl.XJson;
import com.youku.raptor.foundation.xjson.interfaces.IJsonDeserializer;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.data.DataProvider;
import com.youku.raptor.framework.event.EventKit;
import com.youku.raptor.framework.model.entity.EData;
import com.youku.raptor.framework.model.entity.EReport;
import com.youku.raptor.framework.model.entity.EStyle;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.uiutils.file.SharePreferenceUtils;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.properties.SystemProperties;

import java.lang.reflect.Type;

public class Raptor {

    /**
     * Set to false here, then overwritten by the static block below, which runs after this
     * initializer in textual order.
     */
    public static boolean DEBUG = false;

    public static Context appContext;

    /**
     * Prefers the context captured by init and falls back to OneService's application before init
     * has run.
     */
    public static Context getAppCxt() {
        if (appContext != null) {
            return appContext;
        } else {
            return OneService.application;
        }
    }

    public static Application getApplication() {
        return OneService.application;
    }

    /**
     * Runs once: after a non-null appCxt sets appContext, later calls return at once. A null
     * appCxt only logs and leaves appContext null, so a later call can still initialise.
     */
    public static void init(Context appCxt) {
        if (appContext != null) {
            return;
        }
        if (appCxt != null) {
            // Keeps the application context, not the passed one, so a short-lived context is not
            // held in a static field.
            appContext = appCxt.getApplicationContext();
            registerDeserializers();
            ResourceKit.getGlobalInstance();
            EventKit.getGlobalInstance();
            KeyIdleScheduler.getGlobalInstance();
            ResourceKit.getGlobalInstance();
            DataProvider.getGlobalInstance();
            if (DEBUG) {
                SharePreferenceUtils.DEBUG = true;
                SharePreferenceUtils.TAG = TAG_IO_TRACE;
            }
        } else {
            Log.e(logTag, "init with null appCxt !");
            return;
        }
    }


    public static String logTag = "Raptor";

    static {
        // DEBUG is true only when the property reads exactly 1; a missing property gives the
        // default 0.
        DEBUG = SystemProperties.getInt("debug.raptor.trace", 0) == 1;
    }

    public static String TAG_PERFORMANCE_TRACE = "performance-trace";
    public static String TAG_ITEM_TRACE = "item-trace";
    public static String TAG_IO_TRACE = "IO-trace";


    /**
     * 注册自定义解析类型
     */
    public static void registerDeserializers() {
        // Each deserializer returns null for a null object instead of building an empty entity.
        XJson.getGlobalInstance().registerDeserializer(EData.class, new IJsonDeserializer<EData>() {
            @Override
            public EData deserialize(IXJsonObject json, Type typeOfT) {
                return json != null ? new EData(json) : null;
            }
        });
        XJson.getGlobalInstance().registerDeserializer(EStyle.class, new IJsonDeserializer<EStyle>() {

            @Override
            public EStyle deserialize(IXJsonObject json, Type typeOfT) {
                return json != null ? new EStyle(json) : null;
            }
        });
        XJson.getGlobalInstance().registerDeserializer(EReport.class, new IJsonDeserializer<EReport>() {

            @Override
            public EReport deserialize(IXJsonObject json, Type typeOfT) {
                if (json != null) {
                    EReport report = new EReport(json);
                    // EReport needs this extra parse step after construction before it is handed
                    // back.
                    report.parseYkScmInfo();
                    return report;
                }
                return null;
            }
        });
    }
}
