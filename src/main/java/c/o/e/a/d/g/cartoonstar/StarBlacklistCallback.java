/*
 * Callback that marks a cartoon star as blacklisted once a blacklist request succeeds, and
 * disables the star's card. A failed result changes nothing.
 */
package c.o.e.a.d.g.cartoonstar;

import app.callback.ResultCallback;
import app.card.CardHost;

import com.youku.child.tv.base.entity.cartoon.CartoonStarVO;
import com.youku.child.tv.base.exception.BaseException;

public class StarBlacklistCallback implements ResultCallback<String, Integer> {
    public final CartoonStarVO star;
    public final CardHost starController;

    public StarBlacklistCallback(CartoonStarVO star, CardHost starController) {
        this.star = star;
        this.starController = starController;
    }

    @Override
    public void onResult(boolean result, String p, Integer e, BaseException exception) {
        if (result) {
            this.star.inBlacklist = true;
            // The card's disabled state is taken from the star's flag, which was just set to true.
            // The card and the entity stay in step.
            this.starController.getCardView().setDisable(this.star.inBlacklist);
        }
    }
}
