package com.youku.vip.ottsdk.pay.external;

import java.io.Serializable;

/**
 * A product offered when a trial ends, held as flat string parameters like any base product; its
 * "buyType" tells how it is bought, and "3" sends the user to the trial-end cashier.
 */
public class TryEndProduct extends BaseProduct implements Serializable {
}
