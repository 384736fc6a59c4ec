/*
 * Maps audio languages between three keys: a numeric id, a short code and a display description.
 * The lookups scan values() linearly and return null when nothing matches. fromVideoInfo turns a
 * video's audio-language list into these constants by code and keeps the source order.
 */
package com.youku.child.tv.video.constants;

import com.yunos.tv.player.entity.Audiolang;
import com.yunos.tv.player.entity.OttVideoInfo;

import java.util.ArrayList;
import java.util.List;

public enum ProgramLanguage {
    DEFAULT(0, "default", "默认语言"),
    GUOYU(1, "guoyu", "国语"),
    YUE(2, "yue", "粤语"),
    CHUAN(3, "chuan", "川话"),
    TAI(4, "tai", "台语"),
    MIN(5, "min", "闽南语"),
    EN(6, "en", "英语"),
    JA(7, "ja", "日语"),
    KR(8, "kr", "韩语"),
    IN(9, "in", "印度语"),
    RU(10, "ru", "俄语"),
    FR(11, "fr", "法语"),
    DE(12, "de", "德语"),
    IT(13, "it", "意大利语"),
    ES(14, "es", "西班牙语"),
    TH(15, "th", "泰语"),
    PO(16, "po", "葡萄牙语");

    public final int id;
    public final String desc;
    public final String code;

    /**
     * The constructor's parameter order is id, code, desc, while the field declarations list desc
     * before code.
     */
    ProgramLanguage(int id, String code, String desc) {
        this.id = id;
        this.code = code;
        this.desc = desc;
    }

    public static ProgramLanguage fromCode(String code) {
        for (ProgramLanguage language : values()) {
            // The receiver is the constant's code, so a null argument simply finds nothing and
            // returns null.
            if (language.code.equals(code)) {
                return language;
            }
        }
        return null;
    }

    public static ProgramLanguage fromDesc(String desc) {
        for (ProgramLanguage language : values()) {
            if (language.desc.equals(desc)) {
                return language;
            }
        }
        return null;
    }

    public static ProgramLanguage fromId(int id) {
        for (ProgramLanguage language : values()) {
            if (language.id == id) {
                return language;
            }
        }
        return null;
    }

    public static ArrayList<ProgramLanguage> fromVideoInfo(OttVideoInfo videoInfo) {
        // Stays null, rather than becoming an empty list, when there is no video info or its audio
        // list is missing or empty.
        ArrayList<ProgramLanguage> languages = null;
        if (videoInfo != null) {
            List<Audiolang> audiolangs = videoInfo.getAudiolangs();
            if (audiolangs != null && audiolangs.size() > 0) {
                languages = new ArrayList<>();
                for (int i = 0; i < audiolangs.size(); i += 1) {
                    ProgramLanguage language = ProgramLanguage.fromCode(audiolangs.get(i).langcode);
                    // An unrecognised langcode adds a null element, so position i still lines up
                    // with audiolangs entry i.
                    languages.add(language);
                }
            }
        }
        return languages;
    }
}
