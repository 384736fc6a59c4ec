/*
 * Read-only view of one monitor message: dimensions are string labels, measures are numeric values
 * and extras are free-form strings.
 */
package com.youku.tv.ux.monitor;

import java.util.Map;

/**
 * A message from a monitor: its type ("MONITOR" or "EXCEPTION"), what it is about, a text, an
 * optional throwable and its dimension, measure and extra data values.
 */
public interface IUXMessage {

    String getType();

    String getWhat();

    String getMsgInfo();

    Throwable getThrowable();

    Map<String, String> getDimensionSet();

    Map<String, Double> getMeasureSet();

    Map<String, String> getExtraDataSet();
}
