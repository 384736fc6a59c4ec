/*
 * A repository result listener that schedules a pay-scene refresh for the order-closed and
 * order-created results.
 */
package app.tv.video.feature.vip.activity;

import com.yunos.tv.yingshi.vip.activity.VipPayActivity;
import com.yunos.tv.yingshi.vip.member.form.repository.BaseRepository;
import com.yunos.tv.yingshi.vip.member.form.repository.OrderRepository;

/**
 * A closed order, or one made by a password-free purchase, changes what the cashier offers: its
 * pay scene is refreshed.
 */
public class OrderResultListener implements BaseRepository.OnResultChangeListener {

    public final VipPayActivity activity;

    public OrderResultListener(VipPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResultChangeListener(int what, Object obj) {
        // Other result codes, and either code with a null result, do not trigger a refresh.
        if ((what == OrderRepository.RESULT_CLOSED || what == OrderRepository.RESULT_CREATED) && obj != null) {
            activity.scheduleRefresh();
        }
    }
}
