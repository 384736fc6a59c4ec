/*
 * Node style entity that adds nothing to EUnknown: the raw JSON plus the typed s_data, valid when
 * either is present.
 */
package com.youku.raptor.framework.model.entity;

import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;

/**
 * The style of a node; s_data holds the typed style that the node's parser made from the JSON.
 */
public class EStyle extends EUnknown {
    public static final long serialVersionUID = 2000000000000000004L;

    public EStyle() {
        super();
    }

    public EStyle(IXJsonObject xJsonObject) {
        super(xJsonObject);
    }
}
