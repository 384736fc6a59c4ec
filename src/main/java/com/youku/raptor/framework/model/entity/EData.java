/*
 * Node data entity that adds nothing to EUnknown, so it keeps the raw JSON and the typed s_data
 * and is valid when either is present.
 */
package com.youku.raptor.framework.model.entity;

import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;

/**
 * The data of a node; s_data holds the typed data that the node's parser made from the JSON.
 */
public class EData extends EUnknown {
    public static final long serialVersionUID = 2000000000000000003L;

    public EData() {
        super();
    }

    public EData(IXJsonObject xJsonObject) {
        super(xJsonObject);
    }
}
