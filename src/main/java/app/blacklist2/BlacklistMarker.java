/*
 * Callback for a blacklist request. On success it marks the search result item as blacklisted and
 * disables its card view so the card can no longer be clicked. On failure it leaves both
 * unchanged.
 */
package app.blacklist2;

import app.callback.ResultCallback;
import app.card.CardHost;

import com.youku.child.tv.base.entity.search.ResultItem;
import com.youku.child.tv.base.exception.BaseException;

/**
 * 添加黑名单后，标记UI
 *
 */
public class BlacklistMarker implements ResultCallback<String, Integer> {
    public final CardHost holder;
    public final ResultItem resultItem;

    public BlacklistMarker(ResultItem resultItem, CardHost holder) {
        this.resultItem = resultItem;
        this.holder = holder;
    }

    /**
     * Only the success flag is read. The id, the integer message and the exception are all
     * ignored, so failures are dropped silently.
     */
    @Override
    public void onResult(boolean success, String VId, Integer msg, BaseException e) {
        //加入黑名单成功
        if (success) {
            // 标记查询黑名单的结果
            resultItem.inBlacklist = true;
            // 禁用卡片点击
            holder.getCardView().setDisable(true);
        }
    }
}
