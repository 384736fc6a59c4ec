/*
 * Wraps the cashier's button list; isValid treats a null list and an empty list alike, as nothing
 * to show.
 */
package com.youku.business.cashier.model.base;

import java.util.List;

/**
 * The buttons at the bottom of a cashier.
 */
public class ButtonsDTO implements BaseDTO {
    public List<ButtonDTO> buttonDTOs;

    /**
     * Valid with at least one button.
     */
    @Override
    public boolean isValid() {
        return buttonDTOs != null && !buttonDTOs.isEmpty();
    }
}
