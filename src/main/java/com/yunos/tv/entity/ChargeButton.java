/*
 * Plain data holder for one player trial or price button. It holds prices, the target buy page and
 * the info for restoring the click, pay state, and the spm, scm and trace strings. It has no
 * behavior, so callers set and read the public fields directly.
 */
package com.yunos.tv.entity;

/**
 * 播放器试看和价格按钮
 */
public class ChargeButton {
    @SuppressWarnings("unused")
    public int vodPrice;//点播原价格(原价)
    @SuppressWarnings("unused")
    public int discountPrice;//点播优惠价格(实际要出售商品的价格)
    @SuppressWarnings("unused")
    public String subTitle;//优惠描述，优惠原因(优惠原因)
    @SuppressWarnings("unused")
    public int buyType;//按钮点击的跳转页，和vipbean里面的altBuyType一样
    @SuppressWarnings("unused")
    public String pageKey;//详情页信息(用来继续登陆后恢复按钮点击现场，用来传到开通会员页的)
    @SuppressWarnings("unused")
    public String buyDesc;//点击后跳到会员页右边标示(用来传到开通会员页的)

    @SuppressWarnings("unused")
    public int imgId;       //续费图标

    public long productId;// 1为点播，2为周边
    public boolean isPay;
    public boolean isPurchased;

    public String trackInfo;

    public String spm;
    public String scm;
    public String en_spm;
    public String en_scm;

    public String traceId;
    public String activity_code;
    @SuppressWarnings("unused")
    public String rightBtnTips; //右边价格按钮提示
}
