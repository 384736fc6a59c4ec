/*
 * One button at the bottom of a cashier tab: its type, texts, link and the track data of
 * OrderPurchase.ButtonInfo.
 */
package com.youku.vip.ottsdk.entity;

import java.io.Serializable;

/**
 * A button at the bottom of a cashier tab.
 */
public class BottomActionBtn implements Serializable {
    public String type;
    public String title;
    public String buttonName;
    public String link;
    public OrderPurchase.ButtonInfo.TrackBean track;
}
