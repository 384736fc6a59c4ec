/*
 * A placeholder account that the gift panel's account list can hold beside real accounts,
 * answering the same account interface.
 */
package app.vip.kqb;

import com.youku.vip.ottsdk.entity.UserInfoInterFace;

/**
 * The last entry of the gift panel's account list: instead of an account it opens the phone
 * page, to give to a new number.
 */
public class AddAccountItem implements UserInfoInterFace {
    /**
     * The fixed label the panel shows for this entry.
     */
    public static final String NICK = "添加账号";

    @Override
    public String getNick() {
        return NICK;
    }

    @Override
    public String getRelation() {
        // This entry has no relation or icon; the empty string is returned rather than null.
        return "";
    }

    @Override
    public String getUserIcon() {
        return "";
    }
}
