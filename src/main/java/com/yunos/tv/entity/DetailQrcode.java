/*
 * Holds the title, subtitle, target url and picture of the QR code on the detail page.
 */
package com.yunos.tv.entity;

import java.io.Serializable;

/**
 * QR code shown on the detail page (DetailParasRBO.qrcode).
 */
public class DetailQrcode implements Serializable {
    private static final long serialVersionUID = 1L;

    public String title;
    public String subTitle;
    public String url;
    public String picUrl;
}
