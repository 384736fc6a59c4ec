/*
 * Holds the user and the list of cashier pages, with bounds-checked access and single selection
 * through each CashierDTO's selected flag. Selection only matters with two or more entries; with
 * zero or one entry, every selection method falls back to index 0.
 */
package com.youku.business.cashier.model.base;

import java.util.List;

public class CashierListDTO implements BaseDTO {
    public UserDTO userDTO;
    public List<CashierDTO> cashierDTOS;

    @Override
    public boolean isValid() {
        return cashierDTOS != null && !cashierDTOS.isEmpty();
    }

    public int size() {
        return cashierDTOS == null ? 0 : cashierDTOS.size();
    }

    public CashierDTO get(int position) {
        // Returns null for a null list or any out-of-range position instead of throwing.
        return cashierDTOS != null && position >= 0 && position < cashierDTOS.size() ? cashierDTOS.get(position) : null;
    }

    /**
     * Marks only the entry at position as selected and clears the rest. An out-of-range position
     * clears them all, and a one-entry list is left unchanged.
     */
    public void setSelectedCashier(int position) {
        if (cashierDTOS != null && cashierDTOS.size() > 1) {
            for (int index = 0; index < cashierDTOS.size(); index++) {
                cashierDTOS.get(index).selected = index == position;
            }
        }
    }

    /**
     * Returns the first flagged entry. With none flagged, or only one entry, it returns entry 0,
     * and null for a null or empty list.
     */
    public CashierDTO getSelectedCashier() {
        int position = 0;
        if (cashierDTOS != null && cashierDTOS.size() > 1) {
            for (int index = 0; index < cashierDTOS.size(); index++) {
                if (cashierDTOS.get(index).selected) {
                    position = index;
                    break;
                }
            }
        }
        return get(position);
    }

    /**
     * Same search as getSelectedCashier, but returns the index, or 0 when nothing is flagged. For
     * example, flags false, true, true give 1.
     */
    public int getSelectedIndex() {
        if (cashierDTOS != null && cashierDTOS.size() > 1) {
            for (int index = 0; index < cashierDTOS.size(); index++) {
                if (cashierDTOS.get(index).selected) {
                    return index;
                }
            }
            return 0;
        }
        return 0;
    }
}
