/*
 * Plain data holder for a profile item, with the same user and VIP fields as
 * EComponentProfileData.
 */
package com.youku.business.vip.uikit.entity;

import com.youku.business.vip.entity.EVipBtn;
import com.youku.uikit.model.entity.item.EItemClassicData;

import java.util.List;

/**
 * Fields carry no logic; unset booleans default to false, that is not VIP and normal account
 * login.
 */
public class EItemProfileData extends EItemClassicData {
    /**
     * 1(true):用户已开通会员
     * 0(false):用户未开通会员
     * 默认未开通
     */
    public boolean isVip;
    /**
     * 1(true):游客登录
     * 0(false):正常账户登录
     */
    public boolean isTourist;
    /**
     * 会员说明
     */
    public String prompt;
    /**
     * 用户设定头像
     */
    public String userIcon;
    /**
     * 用户等级
     */
    public String userLevel;
    /**
     * 用户名称
     */
    public String userName;
    /**
     * 用户描述
     */
    public String userDesc;
    /**
     * 右上角按钮
     */
    public List<EVipBtn> rightTopButtonList;
}
