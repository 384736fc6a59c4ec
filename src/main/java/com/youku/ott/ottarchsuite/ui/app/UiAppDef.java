/*
 * Defines the fragment lifecycle states, whose declaration order is what every check below relies
 * on.
 */
package com.youku.ott.ottarchsuite.ui.app;

/**
 * Definitions of the arch suite's UI base classes.
 */
public class UiAppDef {
    /**
     * Lifecycle states of a BaseFragment, in the order it goes through them.
     */
    public enum FragmentStat {
        IDLE,
        ATTACHED,
        CREATED,
        VIEW_CREATED,
        RESUMED;

        /** The state before this one; IDLE for IDLE. */
        public FragmentStat prevStat() {
            // Steps back by ordinal; for example RESUMED gives VIEW_CREATED. IDLE has no
            // predecessor, so it returns itself.
            return ordinal() == 0 ? this : values()[ordinal() - 1];
        }

        public boolean isActivityAttached() {
            // Ordinal-based: true for ATTACHED and every later state. Inserting or reordering
            // constants therefore changes this check and the ones below.
            return ordinal() >= ATTACHED.ordinal();
        }

        public boolean isCreated() {
            return ordinal() >= CREATED.ordinal();
        }

        public boolean haveView() {
            return ordinal() >= VIEW_CREATED.ordinal();
        }
    }
}
