/*
 * Two fixed sets of model names, both built empty and made unmodifiable, so a contains check is
 * false for every model and any add throws UnsupportedOperationException.
 */
package com.calbetra.firebrick;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Device models that need special handling: models gets the Android 6.0 render crash protection,
 * disableCookieModels has cookies turned off. Both lists are empty until models are known.
 */
public class DeviceWhiteList {
    public static final Set<String> models = Collections.unmodifiableSet(new HashSet<String>());
    public static final Set<String> disableCookieModels = Collections.unmodifiableSet(new HashSet<String>());
}
