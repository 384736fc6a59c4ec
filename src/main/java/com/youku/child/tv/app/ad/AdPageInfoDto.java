/*
 * Holds one page's name and a thread-safe map from ad position to resource info; ConcurrentHashMap
 * refuses null keys and values.
 */
package com.youku.child.tv.app.ad;

import com.youku.child.tv.base.entity.IEntity;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The ads of one page, keyed by their position on the page.
 */
public class AdPageInfoDto implements IEntity {

    public String pageName;
    public ConcurrentHashMap<Integer, AdvertResourceInfoDTO> resourceInfoMap;

}
