/*
 * Turns a page's ENode tree (channel, module, component and item nodes linked by parent) into flat
 * string property maps and sends them as UT exposure, click and focus events. Each public report
 * method checks its input, then posts a Runnable through runOnUTThread. Inside it the current
 * ReportParam is read from paramGetter, the static builders walk the tree, control names and extra
 * properties are merged in, and the event is sent. Nodes flagged by TvTaobaoReporter also get a
 * second event built from the same merged map. The static invalid-type sets are shared by all
 * instances and filter component exposure.
 */
package com.youku.uikit.reporter;

import android.net.Uri;
import android.text.TextUtils;

import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.ut.TBSInfo;
import com.youku.raptor.foundation.reporter.UTReporter;
import com.youku.raptor.foundation.xjson.impl.XJson;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.youku.tv.uiutils.map.MapUtils;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.model.entity.ENodeCoordinate;
import com.youku.uikit.model.entity.item.EItemBaseData;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.model.entity.module.EModuleClassicData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BusinessReporter extends UTReporter {

    /**
     * The same control name is written under both this key and PROP_CTRL_NAME2, so each event
     * carries it in both spellings.
     */
    public static final String PROP_CTRL_NAME = "controlname";
    public static final String PROP_CTRL_NAME2 = "ControlName";
    public static final String PROP_ITEM_PROPERTY_LIST = "itempropertylist";
    public static final String PROP_P = "p";

    /**
     * Static, so every reporter instance shares them; filled and emptied through the add/remove
     * methods at the end and read by isInvalidComponentForUT when deciding whether a component is
     * exposed.
     */
    public static HashSet<String> invalidUTComponents = new HashSet<String>(16);
    public static HashSet<String> invalidUTItems = new HashSet<String>(16);

    /**
     * Read inside each posted Runnable, not when the report method is called, so an event uses
     * whatever ReportParam is current when the UT thread runs it.
     */
    public IReportParamGetter paramGetter;

    public BusinessReporter(IReportParamGetter paramGetter) {
        this.paramGetter = paramGetter;
    }

    public IReportParamGetter getReportParamGetter() {
        return this.paramGetter;
    }

    /**
     * Same as the three-argument form with no caller extras.
     */
    @Override
    public void reportComponentExposure(final ENode componentNode, final TBSInfo info) {
        this.reportComponentExposure(componentNode, info, null);
    }

    /**
     * Sends one exposure event for a whole component, with its items serialized into
     * itempropertylist, unless the node is not a component or isInvalidComponentForUT rejects it.
     */
    @Override
    public void reportComponentExposure(final ENode componentNode, final TBSInfo info, final ConcurrentHashMap<String, String> extraProps) {
        this.runOnUTThread(new Runnable() {
            @Override
            public void run() {
                // The validity check runs on the UT thread, so it sees the static invalid-type
                // sets as they are when the task runs.
                if (componentNode != null && componentNode.isComponentNode() && !isInvalidComponentForUT(componentNode)) {
                    // Without a ReportParam there is no event or page name, so the event is
                    // dropped with a warning.
                    if (paramGetter == null || paramGetter.getReportParam() == null) {
                        Log.w("BusinessReporter", "fail to reportComponentExposure with ReportParam is null.");
                        return;
                    }
                    ReportParam reportParam = paramGetter.getReportParam();
                    // Builds channel, module, component and per-item fields; the null fallback
                    // keeps the merges below working.
                    ConcurrentHashMap<String, String> properties = getComponentProperties(componentNode);
                    if (properties == null) {
                        properties = new ConcurrentHashMap<String, String>();
                    }
                    MapUtils.putValue(properties, PROP_CTRL_NAME, reportParam.exposureCtrlName);
                    MapUtils.putValue(properties, PROP_CTRL_NAME2, reportParam.exposureCtrlName);
                    // Page-level extras from ReportParam are merged before the caller's
                    // extraProps.
                    MapUtils.putMap(properties, reportParam.extraProperties);
                    MapUtils.putMap(properties, extraProps);
                    reportExposureEvent(reportParam.exposureEventName, properties, reportParam.pageName, info);
                    // The fully merged map, control names included, is reused as input for the TV
                    // Taobao exposure.
                    if (TvTaobaoReporter.isTaobaoEReport(componentNode)) {
                        if (UIKitConfig.isDebugMode()) {
                            Log.d("BusinessReporter", "reportTVTaobaoExposureEvent");
                        }
                        reportTvTaobaoExposure(componentNode, reportParam, info, properties);
                    }
                } else {
                    if (UIKitConfig.isDebugMode()) {
                        Log.w("BusinessReporter", "fail to reportComponentExposure with componentNode is invalid: " + componentNode);
                    }
                }
            }
        });
    }

    @Override
    public void reportItemNodesExposure(List<ENode> itemNodes, TBSInfo info, ConcurrentHashMap<String, String> extraProps) {
        this.reportItemNodesExposure(itemNodes, info, extraProps, true);
    }

    /**
     * Sends a single exposure event for a caller-chosen list of item nodes rather than a
     * component's children. needTipTabLevel is passed to getItemProperties as its
     * withParentsReport flag.
     */
    @Override
    public void reportItemNodesExposure(final List<ENode> nodes, final TBSInfo tbsInfo, final ConcurrentHashMap<String, String> extraProps, final boolean needTipTabLevel) {
        this.runOnUTThread(new Runnable() {
            @Override
            public void run() {
                // An empty or null list sends nothing.
                if (nodes != null && nodes.size() > 0 ) {
                    if (paramGetter == null || paramGetter.getReportParam() == null) {
                        Log.w("BusinessReporter", "fail to reportItemNodesExposure with ReportParam is null.");
                        return;
                    }
                    ReportParam reportParam = paramGetter.getReportParam();
                    ConcurrentHashMap<String, String> properties = new ConcurrentHashMap<String, String>();
                    List<ConcurrentHashMap<String, String>> itemPropertyList = new ArrayList<ConcurrentHashMap<String, String>>();
                    // The position p is the index in the given list, so skipped null entries leave
                    // gaps: for [A, null, B], A gets p=0 and B gets p=2.
                    for (int i = 0; i < nodes.size(); i++) {
                        ENode itemNode = nodes.get(i);
                        if (itemNode != null) {
                            ConcurrentHashMap<String, String> itemProperties = getItemProperties(itemNode, needTipTabLevel);
                            MapUtils.putValue(itemProperties, PROP_P, i);
                            itemPropertyList.add(itemProperties);
                        }
                    }
                    // itempropertylist is written only when at least one non-null node was seen;
                    // it is the JSON of the list of per-item maps.
                    if (itemPropertyList.size() > 0) {
                        properties.put(PROP_ITEM_PROPERTY_LIST, XJson.getGlobalInstance().toJson(itemPropertyList));
                    }
                    MapUtils.putValue(properties, PROP_CTRL_NAME, reportParam.exposureCtrlName);
                    MapUtils.putValue(properties, PROP_CTRL_NAME2, reportParam.exposureCtrlName);
                    MapUtils.putMap(properties, reportParam.extraProperties);
                    MapUtils.putMap(properties, extraProps);
                    reportExposureEvent(reportParam.exposureEventName, properties, reportParam.pageName, tbsInfo);
                } else {
                    if (UIKitConfig.isDebugMode()) {
                        Log.w("BusinessReporter", "fail to reportItemNodesExposure with empty itemNodes");
                    }
                }
            }
        });
    }

    @Override
    public void reportItemClicked(ENode itemNode, TBSInfo info) {
        this.reportItemClicked(itemNode, info, null);
    }

    /**
     * Sends a click event for one item. Items whose report marks isReportIgnore are filtered on
     * the calling thread, so nothing is posted for them.
     */
    @Override
    public void reportItemClicked(final ENode itemNode, final TBSInfo info, final ConcurrentHashMap<String, String> extraProps) {
        if (itemNode != null && (itemNode.report == null || itemNode.report.isReportIgnore == false)) {
            this.runOnUTThread(new Runnable() {
                @Override
                public void run() {
                    if (paramGetter == null || paramGetter.getReportParam() == null) {
                        Log.w("BusinessReporter", "fail to reportItemClicked with ReportParam is null.");
                        return;
                    }
                    ReportParam reportParam = paramGetter.getReportParam();
                    // withParentsReport=false makes getItemReportProperties add the enclosing
                    // module and component fields explicitly.
                    ConcurrentHashMap<String, String> properties = getItemProperties(itemNode, false);
                    if (properties == null) {
                        properties = new ConcurrentHashMap<String, String>();
                    }
                    // Clicks use the click control name and event name from ReportParam, not the
                    // exposure ones.
                    MapUtils.putValue(properties, PROP_CTRL_NAME, reportParam.clickCtrlName);
                    MapUtils.putValue(properties, PROP_CTRL_NAME2, reportParam.clickCtrlName);
                    MapUtils.putMap(properties, reportParam.extraProperties);
                    MapUtils.putMap(properties, extraProps);
                    reportClickEvent(reportParam.clickEventName, properties, reportParam.pageName, info);
                    // TV Taobao nodes get a second click event built from the already merged
                    // properties.
                    if (TvTaobaoReporter.isTaobaoEReport(itemNode)) {
                        if (UIKitConfig.isDebugMode()) {
                            Log.d("BusinessReporter", "reportTVTaobaoClickEvent");
                        }
                        reportItemClickedToTvTaobao(itemNode, reportParam, info, properties);
                    }
                }
            });
        } else {
            Log.w("BusinessReporter", "fail to reportItemClicked with itemNode is null or isReportIgnore.");
            return;
        }
    }

    /**
     * Sends a custom event named video_item_get_focus. It carries the click control name and uses
     * the same merging order as clicks, but builds item properties with withParentsReport=true.
     */
    @Override
    public void reportItemFocus(final ENode itemNode, final TBSInfo info, final ConcurrentHashMap<String, String> extraProps) {
        // Unlike the other report methods, failures here are logged only when DebugConfig.DEBUG is
        // set.
        if (itemNode == null) {
            if (DebugConfig.DEBUG) {
                Log.w("BusinessReporter", "fail to reportItemFocus with itemNode is null.");
            }
            return;
        }
        this.runOnUTThread(new Runnable() {
            @Override
            public void run() {
                if (paramGetter == null || paramGetter.getReportParam() == null) {
                    if (DebugConfig.DEBUG) {
                        Log.w("BusinessReporter", "fail to reportItemFocus with ReportParam is null.");
                    }
                    return;
                }
                ReportParam reportParam = paramGetter.getReportParam();
                ConcurrentHashMap<String, String> properties = getItemProperties(itemNode, true);
                if (properties == null) {
                    properties = new ConcurrentHashMap<String, String>();
                }
                MapUtils.putValue(properties, PROP_CTRL_NAME, reportParam.clickCtrlName);
                MapUtils.putValue(properties, PROP_CTRL_NAME2, reportParam.clickCtrlName);
                MapUtils.putMap(properties, reportParam.extraProperties);
                MapUtils.putMap(properties, extraProps);
                reportCustomizedEvent("video_item_get_focus", properties, reportParam.pageName, info);
            }
        });
    }

    /**
     * Builds the component-level map: module and channel fields, a JSON itempropertylist of child
     * items with running positions, then the component's own fields. It returns null for null or
     * non-component nodes.
     */
    public static ConcurrentHashMap<String, String> getComponentProperties(ENode component) {
        ConcurrentHashMap<String, String> properties = null;
        if (component != null && component.isComponentNode()) {
            properties = getModuleReportProperties(component);
            List<ConcurrentHashMap<String, String>> itemProperties = new ArrayList<ConcurrentHashMap<String, String>>();
            int p = 0;
            if (component.nodes != null) {
                for (int i = 0; i < component.nodes.size(); i++) {
                    ENode itemNode = component.nodes.get(i);
                    // An item marked isReportIgnore is replaced by its children, and the positions
                    // continue across them. For children [A, B(ignored, children X, Y), C] the
                    // positions are A=0, X=1, Y=2, C=3. An ignored item without children adds
                    // nothing and does not advance p.
                    if (itemNode.report != null && itemNode.report.isReportIgnore) {
                        if (itemNode.hasNodes()) {
                            for (int m = 0; m < itemNode.nodes.size(); m++) {
                                ENode node = itemNode.nodes.get(m);
                                ConcurrentHashMap<String, String> oneProperties = getItemProperties(node, true);
                                MapUtils.putValue(oneProperties, PROP_P, p);
                                itemProperties.add(oneProperties);
                                p++;
                            }
                        }
                    } else {
                        ConcurrentHashMap<String, String> oneProperties = getItemProperties(itemNode, true);
                        MapUtils.putValue(oneProperties, PROP_P, p);
                        itemProperties.add(oneProperties);
                        p++;
                    }
                }
            }
            // Only non-empty lists are serialized, so a component whose children are all ignored
            // and childless gets no itempropertylist.
            if (itemProperties.size() > 0) {
                properties.put(PROP_ITEM_PROPERTY_LIST, XJson.getGlobalInstance().toJson(itemProperties));
            }
            // Component fields are merged last, and getMap is asked for parent reports too
            // (withParentsReport=true).
            if (properties != null) {
                MapUtils.putMap(properties, getOnlyComponentReportProperties(component, true));
            }
        }
        return properties;
    }

    /**
     * Given a component, reads its parent as the module and the module's parent as the channel. It
     * collects channel_id plus the channel's report map, then group_id, group_title (only for
     * EModuleClassicData) and the module's report map. It returns null unless the node is a
     * component.
     */
    public static ConcurrentHashMap<String, String> getModuleReportProperties(ENode component) {
        ConcurrentHashMap<String, String> properties = null;
        if (component != null && component.isComponentNode()) {
            properties = new ConcurrentHashMap<String, String>();
            ENode module = component == null ? null : component.parent;
            ENode channel = module == null ? null : module.parent;
            if (channel != null) {
                MapUtils.putValue(properties, "channel_id", channel.id);
                if (channel.report != null) {
                    MapUtils.putMap(properties, channel.report.getMap());
                }
            }
            if (module != null) {
                MapUtils.putValue(properties, "group_id", module.id);
                if (module.data != null && (module.data.s_data instanceof EModuleClassicData)) {
                    MapUtils.putValue(properties, "group_title", ((EModuleClassicData)module.data.s_data).title);
                }
                if (module.report != null) {
                    MapUtils.putMap(properties, module.report.getMap());
                }
            }
        }
        return properties;
    }

    /**
     * Only component_id plus the component's own report map; withParentsReport is forwarded to
     * getMap.
     */
    public static ConcurrentHashMap<String, String> getOnlyComponentReportProperties(ENode component, boolean withParentsReport) {
        ConcurrentHashMap<String, String> properties = null;
        if (component != null && component.isComponentNode()) {
            properties = new ConcurrentHashMap<String, String>();
            MapUtils.putValue(properties, "component_id", component.id);
            if (component.report != null) {
                MapUtils.putMap(properties, component.report.getMap(withParentsReport));
            }
        }
        return properties;
    }

    /**
     * Builds one item's map: report fields (with or without enclosing module and component
     * fields), then id, type, level, parent type and page tab id, a resolved display name, and
     * business fields chosen by bizType. It returns null for null or non-item nodes.
     */
    public static ConcurrentHashMap<String, String> getItemProperties(ENode itemNode, boolean withParentsReport) {
        ConcurrentHashMap<String, String> properties = null;
        if (itemNode != null && itemNode.isItemNode()) {
            // Starts from the report map, so a report-supplied "name" takes precedence in the name
            // fallback below.
            properties = getItemReportProperties(itemNode, withParentsReport);
            MapUtils.putValue(properties, "id", itemNode.id);
            MapUtils.putValue(properties, "item_type", itemNode.type);
            MapUtils.putValue(properties, "item_level", itemNode.level);
            ENode parent = itemNode.parent;
            if (parent != null) {
                MapUtils.putValue(properties, "item_parent_type", parent.type);
            }
            // page_node_tab_id comes from ENodeCoordinate's search for the enclosing page node.
            String pageNodeId = ENodeCoordinate.findPageNodeId(itemNode);
            MapUtils.putValue(properties, "page_node_tab_id", pageNodeId);
            // The name is resolved in this order: report "name", EItemClassicData title, extra
            // JSON "name", then extra JSON "title"; each step runs only while the name is still
            // empty.
            String name = properties == null ? null : properties.get("name");
            if (itemNode.data != null && itemNode.data.s_data instanceof EItemBaseData) {
                String bizType = ((EItemBaseData)itemNode.data.s_data).bizType;
                MapUtils.putValue(properties, "rank_type", bizType);
                if (TextUtils.isEmpty(name) && itemNode.data.s_data instanceof EItemClassicData) {
                    name = ((EItemClassicData)itemNode.data.s_data).title;
                }
                if (((EItemBaseData)itemNode.data.s_data).extra != null &&
                        ((EItemBaseData)itemNode.data.s_data).extra.xJsonObject != null) {
                    IXJsonObject extraJsonObject = ((EItemBaseData)itemNode.data.s_data).extra.xJsonObject;
                    if (TextUtils.isEmpty(name)) {
                        name = extraJsonObject.optString("name");
                    }
                    if (TextUtils.isEmpty(name)) {
                        name = extraJsonObject.optString("title");
                    }
                    // bizType selects the field set. APP gives package and app name. PROGRAM gives
                    // vid (only if non-empty), with programId written as both video_id and
                    // content_id. URI and CHANNEL_NEW give the uri, its name and the en_
                    // parameters taken from its query. TOPIC and TOPICS give the topic fields.
                    // Other types add no extra fields.
                    if ("APP".equals(bizType)) {
                        MapUtils.putValue(properties, "apk_name", extraJsonObject.optString("package"));
                        MapUtils.putValue(properties, "app_name", name);
                    } else if ("PROGRAM".equals(bizType)) {
                        if (!TextUtils.isEmpty(extraJsonObject.optString("videoId"))) {
                            MapUtils.putValue(properties, "vid", extraJsonObject.optString("videoId"));
                        }
                        MapUtils.putValue(properties, "video_id", extraJsonObject.optString("programId"));
                        MapUtils.putValue(properties, "video_name", name);
                        MapUtils.putValue(properties, "content_id", extraJsonObject.optString("programId"));
                    } else if ("URI".equals(bizType) || "CHANNEL_NEW".equals(bizType)) {
                        String url = extraJsonObject.optString("uri");
                        MapUtils.putValue(properties, "url", url);
                        MapUtils.putValue(properties, "url_name", name);
                        // No en_sid or en_vid is passed, so only the query-derived parameters of
                        // extractParamsFromUri are added.
                        Map<String, String> enParam = extractEnParamsFromUri(Uri.parse(url), null, null);
                        MapUtils.putMap(properties, enParam);
                    } else if ("TOPIC".equals(bizType) || "TOPICS".equals(bizType)) {
                        MapUtils.putValue(properties, "topic_id", extraJsonObject.optString("topicId"));
                        MapUtils.putValue(properties, "topic_type", extraJsonObject.optString("topicType"));
                        MapUtils.putValue(properties, "topic_name", extraJsonObject.optString("name"));
                        MapUtils.putValue(properties, "topic_template", extraJsonObject.optString("template"));
                    }
                }
            }
            MapUtils.putValue(properties, "name", name);
            // Items whose type is the string "16" have item_type and rank_type both overwritten
            // with "recommendTag", after the bizType value was written.
            if (String.valueOf(16).equals(itemNode.type)) {
                MapUtils.putValue(properties, "item_type", "recommendTag");
                MapUtils.putValue(properties, "rank_type", "recommendTag");
            }
        }
        return properties;
    }

    /**
     * Returns a non-null map for any item node: the item's own report map, preceded, when
     * withParentsReport is false, by the module and component fields of the nearest enclosing
     * component.
     */
    public static ConcurrentHashMap<String, String> getItemReportProperties(ENode itemNode, boolean withParentsReport) {
        ConcurrentHashMap<String, String> properties = null;
        if (itemNode != null && itemNode.isItemNode()) {
            // With withParentsReport=true only the item's report map is used, so the parents'
            // fields come only from what getMap itself includes.
            if (!withParentsReport) {
                ENode parentModuleNode = itemNode == null ? null : itemNode.parent;
                // An item nested in another item (such as the children of an ignored item) looks
                // one more level up for its component.
                if (parentModuleNode != null && parentModuleNode.isItemNode()) {
                    parentModuleNode = itemNode.parent.parent;
                }
                if (parentModuleNode != null && parentModuleNode.isComponentNode()) {
                    properties = getModuleReportProperties(parentModuleNode);
                    if (properties == null) {
                        properties = new ConcurrentHashMap<String, String>();
                    }
                    MapUtils.putMap(properties, getOnlyComponentReportProperties(parentModuleNode, false));
                }
            }
            // Covers both withParentsReport=true and an item whose parent chain does not reach a
            // component within two levels.
            if (properties == null) {
                properties = new ConcurrentHashMap<String, String>();
            }
            if (itemNode.report != null) {
                MapUtils.putMap(properties, itemNode.report.getMap());
            }
        }
        return properties;
    }

    /**
     * Decides whether component exposure is skipped. The caller must pass a non-null component
     * node, and its type is dereferenced directly.
     */
    public static boolean isInvalidComponentForUT(ENode componentNode) {
        boolean isInvalidComponent = false;
        ArrayList<ENode> itemNodes = componentNode.nodes;
        // A component with no children is never exposed.
        if (itemNodes == null || itemNodes.isEmpty()) {
            isInvalidComponent = true;
        } else  {
            String componentType = componentNode.type;
            // A type of "title" or any registered invalid component type rejects the component
            // outright.
            if (componentType.equals("title") || invalidUTComponents.contains(componentType)) {
                isInvalidComponent = true;
            } else {
                // One child of a listed type is enough to reject the whole component. Those types
                // are the fixed strings 1001 to 1005 and 1016, plus anything added through
                // addInvalidUTItem. Null children and null types are skipped.
                for (int i = 0; i < itemNodes.size(); i++) {
                    ENode itemNode = itemNodes.get(i);
                    if (itemNode != null) {
                        String itemType = itemNode.type;
                        if (itemType != null &&
                                (itemType.equals(String.valueOf(1001))
                                        || itemType.equals(String.valueOf(1002))
                                        || itemType.equals(String.valueOf(1003))
                                        || itemType.equals(String.valueOf(1005))
                                        || itemType.equals(String.valueOf(1004))
                                        || itemType.equals(String.valueOf(1016))
                                        || invalidUTItems.contains(itemType))) {
                            isInvalidComponent = true;
                            break;
                        }
                    }
                }
            }
        }
        return isInvalidComponent;
    }

    /**
     * The TV Taobao click uses a fixed event id and an arg1 prefixed "clk_". Both arg1 and the
     * properties are derived from the node and the already merged map through TvTaobaoReporter,
     * and the TBSInfo is repackaged.
     */
    public void reportItemClickedToTvTaobao(final ENode itemNode, ReportParam info, TBSInfo tbsInfo, ConcurrentHashMap<String, String> properties) {
        ConcurrentHashMap<String, String> clickProps = TvTaobaoReporter.packageClickInfo(itemNode, properties);
        reportClickEvent("23039499", "clk_" + TvTaobaoReporter.getArg1(itemNode, info.clickEventName), clickProps, info.pageName, TvTaobaoReporter.packageTBSInfo(tbsInfo));
    }

    /**
     * The exposure counterpart of the TV Taobao click, with arg1 prefixed "exp_" and the event
     * name taken from the exposure event name of ReportParam.
     */
    public final void reportTvTaobaoExposure(ENode componentNode, ReportParam reportParam, TBSInfo info, ConcurrentHashMap<String, String> componentProperties) {
        ConcurrentHashMap<String, String> tvTaobaoProperties = TvTaobaoReporter.packageExposureInfo(componentNode, componentProperties);
        String arg1 = TvTaobaoReporter.getArg1(componentNode, reportParam.exposureEventName);
        reportExposureEvent("23039499", "exp_" + arg1, tvTaobaoProperties, reportParam.pageName, TvTaobaoReporter.packageTBSInfo(info));
    }

    /**
     * Adds en_sid and en_vid on top of the query-derived parameters, each only when non-empty.
     */
    public static Map<String, String> extractEnParamsFromUri(Uri uri, String enSID, String enVID) {
        Map<String, String> enParams = extractParamsFromUri(uri);
        if (!TextUtils.isEmpty(enSID)) {
            MapUtils.putValue(enParams, "en_sid", enSID);
        }
        if (!TextUtils.isEmpty(enVID)) {
            MapUtils.putValue(enParams, "en_vid", enVID);
        }
        return enParams;
    }

    /**
     * Which query keys are kept depends on login state. A logged-in user keeps en_spm, en_scm and
     * logout_from. Otherwise en_spm, en_scm, login_from, check_login and from_page are kept, and
     * login_from is filled in.
     */
    public static Map<String, String> extractParamsFromUri(Uri uri) {
        Map<String, String> params;
        if (AccountProxy.getProxy().isLogin()) {
            params = extractParamsFromUri(uri, new String[]{"en_spm", "en_scm", "logout_from"});
        } else {
            params = extractParamsFromUri(uri, new String[]{"en_spm", "en_scm", "login_from", "check_login", "from_page"});
            // Fallback for login_from. For a query with from_page=home and en_spm=a.b but no
            // login_from, login_from becomes "home". With only en_spm it becomes "a.b", and with
            // neither it stays absent.
            String loginFrom = params.get("login_from");
            if (TextUtils.isEmpty(loginFrom) && params.containsKey("from_page")) {
                loginFrom = params.get("from_page");
            }
            if (TextUtils.isEmpty(loginFrom) && params.containsKey("en_spm")) {
                loginFrom = params.get("en_spm");
            }
            if (!TextUtils.isEmpty(loginFrom)) {
                params.put("login_from", loginFrom);
            }
        }
        return params;
    }

    /**
     * Copies only the listed keys whose query values are non-empty. It always returns a non-null
     * map, which is empty when uri or the key list is missing.
     */
    public static Map<String, String> extractParamsFromUri(Uri uri, String[] params) {
        ConcurrentHashMap<String, String> ut = new ConcurrentHashMap<String, String>();
        if (uri != null && params != null && params.length > 0) {
            String key;
            String val;
            // Any exception while reading the query ends the loop, and the keys copied so far are
            // still returned.
            try {
                for (int i = 0; i < params.length; i++) {
                    key = params[i];
                    if (!TextUtils.isEmpty(key)) {
                        val = uri.getQueryParameter(key);
                        if (!TextUtils.isEmpty(val)) {
                            MapUtils.putValue(ut, key, val);
                        }
                    }
                }
            } catch (Exception e) {}
        }
        return ut;
    }

    /**
     * Empty or null component types are not registered; registration affects every reporter
     * because the set is static.
     */
    public static void addInvalidUTComponent(String componentType) {
        if (!TextUtils.isEmpty(componentType)) {
            invalidUTComponents.add(componentType);
        }
    }

    public static void removeInvalidUTComponent(String componentType) {
        if (!TextUtils.isEmpty(componentType)) {
            invalidUTComponents.remove(componentType);
        }
    }

    /**
     * Only null is rejected here, so an empty string can be registered as an invalid item type.
     */
    public static void addInvalidUTItem(String itemType) {
        if (itemType != null) {
            invalidUTItems.add(itemType);
        }
    }

    public static void removeInvalidUTItem(String itemType) {
        if (itemType != null) {
            invalidUTItems.remove(itemType);
        }
    }
}
