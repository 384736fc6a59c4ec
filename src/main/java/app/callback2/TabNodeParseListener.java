package app.callback2;

/**
 * TabNode解析过程中的回调
 *
 */
public interface TabNodeParseListener {
}
