package app.theme.callback;

/**
 * 用于标记需要响应皮肤切换的操作的页面
 */
public interface ThemeMarkerA {
}
