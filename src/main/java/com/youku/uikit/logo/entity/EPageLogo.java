/*
 * Groups four logo slots; the set is valid when any one slot is non-null and itself valid, checked
 * in the order sml, brd, lic, hd and stopping at the first match.
 */
package com.youku.uikit.logo.entity;

import com.youku.raptor.framework.model.entity.BaseEntity;

public class EPageLogo extends BaseEntity {
    public ELogo sml;
    public ELogo brd;
    public ELogo lic;
    public ELogo hd;

    @Override
    public boolean isValid() {
        boolean valid = false;
        if (sml != null && sml.isValid()) {
            valid = true;
        } else if (brd != null && brd.isValid()) {
            valid = true;
        } else if (lic != null && lic.isValid()) {
            valid = true;
        } else if (hd != null && hd.isValid()) {
            valid = true;
        }
        return valid;
    }
}
