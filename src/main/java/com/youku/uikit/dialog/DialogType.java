/*
 * Source-retained annotation grouping two int dialog type constants.
 */
package com.youku.uikit.dialog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DialogType {
    int TYPE_NORMAL = 0;
    int TYPE_MORE = 1;
}
