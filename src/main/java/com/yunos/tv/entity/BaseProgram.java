package com.yunos.tv.entity;

import java.io.Serializable;

/**
 * Marker type shared by the program entities (Program and its relatives), so they can be kept
 * together in caches and passed through Serializable channels.
 */
public interface BaseProgram extends Serializable {
}
