/*
 * Builds the built-in menu entries as ENode items and caches them in one static list. getData
 * decides which entries appear from remote config flags, the home-shell mode, the device type, an
 * installed package and a system property. createNode fills each node with local pictures and the
 * jump URI that its id maps to. After the first non-empty build, every call returns the cached
 * list itself, so later config changes are not read and all callers share the same mutable list.
 */
package com.youku.uikit.widget.menu;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.calbetra.agileplugin.redirect.PackageManager;
import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.cloudview.model.ETemplateInfo;
import com.youku.raptor.foundation.xjson.impl.XJsonObject;
import com.youku.raptor.framework.model.entity.EData;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.magicbox.MagicBoxDeviceUtils;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.item.template.TemplatePresetConst;
import com.youku.uikit.item.template.utils.TemplateTypeUtil;
import com.youku.uikit.model.entity.EExtra;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.utils.SystemUtil;

import java.util.ArrayList;

public class MenuDataLocalProvider {

    /**
     * getData fills this list and returns it directly, so every caller holds the same instance; if
     * a caller empties it, the next getData rebuilds it.
     */
    public static final ArrayList<ENode> cachedNodes = new ArrayList<>();

    /**
     * Builds a level 3 node of type "0". bgPic becomes both the normal and the focused picture
     * with a "local:" prefix, so "feedback_nor" gives "local:feedback_nor". bizType starts as URI,
     * and only the setting entry switches it to APP.
     */
    public static ENode createNode(String id, String bgPic) {
        ENode node = new ENode();
        node.level = 3;
        node.type = String.valueOf(0);
        node.data = new EData();
        node.id = id;
        EItemClassicData eItemClassicData = new EItemClassicData();
        eItemClassicData.bgPic = "local:" + bgPic;
        eItemClassicData.focusPic = "local:" + bgPic;
        eItemClassicData.bizType = "URI";
        eItemClassicData.setSwitchBgColor(true);
        XJsonObject xJsonObject = new XJsonObject();
        if ("myapp".equals(id)) {
            xJsonObject.put("uri", "appstore://start?module=myapp");
        } else if ("setting".equals(id)) {
            xJsonObject.put("uri", "yunostv_settings://settings_main_page");
            eItemClassicData.bizType = "APP";
        } else if ("kefu".equals(id)) {
            // A non-empty remote value replaces the built-in weex link; an empty or missing key
            // falls back to that link.
            String serverUrl = ConfigProxy.getProxy().getValue("user_kefu_jump_url", "");
            if (DebugConfig.DEBUG) {
                Log.d("LocalMenuData", "serverUrl=" + serverUrl + ",YUNOSTV_YINGSHI_WEEX" + "=" + "yunostv_yingshi://weex?url=https://pages.example/yep/page/ark/kumiaoquestion.js?wh_weex=true&downgrade_h5=https://cdn.example/wow/tvact/act/kumiaoquestion");
            }
            xJsonObject.put("uri", TextUtils.isEmpty(serverUrl) ? "yunostv_yingshi://weex?url=https://pages.example/yep/page/ark/kumiaoquestion.js?wh_weex=true&downgrade_h5=https://cdn.example/wow/tvact/act/kumiaoquestion" : serverUrl);
        } else if ("feedback".equals(id)) {
            String serverUrl = ConfigProxy.getProxy().getValue("user_help_jump_url", "");
            if (DebugConfig.DEBUG) {
                Log.d("LocalMenuData", "serverUrl=" + serverUrl + ",YUNOSTV_YINGSHI_USERFEEDBACK" + "=" + "yunostv_yingshi://userfeedback");
            }
            xJsonObject.put("uri", TextUtils.isEmpty(serverUrl) ? "yunostv_yingshi://userfeedback" : serverUrl);
        } else if ("hdmi".equals(id)) {
            xJsonObject.put("uri", "app://go_hdmiin");
        } else if ("sound".equals(id)) {
            // sound and dolby get a bare scheme URI, and MenuAction.doActionInLocal handles these
            // two ids by their own branches.
            xJsonObject.put("uri", "yunostv_yingshi://");
        } else if ("dolby".equals(id)) {
            xJsonObject.put("uri", "yunostv_yingshi://");
        } else if ("playconfig".equals(id)) {
            xJsonObject.put("uri", "yunostv_yingshi://setting");
        } else if ("playtest".equals(id)) {
            xJsonObject.put("uri", "yunostv_yingshi://player_checker");
        }
        eItemClassicData.extra = new EExtra();
        eItemClassicData.extra.xJsonObject = xJsonObject;
        node.data.s_data = eItemClassicData;
        // The template is looked up only for this verbose log line and is not stored on the node.
        android.util.Log.v("LocalMenuData", "templateInfo = " + getTemplateInfo(node));
        return node;
    }

