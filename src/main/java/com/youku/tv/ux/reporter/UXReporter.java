/*
 * Singleton front end that routes monitor output to three channels. init registers a handler with
 * UXMonitor that turns MONITOR messages into APM points and EXCEPTION messages into alarms.
 * sendError hands a BizErrorModule to BizErrorReporter, and sendUT forwards UT events to an
 * IUTSender. APM points and alarms both go through the one ApmSender made in the constructor,
 * alarms by way of AlarmSender. UT events that arrive before setUTSender are queued in mUTObjects
 * under lock and replayed once a sender is set.
 */
package com.youku.tv.ux.reporter;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.youku.tv.ux.monitor.IUXHandler;
import com.youku.tv.ux.monitor.IUXMessage;
import com.youku.tv.ux.monitor.UXMonitor;
import com.youku.tv.ux.reporter.alarm.AlarmSender;
import com.youku.tv.ux.reporter.apm.ApmSender;
import com.youku.tv.ux.reporter.ha.BizErrorReporter;
import com.youku.tv.ux.reporter.ha.BizErrorSampling;
import com.alibaba.motu.crashreportadapter.module.AggregationType;
import com.youku.tv.ux.reporter.ha.module.BizErrorModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * UX监控上报
 */
public class UXReporter {

    /**
     * apm模块
     */
    public final static String MODULE = "UXMonitor";

    public static UXReporter sInstance = null;
    /**
     * Read only in sendUT; no method here sets it back to true after closeUTReport, and while it
     * is false UT events are dropped rather than queued.
     */
    public boolean mOpenUTReport = true;

    public IUTSender mUTSender = null;
    /**
     * Events that arrived while mUTSender was null, in arrival order; read and written only while
     * holding lock, together with mUTSender.
     */
    public List<UTObject> mUTObjects = new ArrayList<UTObject>();

    public ApmSender mApmSender = null;
    public AlarmSender mAlarmSender = null;

    public final Object lock = new Object();

    static class UTObject {
        public String eventKey;
        public Map<String, String> properties;

        public UTObject(String eventKey, Map<String, String> properties) {
            this.eventKey = eventKey;
            this.properties = properties;
        }
    }

    /**
     * Lazy creation with a second null check inside the class lock, so threads racing past the
     * first check still create the instance once.
     */
    public static UXReporter getInstance() {
        if (sInstance == null) {
            synchronized (UXReporter.class) {
                if (sInstance == null) {
                    sInstance = new UXReporter();
                }
            }
        }
        return sInstance;
    }

    public UXReporter() {
        mApmSender = new ApmSender();
        mAlarmSender = new AlarmSender();
    }

    public void closeUTReport(){
        mOpenUTReport = false;
    }

    public void init(Application application) {
        UXMonitor.getInstance().setIUXHandler(new IUXHandler() {

            @Override
            public void onHandleMessage(IUXMessage message) {
                // Types are compared as strings; any type other than MONITOR or EXCEPTION is
                // ignored, and a null type makes the switch throw NullPointerException.
                switch (message.getType()) {
                    case "MONITOR":
                        sendApmPoint(message.getWhat(), message.getDimensionSet(), message.getMeasureSet());
                        break;
                    case "EXCEPTION":
                        // 做告警
                        Map<String, Object> info = new HashMap<String, Object>();

                        //将dimension 和 measure中的信息放入告警信息中
                        if (message.getDimensionSet() != null) {
                            // The sets are merged in the order dimensions, measures, extra data,
                            // so a key present in several sets keeps the value from the last one.
                            info.putAll(message.getDimensionSet());
                        }
                        if (message.getMeasureSet() != null) {
                            info.putAll(message.getMeasureSet());
                        }

                        if (message.getExtraDataSet() != null) {
                            info.putAll(message.getExtraDataSet());
                        }

                        if (message.getThrowable() != null) {
                            String stack = Log.getStackTraceString(message.getThrowable());
                            // Each line break gets two spaces before it and a # after it, and tabs
                            // become two spaces, e.g. "at X\n\tat Y" becomes "at X  \n#  at Y".
                            stack = stack.replace("\n", "  \n#");
                            stack = stack.replace("\t", "  ");
                            info.put("throwable", stack);
                        }

                        // The error code is fixed at "1000" and the page name comes from the
                        // merged map's currentPage key; a missing key gives a null page, and a
                        // value that is not a String throws ClassCastException here.
                        sendAlarmPoint(message.getWhat(), "1000", message.getMsgInfo(), (String) info.get("currentPage"), info);
                        break;
                }
            }
        });
    }

