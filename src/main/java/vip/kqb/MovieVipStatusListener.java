/*
 * NewKQBRepository callback that fills the fragment's empty-state header with a message and a
 * button, chosen by the isVip answer.
 */
package vip.kqb;

import com.youku.tv.resource.widget.YKEmptyView;
import com.youku.tv.resource.widget.YkEmptyViewCfg;
import com.yunos.tv.yingshi.vip.member.form.repository.NewKQBRepository;

public class MovieVipStatusListener implements NewKQBRepository.MovieVipListener {

    public final KqbListFragment fragment;

    public MovieVipStatusListener(KqbListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void isVip(boolean isVip) {
        // headerView must be a YKEmptyView, or this cast throws ClassCastException.
        YKEmptyView emptyView = (YKEmptyView) fragment.headerView;
        YkEmptyViewCfg cfg = emptyView.cfg();

        // A VIP is told the all-purpose movie vouchers are used up and is offered a renewal;
        // others are told they have none and are offered a sign-up. Both buttons share one style,
        // and both listeners call fragment.openVipPurchaseUrl.
        if (isVip) {
            cfg.setTitle("哎呀，万能电影券被你用完啦")
                    .setSubTitle("快去续费获取吧")
                    .setBtnStyle("button_vip_large_alpha10")
                    .setBtnText("续费电影通")
                    .setBtnClickListener(new OpenVipClickListener(MovieVipStatusListener.this));
        } else {
            cfg.setTitle("哎呀，你没有万能电影券")
                    .setSubTitle("快去开通电影通获取吧")
                    .setBtnStyle("button_vip_large_alpha10")
                    .setBtnText("开通电影通")
                    .setBtnClickListener(new RenewVipClickListener(MovieVipStatusListener.this));

        }

        // Applies the edited config to the view.
        emptyView.update();
    }
}
