/*
 * Declares one callback that receives the new EAccountInfo on an account change.
 */
package app.callback2;

import com.youku.tv.common.data.familyMember.entity.EAccountInfo;

public interface AccountListener {
    void onAccountChanged(EAccountInfo accountInfo);
}
