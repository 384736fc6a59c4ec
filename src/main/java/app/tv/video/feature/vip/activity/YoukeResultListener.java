/*
 * A repository result listener that passes a youke-mode flag to the pay activity.
 */
package app.tv.video.feature.vip.activity;

import com.yunos.tv.yingshi.vip.activity.VipPayActivity;
import com.yunos.tv.yingshi.vip.member.form.repository.BaseRepository;
import com.yunos.tv.yingshi.vip.member.form.repository.YoukeModeRepoSitory;

/**
 * Whether the user is a guest (youke) account, as the repository answers it, sets the cashier's
 * youke mode.
 */
public class YoukeResultListener implements BaseRepository.OnResultChangeListener {

    public final VipPayActivity activity;

    public YoukeResultListener(VipPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResultChangeListener(int what, Object obj) {
        // Other result codes are ignored.
        if (what == YoukeModeRepoSitory.DATA_CALlBACK) {
            // Only a Boolean true turns the mode on. A null or non-Boolean result turns it off.
            VipPayActivity.updateYoukeMode(activity, Boolean.TRUE.equals(obj));
        }
    }
}
