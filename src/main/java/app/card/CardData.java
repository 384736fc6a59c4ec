/*
 * Contract for the item a card shows: title, image URL, view size, background flag, a string map,
 * and actions performed through a CardHost.
 */
package app.card;

import java.util.HashMap;

/**
 * 卡片所需的数据
 */
public interface CardData {

    /**
     * 拉黑
     */
    void addBlack(CardHost who);

    String getTitle();

    void clickAction(CardHost who);

    /**
     * 是否支持背景
     */
    boolean enableBackground();

    /**
     * 卡片尺寸
     */
    int[] viewSize();

    String getImgUrl();

    HashMap<String, String> getUtCommonParam();

    void handleMark(CardHost who);
}
