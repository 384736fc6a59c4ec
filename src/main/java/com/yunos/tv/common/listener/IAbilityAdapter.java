package com.yunos.tv.common.listener;

/**
 * Supplies the media ability string the OS (or the player) defines for this device, for example
 * the supported codecs and definitions.
 */
public interface IAbilityAdapter {

    /** The ability string; empty when unknown. */
    String getAbility();
}
