/*
 * Public-field holder for one authorization call, filled in field by field by the caller; nothing
 * here checks or defaults any value.
 */
package com.youku.passport.ext.biz;

import java.util.Map;

/**
 * The authorization part of a Taobao trust login: the app and device, the local and target sites,
 * the user's token and the scene.
 */
public class AuthorizationRequest {
    public String appName;
    public String appVersion;
    public String utdid;
    public String sdkVersion;
    public String deviceName;
    public String localSite;
    public String userToken;
    public String targetSite;
    public String scene;
    public Map<String, String> ext;
}
