/*
 * Holds partner name string constants in the nested Name class; neither class carries any state.
 */
package com.youku.raptor.framework.model;

public final class PartenerInfo {

    public static final class Name {
        public static final String PARTENER_TAITAN = "Taitan";
        public static final String PARTENER_CHILD = "Child";
        public static final String PARTENER_FEED = "Feed";
		public static final String PARTENER_KSONG = "KSong";
		public static final String PARTENER_LIVE = "Live";
        public static final String PARTENER_USER_SYSTEM = "UserSystem";
    }

}
