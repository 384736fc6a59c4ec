/*
 * Action entity that adds nothing to EUnknown; it is built empty or from an IXJsonObject passed
 * straight to the parent.
 */
package com.youku.uikit.model.entity;

import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.model.entity.EUnknown;

public class EAction extends EUnknown {
    public static final long serialVersionUID = 2000000000000001025L;

    public EAction() {
        super();
    }

    public EAction(IXJsonObject xJsonObject) {
        super(xJsonObject);
    }
}
