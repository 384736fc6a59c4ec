/*
 * Chooses which definition level, an index into a program's videoUrls, to play, and converts
 * playback positions to and from a timeline that includes inserted ads. Both selection methods
 * follow one walk. They clamp a start index, then step down through PELMEVIO_INDEX_TO_PRIORITY and
 * PELMEVIO_PRIORITY_TO_INDEX past levels that need purchase and then past levels that need login.
 * Finally they take the nearest level whose URL is not empty. selectPelmevioIndex starts from the
 * saved preference and writes downgrades back to it, while resolveAssignedPelmevioIndex starts
 * from the caller's index and writes nothing; assignPelmevioIndex chooses between the two.
 */
package app.pelmevio;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.player.core.PlayerManager;

import com.youku.android.mws.provider.account.AccountProxy;
import com.youku.android.mws.provider.config.ConfigProxy;
import com.youku.raptor.framework.Raptor;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.yunos.tv.UserRightsConfig;
import com.yunos.tv.entity.ProgramRBO;
import com.yunos.tv.player.config.OTTPlayerConfig;
import com.yunos.tv.player.entity.BaricFlowAdInfo;
import com.yunos.tv.player.entity.OttVideoInfo;
import com.yunos.tv.player.proxy.CloudConfigProxy;
import com.yunos.tv.player.proxy.OTTPlayerProxy;
import com.yunos.tv.playvideo.def.HuaZhiType;
import com.yunos.tv.playvideo.tools.MalvPreferenceUtils;

import java.util.Iterator;
import java.util.List;

public class PelmevioUtils {
    /**
     * getPelmevioRate returns these for levels 0 to 4, and RATE_DOLBY for level 6.
     */
    public static final int RATE_650 = 650;
    public static final int RATE_1500 = 1500;
    public static final int RATE_2000 = 2000;
    public static final int RATE_3800 = 3800;
    public static final int RATE_4000 = 4000;

    public static final int RATE_DOLBY = 6000;
    public static final int RATE_OFFSET = 30;
    public static final String TAG = "MalvUtils";

    /**
     * Removes ad time from a position that counts it. Each ad covers STA up to STA+AL. Every ad
     * that ends at or before the original position subtracts its full AL, and a position inside an
     * ad is pulled back to that ad's start. Example with ads {STA 10, AL 5} and {STA 30, AL 5}: 40
     * becomes 35 and then 30, and 12 becomes 10. The walk stops at the first ad that starts at or
     * after the position.
     */
    public static int decBaricFlowAdTime(int position, List<BaricFlowAdInfo> baricFlowAdInfos) {
        int oldPosition = position;
        // A position of 0, a null list or an empty list is returned unchanged, even if an ad
        // starts at 0.
        if (position != 0 && baricFlowAdInfos != null && baricFlowAdInfos.size() >= 1) {
            Iterator iterator = baricFlowAdInfos.iterator();

            while (iterator.hasNext()) {
                BaricFlowAdInfo info = (BaricFlowAdInfo) iterator.next();
                // A null entry ends the walk, so ads after it are never counted.
                if (info == null) {
                    break;
                }

                int sta = info.STA;
                int al = info.AL;
                // Each test uses oldPosition rather than the reduced position, so STA is always
                // compared on the input's timeline.
                if (oldPosition >= sta + al) {
                    position -= al;
                } else if (oldPosition > sta) {
                    position -= oldPosition - sta;
                    break;
                } else {
                    break;
                }
            }

            if (DebugConfig.isDebug()) {
                Log.i(TAG, "decBaricFlowAdTime oldPosition:" + oldPosition + " position:" + position);
            }
        }

        return position;
    }

    /**
     * Goes the other way from decBaricFlowAdTime and adds the full AL of each ad whose STA is at
     * or before the running position. The comparison uses the already increased position, so an ad
     * that the added time reaches is counted too. Example with ads {STA 10, AL 5} and {STA 30, AL
     * 5}: 30 becomes 35, then 35 passes STA 30 and becomes 40.
     */
    public static int addBaricFlowAdTime(int position, List<BaricFlowAdInfo> baricFlowAdInfos) {
        int oldPosition = position;
        if (position != 0 && baricFlowAdInfos != null && baricFlowAdInfos.size() >= 1) {
            Iterator iterator = baricFlowAdInfos.iterator();

            while (iterator.hasNext()) {
                BaricFlowAdInfo info = (BaricFlowAdInfo) iterator.next();
                if (info == null) {
                    break;
                }

                int sta = info.STA;
                if (sta > position) {
                    break;
                }

                position += info.AL;
            }

            if (DebugConfig.isDebug()) {
                Log.i(TAG, "addBaricFlowAdTime oldPosition:" + oldPosition + " position:" + position);
            }
        }

        return position;
    }

