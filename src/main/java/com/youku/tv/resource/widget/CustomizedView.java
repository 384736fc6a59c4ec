/*
 * Declares the two hooks a design-system view implements, reading its attributes and applying a
 * style token; no order between them is fixed here.
 */
package com.youku.tv.resource.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A view of the design system: it reads its own attributes in init and takes a style token.
 */
public interface CustomizedView {

    void init(Context context, AttributeSet attrs);

    void setViewStyle(String style);
}
