package app.ad.welcome;

/**
 * 广告容器
 */

public interface AdView {
}
