/*
 * Design-token config entity holding a version string, a theme id and the raw token JSON text. It
 * is valid only with a non-empty version, a non-negative theme and non-null tokens; parse does
 * nothing.
 */
package com.youku.uikit.token.entity;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.youku.uikit.token.interfaces.IEToken;
import com.youku.uikit.uniConfig.entity.BaseConfigEntity;

@Keep
public class EToken extends BaseConfigEntity
    implements IEToken {
    /**
     * tokens 主题的版本
     */
    public String version;

    /**
     * 主题 ID
     */
    public int theme;

    /**
     * 主题 Tokens 的数据内容
     */

    public String tokens;

    @Override
    public boolean isValid() {
        boolean isValid = true;
        // An empty tokens string still passes, and TokenImpl then skips JSON parsing and passes
        // null tokens on.
        if (TextUtils.isEmpty(version) || theme < 0 || tokens == null) {
            isValid = false;
        }
        return isValid;
    }

    @Override
    public void parse() {

    }
}
