/*
 * A plain holder with one public map field and no behaviour.
 */
package com.youku.passport.data;

import java.util.Map;

/**
 * The outer layer of a member-SDK login answer; loginServiceExt holds the youku part.
 */
public class AliUserResponseData {
    public Map<String, Object> loginServiceExt;
}
