/*
 * Gathers CDN data addresses for content items and hands them to DraraZoDataManager and
 * DraraZoCache. update walks each component node's children, collectCdnUrls recurses to leaf item
 * nodes and asks the manager for a URL per originalBizType and extraId pair, and the results go to
 * the global cache in one call. The other entry points feed the manager from page data and
 * question lists, fill item keys from detail URIs, copy URLs into intents, and register an
 * ECdnData deserializer with IXJson.
 */
package com.youku.uikit.helpers;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.config2.PairKey;

import com.youku.raptor.foundation.xjson.impl.TypeGetter;
import com.youku.raptor.foundation.xjson.interfaces.IJsonDeserializer;
import com.youku.raptor.foundation.xjson.interfaces.IXJson;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonArray;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.model.Component;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.data.DraraZoCache;
import com.youku.uikit.model.entity.item.EItemBaseData;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.model.entity.page.EPageData;
import com.yunos.tv.drarazo.ECdnData;
import com.yunos.tv.drarazo.EM3u8;
import com.yunos.tv.drarazo.DraraZoDataManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DraraZoHelper {

    /**
     * Null components, non-ENode data and non-component nodes are skipped; the cache is updated
     * only when at least one URL was found.
     */
    public static void update(List<Component> components) {
        UIKitConfig.isDebugMode();
        List<String> cdnList = new ArrayList<>();
        int size = components.size();
        for (int i = 0; i < size; i++) {
            Component component = components.get(i);
            if (component != null && component.getData() instanceof ENode) {
                ENode node = component.getData();
                if (node != null && node.isComponentNode()) {
                    if (node.nodes != null && node.nodes.size() > 0) {
                        for (ENode child : node.nodes) {
                            collectCdnUrls(cdnList, child);
                        }
                    }
                }
            }
        }
        if (cdnList.size() > 0) {
            DraraZoCache.getGlobalInstance().updateCdnCache(cdnList);
        }
    }

    /**
     * Acts only when both the UIKitConfig page flag and the manager are enabled; head pages are
     * stored with their channelId through addHomeData, all others through addData.
     */
    public static void collectFromPageParser(ENode componentNodeDesc, boolean head) {
        if (UIKitConfig.DRARAZO_WITH_PAGE && DraraZoDataManager.getInstance().isEnabled()) {
            if (componentNodeDesc != null && componentNodeDesc.data != null
                    && componentNodeDesc.data.s_data instanceof EPageData) {
                EPageData data = (EPageData) componentNodeDesc.data.s_data;
                if (data.cdnAndM3u8 != null) {
                    if (head) {
                        DraraZoDataManager.getInstance().addHomeData(data.channelId, data.cdnAndM3u8);
                    } else {
                        DraraZoDataManager.getInstance().addData(data.cdnAndM3u8);
                    }
                }
            }
        }
    }

    /**
     * Builds one key per question from the item's originalBizType and the question's "extraId"
     * (empty string when absent); identical keys collapse in the set before the single updateData
     * call.
     */
    public static void collectFromItemNews(IXJsonArray questions, EItemClassicData data) {
        Set<PairKey> keys = new HashSet<>();
        int length = questions.length();
        for (int i = 0; i < length; i++) {
            IXJsonObject question = questions.optJSONObject(i);
            String id = question.optString("extraId", "");
            keys.add(new PairKey(data.originalBizType, id));
        }
        DraraZoDataManager.getInstance().updateData(keys, null, 2, null);
    }

    /**
     * A node is treated as a leaf only when its nodes list is null and it carries EItemBaseData; a
     * node with an empty, non-null list is neither looked up nor descended into.
     */
    public static void collectCdnUrls(List<String> list, ENode componentNodeDesc) {
        if (list != null && componentNodeDesc != null) {
            if (componentNodeDesc.nodes == null && componentNodeDesc.data != null
                    && componentNodeDesc.data.s_data instanceof EItemBaseData) {
                EItemBaseData data = (EItemBaseData) componentNodeDesc.data.s_data;
                String bizType = data.originalBizType;
                String id = data.extraId;
                String url = DraraZoDataManager.getInstance().getCdnDataUrl(bizType, id);
                if (!TextUtils.isEmpty(url)) {
                    list.add(url);
                }
                // Leaves end the recursion here, so their data is never also searched for
                // children.
                return;
            }
            if (componentNodeDesc.nodes != null && componentNodeDesc.nodes.size() > 0) {
                for (ENode node1 : componentNodeDesc.nodes) {
                    if (node1 != null) {
                        collectCdnUrls(list, node1);
                    }
                }
            }
        }
    }

    public static void update() {
    }

    /**
     * Only a URI whose host equals "yingshi_detail" ignoring case changes the item: for host
     * YINGSHI_DETAIL with id=42, extraId becomes "42" and originalBizType becomes the manager's
     * program type.
     */
    public static void buildJumpUrl(EItemClassicData data, Uri uri) {
        if ("yingshi_detail".equalsIgnoreCase(uri.getHost())) {
            data.extraId = uri.getQueryParameter("id");
            data.originalBizType = DraraZoDataManager.getInstance().getProgramType();
        }
    }

    /**
     * The "cdnDataUrl" extra is added only when both keys are set and the manager returns a
     * non-null URL.
     */
    public static void putCdnUrl(Intent intent, EItemBaseData data) {
        if (data.extraId != null && data.originalBizType != null) {
            String cdnUrl = DraraZoDataManager.getInstance().getCdnDataUrl(data.originalBizType, data.extraId);
            if (cdnUrl != null) {
                intent.putExtra("cdnDataUrl", cdnUrl);
            }
        }
    }

    public static void registerDeserializer(final IXJson xJson) {
        xJson.registerDeserializer(ECdnData.class, new IJsonDeserializer<ECdnData>() {
            @Override
            public ECdnData deserialize(IXJsonObject jsonObject, Type type) {
                // The scalar fields are filled before the playLists block, so a playLists failure
                // is logged and still yields an object with cdn, type, id and m3u8; a null JSON
                // object yields null.
                if (jsonObject != null) {
                    ECdnData data = new ECdnData();
                    data.cdn = jsonObject.optString("cdn");
                    data.type = jsonObject.optString("type");
                    data.id = jsonObject.optString("id");
                    data.m3u8 = new EM3u8(jsonObject.optString("m3u8"));
                    try {
                        IXJsonArray playJson = jsonObject.optJSONArray("playLists");
                        if (playJson != null && playJson.length() > 0) {
                            // The array is serialised back to a string and parsed again as a
                            // generic list; playLists stays unset when the array is absent or
                            // empty.
                            data.playLists = (ArrayList) xJson.fromJson(playJson.toJsonString(), new TypeGetter<ArrayList<Object>>() {}.getType());
                        }
                    } catch (Exception e) {
                        Log.w("DraraZoHelper", "deserialize ECdnData", e);
                    }
                    return data;
                }
                return null;
            }
        });
    }
}
