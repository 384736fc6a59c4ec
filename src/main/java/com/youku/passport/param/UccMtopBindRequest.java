/*
 * Carries the Taobao user token with the utdid, scene, site and bindSite of the bind.
 */
package com.youku.passport.param;

/**
 * Request that binds a Taobao user token to the youku account.
 */
public class UccMtopBindRequest {
    public String userToken;
    public String utdid;
    public String scene;
    public String site;
    public String bindSite;
}
