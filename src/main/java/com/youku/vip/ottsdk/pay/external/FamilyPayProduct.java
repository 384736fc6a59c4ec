package com.youku.vip.ottsdk.pay.external;

import java.io.Serializable;

/**
 * The family-pay entry of a product group: a product that a family member pays for by scanning
 * its own QR code. The cashier pages show it apart from the other products.
 */
public class FamilyPayProduct extends BaseProduct implements Serializable {
}
