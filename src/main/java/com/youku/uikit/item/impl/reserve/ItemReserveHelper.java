/*
 * Holds the reservation state for one reserve item and carries out its actions. parseReserveInfo
 * reads the ids and the live state from the bound node's extra JSON and chooses MATCH, LIVE or
 * PROGRAM. It then computes the reserve state from the shared reservation caches and registers a
 * change listener on the cache for that type. Those listeners call refresh, which recomputes the
 * state and asks the item to refreshReserve. handleClickEvent routes a click by type, live state
 * and reserve state, using a ReserveController created lazily on the first reservation. release
 * picks the cache to unregister from by the current type.
 */
package com.youku.uikit.item.impl.reserve;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import app.history.cache.NetLiveReserveManager;
import app.history.cache.NetReservationData;
import app.history.cache.ReserveController;

import com.youku.android.mws.provider.env.AppEnvProxy;
import com.youku.android.mws.provider.ut.TBSInfo;
import com.youku.raptor.foundation.xjson.interfaces.IXJsonObject;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.Item;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.reporter.Reporter;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.R;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.defination.EventDef;
import com.youku.uikit.model.entity.item.EItemBaseData;
import com.youku.uikit.model.entity.item.EItemClassicData;
import com.youku.uikit.reporter.BusinessReporter;
import com.youku.uikit.reporter.IReportParamGetter;
import com.youku.uikit.router.Starter;
import com.youku.uikit.utils.SystemUtil;
import com.youku.uikit.utils.UriUtil;
import com.yunos.tv.entity.UserReservations;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ItemReserveHelper {

    private static final String TAG = "ItemReserveHelper";
    public IReserveItem reserveItem;
    /**
     * PROGRAM by default; parseReserveInfo changes it only when the node carries at least one of
     * programId, liveId or matchId.
     */
    public ItemReserveHelper.ReserveType reserveType = ItemReserveHelper.ReserveType.PROGRAM;
    public ENode itemNode;
    public String liveId;
    public String videoId;
    public String programId;
    public String matchId;
    public String sportType;
    public String programUri;

    public String reserveName;
    public String reservePic;
    /**
     * -1 until a node with extra JSON is parsed, and handleClickEvent treats negative values as no
     * live state. resetState does not clear it, so it keeps the last parsed value.
     */
    public int liveState = -1;
    public int reserveState = 0;
    /**
     * Blocks overlapping createReservation calls. It is cleared by each final-reserve callback, by
     * a successful state change, and by resetState.
     */
    public boolean reserveRequesting;
    public ReserveController reserveManager;
    /**
     * Built on the first click on a reserved match and reused after that, so later clicks re-show
     * the same toast instead of creating new ones.
     */
    public Toast reserveToast;

    public ItemReserveHelper(IReserveItem item) {
        reserveItem = item;
    }

    /**
     * The controller needs the owner's RaptorContext, so it is built only when the owner is an
     * Item; for any other owner reserveManager stays null.
     */
    public final void createReserveManager() {
        if (reserveManager != null) {
            return;
        }
        if (reserveItem instanceof Item) {
            final Item item = (Item) reserveItem;
            reserveManager = new ReserveController(item.getRaptorContext());
            reserveManager.setStateChangedCallback(new ReserveController.StateChangedCallback() {

                @Override
                public void onStateChanged(boolean state, int exception) {
                    if (UIKitConfig.isDebugMode()) {
                        Log.d(TAG, "onReserveStateChanged: success = "
                                + state + ", result = " + exception
                                + ", mReserveType = " + reserveType);
                    }
                    // Failed changes stop here; the final-reserve callback passed with the request
                    // still clears the requesting flag.
                    if (!state) {
                        return;
                    }
                    reserveRequesting = false;
                    // A success marks the item reserved at once, ahead of any cache refresh.
                    // Result code 1 on a PROGRAM reservation posts the reserve dialog event for
                    // programId, after cancelling any pending one so only one is queued.
                    reserveState = 1;
                    if (exception == 1
                            && reserveType == ReserveType.PROGRAM) {
                        item.getRaptorContext().getEventKit().cancelPost(EventDef.EventShowReseveDialog.getEventType());
                        item.getRaptorContext().getEventKit().post(new EventDef.EventShowReseveDialog(programId), false);
                    }
                }
            });
        }
    }

    /**
     * Runs at the start of each parse. It leaves reserveType, liveState, matchId and sportType
     * alone, and those are set again only further into parseReserveInfo.
     */
    public final void resetState() {
        itemNode = null;
        programId = null;
        liveId = null;
        videoId = null;
        programUri = null;

        reserveName = null;
        reservePic = null;

        reserveState = 0;
        reserveRequesting = false;
    }

    public void release() {
        if (reserveType == ReserveType.MATCH) {
            NetLiveReserveManager.getInstance().unregisterListener(liveUserDataListener);
        } else {
            NetReservationData.getInstance().unregisterListener(userDataListener);
        }
        if (reserveManager != null) {
            // Nulling it makes the next createReservation build a fresh controller.
            reserveManager.release();
            reserveManager = null;
        }
    }

    public void parseReserveInfo(ENode data) {
        resetState();
        // Nodes without classic item data or without extra JSON stop here, with state reset and no
        // listener registered.
        if (data == null || data.data == null || !(data.data.s_data instanceof EItemClassicData)) {
            return;
        }
        final EItemClassicData iData = (EItemClassicData) data.data.s_data;
        if (iData.extra == null || iData.extra.xJsonObject == null) {
            return;
        }
        itemNode = data;
        IXJsonObject itemObj = iData.extra.xJsonObject;
        try {
            liveId = itemObj.optString("liveId");
            videoId = itemObj.optString("videoId");
            // liveVideoState takes precedence over liveStatus whenever its key is present.
            if (itemObj.has("liveVideoState")) {
                liveState = itemObj.optInt("liveVideoState");
            } else {
                liveState = itemObj.optInt("liveStatus");
            }
            matchId = itemObj.optString("matchId");
            sportType = itemObj.optString("sportType");
            programId = itemObj.optString("programId");

            reserveName = itemObj.optString("name");
            reservePic = iData.bgPic;

            // With none of the three ids present, neither the type nor the reserve state is
            // recomputed, and no listener is registered.
            if (TextUtils.isEmpty(programId) && TextUtils.isEmpty(liveId) && TextUtils.isEmpty(matchId)) {
                Log.e(TAG, "parseReserveInfo null");
                return;
            }
            // The priority is MATCH, then LIVE, then PROGRAM. For example, a node with both liveId
            // and matchId becomes MATCH, and one with liveId and programId becomes LIVE.
            if (!TextUtils.isEmpty(matchId)) {
                reserveType = ReserveType.MATCH;
            } else if (!TextUtils.isEmpty(liveId)) {
                reserveType = ReserveType.LIVE;
            } else {
                reserveType = ReserveType.PROGRAM;
            }
            updateReserveState();

            // Matches are tracked in the live reservation cache. LIVE and PROGRAM share the
            // general reservation cache, looked up by videoId and by programId.
            if (reserveType == ReserveType.MATCH) {
                NetLiveReserveManager.getInstance().registerListener(liveUserDataListener);
            } else {
                NetReservationData.getInstance().registerListener(userDataListener);
            }

            if (UIKitConfig.isDebugMode()) {
                Log.d(TAG, "parseReserveInfo: mReserveState = " + reserveState + ", mLiveId = " + liveId
                                + ", mVideoId = " + videoId + ", mProgramId = " + programId + ", mMatchId = " + matchId
                                + ", mLiveState = " + liveState + ", mReserveName = " + reserveName + ", mReservePic = " + reservePic);
            }
        } catch (Exception e) {
            // An exception ends parsing where it happened, so fields set before it keep their
            // values and later steps, such as listener registration, are skipped.
            Log.e(TAG, "parseReserveInfo fail: " + SystemUtil.getSimpleMsgOfThrowable(e));
        }
    }

    public void createReservation() {
        // While a request is in flight, repeat calls do nothing until a callback clears the flag.
        if (reserveRequesting) {
            return;
        }
        if (reserveManager == null) {
            createReserveManager();
        }
        // Set before sending so a click that arrives before the callback is ignored.
        reserveRequesting = true;
        // LIVE reserves by videoId with programId as a parameter. PROGRAM sends a reservation
        // built from programId, name and picture. MATCH reserves by liveId with the match id,
        // sport type and app package name.
        if (reserveType == ReserveType.LIVE) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("programId", programId);
            reserveManager.reserveLiveByVideo(videoId, params, new ReserveController.FinalReserveCallback() {
                @Override
                public void onFinalReserve(boolean success) {
                    reserveRequesting = false;
                }
            });
        } else if (reserveType == ReserveType.PROGRAM) {
            UserReservations mUserReservations = new UserReservations(programId, reserveName, reservePic);
            reserveManager.reserveProgram(mUserReservations, new ReserveController.FinalReserveCallback() {
                @Override
                public void onFinalReserve(boolean success) {
                    reserveRequesting = false;
                }
            });
        } else if (reserveType == ReserveType.MATCH){
            Map<String, String> params = new HashMap<String, String>();
            params.put("match_id", matchId);
            params.put("match_type", sportType);
            params.put("package_name", AppEnvProxy.getProxy().getPackageName());
            reserveManager.reserveLive(liveId, params, new ReserveController.FinalReserveCallback() {
                @Override
                public void onFinalReserve(boolean success) {
                    reserveRequesting = false;
                }
            });
        }
    }

    public ReserveType getReserveType() {
        return reserveType;
    }

    public int getReserveState() {
        return reserveState;
    }

    public int getLiveState() {
        return liveState;
    }

    /**
     * True only when the node's business type is exactly "PROGRAM"; on a live-state-2 click this
     * sends the node to the router instead of a built detail URI.
     */
    public final boolean isProgramItem() {
        if (itemNode != null
                && itemNode.data != null
                && itemNode.data.s_data instanceof EItemBaseData) {
            EItemBaseData data = (EItemBaseData)itemNode.data.s_data;
            return "PROGRAM".equals(data.bizType);
        }
        return false;
    }

    public final boolean startDetailActivity() {
        // The URI is built from programId once and cached in programUri until resetState clears
        // it; with an empty programId it stays empty and nothing starts.
        if (TextUtils.isEmpty(programUri) && !TextUtils.isEmpty(programId)) {
            programUri = UriUtil.getProgramUri(
                    1,
                    programId,
                    null,
                    0,
                    null,
                    null,
                    "",
                    true,
                    false
            );
        }
        if (UIKitConfig.isDebugMode()) {
            Log.i(TAG, "startDetailActivity: mProgramUri = " + programUri);
        }
        // Returns true only when a URI exists and starting it threw nothing; a false result makes
        // the caller fall back to the router.
        if (!TextUtils.isEmpty(programUri)) {
            RaptorContext raptorContext = ((Item) reserveItem).getRaptorContext();
            try {
                Starter.startWithIntent(raptorContext, UriUtil.getIntentFromUri(programUri), itemNode, null);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public void handleClickEvent() {
        if (UIKitConfig.isDebugMode()) {
            Log.i(TAG, "onClick: reserve type = " + reserveType
                            + ", reserve state = " + reserveState
                            + ", live state = " + liveState);
        }
        boolean needReport = true;
        // The owner is cast to Item without a check.
        RaptorContext raptorContext = ((Item) reserveItem).getRaptorContext();
        Context context = raptorContext.getContext();
        Reporter reporter = raptorContext.getReporter();

        // Applies only to LIVE or MATCH items with a non-negative live state, and only states 1
        // and 2 act here; 0, for example, falls through to the reservation logic. State 1 opens
        // the node through the router. State 2 tries the detail page first, unless the node is a
        // PROGRAM item, and uses the router if the page is skipped or fails. Both paths return
        // before the click report.
        if ((reserveType == ReserveType.LIVE || reserveType == ReserveType.MATCH) && liveState >= 0) {
            if (liveState == 1) {
                raptorContext.getRouter().start(raptorContext, itemNode, buildTbsInfo(reporter));
                return;
            } else if (liveState == 2) {
                if (isProgramItem() || !startDetailActivity()) {
                    raptorContext.getRouter().start(raptorContext, itemNode, buildTbsInfo(reporter));
                }
                return;
            }
        }
        // State 0 starts a reservation. State 1 shows a toast for matches and opens the
        // reservation list otherwise. Any other value turns off the report, with a long toast for
        // state 2.
        if (reserveState == 0) {
            createReservation();
        } else if (reserveState == 1) {
            if (reserveType == ReserveType.MATCH) {
                if (reserveToast == null) {
                    reserveToast = Toast.makeText(context, raptorContext.getResourceKit().getString(R.string.match_state_before_already_reserved_text),
                            Toast.LENGTH_SHORT);
                }
                reserveToast.show();
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(UriUtil.URI_MY_RESERVE));
                Starter.startActivity(context, intent, null, null);
            }
        } else {
            if (reserveState == 2) {
                Toast.makeText(context, "当前节目暂不支持预约，请稍后重试", Toast.LENGTH_LONG).show();
            }
            needReport = false;
        }
        if (needReport) {
            //埋点
            ConcurrentHashMap<String, String> itemExtraMap = null;
            // Reports the reserve state as it was when clicked, before any reservation callback
            // changes it.
            itemExtraMap = new ConcurrentHashMap<String, String>();
            itemExtraMap.put("reserveState", String.valueOf(reserveState));
            reporter.reportItemClicked(itemNode, buildTbsInfo(reporter), itemExtraMap);
        }
    }

    /**
     * Called by the cache listeners; the state is recomputed before notifying the item so the
     * item's title reads the new value.
     */
    public final void refresh() {
        updateReserveState();
        if (reserveItem != null) {
            reserveItem.refreshReserve();
        }
    }

    /**
     * Kept as fields so release can unregister the same instances that parseReserveInfo
     * registered.
     */
    public NetLiveReserveManager.NetLiveReserveChangedListener liveUserDataListener = new NetLiveReserveManager.NetLiveReserveChangedListener() {
        @Override
        public void onUserDataChanged() {
            Log.d(TAG, "onLiveUserDataChanged");
            refresh();
        }
    };

    public NetReservationData.NetReservationChangedListener userDataListener = new NetReservationData.NetReservationChangedListener() {

        @Override
        public void onUserDataChanged() {
            Log.d(TAG, "onUserDataChanged");
            refresh();
        }
    };

    //0 未预约，1 已预约，2 预约不可用
    public final void updateReserveState() {
        // For a MATCH with an empty liveId there is nothing to look up, so the state is 2. For
        // example, matchId set with no liveId gives 2, and a click then skips reporting.
        if (reserveType == ReserveType.LIVE) {
            reserveState = NetReservationData.getInstance().isReserved(videoId) ?
                    1 : 0;
        } else if (reserveType == ReserveType.PROGRAM) {
            reserveState = NetReservationData.getInstance().isReserved(programId) ?
                    1 : 0;
        } else if (reserveType == ReserveType.MATCH) {
            reserveState = TextUtils.isEmpty(liveId) ?
                    2 : NetLiveReserveManager.getInstance().isReserved(liveId) ?
                                    1 : 0;
        }
    }

    /**
     * Reuses the reporter's TBSInfo when the reporter is a BusinessReporter whose param getter
     * supplies one; otherwise it returns a new TBSInfo, so callers never get null.
     */
    public final TBSInfo buildTbsInfo(Reporter reporter) {
        TBSInfo tbsInfo = null;
        if (reporter instanceof BusinessReporter) {
            IReportParamGetter paramGetter = ((BusinessReporter) reporter).getReportParamGetter();
            if (paramGetter != null && paramGetter.getTbsInfo() != null) {
                tbsInfo = paramGetter.getTbsInfo();
            }
        }
        if (tbsInfo == null) {
            tbsInfo = new TBSInfo();
        }
        return tbsInfo;
    }

    public enum ReserveType {
        PROGRAM,
        LIVE,
        MATCH;
    }
}
