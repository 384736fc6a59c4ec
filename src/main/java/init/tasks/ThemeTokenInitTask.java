/*
 * Registers the theme and logo CDN entities and the design-token entity. It then installs
 * ThemeImpl and TokenImpl as the Theme and Token proxies and initialises each one.
 */
package init.tasks;

import com.youku.uikit.UIKitConfig;
import com.youku.uikit.logo.entity.ELogoConfig;
import com.youku.uikit.theme.Theme;
import com.youku.uikit.theme.entity.ETheme;
import com.youku.uikit.theme.impl.ThemeImpl;
import com.youku.uikit.token.Token;
import com.youku.uikit.token.impl.TokenImpl;
import com.youku.uikit.uniConfig.UniConfig;

/**
 * 主题与Token的配置
 */
public class ThemeTokenInitTask implements Runnable {


    @Override
    public void run() {
        UniConfig.getProxy().registerCdnEntity("ui_theme", ETheme.class);
        UniConfig.getProxy().registerCdnEntity("ui_logos",ELogoConfig.class);
        UIKitConfig.registerDesignTokenEntity();

        Theme.setProxy(new ThemeImpl());
        // Each proxy is set before its init is called, because init is reached through getProxy().
        Theme.getProxy().init();

        Token.setProxy(new TokenImpl());
        Token.getProxy().init();
    }
}