    /**
     * Reads from the private preference file that shares TAG's name, with "default" passed as the
     * fallback value.
     */
    public static String getSettingLanguage() {
        SharedPreferences mPreference = Raptor.getAppCxt().getSharedPreferences("MalvUtils", Context.MODE_PRIVATE);
        String language = mPreference.getString("setting_language", "default");
        if (DebugConfig.isDebug()) {
            Log.i(TAG, " last languange: " + language);
        }

        return language;
    }

    /**
     * Null, "" and the literal "null_url" all count as empty; only empty results are logged, at
     * error level.
     */
    public static boolean isUrlRealEmpty(String url) {
        boolean isEmpty = false;
        if (TextUtils.isEmpty(url) || "null_url".equals(url)) {
            isEmpty = true;
        }
        if (DebugConfig.isDebug() && isEmpty) {
            Log.e(TAG, "isUrlRealEmpty url:" + url);
        }
        return isEmpty;
    }

    public static boolean isTrailerEnabled() {
        return MalvPreferenceUtils.getTrailerIndex();
    }

    /**
     * Returns true only when the ups flag is "1" and the hls flag is "true". Both flags come from
     * the cloud config when the player config asks for the config center. Otherwise, including
     * when the config is null, they come from the system-property lookup, with "0" and "true"
     * passed as defaults. Any exception gives false.
     */
    public static boolean isPlayerSetAuto() {
        try {
            //兼容:当前自适应条件为true且支持hls的时候才返回true;
            String upsUsed = "0";
            String isSupportMalv = "true";
            OTTPlayerConfig playerConfig = OTTPlayerProxy.getInstance().getPlayerConfig();
            if (playerConfig != null && playerConfig.isNeedConfigCenter) {
                upsUsed = CloudConfigProxy.getInstance().getConfigValue("ott_player_used_ups_master_text", upsUsed);
                isSupportMalv = CloudConfigProxy.getInstance().getConfigValue("ottsdk_support_auto_hls", isSupportMalv);
            } else {
                upsUsed = OTTPlayerProxy.getInstance().getComplianceSystemProperties("ott_player_used_ups_master_text", upsUsed);
                isSupportMalv = OTTPlayerProxy.getInstance().getComplianceSystemProperties("ottsdk_support_auto_hls", isSupportMalv);
            }
            if (DebugConfig.DEBUG)
                Log.d(TAG, "isPlayerSetAuto() upsUsed==" + upsUsed + ",supportAuto= " + isSupportMalv);
            if ("1".equals(upsUsed) && "true".equals(isSupportMalv)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 获取上次存的码流序号
     *
     * @return
     */
    public static int getSavedPelmevioIndex() {
        int pelmevioIndex = MalvPreferenceUtils.getSavedPelmevioIndex();
        if (DebugConfig.isDebug()) {
            Log.i(TAG, " last index: " + pelmevioIndex);
        }
        return pelmevioIndex;
    }

    /**
     * The definition index that the program was last played in (0 when there is no program).
     */
    public static int getSavedPelmevioIndex(ProgramRBO program) {
        return program != null ? program.pelmevioIndex : 0;
    }

    /**
     * 保存码流序号
     *
     * @param pelmevioIndex
     */
    public static void savePelmevioIndex(int pelmevioIndex) {
        if (DebugConfig.isDebug()) {
            Log.i(TAG, " savePelmevioIndex index:" + pelmevioIndex);
        }
        MalvPreferenceUtils.savePelmevioIndex(pelmevioIndex);
    }

    /**
     * 选码流，不保存到sp
     *
     * @param program
     */
    public static int assignPelmevioIndex(ProgramRBO program, int assignIndex, OttVideoInfo videoInfo) {
        if (DebugConfig.isDebug()) {
            Log.d(TAG, "getPelmevioIndex assignIndexAndNotSave ：" + assignIndex);
        }
        // The assigned index is used only when it is positive and isUserSetPelmevio4KLow() is
        // false. Otherwise, including for assignIndex 0, the saved-preference path runs, and that
        // path may write downgrades back.
        if (assignIndex > 0 && !MalvPreferenceUtils.isUserSetPelmevio4KLow()) {
            int index = resolveAssignedPelmevioIndex(program, assignIndex, videoInfo);
            // If a requested 4 was lowered to any other level, the walk is rerun from 9 and that
            // result is returned, whatever it is.
            if (assignIndex == 4 && index != assignIndex) {
                index = resolveAssignedPelmevioIndex(program, 9, videoInfo);
            }

            if (DebugConfig.isDebug()) {
                Log.d(TAG, "getPelmevioIndex 111 assignIndexAndNotSave ：" + assignIndex + ",index=" + index);
            }

            return index;
        } else {
            return selectPelmevioIndex(program, videoInfo);
        }
    }

    /**
     * Same walk as selectPelmevioIndex, but it starts from assignIndex and never writes to
     * preferences. The order is: clamp the index, step down past levels that need purchase, step
     * down past levels that need login, then take the nearest level with a non-empty URL, first
     * downward and then upward. It returns 0 when the program has no URLs or nothing matches.
     */
    public static int resolveAssignedPelmevioIndex(ProgramRBO program, int assignIndex, OttVideoInfo videoInfo) {
        String TAG = "MalvUtils";
        int ret = 0;
        if (program != null && program.videoUrls != null && program.videoUrls.length != 0) {
            int preferIndex;
            if (DebugConfig.isDebug()) {
                Log.d(TAG, "getPelmevioIndexSupportAssignNotSave player_type=" + getPlayerType() + " assignIndex=" + assignIndex);
            }

            // AUTO needs a non-empty URL in slot 5; without one, the start drops to the
            // PELMEVIO_GAOQING value before any other check.
            if (assignIndex == HuaZhiType.PELMEVIO_AUTO.value() && isUrlRealEmpty(program.videoUrls[5])) {
                preferIndex = HuaZhiType.PELMEVIO_GAOQING.value();
                if (DebugConfig.isDebug()) {
                    Log.i(TAG, "getPelmevioIndexSupportAssignNotSave AUTO empty to low level: " + preferIndex);
                }
            } else {
                preferIndex = assignIndex;
            }

            if (preferIndex >= MalvPreferenceUtils.PELMEVIO_INDEX_TO_PRIORITY.length) {
                Log.e(TAG, "getPelmevioIndexSupportAssignNotSave assignIndex >  PELMEVIO_INDEX_TO_PRIORITY length! assignIndex:" + preferIndex + " length:" + MalvPreferenceUtils.PELMEVIO_INDEX_TO_PRIORITY.length);
                preferIndex = MalvPreferenceUtils.PELMEVIO_INDEX_TO_PRIORITY.length - 1;
            }

            int priorityStart;
            // A negative start skips every purchase and login walk and becomes 2 at the check
            // further down.
            if (preferIndex >= 0) {
                // With video info, the purchase test is the rights check in isPelmevioNeedBuy.
                // Without it, only non-VIP programs are checked, against their own purchase flags.
                // VR programs skip both walks.
                if (videoInfo != null && !program.isVR()) {
                    // Walks from the start's priority toward 0, and PELMEVIO_PRIORITY_TO_INDEX
                    // turns each priority back into an index. The first level that needs no
                    // purchase wins; if none qualifies, preferIndex keeps its value.
                    for (priorityStart = MalvPreferenceUtils.PELMEVIO_INDEX_TO_PRIORITY[preferIndex]; priorityStart >= 0; --priorityStart) {
                        ret = MalvPreferenceUtils.PELMEVIO_PRIORITY_TO_INDEX[priorityStart];
                        if (!isPelmevioNeedBuy(ret, program, videoInfo)) {
                            if (preferIndex != ret) {
                                if (DebugConfig.isDebug()) {
                                    Log.i(TAG, "getPelmevioIndexSupportAssignNotSave v PelmevioNeedBuy to low level: " + ret);
                                }

                                preferIndex = ret;
                            }
                            break;
                        }
                    }
                } else if (!program.isVR() && !program.isVip()) {
                    for (priorityStart = MalvPreferenceUtils.PELMEVIO_INDEX_TO_PRIORITY[preferIndex]; priorityStart >= 0; --priorityStart) {
                        ret = MalvPreferenceUtils.PELMEVIO_PRIORITY_TO_INDEX[priorityStart];
                        if (!isPelmevioNeedBuyForProgram(ret, program)) {
                            if (preferIndex != ret) {
                                if (DebugConfig.isDebug()) {
                                    Log.i(TAG, "getPelmevioIndexSupportAssignNotSave p PelmevioNeedBuy to low level: " + ret);
                                }

                                preferIndex = ret;
                            }
                            break;
                        }
                    }
                }

                // Runs only when not logged in and starts from the index the purchase walk may
                // have lowered, so the two downgrades stack.
                if (!AccountProxy.getProxy().isLogin()) {
                    for (priorityStart = MalvPreferenceUtils.PELMEVIO_INDEX_TO_PRIORITY[preferIndex]; priorityStart >= 0; --priorityStart) {
                        ret = MalvPreferenceUtils.PELMEVIO_PRIORITY_TO_INDEX[priorityStart];
                        if (!isPelmevioNeedLogin(ret, program, videoInfo)) {
                            if (preferIndex != ret) {
                                if (DebugConfig.isDebug()) {
                                    Log.i(TAG, "getPelmevioIndexSupportAssignNotSave PelmevioNeedLogin to low level: " + ret);
                                }

                                preferIndex = ret;
                            }
                            break;
                        }
                    }
                }
            }

            if (preferIndex < 0) {
                if (DebugConfig.isDebug()) {
                    Log.i(TAG, "getPelmevioIndexSupportAssignNotSave no assignIndex, set 2!");
                }

                preferIndex = 2;
            }

            // The entitled index is only a starting point here, because the URL search can still
            // return a higher level if every lower one is empty.
            priorityStart = MalvPreferenceUtils.PELMEVIO_INDEX_TO_PRIORITY[preferIndex];

            int priority;
            for (priority = priorityStart; priority >= 0; --priority) {
                int index = MalvPreferenceUtils.PELMEVIO_PRIORITY_TO_INDEX[priority];
                if (!isUrlRealEmpty(program.videoUrls[index])) {
                    if (DebugConfig.isDebug()) {
                        Log.i(TAG, "getPelmevioIndexSupportAssignNotSave priority to low level: " + index);
                    }

                    return index;
                }
            }

            for (priority = priorityStart + 1; priority < MalvPreferenceUtils.PELMEVIO_INDEX_TO_PRIORITY.length; ++priority) {
                ret = MalvPreferenceUtils.PELMEVIO_PRIORITY_TO_INDEX[priority];
                if (!isUrlRealEmpty(program.videoUrls[ret])) {
                    if (DebugConfig.isDebug()) {
                        Log.i(TAG, "getPelmevioIndexSupportAssignNotSave priority to high level: " + ret);
                    }

                    return ret;
                }
            }

            if (DebugConfig.isDebug()) {
                Log.w(TAG, "getPelmevioIndexSupportAssignNotSave no result to 0");
            }

            return 0;
        } else {
            Log.e(TAG, "getPelmevioIndexSupportAssignNotSave program null");
            return 0;
        }
    }

    public static int selectDefaultPelmevioIndex(ProgramRBO program) {
        return selectPelmevioIndex(program, null);
    }

    /**
     * Picks the playback index from the saved preference. Unlike resolveAssignedPelmevioIndex, every
     * purchase or login downgrade is saved back, so later calls start from the lowered level. The
     * final URL fallback is not saved.
     */
    public static int selectPelmevioIndex(ProgramRBO program, OttVideoInfo videoInfo) {
        String TAG = "MalvUtils";
        int ret = 0;
        if (program != null && program.videoUrls != null && program.videoUrls.length != 0) {
            // The saved index is read fresh on each call, so anything saved further down changes
            // where the next call starts.
            int lastPelmevioIndex = getSavedPelmevioIndex();
            if (DebugConfig.isDebug()) {
                Log.d(TAG, "getPelmevioIndex player_type=" + getPlayerType() + " lastIndex=" + lastPelmevioIndex + ", videoUrls.length:" + program.videoUrls.length + ", fileId:" + program.fileId);
            }

            // Only the local copy drops from AUTO here; the stored AUTO value is kept.
            if (lastPelmevioIndex == HuaZhiType.PELMEVIO_AUTO.value() && isUrlRealEmpty(program.videoUrls[5])) {
                lastPelmevioIndex = HuaZhiType.PELMEVIO_GAOQING.value();
                if (DebugConfig.isDebug()) {
                    Log.i(TAG, "getPelmevioIndex AUTO empty to low level: " + lastPelmevioIndex);
                }
            }

            int index;
            // An out-of-range saved value is clamped for this call only and is not written back.
            if (lastPelmevioIndex >= MalvPreferenceUtils.PELMEVIO_INDEX_TO_PRIORITY.length) {
                Log.e(TAG, "getPelmevioIndex lastIndex >  PELMEVIO_INDEX_TO_PRIORITY length! lastIndex:" + lastPelmevioIndex + " length:" + MalvPreferenceUtils.PELMEVIO_INDEX_TO_PRIORITY.length);
                lastPelmevioIndex = MalvPreferenceUtils.PELMEVIO_INDEX_TO_PRIORITY.length - 1;
            }

            int priority;
            if (lastPelmevioIndex >= 0) {
                // With video info on a non-VR program, each step down to a level the rights check
                // allows is saved at once through savePelmevioIndex.
                if (videoInfo != null && !program.isVR()) {
                    priority = MalvPreferenceUtils.PELMEVIO_INDEX_TO_PRIORITY[lastPelmevioIndex];

                    while (priority >= 0) {
                        index = MalvPreferenceUtils.PELMEVIO_PRIORITY_TO_INDEX[priority];
                        if (!isPelmevioNeedBuy(index, program, videoInfo)) {
                            if (lastPelmevioIndex != index) {
                                if (DebugConfig.isDebug()) {
                                    Log.i(TAG, "getPelmevioIndex v PelmevioNeedBuy to low level: " + index);
                                }

                                lastPelmevioIndex = index;
                                savePelmevioIndex(index);
                            }
                            break;
                        }

                        --priority;
                    }
                } else {
                    // Reached without video info or for a VR program; VR and VIP programs skip the
                    // purchase walk here.
                    if (!program.isVR() && !program.isVip()) {
                        // When logged in and the config flag is on (default true), a saved 9 is
                        // returned as is, with no URL check. Otherwise isPelmevioNeedBuyForProgram
                        // always treats 9 as needing purchase.
                        if (lastPelmevioIndex == 9 && AccountProxy.getProxy().isLogin() && ConfigProxy.getProxy().getBoolValue("skip_check_pelmevio_zx", true)) {
                            Log.i(TAG, "getPelmevioIndex p islogin return 9: ");
                            return lastPelmevioIndex;
                        }

                        for (priority = MalvPreferenceUtils.PELMEVIO_INDEX_TO_PRIORITY[lastPelmevioIndex]; priority >= 0; --priority) {
                            index = MalvPreferenceUtils.PELMEVIO_PRIORITY_TO_INDEX[priority];
                            if (!isPelmevioNeedBuyForProgram(index, program)) {
                                if (lastPelmevioIndex != index) {
                                    if (DebugConfig.isDebug()) {
                                        Log.i(TAG, "getPelmevioIndex p PelmevioNeedBuy to low level: " + index);
                                    }

                                    lastPelmevioIndex = index;
                                    savePelmevioIndex(index);
                                }
                                break;
                            }
                        }
                    }

                }

                if (DebugConfig.isDebug()) {
                    Log.i(TAG, "getPelmevioIndex PelmevioNeedLogin isLogin: " + AccountProxy.getProxy().isLogin());
                }

                // videoInfo may be null here, and then isPelmevioNeedLogin decides from the
                // program's own login flags; any lower level found is saved.
                if (!AccountProxy.getProxy().isLogin()) {
                    for (priority = MalvPreferenceUtils.PELMEVIO_INDEX_TO_PRIORITY[lastPelmevioIndex]; priority >= 0; --priority) {
                        ret = MalvPreferenceUtils.PELMEVIO_PRIORITY_TO_INDEX[priority];
                        if (!isPelmevioNeedLogin(ret, program, videoInfo)) {
                            if (lastPelmevioIndex != ret) {
                                if (DebugConfig.isDebug()) {
                                    Log.i(TAG, "getPelmevioIndex PelmevioNeedLogin to low level: " + ret);
                                }

                                lastPelmevioIndex = ret;
                                savePelmevioIndex(ret);
                            }
                            break;
                        }
                    }
                }
            }

            if (lastPelmevioIndex < 0) {
                if (DebugConfig.isDebug()) {
                    Log.i(TAG, "getPelmevioIndex no lastIndex, set 2!");
                }

                lastPelmevioIndex = 2;
            }

            // Example: if the saved index passes every check but its URL is "null_url", the next
            // lower-priority non-empty URL is returned while the preference keeps the original
            // index.
            priority = MalvPreferenceUtils.PELMEVIO_INDEX_TO_PRIORITY[lastPelmevioIndex];
            if (DebugConfig.isDebug()) {
                Log.i(TAG, "getPelmevioIndex priority：" + priority + ", PELMEVIO_PRIORITY_TO_INDEX:" + MalvPreferenceUtils.PELMEVIO_PRIORITY_TO_INDEX.length);
            }

            // The loop variable counts priorities here, and candidate is the level index that
            // priority maps to.
            for (index = priority; index >= 0; --index) {
                int candidate = MalvPreferenceUtils.PELMEVIO_PRIORITY_TO_INDEX[index];
                if (!isUrlRealEmpty(program.videoUrls[candidate])) {
                    if (DebugConfig.isDebug()) {
                        Log.i(TAG, "getPelmevioIndex priority to low level: " + candidate);
                    }

                    return candidate;
                }
            }

            for (index = priority + 1; index < MalvPreferenceUtils.PELMEVIO_INDEX_TO_PRIORITY.length; ++index) {
                ret = MalvPreferenceUtils.PELMEVIO_PRIORITY_TO_INDEX[index];
                if (!isUrlRealEmpty(program.videoUrls[ret])) {
                    if (DebugConfig.isDebug()) {
                        Log.i(TAG, "getPelmevioIndex priority to high level: " + ret);
                    }

                    return ret;
                }
            }

            if (DebugConfig.isDebug()) {
                Log.w(TAG, "getPelmevioIndex no result to 0");
            }

            return 0;
        } else {
            Log.e(TAG, "getPelmevioIndex program null");
            return 0;
        }
    }

    /**
     * Index 9 always needs purchase. Index 5 and any index outside 0 to 9 never do. Indices 0 to 4
     * and 6 to 8 read the program's flags, so program must be non-null for them.
     */
    public static boolean isPelmevioNeedBuyForProgram(int playPelmevio, ProgramRBO program) {
        boolean needPay = false;
        if (playPelmevio == 0 && program.needDEFFLUENCYBuy()
                || (playPelmevio == 1 && program.needDEFNORMALBuy())
                || (playPelmevio == 2 && program.needDEFHIGHBuy())
                || (playPelmevio == 3 && program.needDEFFHDBuy())
                || (playPelmevio == 4 && program.needDEF4KBuy())
                || (playPelmevio == 6 && program.needDolbyBuy())
                || (playPelmevio == 7 && program.needDEF1080HDRBuy())
                || (playPelmevio == 8 && program.needDEF4KHDRBuy())
                || playPelmevio == 9) {
            needPay = true;
        }
        return needPay;
    }


    /**
     * When videoInfo is present, its rights answer replaces the program flags entirely, and
     * purchase is needed exactly when isPelmevioSupported says no. Without it, a null or VIP
     * program needs nothing, and otherwise the per-level program flags decide.
     */
    public static boolean isPelmevioNeedBuy(int playPelmevio, ProgramRBO program, OttVideoInfo videoInfo) {
        boolean needBuy = false;

        //优先按照result中接口返回结果为准
        if (videoInfo != null) {
            needBuy = !isPelmevioSupported(playPelmevio, videoInfo);
            Log.d(TAG, "isPelmevioNeedBuy use OttVideoInfo needBuy:" + needBuy);
            return needBuy;
        }

        if (program == null || program.isVip()) {
            return false;
        }

        needBuy = isPelmevioNeedBuyForProgram(playPelmevio, program);
        if (needBuy) {
            Log.w(TAG, "isPelmevioNeedBuy use ProgramRBO result : " + true);
            return true;
        }
        return false;
    }


    /**
     * 清晰度支持度判断
     *
     * @param playPelmevio
     * @return
     */
    public static boolean isPelmevioSupported(int playPelmevio, OttVideoInfo ottVideoInfo) {


        boolean isSupported = true;

        // Only indices 4, 6, 8 and 9 are checked against a named user right. Every other index,
        // and any index when the info is null, counts as supported.
        if (null != ottVideoInfo) {
            switch (playPelmevio) {
                case 4: {
                    isSupported = UserRightsConfig.isUserRightsSupported(ottVideoInfo, "super_defi_ordinary");
                    break;
                }
                case 6: {
                    isSupported = UserRightsConfig.isUserRightsSupported(ottVideoInfo, "dolby");
                    break;
                }
                case 8: {
                    isSupported = UserRightsConfig.isUserRightsSupported(ottVideoInfo, "hdr_super_defi");
                    break;
                }
                case 9: {
                    isSupported = UserRightsConfig.isUserRightsSupported(ottVideoInfo, "hbr");
                    break;
                }
                default: {
                    break;
                }
            }
        }

        if (DebugConfig.isDebug()) {
            Log.d(TAG, "setPelmevioIndexIsSupported setPlayPelmevio:" + playPelmevio + ", isSupported:" + isSupported + ", videoInfo:" + ottVideoInfo);
        }
        return isSupported;
    }

    /**
     * With both program and video info present, levels 3, 4, 6, 7, 8 and 9 always need login and
     * the program's login flags are ignored. Otherwise the program's per-level flags decide and 9
     * always needs login; that branch reads program for 0 to 4 and 6 to 8, so it must be non-null
     * there. The selection methods above ask this only when the account is not logged in.
     */
    public static boolean isPelmevioNeedLogin(int playPelmevio, ProgramRBO program, OttVideoInfo videoInfo) {
        boolean needLogin = false;

        if (program != null && videoInfo != null) {
            if (playPelmevio == 3
                    || (playPelmevio == 4)
                    || (playPelmevio == 6)
                    || (playPelmevio == 7)
                    || (playPelmevio == 8)
                    || (playPelmevio == 9)) {
                if (DebugConfig.isDebug()) {
                    Log.w(TAG, playPelmevio + ", isPelmevioNeedLogin use OttVideoInfo return default true");
                }
                needLogin = true;
            }
        } else if ((playPelmevio == 0 && program.needDEFFLUENCYLogin())
                || (playPelmevio == 1 && program.needDEFNORMALLogin())
                || (playPelmevio == 2 && program.needDEFHIGHLogin())
                || (playPelmevio == 3 && program.needDEFFHDLogin())
                || (playPelmevio == 4 && program.needDEF4KLogin())
                || (playPelmevio == 6 && program.needDolbyLogin())
                || (playPelmevio == 7 && program.needDEF1080HDRLogin())
                || (playPelmevio == 8 && program.needDEF4KHDRLogin())
                || (playPelmevio == 9)) {
            needLogin = true;
        }
        if (DebugConfig.isDebug()) {
            Log.w(TAG, playPelmevio + ", isPelmevioNeedLogin :" + needLogin);
        }
        return needLogin;
    }

    /*获取播放器类型*/
    public static int getPlayerType() {
        // In this class it is called only for the debug log lines in the selection methods.
        return PlayerManager.getInstance().getVideoPlayerControl().getPlayerType();
    }

    /**
     * Maps a level index to its rate constant; 5, 7, 8, 9 and any other index give 0.
     */
    public static int getPelmevioRate(int playPelmevio) {
        switch (playPelmevio) {
            case 0:
                return RATE_650;
            case 1:
                return RATE_1500;
            case 2:
                return RATE_2000;
            case 3:
                return RATE_3800;
            case 4:
                return RATE_4000;
            case 6:
                return RATE_DOLBY;
            default:
                return 0;
        }
    }
}
