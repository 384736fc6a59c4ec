/*
 * Sends one event by its key, with string properties.
 */
package com.youku.tv.ux.reporter;

import java.util.Map;

/**
 * Sends a UT event of the UX reporter.
 */
public interface IUTSender {
    void send(String eventKey, Map<String, String> properties);
}
