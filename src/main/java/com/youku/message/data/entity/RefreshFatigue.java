/*
 * Holds one public map and nothing else; nothing here creates the map, so it stays null until it
 * is assigned.
 */
package com.youku.message.data.entity;

import java.io.Serializable;
import java.util.Map;

/**
 * A fatigue change sent by the server: every message id's fatigue record, keyed by the id.
 */
public class RefreshFatigue implements Serializable {
    public Map<String, MessageFatigueItem> fatigue;
}
