/*
 * Marks cashier models that are serializable and can say whether they hold enough data to be
 * shown.
 */
package com.youku.business.cashier.model.base;

import java.io.Serializable;

/**
 * A cashier model that can tell whether it holds enough to be shown.
 */
public interface BaseDTO extends Serializable {

    boolean isValid();
}
