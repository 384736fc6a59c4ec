/*
 * Carries the raw pay-bar JSON text and a tip string, left unparsed here so the pay code can parse
 * it later.
 */
package com.yunos.tv.entity;

import java.io.Serializable;

/**
 * Third-party pay information inside Charge. playerBarList is a JSON array string parsed by ChargePayInfo.parseArray.
 */
public class TvPayInfoResp implements Serializable {
    private static final long serialVersionUID = 1L;

    public String playerBarList;
    public String tips;
}
