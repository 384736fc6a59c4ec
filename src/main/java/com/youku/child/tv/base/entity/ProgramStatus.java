/*
 * Wraps a program status response as a raw fastjson JSONObject, left untyped for callers to read.
 */
package com.youku.child.tv.base.entity;

import com.alibaba.fastjson.JSONObject;

/**
 * Description: 一个专辑的培训状态
 */
public class ProgramStatus implements IEntity {
    public JSONObject showMaps;
}
