/*
 * A single holder, built when the class loads, with plain fields: the language is null and the
 * definition is 0 until they are set.
 */
package com.calbetra.shuttle.data;

/**
 * The state that a start preload shares between its steps: the audio language that the request
 * asks for (empty means the player's default) and the definition index chosen for it.
 */
public class ShuttleInfo {

    private static final ShuttleInfo sInstance = new ShuttleInfo();

    /**
     * Neither field is volatile or guarded, so a value set on one thread is sure to be seen on
     * another only if some other synchronization links the two threads.
     */
    private String mEnvLanguage;

    private int mDefinition;

    public static ShuttleInfo getInstance() {
        return sInstance;
    }

    public String getEnvLanguage() {
        return mEnvLanguage;
    }

    public void setEnvLanguage(String envLanguage) {
        mEnvLanguage = envLanguage;
    }

    public int getDefinition() {
        return mDefinition;
    }

    public void setDefinition(int definition) {
        mDefinition = definition;
    }
}
