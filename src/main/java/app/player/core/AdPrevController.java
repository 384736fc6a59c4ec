package app.player.core;

/**
 * Keys passed to getAdPrevValue to read stored ad values.
 */
public interface AdPrevController {
    String ADPREV_KEY_ADI = "ADI";
    String ADPREV_KEY_ADP = "ADP";
    String ADPREV_KEY_ADF = "ADF";
    String ADPREV_KEY_ADM = "ADM";

    void putAdPrevValue(String feature);

    String getAdPrevValue(String adKey);

    /** The ad-preview value of a key (getAdPrevValue). */
    default String getValue(String adKey) {
        return getAdPrevValue(adKey);
    }

    /** Tells that the ad of that kind has been shown (putAdPrevValue). */
    default void onAdShow(String feature) {
        putAdPrevValue(feature);
    }
}
