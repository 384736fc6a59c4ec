/*
 * Wraps android.util.Log with a global level filter, a tag prefix, a switchable output sink and
 * one shared stopwatch. Each leveled method first checks isLoggable against mLogLevel. It then
 * writes to logcat when DUMP_TO_LOG is true, otherwise to the ILog adapter set through
 * setILogAdapter, and drops the message if neither applies. All settings are public static fields,
 * so a change made through setLogLevel, setTag, setEnableDumpLog or setILogAdapter affects every
 * caller in the process.
 */
package com.youku.tv.uiutils.log;

import android.os.SystemClock;

import com.youku.tv.uiutils.adapter.ILog;
import com.youku.tv.uiutils.properties.SystemProperties;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 日志类
 */
public class Log {
    /** verbose意为冗余。在android.util.Log方法中，verbose的值的数值为2*/
    public static final int VERBOSE = 2;
    /** debug意为调试。在android.util.Log方法中，debug的值的数值为3*/
    public static final int DEBUG = 3;
    /** info意为信息。在android.util.Log方法中，info的值的数值为4*/
    public static final int INFO = 4;
    /** warn意为警告。在android.util.Log方法中，warn的值的数值为5*/
    public static final int WARN = 5;
    /** error意为错误。在android.util.Log方法中，error的值的数值为6*/
    public static final int ERROR = 6;

    /** 默认日志TAG的前缀*/
    public static String APP_TAG = "OTT";

    /** 默认日志级别为WARN，VERBOSE < DEBUG < INFO < WARN < ERROR，只有不低于该级别的日志会被打印*/
    public static int mLogLevel = SystemProperties.getInt("debug.log.level", WARN);

    /** 日志输出类，主要用于处理如何输出日志信息*/
    public static ILog mILog;

    /** 标记是否将日志信息输出到logcat*/
    public static boolean DUMP_TO_LOG = true;

    /** 记录开始的时间*/
    public static long mTimeBeginMillis = 0;

    /**
     * 开始计时，多处同时使用时结果不准确
     */
    public static void beginTiming() {
        // The start is stored in one shared static field, so a second beginTiming before endTiming
        // moves the start for both callers; uptimeMillis is used so wall-clock changes do not
        // affect the measured span.
        mTimeBeginMillis = SystemClock.uptimeMillis();
    }

    /**
     * 开始计时，并以INFO级别打印开始的信息
     */
    public static void beginTiming(String tag, String msg) {
        i(tag, msg);
        // Logs first and then records the time, so the cost of the INFO call is not counted; the
        // start is recorded even when INFO is filtered out.
        beginTiming();
    }

    // 以下是相关的log调用方法
    /**
     * @deprecated 注意,使用自定义ILog输出时不会输出Throwable，所以会丢信息！
     *
     * 尽量使用带msg输入的打印函数！
     */
    @Deprecated
    public static void d(String tag, String msg, Throwable tr) {
        if (!isLoggable(DEBUG)) {
            return;
        }

        // The logcat branch wins whenever DUMP_TO_LOG is true, so mILog is used only when
        // DUMP_TO_LOG is false; with no adapter set, the message is dropped.
        if (DUMP_TO_LOG) {
            android.util.Log.d(getTag(tag), msg, tr);
        } else if (mILog != null) {
            // FIXME: 自定义Log未使用tr！
            mILog.d(getTag(tag), msg);
        }
    }

    public static void d(String tag, String msg) {
        if (!isLoggable(DEBUG)) {
            return;
        }

        if (DUMP_TO_LOG) {
            android.util.Log.d(getTag(tag), msg);
        } else if (mILog != null) {
            mILog.d(getTag(tag), msg);
        }
    }

    /**
     * 用DEBUG级别打印超长日志
     * @param tag
     * @param msg
     */
    public static void ld(String tag, String msg) {
        if (!isLoggable(DEBUG)) {
            return;
        }
        
        // 因为Android打印日志有一个长度限制，超过该长度，超过的部分不会被打印出来。
        // 因此需要循环分段打印
        if (msg != null) {
	        int msglen = msg.length();
	        int i = 0;
	        final int sublen = 2048;
	        // 以2048个字符为一段，对字符串进行分段
	        while (i < msglen - sublen) {
	            String printmsg = msg.substring(i, i+sublen);
	            android.util.Log.d(getTag(tag), printmsg);
	            
	            i = i + sublen;
	        }

	        // 输出剩余的字符串(剩余不够sublen的字符串)
	        String s = msg.substring(i);
	        if (DUMP_TO_LOG) {
	            android.util.Log.d(getTag(tag), s);
	        } else if (mILog != null) {
	            mILog.d(getTag(tag), msg);
	        }
        }
    }

    public static void e(String tag, String msg) {
        if (!isLoggable(ERROR)) {
            return;
        }

        if (DUMP_TO_LOG) {
            android.util.Log.e(getTag(tag), msg);
        } else if (mILog != null) {
            mILog.e(getTag(tag), msg);
        }
    }

    public static void e(String tag, String msg, Throwable tr) {
        if (!isLoggable(ERROR)) {
            return;
        }

        if (DUMP_TO_LOG) {
            android.util.Log.e(getTag(tag), msg, tr);
        } else if (mILog != null) {
            mILog.e(getTag(tag), msg, tr);
        }
    }

