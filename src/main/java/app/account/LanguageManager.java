/*
 * Stores the UI language code in preferences and mirrors it to a system property, with English as
 * the only mode it switches. setEnglish compares against the stored value before saving, updates
 * the speech voice selection, and forces a logout when the language actually changes.
 */
package app.account;

import app.callback.StatusChangeManager;
import app.core.config.PreferenceStore;
import app.core.context.SystemPropertiesReflector;
import app.tts.TtsManager;

public class LanguageManager {

    /**
     * The holder class defers creating the single instance until getInstance first loads it.
     */
    private static class LanguageManagerHolder {
        public static final LanguageManager instance = new LanguageManager();

        public static LanguageManager getInstance() {
            return instance;
        }
    }

    public static LanguageManager getInstance() {
        return LanguageManagerHolder.getInstance();
    }

    public final void saveLanguage(final String lang) {
        PreferenceStore.getInstance().putString("language", lang);
        SystemPropertiesReflector.setProperty("persist.edu.mode", lang);
    }

    public boolean isEnglish() {
        return "en".equals(getLanguage());
    }

    public void setEnglish(final boolean english) {
        // Computed before saving, because afterwards isEnglish would already reflect the new
        // value. Non-English is saved as null rather than as a code.
        boolean needRelogin = isEnglish() != english;
        saveLanguage(english ? "en" : null);
        TtsManager.getInstance().setAutoSelectVoice(english);
        if (needRelogin) {
            StatusChangeManager.getInstance().onLogout();
        }
    }

    public String getLanguage() {
        return PreferenceStore.getInstance().getString("language");
    }
}
