/*
 * A holder of three marketing strings that are set and read directly through public fields, with
 * no logic.
 */
package com.youku.vip.ottsdk.entity;

import java.io.Serializable;

/**
 * Marketing texts and background shown on a product.
 */
public class MarketingInfoBean implements Serializable {
    public String infoBg;
    public String middleDesc;
    public String bottomDesc;
}
