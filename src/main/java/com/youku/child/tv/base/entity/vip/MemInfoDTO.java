/*
 * Membership information held as an untyped fastjson object under members.
 */
package com.youku.child.tv.base.entity.vip;

import com.alibaba.fastjson.JSONObject;
import com.youku.child.tv.base.entity.IEntity;

public class MemInfoDTO implements IEntity {
    public JSONObject members;
}
