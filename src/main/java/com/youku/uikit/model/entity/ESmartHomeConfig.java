/*
 * Empty entity carrying only a serial version; all of its behaviour comes from BaseEntity.
 */
package com.youku.uikit.model.entity;

import com.youku.raptor.framework.model.entity.BaseEntity;

/**
 * Config of the smart-home content shown before the page (beforeScreenConfig of the page data).
 */
public class ESmartHomeConfig extends BaseEntity {
    public static final long serialVersionUID = 2000000000000001110L;
}
