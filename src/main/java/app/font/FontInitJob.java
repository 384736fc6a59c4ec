/*
 * Picks one main font, downloads it through FontsManager and makes it the default once the
 * download succeeds. It then separately requests the Akrobat bold font with a callback that
 * ignores the result. The main font is chosen from a debug file in /sdcard/fonts, a test font, a
 * URL from a compliance property or a built-in CDN URL, checked in that order. run times initFonts
 * against the LegoApp context.
 */
package app.font;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.core.context.StringUtils2;
import app.font2.FontModel2;
import app.font2.FontReplacer;
import app.font2.FontsManager;

import com.youku.tv.uiutils.DebugConfig;
import com.yunos.lego.LegoApp;
import com.yunos.tv.common.utils.SystemProp;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.utils.MiscUtils;
import com.yunos.tv.utils.SystemProUtils;

public class FontInitJob implements Runnable {
    /**
     * Captured when the job is constructed, so run always works on the application context whoever
     * calls it.
     */
    public final Application app = LegoApp.ctx();

    public static void initFonts(Context context) {
        // A missing property yields -1, which leaves the decision to the device level.
        int fontFlag = SystemProUtils.getComplianceInt("yingshi_enable_fonts", -1);
        boolean enable = fontFlag == 0 ? false : (fontFlag == 1 ? true : MiscUtils.getDeviceLevel() >= 0);// 0: off, 1: on, otherwise by device level
        // A debug font name is read only in DEBUG builds, and it turns fonts on even when the flag
        // says off.
        String fontName = BusinessConfig.DEBUG ? SystemProp.get("debug.font.name", "") : "";
        if (enable || !TextUtils.isEmpty(fontName)) {
            FontModel2 fontModel = new FontModel2();
            if (!TextUtils.isEmpty(fontName)) {
                // A debug font is read from an existing file on external storage, so no URL is
                // set.
                fontModel.storeDir = "/sdcard/fonts";
                fontModel.fileName = fontName;
            } else {
                if ("1".equalsIgnoreCase(SystemProp.get("debug.use.test.font", ""))) {
                    fontModel.url = "https://cdn.example/launcher_assets/fonts/PuHuiTi-Regular.otf";
                    fontModel.fileName = "PuHuiTi-Regular";
                } else {
                    String syhtUrl = SystemProUtils.getComplianceSystemProperties("yingshi_font_url", "");// get font url
                    if (!TextUtils.isEmpty(syhtUrl)) {
                        fontModel.url = syhtUrl;
                        // The file name keeps the leading slash, so .../fonts/a.ttf gives /a.ttf;
                        // a slash at index 0 or no slash at all falls back to the URL's MD5 as the
                        // name.
                        int len = syhtUrl.lastIndexOf('/');
                        if (len > 0) {
                            fontModel.fileName = syhtUrl.substring(len);
                        } else {
                            fontModel.fileName = StringUtils2.md5(syhtUrl);
                        }
                    } else {
                        fontModel.url = "https://cdn.example/ott/static/yk-syht.ttf";
                        fontModel.fileName = "yk-syht.ttf";
                    }
                }
                // Downloaded fonts go under the app's private files directory.
                fontModel.storeDir = context.getFilesDir().getAbsolutePath() + "/fonts";
            }
            if (DebugConfig.DEBUG) {
                Log.i("FontInitJob", "fontModel: url=" + fontModel.url + " name=" + fontModel.fileName + " path=" + fontModel.storeDir);
            }

            if (DebugConfig.DEBUG) {
                FontReplacer.printSystemFonts();
            }
            // download font and update default font
            FontsManager.getInstance(context).downloadFont(fontModel, new TypefaceDownloadCallback(fontName, context, fontModel));

            // The main download above reports to TypefaceDownloadCallback, which sets the default
            // font; this second request carries only a file name, and its result is dropped.
            final FontModel2 model = new FontModel2();
            model.fileName = "akrobat_bold.ttf";
            FontsManager.getInstance(context).downloadAkrobatFont(model, new EmptyDownloadCallback());
        } else {
            Log.i("FontInitJob", "disable fonts");
        }
    }

    @Override
    public void run() {
        long t = System.currentTimeMillis();
        initFonts(app);
        Log.i("FontsManager", "init fonts cost = " + (System.currentTimeMillis() - t) + "ms");
    }
}
