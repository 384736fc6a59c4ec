/*
 * Holds the Golive package id, product id, product name and tips text from Charge.
 */
package com.yunos.tv.entity;

import java.io.Serializable;

/**
 * Golive (third-party) charge information inside Charge.
 */
public class GoliveInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String packageId;
    public String productId;
    public String productName;
    public String tips;
}
