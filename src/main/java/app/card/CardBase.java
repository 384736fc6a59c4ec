package app.card;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 卡片基类，提供view构造方法和数据绑定
 */
public abstract class CardBase {

    /**
     * Both RUNNING_TYPE and PLAY_TITLE_TYPE map to RightTopMarkCard.
     */
    public static final int RUNNING_TYPE = 0;

    /**
     * 标题
     */
    public static final int TITLE_TYPE = 1;

    /**
     * 播放标题
     */
    public static final int PLAY_TITLE_TYPE = 2;

    public static final int LAST_PLAY_TYPE = 3;

    /**
     * 删除
     */
    public static final int DELETE_TYPE = 4;

    /**
     * 左下角标签
     */
    public static final int LEFT_BOTTOM_MARK = 5;

    public int type;

    public Context context;

    public CardBase(Context context, int type) {
        this.type = type;
        this.context = context;
    }

    /**
     * Returns null for any type without a case, so callers must check the result.
     */
    public static CardBase create(Context context, int type) {
        CardBase cardBase = null;
        switch (type) {
            case CardBase.RUNNING_TYPE:
                cardBase = new RightTopMarkCard(context,type);
                break;
            case CardBase.TITLE_TYPE:
                cardBase = new TitleCard(context,type);
                break;
            case CardBase.PLAY_TITLE_TYPE:
                cardBase = new RightTopMarkCard(context,type);
                break;
            case CardBase.LAST_PLAY_TYPE:
                cardBase = new LastPlayCard(context, type);
                break;
            case CardBase.DELETE_TYPE:
                cardBase = new DeleteCard(context, type);
                break;
            case CardBase.LEFT_BOTTOM_MARK:
                cardBase = new LeftBottomMarkCard(context, type);
                break;
        }
        return cardBase;
    }

    /**
     * Subclasses call this first, so binding always makes the card visible before their own
     * handling.
     */
    public void bindData(Object... data) {
        show();
    }

    /**
     * Binds as bindData does; the form the card hosts call (a text pair, or a flag and a mark).
     */
    public void bind(Object... data) {
        bindData(data);
    }

    /**
     * Binds a corner mark: a flag and the mark as "labelType|labelName".
     */
    public void bindMark(Object... data) {
        bindData(data);
    }

    /**
     * Shows the card with no data, as the delete card of a disabled item.
     */
    public void execute() {
        bindData();
    }

    /**
     * Shows the card again with no data.
     */
    public void refresh() {
        bindData();
    }

    public void setSelected(boolean selected) {

    }

    public abstract void inflate(FrameLayout root);

    public abstract void show();

    public abstract void hide();
}
