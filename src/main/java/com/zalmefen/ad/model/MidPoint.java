package com.zalmefen.ad.model;

/**
 * A mid-roll ad position of the current video, as ISDKAdControl.setMidAdInfo takes it.
 */
public class MidPoint {
}
