/*
 * Holds one member-page button defined by the server. The fields are public and the getters only
 * return them, so a value missing from the data stays null.
 */
package com.youku.business.vip.entity;

import java.io.Serializable;

/**
 * A button of the member pages: its text, what it does (bizType, such as URI with its link in action) and its tracking.
 */
public class EVipBtn implements Serializable {
    public String title;
    public String bizType;
    public String action;
    public EVipReport report;

    public String getTitle() {
        return title;
    }

    public String getBizType() {
        return bizType;
    }

    public String getAction() {
        return action;
    }

    public EVipReport getReport() {
        return report;
    }
}
