/*
 * Base for config entities; each subclass implements parse to derive its fields from the raw
 * values it was read with.
 */
package com.youku.uikit.uniConfig.entity;

import com.youku.raptor.framework.model.entity.BaseEntity;

/**
 * A config that arrives with the unified config (CDN config); parse works out what its raw fields
 * give, once, right after the config is read.
 */
public abstract class BaseConfigEntity extends BaseEntity {

    public abstract void parse();
}
