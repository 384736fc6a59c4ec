/*
 * Fills the user panel from a UserDTO and from the login state held by AccountProxy: name, phone,
 * member text, a VIP badge, and a login or VIP button. Text colour and the badge follow isVip. The
 * login button label, the nickname fallback and the member text depend on whether an account is
 * logged in when bind runs. Button clicks reach the UserActionListener only after the login state
 * is checked again at click time.
 */
package cashier.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.res2.AppDrawables;
import app.res2.ViewIds;
import com.youku.android.mws.provider.account.Account;
import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.business.cashier.model.base.UserDTO;
import com.youku.tv.resource.utils.ColorTokenUtil;
import com.youku.tv.resource.widget.YKButton;

/**
 * To bind {@link UserDTO}
 */
public class UserHolder extends BaseHolder<UserDTO> implements View.OnClickListener {

    public TextView nameText;
    public TextView phoneText;
    public TextView expTimeText;
    public YKButton loginButton;
    public YKButton vipButton;
    public ImageView vipLevelIcon;

    public UserActionListener listener;

    public UserHolder(View rootView) {
        super(rootView);
        if (rootView == null) {
            return;
        }
        nameText = (TextView) rootView.findViewById(ViewIds.cashier_user_name);
        phoneText = (TextView) rootView.findViewById(ViewIds.cashier_user_phone);
        expTimeText = (TextView) rootView.findViewById(ViewIds.cashier_user_exp_time);
        loginButton = (YKButton) rootView.findViewById(ViewIds.cashier_user_login_btn);
        vipButton = (YKButton) rootView.findViewById(ViewIds.cashier_user_vip_btn);
        vipLevelIcon = (ImageView) rootView.findViewById(ViewIds.cashier_user_vip_level);
    }

    /**
     * Reset all view
     */
    public void clear() {
        if (rootView == null) {
            return;
        }
        nameText.setText("");
        phoneText.setText("");
        expTimeText.setText("");
        loginButton.setTitle("");
        loginButton.setOnClickListener(null);
        vipButton.setTitle("");
        vipButton.setOnClickListener(null);
        vipLevelIcon.setImageDrawable(null);

    }

    /**
     * Bind {@link  UserDTO} to contents
     *
     * @param user user {@link UserDTO}
     */
    public void bind(UserDTO user) {
        // A null user returns without changing the views, so whatever was shown before stays.
        if (rootView == null || user == null) {
            return;
        }

        // The badge drawable is set on every bind; only its visibility depends on isVip.
        vipLevelIcon.setImageResource(AppDrawables.icon_vip);
        vipLevelIcon.setVisibility(user.isVip ? View.VISIBLE : View.GONE);

        // One colour token is chosen per bind and applied to all three texts: the gold token for
        // VIP users, the white one otherwise.
        int colorInt = ColorTokenUtil.getColorInt(
                user.isVip
                        ? "color_vipGold_pure"
                        : "color_primaryInfo_white");

        nameText.setTextColor(colorInt);
        phoneText.setTextColor(colorInt);
        expTimeText.setTextColor(colorInt);

        // An empty nick falls back to the logged-in account's user name; a logged-out user with no
        // nick ends up with the name view hidden by bindText.
        String userNick = resolveNick(user.nick);
        bindText(userNick, nameText);
        bindText(user.loginMobile, phoneText);
        bindText(resolveMemberText(user.memberIdentitySummary), expTimeText);

        // bindButton hides a button whose label is null, so the login button shows only when
        // logged out and the VIP button only for VIP users.
        bindButton(!AccountProxy.getProxy().isLogin() ? "点击登录" : null, loginButton);
        bindButton(user.isVip ? "我的会员" : null, vipButton);

        // Click handling is attached to both buttons even when they are hidden; onClick filters by
        // login state.
        if (loginButton != null) {
            loginButton.setOnClickListener(this);
        }
        if (vipButton != null) {
            vipButton.setOnClickListener(this);
        }
    }


    public final String resolveNick(String nick) {
        if (!TextUtils.isEmpty(nick)) {
            return nick;
        }
        // Returning the empty nick lets bindText hide the name view.
        if (!AccountProxy.getProxy().isLogin()) {
            return nick;
        }
        Account.AccountInfo accountInfo = AccountProxy.getProxy().getAccountInfo();
        if (accountInfo == null) {
            return nick;
        }

        return accountInfo.userName;
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        // Buttons are told apart by view id, so one listener serves both.
        if (view.getId() == ViewIds.cashier_user_login_btn) {
            // A login click is forwarded only while the user is still logged out; once logged in
            // it is ignored.
            if (!AccountProxy.getProxy().isLogin()) {
                if (listener != null) {
                    listener.onLoginClick();
                }
            }
        } else if (view.getId() == ViewIds.cashier_user_vip_btn) {
            // A VIP click is forwarded for any logged-in account; isVip is not checked here.
            if (AccountProxy.getProxy().isLogin()) {
                if (listener != null) {
                    listener.onVipClick();
                }
            }
        }
    }

    /**
     * Resolve the member identity text
     *
     * @param identitySummary user's identity
     * @return The identity description if the user has logged in, otherwise a login tip message
     */
    public final String resolveMemberText(String identitySummary) {
        // When logged in the summary is returned as is, so an empty summary hides the text view.
        if (AccountProxy.getProxy().isLogin()) {
            return identitySummary;
        }

        return "登录后查看更多优惠";
    }

    /**
     * Add listener to {@link UserHolder}
     *
     * @param listener User interactive listener
     */
    public void setActionListener(UserActionListener listener) {
        this.listener = listener;
    }

    /**
     * Interface for interact with user.
     */
    public interface UserActionListener {

        /**
         * User click login button
         */
        void onLoginClick();

        /**
         * User click vip button
         */
        void onVipClick();
    }
}
