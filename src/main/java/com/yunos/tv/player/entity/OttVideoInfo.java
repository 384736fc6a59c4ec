/*
 * Holds one video's answer from the service and uses it to correct a PlaybackInfo before play.
 * Definitions are stored per language code in insertion order. The definition methods look up the
 * list for the playback's language and fall back to the video's own language when that list is
 * empty. correctVidAndLanguage fixes the id and language, updateDefinitionIfNeed fills an unset
 * definition, and convertUpsDefinitionToPlayInfo moves a missing definition to a lower one. The
 * definition methods read whatever language correctVidAndLanguage leaves behind.
 */
package com.yunos.tv.player.entity;

import android.text.TextUtils;

import com.yunos.tv.player.data.PlaybackInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What the video-info service tells of one video: its id and language, the play session id, the
 * head and tail times to skip (ms), whether it is a preview and how long (s), whether it needs a
 * VIP and which VIP rights it supports, its audio languages, the definitions with their urls for
 * each language, and the ads inserted in its stream.
 */
public class OttVideoInfo {
    private String videoId;
    private String language;
    private String psid;
    private int headTime;
    private int tailTime;
    private boolean preview;
    private int previewTime;
    private boolean vip;
    private final Set<String> vipRights = new HashSet<String>();
    /**
     * Returned as is by getAudiolangs. There is no setter, so callers fill it through that
     * returned list.
     */
    private final List<Audiolang> audiolangs = new ArrayList<Audiolang>();
    /**
     * Keyed by language code. LinkedHashMap allows a null key, so a playback with no language
     * looks up whatever was added under null.
     */
    private final Map<String, List<Definition>> definitions = new LinkedHashMap<String, List<Definition>>();
    private final List<BaricFlowAdInfo> bfAdInfo = new ArrayList<BaricFlowAdInfo>();

    /**
     * Either argument may be null or empty; correctVidAndLanguage then skips writing it.
     */
    public OttVideoInfo(String videoId, String language) {
        this.videoId = videoId;
        this.language = language;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getLanguage() {
        return language;
    }

    public String getPsid() {
        return psid;
    }

    public int getHeadTime() {
        return headTime;
    }

    public int getTailTime() {
        return tailTime;
    }

    public boolean isPreview() {
        return preview;
    }

    public int getPreviewTime() {
        return previewTime;
    }

    public boolean isVip() {
        return vip;
    }

    /**
     * The rights of the video as the service answers them for the user: whether it is a VIP
     * video, whether only its preview may be played and how long that is (s).
     */
    public void setRights(boolean vip, boolean preview, int previewTime) {
        this.vip = vip;
        this.preview = preview;
        this.previewTime = previewTime;
    }

    public boolean isVipRightSupported(String key) {
        return vipRights.contains(key);
    }

    public List<Audiolang> getAudiolangs() {
        return audiolangs;
    }

    public List<BaricFlowAdInfo> getBFAdInfo() {
        return bfAdInfo;
    }

    public void addDefinition(String langCode, Definition definition) {
        // The first definition added for a language creates its list. Duplicates are kept, and
        // getDefinition then returns the one added earlier.
        List<Definition> list = definitions.get(langCode);
        if (list == null) {
            list = new ArrayList<Definition>();
            definitions.put(langCode, list);
        }
        list.add(definition);
    }

    /**
     * The definitions of the video's own language.
     */
    public List<Definition> getDefinitions() {
        return getDefinitions(language);
    }

    /**
     * The definitions of a language; an empty list when it has none.
     */
    public List<Definition> getDefinitions(String langCode) {
        List<Definition> list = definitions.get(langCode);
        // A non-empty result is the live stored list. The empty fallback is immutable, so callers
        // must not add to it.
        return list != null ? list : Collections.<Definition>emptyList();
    }

    /**
     * The definition of that number in a language; null when the language has none such.
     */
    public Definition getDefinition(String langCode, int definition) {
        // A linear scan in insertion order; the first matching number wins.
        for (Definition def : getDefinitions(langCode)) {
            if (def.definition == definition) {
                return def;
            }
        }
        return null;
    }

    /**
     * Where the playback asks for a language that this video does not carry, it is pointed at the
     * video's own id and language; a language of another audio track is played from that
     * track's video.
     */
    public void correctVidAndLanguage(PlaybackInfo playbackInfo) {
        if (playbackInfo == null) {
            return;
        }
        String asked = playbackInfo.getLanguage();
        for (Audiolang lang : audiolangs) {
            // A match needs a non-empty asked language equal to langcode; null entries in the list
            // are skipped.
            if (lang != null && !TextUtils.isEmpty(asked) && asked.equals(lang.langcode)) {
                // On a match only the id may change: the asked language is kept, and an empty vid
                // leaves the id as it was.
                if (!TextUtils.isEmpty(lang.vid)) {
                    playbackInfo.putString(PlaybackInfo.TAG_FILED_ID, lang.vid);
                }
                return;
            }
        }
        // Reached when nothing matched, including when no language was asked, so the playback is
        // reset to the video's own id and language. Example: asked "en", audiolangs hold only
        // "zh", and the video is V1 in "zh"; the playback becomes V1 and "zh".
        if (!TextUtils.isEmpty(videoId)) {
            playbackInfo.putString(PlaybackInfo.TAG_FILED_ID, videoId);
        }
        if (!TextUtils.isEmpty(language)) {
            playbackInfo.putString(PlaybackInfo.TAG_LANGUAGE, language);
        }
    }

    /**
     * Turns the playback's definition into one that the stream has: the same one, else the
     * highest below it, else the lowest that there is.
     */
    public void convertUpsDefinitionToPlayInfo(PlaybackInfo playbackInfo) {
        if (playbackInfo == null) {
            return;
        }
        List<Definition> list = getDefinitions(playbackInfo.getLanguage());
        if (list.isEmpty()) {
            // An unknown language falls back to the list of the video's own language.
            list = getDefinitions();
        }
        if (list.isEmpty()) {
            // With no definitions at all, the playback is left unchanged.
            return;
        }
        // An unset -1 can never have a listed definition counted as below it, so it always ends up
        // on the lowest.
        int asked = playbackInfo.getDefinition();
        // below tracks the highest definition under the asked one; -1 means none was found.
        int below = -1;
        int lowest = Integer.MAX_VALUE;
        for (Definition def : list) {
            if (def.definition == asked) {
                // An exact match leaves the playback untouched.
                return;
            }
            if (def.definition < asked && def.definition > below) {
                below = def.definition;
            }
            lowest = Math.min(lowest, def.definition);
        }
        // Example: with 1, 3 and 5 listed, asked 4 gives 3. Asked 0 finds nothing below and gives
        // the lowest, 1.
        playbackInfo.putInt(PlaybackInfo.TAG_DEFINITION, below >= 0 ? below : lowest);
    }

    /**
     * A playback with no definition set gets the stream's first one.
     */
    public void updateDefinitionIfNeed(PlaybackInfo playbackInfo) {
        // Any non-negative definition counts as set and is left alone, even if the stream lacks
        // it.
        if (playbackInfo == null || playbackInfo.getDefinition() >= 0) {
            return;
        }
        List<Definition> list = getDefinitions(playbackInfo.getLanguage());
        if (list.isEmpty()) {
            list = getDefinitions();
        }
        if (!list.isEmpty()) {
            // Takes the first one added, not the lowest or highest. If
            // convertUpsDefinitionToPlayInfo runs first on an unset definition, it writes the
            // lowest instead, and this method then does nothing.
            playbackInfo.putInt(PlaybackInfo.TAG_DEFINITION, list.get(0).definition);
        }
    }
}
