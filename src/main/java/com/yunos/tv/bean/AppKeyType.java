/*
 * Lists the three box kinds that decide which app key is used.
 */
package com.yunos.tv.bean;

/**
 * The kind of box the app runs on, which picks its app key: a set-top box of a cable operator
 * (DVB), an internet box (OTT) or a MagicBox.
 */
public enum AppKeyType {
    DVB, OTT, MAGIC
}
