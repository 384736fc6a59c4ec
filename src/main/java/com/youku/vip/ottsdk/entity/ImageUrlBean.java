/*
 * A plain serializable holder of two image links, with no logic.
 */
package com.youku.vip.ottsdk.entity;

import java.io.Serializable;

/**
 * An image in its plain and focused forms.
 */
public class ImageUrlBean implements Serializable {
    public String checkedUrl;
    public String focusedUrl;
}
