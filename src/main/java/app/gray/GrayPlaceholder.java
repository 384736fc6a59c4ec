package app.gray;

/**
 * 灰色模式占位
 */
public class GrayPlaceholder {
}
