/*
 * Fills the tip text of each item in a tracker module from local history, favourite and
 * reservation caches, keyed by the "sourceType" and "programId" values in the item's extra JSON.
 * parseNode walks every child of the module and each item under it. For history items it calls
 * buildPlayProgressText to turn the cached Program into episode and progress text. Items with no
 * extra JSON, or with a source type other than "1", "2" or "3", keep their existing tip.
 */
package com.youku.uikit.model.parser.module;

import android.text.TextUtils;

import app.history.cache.HistoryCacheDataManager;
import app.history.cache.NetLiveReserveManager;
import app.history.cache.NetReservationData;

import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.resource.ResourceKit;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.R;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.yunos.tv.entity.Program;

import org.json.JSONObject;

public class ModuleTrackerNodeParser extends ModuleClassicNodeParser {

    /**
     * Returns "" for a null program; otherwise the text comes from the program's strJson,
     * duration, last play position, showType and file fields. A program that is not complete and
     * whose showType is not 1, 3 or 4 also gives "", which parseNode replaces with the generic
     * tip.
     */
    public final String buildPlayProgressText(Program pPrograme) {

        if (pPrograme == null) {
            return "";
        }

        StringBuilder strShowEpisodes = new StringBuilder();

        boolean isComplete = false; // 完结
        // 根据后台json设置
        if (!TextUtils.isEmpty(pPrograme.strJson)) {
            JSONObject tmpJson;
            try {
                // Malformed JSON falls into the empty catch and leaves isComplete false, so the
                // text is built as for an unfinished program.
                tmpJson = new JSONObject(pPrograme.strJson);
                isComplete = tmpJson.optBoolean("complete", false);
            } catch (Exception e) {
            }
        }

        String strProgress = "";
        // Progress is only shown when duration is positive, which also avoids dividing by zero.
        // The percentage is clamped to 1..100: position 30 of duration 120 gives 25, so
        // strProgress is a tab followed by "25%", and position 0 still shows "1%".
        if (pPrograme.duration > 0) {
            int percent = (int) Math.max(1, Math.min(pPrograme.lastplayPosition * 100 / pPrograme.duration, 100));
            if (percent < 1) {
                strProgress = "\t" + "1%";
            } else {
                strProgress = "\t" + percent + "%";
            }
        }
        // The complete flag wins over showType 1 and shows only R.string.play_end, without any
        // progress.
        if (isComplete) {
            strShowEpisodes.append(ResourceKit.getGlobalInstance().getString(R.string.play_end));
        } else if (pPrograme.showType == 1) {// 根据showType显示
            if (TextUtils.isEmpty(strProgress)) {
                strShowEpisodes.append(ResourceKit.getGlobalInstance().getString(R.string.yingshi_his_juji_zhi));
            } else {
                strShowEpisodes.append(ResourceKit.getGlobalInstance().getString(R.string.yingshi_his_juji_zhi))
                        .append(strProgress);
            }
        }

        // Any exception while building the episode text is swallowed, and whatever the builder
        // already held is returned.
        try {

            // For showType 3 and 4 with a last played file name, the builder is cleared first, so
            // this episode text replaces anything added above, including the complete text. The
            // two branches differ only in using yingshi_juji_info_ji or yingshi_juji_info_qi after
            // each count, and isDynCount appends yingshi_juji_info_quan.
            if (pPrograme.showType == 3 && !TextUtils.isEmpty(pPrograme.lastplayFileName)
                    ) {
                String episodeText = new StringBuilder()
                        .append(ResourceKit.getGlobalInstance().getString(R.string.yingshi_his_juji_zhi))
                        .append(pPrograme.lastplayFileName)
                        .append(ResourceKit.getGlobalInstance().getString(R.string.yingshi_juji_info_ji))
                        .append("/").append(pPrograme.fileCount)
                        .append(ResourceKit.getGlobalInstance().getString(R.string.yingshi_juji_info_ji))
                        .append(pPrograme.isDynCount ? ResourceKit.getGlobalInstance().getString(R.string.yingshi_juji_info_quan) : "")
                        .toString();
                strShowEpisodes.setLength(0);
                strShowEpisodes.append(episodeText);

            } else if (pPrograme.showType == 4 && !TextUtils.isEmpty(pPrograme.lastplayFileName)
                    ) {
                String episodeText = new StringBuilder()
                        .append(ResourceKit.getGlobalInstance().getString(R.string.yingshi_his_juji_zhi))
                        .append(pPrograme.lastplayFileName)
                        .append(ResourceKit.getGlobalInstance().getString(R.string.yingshi_juji_info_qi))
                        .append("/").append(pPrograme.fileCount)
                        .append(ResourceKit.getGlobalInstance().getString(R.string.yingshi_juji_info_qi))
                        .append(pPrograme.isDynCount ? ResourceKit.getGlobalInstance().getString(R.string.yingshi_juji_info_quan) : "")
                        .toString();
                strShowEpisodes.setLength(0);
                strShowEpisodes.append(episodeText);
            }
        } catch (Exception e) {
        }
        return strShowEpisodes.toString();
    }

