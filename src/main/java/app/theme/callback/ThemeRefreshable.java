package app.theme.callback;

/**
 * 用于通知 主题切换
 */
public interface ThemeRefreshable {
    /**
     * Called when the theme changes so the implementer can reapply its themed resources.
     */
    void refresh();
}