    /**
     * The cache is returned whenever it holds anything, so the flags below are read only on the
     * first build. The defaults for playconfig and playtest follow isBlurayType, so on that device
     * type both are hidden unless config says otherwise.
     */
    public static ArrayList<ENode> getData(@NonNull Context context) {
        if (!cachedNodes.isEmpty()) {
            return cachedNodes;
        }
        boolean hideKeFu = ConfigProxy.getProxy().getBoolValue("menu_disable_kefu", false);
        boolean hidePlayConfig = ConfigProxy.getProxy().getBoolValue("menu_disable_playconfig", DModeProxy.getProxy().isBlurayType());
        boolean hidePlayTest = ConfigProxy.getProxy().getBoolValue("menu_disable_playtest", DModeProxy.getProxy().isBlurayType());
        // Home-shell order: myapp; setting, which is skipped on TV or dongle devices; feedback;
        // kefu unless disabled; hdmi; then sound and dolby.
        if (UIKitConfig.isHomeShell()) {
            cachedNodes.add(createNode("myapp", "myapp_nor"));
            if (!MagicBoxDeviceUtils.isTV(context) && !MagicBoxDeviceUtils.isDONGLE(context)) {
                cachedNodes.add(createNode("setting", "setting_nor"));
            }
            cachedNodes.add(createNode("feedback", "feedback_nor"));
            if (!hideKeFu) {
                cachedNodes.add(createNode("kefu", "kefu_nor"));
            }
            // The hdmi entry is added only when info for the com.yunos.hdmiin package comes back
            // non-null. A lookup that throws is printed and the entry is skipped.
            try {
                ApplicationInfo applicationInfo = PackageManager.getApplicationInfo(context.getPackageManager(), "com.yunos.hdmiin", 0);
                if (applicationInfo != null) {
                    cachedNodes.add(createNode("hdmi", "hdmi_nor"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The check is a plain substring test, so a value such as "sound,dolby" adds both
            // entries, and any value that contains either word matches.
            String featureMenuProperty = SystemUtil.getSystemProperty("ro.yunos.home.menu.ability", "");
            if (!TextUtils.isEmpty(featureMenuProperty)) {
                if (featureMenuProperty.contains("sound")) {
                    cachedNodes.add(createNode("sound", "sound_nor"));
                }
                if (featureMenuProperty.contains("dolby")) {
                    cachedNodes.add(createNode("dolby", "dolby_nor"));
                }
            }
        } else {
            // Outside the home shell, feedback comes first, then playconfig, playtest and kefu as
            // their flags allow.
            cachedNodes.add(createNode("feedback", "feedback_nor"));
            if (!hidePlayConfig) {
                cachedNodes.add(createNode("playconfig", "playconfig_nor"));
            }
            if (!hidePlayTest) {
                cachedNodes.add(createNode("playtest", "playtest_nor"));
            }
            if (!hideKeFu) {
                cachedNodes.add(createNode("kefu", "kefu_nor"));
            }
        }
        return cachedNodes;
    }

    /**
     * Returns null when the node has no preset template name.
     */
    public static ETemplateInfo getTemplateInfo(ENode node) {
        String templateName = TemplateTypeUtil.getPresetTemplateName(node);
        if (!TextUtils.isEmpty(templateName)) {
            return TemplatePresetConst.getPresetTemplate(templateName);
        }
        return null;
    }

}
