/*
 * Exposes the VipShipButton styleable array, and its shipText index, from the app's R.
 */
package app.tv.vip.core;

import app.R;

/**
 * The styleable attributes of the member widgets, as aapt gives them.
 */
public final class Styleables {
    /** The attributes of a VipShipButton: its label. */
    public static final int[] VipShipButton = R.styleable.VipShipButton;
    /**
     * The index of shipText within the VipShipButton array, used to read the attribute from an
     * obtained TypedArray.
     */
    public static final int VipShipButton_shipText = R.styleable.VipShipButton_shipText;

    private Styleables() {
    }
}
