/*
 * Lets the passport library rewrite URL schemes through DModeManager, falling back to the given
 * URL if the call throws.
 */
package app.passport;

import com.youku.passport.IScheme;
import com.yunos.tv.dmode.DModeManager;

/**
 * @描述 通过DModeManager替换url的scheme, 出错时返回原url
 */
public class DModeScheme implements IScheme {
    @Override
    public String replaceScheme(String originUrl) {
        String currentScheme = "";
        try {
            currentScheme = DModeManager.getInstance().replaceScheme(originUrl);
        } catch (Exception e) {
            e.printStackTrace();
            // On any exception the original URL is returned unchanged, so callers always get a
            // usable URL.
            currentScheme = originUrl;
        }
        return currentScheme;
    }
}
