/*
 * Root of the serializable entities: isValid returns true here, and each subclass narrows it to
 * the fields it cannot do without.
 */
package com.youku.raptor.framework.model.entity;

import java.io.Serializable;

/**
 * Base of the page model entities; an entity is valid unless a subclass says otherwise.
 */
public class BaseEntity implements Serializable {
    public static final long serialVersionUID = 2000000000000000001L;

    public boolean isValid() {
        return true;
    }
}
