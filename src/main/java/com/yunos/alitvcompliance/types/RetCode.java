/*
 * Two plain constants with no values or methods attached.
 */
package com.yunos.alitvcompliance.types;

/**
 * The outcome of a compliance lookup: the compliance data answered it, or the default was used.
 */
public enum RetCode {
    Success, Default
}
