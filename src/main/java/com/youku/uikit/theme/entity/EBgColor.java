package com.youku.uikit.theme.entity;

import com.youku.raptor.framework.model.entity.BaseEntity;

/**
 * A mark colour entry of the theme config.
 */
public class EBgColor extends BaseEntity {
}
