package com.zalmefen.ad.pojo;

/**
 * A content ad's point on the video's time line, as ISDKAdControl.correctContentAdInfo takes it.
 */
public class Dot {
}
