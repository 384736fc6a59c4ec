/*
 * Maps each DefinitionChangingState ordinal to a fixed case number, filled once when the class
 * initializes.
 */
package app.video.view.bridge;

import com.yunos.tv.player.entity.DefinitionChangingState;

// ordinal-to-case table for switches over DefinitionChangingState
public final class DefinitionChangingStateMapping {
    /**
     * Sized from values() so every ordinal fits. START maps to 1, COMPLETE to 2, CANCEL to 3 and
     * FAILED to 4, and any other state keeps 0.
     */
    public static final int[] $EnumSwitchMapping$0 = new int[DefinitionChangingState.values().length];

    static {
        $EnumSwitchMapping$0[DefinitionChangingState.START.ordinal()] = 1;
        $EnumSwitchMapping$0[DefinitionChangingState.COMPLETE.ordinal()] = 2;
        $EnumSwitchMapping$0[DefinitionChangingState.CANCEL.ordinal()] = 3;
        $EnumSwitchMapping$0[DefinitionChangingState.FAILED.ordinal()] = 4;
    }
}
