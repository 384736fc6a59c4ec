package app.asr;

/**
 * 文本转换器, 将源文本转成新文本
 */
public interface StringConverter {
    /**
     * 从源文本到新文本转换
     *
     * @param source 源文本
     * @return 新文本
     */
    String convert(String source);
}
