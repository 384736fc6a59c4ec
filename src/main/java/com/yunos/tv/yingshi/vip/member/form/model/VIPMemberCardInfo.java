/*
 * A Serializable wrapper around one MemberInfoBean with a plain getter and setter; the bean
 * declares no fields, so a parsed answer can tell at most whether memberInfo is present.
 */
package com.yunos.tv.yingshi.vip.member.form.model;

import java.io.Serializable;

/**
 * The answer of the TV member profile: the user's member card.
 */
public class VIPMemberCardInfo implements Serializable {
    public MemberInfoBean memberInfo;

    public MemberInfoBean getMemberInfo() {
        return memberInfo;
    }

    public void setMemberInfo(MemberInfoBean memberInfo) {
        this.memberInfo = memberInfo;
    }

    /** The member card itself; its callers read no field of it. */
    public static class MemberInfoBean implements Serializable {
    }
}
