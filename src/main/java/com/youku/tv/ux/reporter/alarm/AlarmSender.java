/*
 * Builds the dimension map for an alarm and sends it through a given ApmSender under module
 * YoukuAppAlarm and point alarm, with an empty measure map and needAlarm always "true". The short
 * overload fills the six spm, request and service fields with empty strings. It returns early on a
 * null sender or when AnalyticsMgr.f is false. The long overload takes every field from its
 * arguments and makes neither check.
 */
package com.youku.tv.ux.reporter.alarm;

import android.util.Log;

import com.alibaba.analytics.AnalyticsMgr;
import com.youku.tv.ux.reporter.apm.ApmSender;

import java.util.HashMap;
import java.util.Map;

public class AlarmSender {

    public void alarm(ApmSender sender, String bizType, String clientCode, String clientMsg, String pageName, String bizData) {
        if (sender == null) {
            return;
        }

        // When this check fails the alarm is only logged and dropped, whereas ApmSender.send would
        // have buffered it.
        if (!AnalyticsMgr.f) {
            Log.e("UXMonitor", "send alarm point error, app monitor is not init.");
            return;
        }

        Map<String, String> dimension = new HashMap<String, String>();
        Map<String, Double> measure = new HashMap<String, Double>();
        dimension.put("bizType", bizType);
        dimension.put("pageName", pageName);
        dimension.put("pageSpm", "");
        dimension.put("clickSpm", "");
        dimension.put("reqData", "");
        dimension.put("respData", "");
        dimension.put("serviceCode", "");
        dimension.put("serviceMsg", "");
        dimension.put("clientCode", clientCode);
        dimension.put("clientMsg", clientMsg);
        dimension.put("needAlarm", "true");
        dimension.put("bizData", bizData);
        sender.send("YoukuAppAlarm", "alarm", dimension, measure);
    }

    public void alarm(ApmSender sender, String bizType, String clientCode, String clientMsg, String pageName,
                      String pageSpm, String clickSpm, String reqData, String respData, String serviceCode, String serviceMsg, String bizData) {

        // Arguments are stored as given, so a null argument becomes a null dimension value.
        Map<String, String> dimension = new HashMap<String, String>();
        Map<String, Double> measure = new HashMap<String, Double>();
        dimension.put("bizType", bizType);
        dimension.put("pageName", pageName);
        dimension.put("pageSpm", pageSpm);
        dimension.put("clickSpm", clickSpm);
        dimension.put("reqData", reqData);
        dimension.put("respData", respData);
        dimension.put("serviceCode", serviceCode);
        dimension.put("serviceMsg", serviceMsg);
        dimension.put("clientCode", clientCode);
        dimension.put("clientMsg", clientMsg);
        dimension.put("needAlarm", "true");
        dimension.put("bizData", bizData);

        sender.send("YoukuAppAlarm", "alarm", dimension, measure);
    }
}
