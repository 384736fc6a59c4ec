/*
 * Logo configuration with page logos and video logos; validity depends only on the page logos, so
 * a config holding just video logos is invalid.
 */
package com.youku.uikit.logo.entity;

import com.youku.uikit.uniConfig.entity.BaseConfigEntity;

import java.util.ArrayList;

public class ELogoConfig extends BaseConfigEntity {
    public EPageLogo pageLogos;
    public ArrayList<ELogo> videoLogos;

    @Override
    public void parse() {
    }

    @Override
    public boolean isValid() {
        boolean valid = false;

        if (pageLogos != null) {
            valid = pageLogos.isValid();
        }

        return valid;
    }
}
