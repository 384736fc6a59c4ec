/*
 * Texts, number and background image of the tag that shows a combined promotion over a product.
 */
package com.youku.vip.ottsdk.entity;

import java.io.Serializable;

/**
 * A promotion that combines several products, shown as a tag over the product.
 */
public class CombinedPromotion implements Serializable {
    public String title;
    public String tips;
    public String prefixUnit;
    public String suffixUnit;
    public String promNum;
    public String bgImg;
}