    public void sendAlarmPoint(String what, String errorCode, String info, String pageName, Map extraInfo) {
        // The whole extra map is serialized to JSON and appended to the message text, and the
        // alarm is sent with a null bizData.
        JSONObject object = new JSONObject(extraInfo);
        mAlarmSender.alarm(mApmSender, what, errorCode, info + ", extra data: " + object.toString(), pageName, null);
    }

    /**
     * Shorthand that files the point under the fixed MODULE name.
     */
    public void sendApmPoint(String point, Map<String, String> dimensions,
                             Map<String, Double> measures) {
        sendApmPoint(MODULE, point, dimensions, measures);
    }

    public void sendApmPoint(String module, String point,
                             Map<String, String> dimensions,
                             Map<String, Double> measures) {
        if (mApmSender != null) {
            mApmSender.send(module, point, dimensions, measures);
        }
    }

    /**
     * 上报异常信息
     *
     * @param context
     * @param businessType  异常的业务标识
     * @param exceptionType 异常类型
     * @param content       异常内容
     * @param throwable     异常堆栈，允许为空
     * @param exceptionArgs 异常中的额外参数，允许为空
     */
    public void sendError(Context context, String businessType, String exceptionType, String content, Throwable throwable, Map<String, Object> exceptionArgs) {
        try {
            BizErrorModule module = new BizErrorModule();
            module.businessType = businessType;
            // Reports with a throwable are grouped by stack, those without by their content text.
            if (throwable == null) {
                module.aggregationType = AggregationType.CONTENT;
            } else {
                module.aggregationType = AggregationType.STACK;
            }
            module.exceptionCode = exceptionType;
            module.exceptionDetail = content;
            module.throwable = throwable;
            module.exceptionArgs = exceptionArgs;
            BizErrorReporter.getInstance().send(context, module);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置日志采样率
     *
     * @param sampling - 采样数
     */
    public void setErrorSampling(int sampling) {
        // Only the counts 0, 1, 10, 100, 1000 and 10000 map to a BizErrorSampling constant; any
        // other value, such as 50, makes no call at all.
        switch (sampling) {
            case 0:
                BizErrorReporter.getInstance().openSampling(BizErrorSampling.Zero);
                break;
            case 1:
                BizErrorReporter.getInstance().openSampling(BizErrorSampling.All);
                break;
            case 10:
                BizErrorReporter.getInstance().openSampling(BizErrorSampling.OneTenth);
                break;
            case 100:
                BizErrorReporter.getInstance().openSampling(BizErrorSampling.OnePercent);
                break;
            case 1000:
                BizErrorReporter.getInstance().openSampling(BizErrorSampling.OneThousandth);
                break;
            case 10000:
                BizErrorReporter.getInstance().openSampling(BizErrorSampling.OneTenThousandth);
                break;
            default:
                break;
        }
    }

    public void setUTSender(IUTSender sender) {
        // A null sender is ignored, so an already set sender stays in place.
        if (sender == null) {
            return;
        }
        synchronized (lock) {
            mUTSender = sender;

            // Runs under the same lock that sendUT uses to queue, so no event can be added between
            // setting the sender and replaying the queue.
            for (UTObject object : mUTObjects) {
                mUTSender.send(object.eventKey, object.properties);
            }
        }
    }

    public void sendUT(Context context, String eventKey, Map<String, String> properties) {
        // Checked before taking the lock, so while reporting is closed events are neither sent nor
        // queued.
        if (!mOpenUTReport)  return;

        synchronized (lock) {
            if (mUTSender != null) {
                mUTSender.send(eventKey, properties);
            } else {
                // Without a sender the event waits here until setUTSender replays it.
                mUTObjects.add(new UTObject(eventKey, properties));
            }
        }
    }

}