    /**
     * A module with two or more children counts as already parsed, so parseNode returns it without
     * touching any tips.
     */
    public final boolean hasNodeParsed(ENode moduleNode) {
        return moduleNode != null
                && moduleNode.hasNodes() && moduleNode.nodes.size() > 1;
    }

    @Override
    public ENode parseNode(ENode container, ENode component) {
        if (!component.isModuleNode() || !component.hasNodes()) {
            return component;
        }

        // Only the first child is checked for items, but the loop below visits every child and
        // each of its items.
        if (component.nodes.get(0).hasNodes()) {
            if (hasNodeParsed(component)) {
                return component;
            }

            for (ENode itemNode : component.nodes) {

                if (itemNode == null) {
                    continue;
                }

                // Only items whose data is EItemClassicData with an extra JSON object get a tip;
                // the rest are skipped.
                for (ENode itemNode1 : itemNode.nodes) {
                    if (itemNode1.data.s_data instanceof EItemClassicData) {
                        EItemClassicData ItemClassicData = (EItemClassicData) itemNode1.data.s_data;
                        if (ItemClassicData.extra == null || ItemClassicData.extra.xJsonObject == null) {
                            continue;
                        }

                        // optString yields "" for a missing key, so items without sourceType reach
                        // the default case and their tipString stays as it was.
                        String type = ItemClassicData.extra.xJsonObject.optString("sourceType");
                        String programId = ItemClassicData.extra.xJsonObject.optString("programId");
                        if (UIKitConfig.isDebugMode()) {
                            Log.i("ModuleTrackerNodeParser", "sourceType: " + type + " programId: " + programId);
                        }
                        Program program;
                        switch (type) {

                            // History items: a program missing from the history cache is passed as
                            // null, buildPlayProgressText returns "", and the generic
                            // yingshi_juji_info_tip text is used instead.
                            case "1":
                                program = HistoryCacheDataManager.getInstance().getHistoryProgram
                                        (programId);
                                String strShowEpisodes = buildPlayProgressText(program);
                                if (TextUtils.isEmpty(strShowEpisodes)) {
                                    ItemClassicData.tipString = ResourceKit.getGlobalInstance()
                                            .getString
                                                    (R
                                                            .string
                                                            .yingshi_juji_info_tip);
                                } else {
                                    ItemClassicData.tipString = strShowEpisodes;
                                }

                                break;
                            // Favourite items show yingshi_juji_info_from when the program is in
                            // the favourite cache, and the generic tip otherwise.
                            case "2":
                                if (HistoryCacheDataManager.getInstance().getFavCacheProgram
                                        (programId) ==
                                        null) {
                                    ItemClassicData.tipString = ResourceKit.getGlobalInstance()
                                            .getString(R
                                                    .string
                                                    .yingshi_juji_info_tip);

                                } else {
                                    ItemClassicData.tipString = ResourceKit.getGlobalInstance()
                                            .getString(R
                                                    .string
                                                    .yingshi_juji_info_from);
                                }
                                break;
                            // A reservation in either the NetReservationData store or the
                            // NetLiveReserveManager store is enough to show
                            // yingshi_juji_info_subscribe.
                            case "3":
                                if (NetReservationData.getInstance().isReserved(programId) ||
                                        NetLiveReserveManager.getInstance().isReserved(programId)) {
                                    ItemClassicData.tipString = ResourceKit.getGlobalInstance()
                                            .getString(R
                                                    .string
                                                    .yingshi_juji_info_subscribe);
                                } else {
                                    ItemClassicData.tipString = ResourceKit.getGlobalInstance()
                                            .getString(R
                                                    .string
                                                    .yingshi_juji_info_tip);
                                }
                                break;
                            default:
                                break;
                        }

                    }
                }
            }
        }


        // The module is changed in place and the same node is returned.
        return component;
    }
}
