/*
 * Plain public fields with no logic of their own; as a ViewModel subclass, an instance survives
 * configuration changes of its owner, so the values outlive a page's recreation.
 */
package com.yunos.tv.yingshi.vip.member.helper;

import android.arch.lifecycle.ViewModel;

import com.youku.vip.ottsdk.entity.OrderPurchase;

/**
 * The gift pages' shared state: the users a gift can go to, the grant of the gift order, and the
 * gift being given (an ungranted gift or the callback of a new gift order).
 */
public class UserListViewModel extends ViewModel {
    public Object data;
    public OrderPurchase.PresentGrant presentGrant;
    public Object UnGrantedVOsBean;
}
