/*
 * Exposes one empty static method whose call serves only to reference this class.
 */
package com.youku.tv;

/**
 * Pre-verification guard: callers reach this class at start-up, so that classes patched later are
 * not marked as pre-verified together with their callers. Calling exclude() only has to load it.
 */
public class PreVerifiedExclude {

    public static void exclude() {
    }
}
