/*
 * Holds video_ad_click_buy_vip as a literal number, not an R reference.
 */
package app.ad.core;

/**
 * Resource ids of the ad views.
 */
public class AppResources {
    public static final int video_ad_click_buy_vip = 2131625119;
}
