/*
 * Supplies a card view and context, and looks up CardBase instances by type constant.
 */
package app.card;

import android.content.Context;

import com.youku.child.tv.base.widget.ChildCardView;

/**
 * card主持人，负责提供ChildCardView和上下文
 */
public interface CardHost {
    ChildCardView getCardView();

    CardBase getCard(int type);

    Context getContext();
}
