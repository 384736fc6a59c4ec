/*
 * Envelope of an mtop response. deserializeResult parses the whole json with the global XJson
 * instance, using the type from typeGetter. It returns only data and discards api, v and ret.
 */
package com.youku.uikit.model.entity;

import com.youku.raptor.foundation.xjson.impl.TypeGetter;
import com.youku.raptor.foundation.xjson.impl.XJson;
import com.youku.tv.uiutils.log.Log;

import java.io.Serializable;

/**
 * mtop 接口返回结果的外层结构: api, v, ret 与业务数据 data
 */
public class EResult<T> implements Serializable {
    public static final long serialVersionUID = 2000000000000001100L;

    public String api;
    public String v;
    public String[] ret;
    public T data;

    /**
     * 反序列化接口返回的json，返回其中的data；json为空或解析失败时返回null
     */
    public static <T> T deserializeResult(String resultJson, TypeGetter<EResult<T>> typeGetter) {
        // Missing json or a missing type yields null without any parse attempt.
        if (resultJson == null || resultJson.length() == 0 || typeGetter == null) {
            return null;
        }
        try {
            EResult<T> result = XJson.getGlobalInstance().fromJson(resultJson, typeGetter.getType());
            // A parse that gives no result, or a result without data, also returns null, so
            // callers cannot tell an empty result from a failure.
            return result != null ? result.data : null;
        } catch (Exception e) {
            // Exceptions are logged as a warning and swallowed, so callers only ever see null.
            Log.w("EResult", "deserializeResult failed: " + Log.getSimpleMsgOfThrowable(e));
        }
        return null;
    }
}
