/*
 * Holds the raw JSON of a CDN config by passing it to EData; it adds no fields of its own, only
 * its own serialVersionUID.
 */
package com.youku.uikit.uniConfig.entity;

import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.model.entity.EData;

/**
 * The content of a CDN config: the raw JSON, made into the config entity registered for its name.
 */
public class ECdnConfigData extends EData {
    public static final long serialVersionUID = 2000000000000001102L;

    public ECdnConfigData(IXJsonObject xJsonObject) {
        super(xJsonObject);
    }
}
