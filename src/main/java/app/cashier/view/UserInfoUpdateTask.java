/*
 * Runnable that converts a VIP profile result into a UserDTO and rebinds the user panel of a
 * NewCategoryCashierView. NewCategoryCashierView posts it to the main handler from its repository
 * callback. The view and the raw result are captured at construction, and any result that is not a
 * VipProfileInfo is ignored.
 */
package app.cashier.view;

import com.youku.business.cashier.model.base.UserDTO;
import com.yunos.tv.yingshi.vip.cashier.entity.VipProfileInfo;

/**
 * VIP 信息更新异步任务
 */

public class UserInfoUpdateTask implements Runnable {

    public final NewCategoryCashierView view;
    public final Object data;

    public UserInfoUpdateTask(NewCategoryCashierView view, Object data) {
        this.view = view;
        this.data = data;
    }

    @Override
    public void run() {
        // Any other result type, including null, leaves the panel unchanged.
        if (data instanceof VipProfileInfo) {
            VipProfileInfo vipProfileInfo = (VipProfileInfo) data;
            UserDTO userDTO = new UserDTO();
            userDTO.level = vipProfileInfo.getLevel();
            userDTO.nick = vipProfileInfo.getNick();
            userDTO.userIcon = vipProfileInfo.getUserIcon();
            userDTO.loginMobile = vipProfileInfo.getLoginMobile();
            userDTO.memberIdentitySummary = vipProfileInfo.getMemberIdentitySummary();
            userDTO.userSource = vipProfileInfo.getUserSource();
            // isVip is true only when getVip equals "IS" ignoring case. For example, "is" gives
            // true, while "NO" or null gives false.
            userDTO.isVip = "IS".equalsIgnoreCase(vipProfileInfo.getVip());
            NewCategoryCashierView.getUserPanel(view).bind(userDTO);
        }
    }
}
