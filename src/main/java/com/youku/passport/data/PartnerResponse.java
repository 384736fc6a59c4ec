/*
 * Built by fastjson from the content in QueryPartnerAndProfileAdapter; a key missing from the
 * content leaves its field null.
 */
package com.youku.passport.data;

import java.util.List;

/**
 * The partner (third-party) accounts bound to a user, with the user's profile.
 */
public class PartnerResponse {
    public List<PartnerData> ottPartnerInfoDtos;
    public OttUserInfo userInfo;
}
