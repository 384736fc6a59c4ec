/*
 * A fixed table of audio languages, each with a code and a display name.
 */
package app.tv.video.play.language;

/**
 * The audio languages that a video may have, by code and name; the first is the video's own
 * (default) language.
 */
public class LanguageConfig {

    /**
     * An immutable code and name pair.
     */
    public static class Language {
        public final String code;
        public final String name;

        public Language(String code, String name) {
            this.code = code;
            this.name = name;
        }
    }

    /**
     * The default entry is at index 0, and the rest follow in a fixed order. The array is public
     * and its contents can be changed, so callers should treat it as read-only.
     */
    public static final Language[] ALL_LANGAUGE = {
            new Language("default", "默认语言"),
            new Language("guoyu", "国语"),
            new Language("yue", "粤语"),
            new Language("chuan", "川话"),
            new Language("tai", "台语"),
            new Language("min", "闽南语"),
            new Language("en", "英语"),
            new Language("ja", "日语"),
            new Language("kr", "韩语"),
            new Language("in", "印度语"),
            new Language("ru", "俄语"),
            new Language("fr", "法语"),
            new Language("de", "德语"),
            new Language("it", "意大利语"),
            new Language("es", "西班牙语"),
            new Language("th", "泰语"),
            new Language("po", "葡萄牙语"),
    };
}
