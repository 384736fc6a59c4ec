/*
 * Opens an InputStream for a config URI, and the caller must close it. An android.resource URI is
 * resolved by name and type to a resource id and opened as a raw resource. Any other scheme is
 * opened through the content resolver. A null context or URI, a resource URI without exactly two
 * path segments, an unresolved name, or a missing file all give null, and the last two cases are
 * logged.
 */
package c.o.l.c.config;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.calbetra.agileplugin.redirect.Resources;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;

/**
 * 提供打开配置资源文件的方法
 */
public final class ConfigStreams {
    /**
     * 打开资源文件，如果InputStream没有关闭就返回了
     */
    public static InputStream openConfigStream(Context context, Uri configSource) {
        InputStream is = null;
        if (context != null && configSource != null) {
            if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(configSource.getScheme())) {
                // 资源名称获取
                final List<String> pathSegments = configSource.getPathSegments();
                if (pathSegments != null && pathSegments.size() == 2) {
                    int resId = 0;
                    final String id = configSource.getHost();
                    final String type = pathSegments.get(0);
                    final String name = pathSegments.get(1);
                    Log.d(
                            "QZN",
                            "loadLayersConfig pkgName:" + id + " type:" + pathSegments.get(0) + " name:" + pathSegments.get(1)
                    );
                    // The host is tried as the package first. getIdentifier returns 0 when nothing
                    // matches, so each later check tries the next package only while the id is
                    // still 0.
                    if (!TextUtils.isEmpty(id)) {
                        resId = context.getResources().getIdentifier(name, type, id);
                    }

                    if (resId == 0) {
                        // This is the Java package of the context's runtime class, which can
                        // differ from the application package name tried next.
                        resId = context.getResources().getIdentifier(name, type, context.getClass().getPackage().getName());
                    }
                    if (resId == 0) {
                        resId = context.getResources().getIdentifier(name, type, context.getPackageName());
                    }
                    if (resId == 0) {
                        Log.e("ConfigLoader", configSource.toString() + " is missing!");
                    } else {
                        is = Resources.openRawResource(context.getResources(), resId);
                    }
                }
            } else {
                // Content and file URIs go through the content resolver, and only a
                // FileNotFoundException is caught here.
                ContentResolver cr = context.getContentResolver();
                try {
                    is = com.calbetra.agileplugin.redirect.ContentResolver.openInputStream(cr, configSource);
                } catch (FileNotFoundException e) {
                    Log.e("ConfigLoader", "parseFile " + configSource + " FileNotFoundException :" + e.getMessage());
                }
            }
        }

        // Null on every failure path. ConfigXmlParser.parseStream skips a null stream.
        return is;
    }
}
