/*
 * Keeps one process-wide JSON string of resolved tags, built from a raw tag-map JSON that names a
 * source for each tag key. getInstance creates the singleton and calls load, which reads the raw
 * map from config with a built-in default and runs buildTags. load also registers a
 * TagMapConfigListener that later replaces both strings when the config changes. buildTags hands
 * the map to TagResolver, drops the token tag and adds the license as bcp through serializeTags.
 * Callers read the result through getTagMapString, which loads first if loading has not finished.
 */
package app.core.context;

import android.text.TextUtils;

import app.account.LicenseInfo;
import app.child.config.ChildConfig;
import app.exception.ExceptionHandler;
import app.core.log.LogFacade;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Iterator;
import java.util.List;

import app.tags.Tag;
import app.tags.TagResolver;

public class TagMapManager {
    /**
     * Default raw map, used when config has no tagmap entry; each key maps to a source kind such
     * as app_package, server_field, hardware_info, system_property or ability_config.
     */
    private static final String TAGMAP_RULE_DEF_VAL = "{\"activity.tv.yunos.com\":\"app_package\",\"age_month\":\"server_field\",\"app_package\":\"server_field\",\"area_code\":\"server_field\",\"bcp\":\"hardware_info\",\"bi_rule_pkg\":\"server_field\",\"ccode\":\"ability_config\",\"charge_type\":\"server_field\",\"com.ali.tv.pointsmall\":\"app_package\",\"com.aliyun.ams.tyid\":\"app_package\",\"com.cibn.tv\":\"app_package\",\"com.cibn.tv.edu\":\"app_package\",\"com.wasukumiao.tv\":\"app_package\",\"com.youku.taitan.tv\":\"app_package\",\"com.yunos.account\":\"app_package\",\"com.yunos.advert.service\":\"app_package\",\"com.yunos.datacenter\":\"app_package\",\"com.yunos.open.ykaccount\":\"app_package\",\"com.yunos.tv.advertise.pushcenter\":\"app_package\",\"com.yunos.tv.appstore\":\"app_package\",\"com.yunos.tv.edu\":\"app_package\",\"com.yunos.tv.homeshell\":\"app_package\",\"com.yunos.tv.newactivity\":\"app_package\",\"com.yunos.tv.notification\":\"app_package\",\"com.yunos.tv.ottsdk.tsproxy\":\"app_package\",\"com.yunos.tv.player\":\"app_package\",\"com.yunos.tv.probe\":\"app_package\",\"com.yunos.tv.yingshi.boutique\":\"app_package\",\"com.yunos.tvmgr\":\"app_package\",\"country_code\":\"hardware_info\",\"device_dmpixels\":\"server_field\",\"device_firmware_version\":\"hardware_info\",\"device_media\":\"hardware_info\",\"device_memory\":\"hardware_info\",\"device_model\":\"hardware_info\",\"device_vendorid\":\"hardware_info\",\"edu.tv.yunos.com\":\"app_package\",\"firmware\":\"system_property\",\"first_launch_time\":\"server_field\",\"from\":\"server_field\",\"gray_status\":\"server_field\",\"ip\":\"server_field\",\"is_first_launch\":\"server_field\",\"isthirdparty\":\"hardware_info\",\"launcher_code\":\"system_property\",\"mac\":\"hardware_info\",\"mac_pkg\":\"server_field\",\"member_available_day\":\"server_field\",\"member_id\":\"server_field\",\"member_upgrade\":\"server_field\",\"package_name\":\"app_package\",\"pid\":\"server_field\",\"receive_status\":\"server_field\",\"ro.build.version.sdk\":\"system_property\",\"ro.hardware\":\"hardware_info\",\"ro.product.device\":\"system_property\",\"ro.product.name\":\"system_property\",\"screen_saver_category\":\"server_field\",\"sub_device_model\":\"server_field\",\"sw\":\"hardware_info\",\"tbo_member\":\"server_field\",\"terminal_type\":\"server_field\",\"token\":\"hardware_info\",\"top_app_category\":\"server_field\",\"uuid\":\"hardware_info\",\"uuid_active_time\":\"server_field\",\"version_code\":\"server_field\",\"video_biz_type\":\"server_field\",\"video_category_id\":\"server_field\",\"video_channel_type\":\"server_field\",\"video_program_id\":\"server_field\",\"video_program_tag\":\"server_field\",\"video_view_type\":\"server_field\",\"yingshi.tv.yunos.com\":\"app_package\",\"ykPid\":\"server_field\"}";
    /**
     * Volatile so the double-checked null test in getInstance sees a fully constructed object.
     */
    public static volatile TagMapManager instance;
    public String rawTagMap = null;
    public String tagMapString = null;
    /**
     * Set last in load, so a load that throws before the end leaves it false and the next
     * getTagMapString retries.
     */
    public volatile boolean initialized = false;

