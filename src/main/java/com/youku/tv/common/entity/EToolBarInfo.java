/*
 * Toolbar data entity holding button nodes and a server time; @Keep stops code shrinkers from
 * stripping it.
 */
package com.youku.tv.common.entity;

import android.support.annotation.Keep;

import com.youku.raptor.framework.model.entity.BaseEntity;
import com.youku.uikit.model.entity.EButtonNode;

import java.util.List;

/**
 * 底部ToolBar实体
 *
 */
@Keep
public class EToolBarInfo extends BaseEntity {

    public static final long serialVersionUID = 2000000000000001024L;

    public transient int retryCount = 0;

    public List<EButtonNode> result;
    public long serverTime;

    @Override
    public boolean isValid() {
        // An empty button list still counts as valid; only a missing list fails.
        return result != null;
    }
}