    /**
     * 配合{@link com.youku.tv.uiutils.log.Log#beginTiming}调用
     */
    public static void endTiming(String tag, String msg) {
        // If beginTiming was never called, the start is 0 and the reported cost is the whole
        // uptime since boot.
        long timeCostMillis = SystemClock.uptimeMillis() - mTimeBeginMillis;
        // Example: beginTiming at uptime 1000 and this call at 1250 logs msg + " [time cost:
        // 250ms]" at INFO.
        i(tag, msg + " [time cost: " + timeCostMillis + "ms]");
    }

    /**
     * @deprecated 注意,使用自定义ILog输出时不会输出Throwable，所以会丢信息！
     */
    @Deprecated
    public static void i(String tag, String msg, Throwable tr) {
        if (!isLoggable(INFO)) {
            return;
        }

        if (DUMP_TO_LOG) {
            android.util.Log.i(getTag(tag), msg, tr);
        } else if (mILog != null) {
            mILog.i(getTag(tag), msg);
        }
    }

    public static void i(String tag, String msg) {
        if (!isLoggable(INFO)) {
            return;
        }

        if (DUMP_TO_LOG) {
            android.util.Log.i(getTag(tag), msg);
        } else if (mILog != null) {
            mILog.i(getTag(tag), msg);
        }
    }

    /**
     * 返回信息的简单描述，如果想返回堆栈，使用{@link com.youku.tv.uiutils.log.Log#getStackTraceString(Throwable)}
     */
    public static String getSimpleMsgOfThrowable(Throwable t) {
        // Returned for a null Throwable, so the result is never null.
        String ret = "Empty";
        if (t != null) {
            Class<? extends Throwable> clazz = t.getClass();
            if (clazz != null) {
                // Joins the name obtained for its class, a colon and a space, then the localized
                // message, which appears as the text null when the Throwable has none.
                ret = com.calbetra.agileplugin.redirect.Class.getName(clazz) + ": " + t.getLocalizedMessage();
            }
        }
        return ret;
    }

    /**
     * 返回Throwable的堆栈信息
     * @param tr
     * @return
     */
    public static String getStackTraceString(Throwable tr) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // tr must not be null, because printStackTrace on a null reference throws
        // NullPointerException. The flush makes sure everything the PrintWriter buffered reaches
        // the StringWriter before it is read.
        tr.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    /**
     * 是否可以打印此等级的log，等级不低于设置的等级才打印
     * @param level
     * @return
     */
    public static boolean isLoggable(int level) {
        // Higher numbers are more severe. With the default WARN (5), i() at INFO (4) is dropped
        // while w() and e() pass, and setLogLevel(VERBOSE) lets everything through.
        return level >= mLogLevel ;
    }

    public static void setEnableDumpLog(boolean dump) {
        DUMP_TO_LOG = dump;
    }

    /**
     * 设置LOG的接口
     */
    public static void setILogAdapter(ILog ilog) {
        mILog = ilog;
    }

    /**
     * 设置日志等级
     * @param loglevel
     */
    public static void setLogLevel(int loglevel) {
        mLogLevel = loglevel;
    }

    public static void setTag(String TAG) {
        // A dash is appended here but is not part of the default "OTT": after setTag("App"),
        // getTag("Net") gives "App-Net", while before it gives "OTTNet".
        APP_TAG = TAG + "-";
    }

    public static void v(String tag, String msg) {
        if (!isLoggable(VERBOSE)) {
            return;
        }

        if (DUMP_TO_LOG) {
            android.util.Log.v(getTag(tag), msg);
        } else if (mILog != null) {
            mILog.v(getTag(tag), msg);
        }
    }

    /**
     * @deprecated 注意,使用自定义ILog输出时不会输出Throwable，所以会丢信息！
     * @param tag
     * @param msg
     * @param tr
     */
    @Deprecated
    public static void v(String tag, String msg, Throwable tr) {
        if (!isLoggable(VERBOSE)) {
            return;
        }

        if (DUMP_TO_LOG) {
            android.util.Log.v(getTag(tag), msg, tr);
        } else if (mILog != null) {
            mILog.v(getTag(tag), msg);
        }
    }

    public static void w(String tag, String msg) {
        if (!isLoggable(WARN)) {
            return;
        }

        if (DUMP_TO_LOG) {
            android.util.Log.w(getTag(tag), msg);
        } else if (mILog != null) {
            mILog.w(getTag(tag), msg);
        }
    }

    /**
     * 向LOG输出异常信息
     * @param tag
     * @param tr
     */
    public static void w(String tag, Throwable tr) {
        if (!isLoggable(WARN)) {
            return;
        }

        if (DUMP_TO_LOG) {
            android.util.Log.w(getTag(tag), tr);
        } else if (mILog != null) {
            mILog.w(getTag(tag), tr);
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (!isLoggable(WARN)) {
            return;
        }

        if (DUMP_TO_LOG) {
            android.util.Log.w(getTag(tag), msg, tr);
        } else if (mILog != null) {
            mILog.w(getTag(tag), msg, tr);
        }
    }

    public static int wtf(String tag, String msg) {
        // Unlike the other methods, wtf skips the level check, the APP_TAG prefix and the ILog
        // adapter, and always calls android.util.Log with the raw tag.
        return android.util.Log.wtf(tag, msg);
    }

    public static int wtf(String tag, String msg, Throwable tr) {
        return android.util.Log.wtf(tag, msg, tr);
    }

    /**
     * 返回加上APP_TAG前缀的日志TAG
     * @param tag
     * @return
     */
    public static String getTag(String tag) {
        return APP_TAG + tag;
    }

}