    /**
     * These static accessors let TagMapConfigListener read and replace the raw and built strings.
     */
    public static String getRawTagMap(TagMapManager manager) {
        return manager.rawTagMap;
    }

    public static String setTagMapString(TagMapManager manager, String tagMapString) {
        manager.tagMapString = tagMapString;
        return tagMapString;
    }

    public static String setRawTagMap(TagMapManager manager, String rawTagMap) {
        manager.rawTagMap = rawTagMap;
        return rawTagMap;
    }

    /**
     * The instance is published before load returns. load is synchronized on that instance, so a
     * thread reaching getTagMapString meanwhile blocks in ensureLoaded until loading completes.
     */
    public static TagMapManager getInstance() {
        if (instance == null) {
            synchronized (TagMapManager.class) {
                if (instance == null) {
                    instance = new TagMapManager();
                    instance.load();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized together with the initialized check, so concurrent callers load and register
     * the listener once.
     */
    public final synchronized void load() {
        if (initialized) {
            return;
        }
        rawTagMap = ChildConfig.getConfigString("tagmap", TAGMAP_RULE_DEF_VAL);
        tagMapString = buildTags(rawTagMap);
        ChildConfig.registerConfigListener(new TagMapConfigListener(this));
        initialized = true;
    }

    public static String fetchTags(String rawMap) {
        return buildTags(rawMap);
    }

    public String getTagMapString() {
        ensureLoaded();
        // A null result comes from buildTags failing, for example on raw map text that is not
        // JSON; it is logged but still returned.
        if (TextUtils.isEmpty(tagMapString)) {
            LogFacade.error("TagMapManager", "fail to get tagmapString!");
        }
        return tagMapString;
    }

    public final void ensureLoaded() {
        if (!initialized) {
            load();
        }
    }

    /**
     * Builds a flat JSON object of tag name to value. A null list yields only the bcp entry, and
     * because bcp is put last it replaces any resolved tag of that name.
     */
    public static String serializeTags(List<Tag> tags) {
        JSONObject json = new JSONObject();
        if (tags != null) {
            for (Tag tag : tags) {
                json.put(tag.getName(), tag.getValue());
            }
        }
        json.put("bcp", LicenseInfo.getLicense());
        return json.toString();
    }

    public static String buildTags(String rawMap) {
        try {
            JSONObject json = new JSONObject();
            // The parsed map is nested under the tagMap key before being handed to TagResolver as
            // JSON text.
            json.put("tagMap", JSON.parseObject(rawMap));
            List<Tag> tags = TagResolver.resolve(AppContext.getContext(), json.toString(), null);
            Iterator<Tag> iterator = tags.iterator();
            // the token tag is never passed on
            while (iterator.hasNext()) {
                Tag tag = iterator.next();
                String tagName = tag.getName();
                // Removing through the iterator avoids ConcurrentModificationException, and names
                // like TOKEN match too since the test ignores case.
                if (!TextUtils.isEmpty(tagName) && tagName.equalsIgnoreCase("token")) {
                    iterator.remove();
                }
            }
            return serializeTags(tags);
        } catch (Exception e) {
            ExceptionHandler.handle(e);
            return null;
        }
    }
}
