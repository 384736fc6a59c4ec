package com.yunos.tv.yingshi.vip.cashier.widget;

public class YoukuQrcodeImage {
}
