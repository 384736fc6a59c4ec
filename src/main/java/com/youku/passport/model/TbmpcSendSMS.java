/*
 * Holds the sessionId returned when an SMS code is sent.
 */
package com.youku.passport.model;

/**
 * A sent SMS code: the session id that the check refers to.
 */
public class TbmpcSendSMS {
    public String sessionId;
}
