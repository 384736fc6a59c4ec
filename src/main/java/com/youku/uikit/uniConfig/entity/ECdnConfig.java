/*
 * CDN config wrapper; isValid checks only that content is present, so frq, ratio and disabled
 * never affect validity.
 */
package com.youku.uikit.uniConfig.entity;

import com.youku.raptor.framework.model.entity.BaseEntity;

/**
 * A config served from the CDN: its content (data), how often to refresh it (frq, in seconds; 0
 * for never) and the percent of installs it is rolled out to (ratio). disabled is decided on the
 * device from the ratio.
 */
public class ECdnConfig extends BaseEntity {
    public static final long serialVersionUID = 2000000000000001103L;

    public ECdnConfigData data;
    public int frq;
    /**
     * Starts at 100 unless it is set.
     */
    public int ratio = 100;
    public boolean disabled;

    @Override
    public boolean isValid() {
        return data != null;
    }
}
