/*
 * Builds app-scheme links for the detail, cashier, QR purchase and profile pages and opens them
 * through one open method. open drops a null context or an empty link and converts the tracking
 * info. Closing the current cashier is done by a local broadcast instead of a link. Several
 * methods are plain aliases of others, such as exitCashier of exit and openMemberCenter of
 * openMembership.
 */
package app.vip.cashier.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import app.stats.TrackerManager;

import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.android.mws.provider.ut.TBSInfo;
import com.youku.uikit.router.ActivityJumperUtils;
import com.yunos.tv.entity.Program;

import java.util.HashMap;

/**
 * The ways out of the member and cashier pages: to a program, another cashier, the member pages,
 * or closing the cashier that is open. Pages are opened by their app-scheme links.
 */
public class CashierExitHelper {
    /** Closes the open cashier desk; the desk activities listen for it. */
    public static final String ACTION_CLOSE_CASHIER = "broadcast_action_b_cashier_auto_close";
    public static final String HOST_DETAIL = "yingshi_detail";
    public static final String HOST_CASHIER = "vip_cashier_desk_vip_buy";
    public static final String HOST_QRCODE_BUY = "vip_qrcode_buy";
    public static final String HOST_PROFILE = "vip_profile";

    /**
     * Example: for host vip_profile the result is the scheme from DModeProxy, then ://, then
     * vip_profile; the scheme is read on each call.
     */
    public static String link(String host) {
        return DModeProxy.getProxy().getAppScheme() + "://" + host;
    }

    public static void open(Context context, String uri, TBSInfo tbsInfo) {
        if (context == null || TextUtils.isEmpty(uri)) {
            return;
        }
        // A null info stays null and an info already of the ut subclass is only cast; any other
        // kind is wrapped in a new ut TBSInfo.
        com.yunos.tv.ut.TBSInfo info = tbsInfo == null || tbsInfo instanceof com.yunos.tv.ut.TBSInfo
                ? (com.yunos.tv.ut.TBSInfo) tbsInfo : new com.yunos.tv.ut.TBSInfo(tbsInfo);
        // The last argument is true only for a context that isn't an Activity, such as an
        // application context.
        ActivityJumperUtils.startActivityByUri(context, uri, info, !(context instanceof Activity));
    }

    /**
     * Closes the open cashier desk.
     */
    public static void exit(Context context) {
        if (context != null) {
            // A local broadcast: only receivers registered with LocalBroadcastManager in this
            // process hear it. Nothing is sent for a null context.
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_CLOSE_CASHIER));
        }
    }

    public static void exitCashier(Context context) {
        exit(context);
    }

    /**
     * Reports that the user left the page from its exit button.
     */
    public static void trackExit(Activity activity, TBSInfo tbsInfo) {
        HashMap<String, String> properties = new HashMap<>();
        // A null activity is reported with an empty page name, both as the page and as the
        // activity property.
        properties.put("activity", activity == null ? "" : activity.getClass().getSimpleName());
        TrackerManager.getInstance().sendClick("click_exit", activity == null ? "" : activity.getClass().getSimpleName(), properties, tbsInfo);
    }

    public static void exitWithTbs(Activity activity, TBSInfo tbsInfo) {
        // Only reports the click; it neither closes nor finishes the activity.
        trackExit(activity, tbsInfo);
    }

    /**
     * Opens the program's detail page.
     */
    public static void openProgram(Context context, Program program, TBSInfo tbsInfo) {
        // A program without an id opens nothing. A null scm is sent as empty, so the link always
        // carries id, showType and scm.
        if (program == null || TextUtils.isEmpty(program.id)) {
            return;
        }
        open(context, Uri.parse(link(HOST_DETAIL)).buildUpon()
                .appendQueryParameter("id", program.id)
                .appendQueryParameter("showType", String.valueOf(program.showType))
                .appendQueryParameter("scm", program.scm == null ? "" : program.scm)
                .build().toString(), tbsInfo);
    }

    public static void exitWithProgram(Context context, Program program, TBSInfo tbsInfo) {
        openProgram(context, program, tbsInfo);
    }

    /**
     * Leaves a bought program's cashier for the program itself, with its show type and channel.
     */
    public static void exit(Context context, TBSInfo tbsInfo, String programId, String showType, String channel) {
        if (TextUtils.isEmpty(programId)) {
            return;
        }
        // Example: id 42, showType null and an empty channel give
        // link(HOST_DETAIL)?id=42&showType= with no channel parameter.
        Uri.Builder builder = Uri.parse(link(HOST_DETAIL)).buildUpon()
                .appendQueryParameter("id", programId)
                .appendQueryParameter("showType", showType == null ? "" : showType);
        if (!TextUtils.isEmpty(channel)) {
            builder.appendQueryParameter("channel", channel);
        }
        open(context, builder.build().toString(), tbsInfo);
    }

    public static void openCashier(Context context, TBSInfo tbsInfo) {
        open(context, link(HOST_CASHIER), tbsInfo);
    }

    /**
     * Opens the cashier desk of the given kind, such as QR_CODE_TYPE_UPGRADE.
     */
    public static void openCashier(Context context, TBSInfo tbsInfo, String type) {
        // type is appended directly, without appendIfSet's checks for empty or "null".
        open(context, Uri.parse(link(HOST_CASHIER)).buildUpon().appendQueryParameter("type", type).build().toString(), tbsInfo);
    }

    /**
     * Opens the cashier desk with the parameters of the link that opened this page.
     */
    public static void startCashier(Context context, Uri data, TBSInfo tbsInfo) {
        // Copies the incoming link's query still encoded, so its parameters reach the cashier
        // unchanged; the incoming host is dropped.
        open(context, withQuery(link(HOST_CASHIER), data), tbsInfo);
    }

    /**
     * Opens the cashier desk for a product or package: its id, kind and source, the page it was
     * opened from and any extra parameters (null ones are left out).
     */
    public static void startCashier(Context context, TBSInfo tbsInfo, String id, String type, String activityCode,
                                    String fromPage, String extParams) {
        // Parameters appear in this order; fromPage is sent as from_where and extParams as
        // urlExtParams.
        Uri.Builder builder = Uri.parse(link(HOST_CASHIER)).buildUpon();
        appendIfSet(builder, "id", id);
        appendIfSet(builder, "type", type);
        appendIfSet(builder, "activityCode", activityCode);
        appendIfSet(builder, "from_where", fromPage);
        appendIfSet(builder, "urlExtParams", extParams);
        open(context, builder.build().toString(), tbsInfo);
    }

    /**
     * Opens the QR purchase page of a charge.
     */
    public static void startQRCodeActivity(Context context, TBSInfo tbsInfo, String chargeId, String type) {
        Uri.Builder builder = Uri.parse(link(HOST_QRCODE_BUY)).buildUpon();
        appendIfSet(builder, "id", chargeId);
        appendIfSet(builder, "type", type);
        open(context, builder.build().toString(), tbsInfo);
    }

    public static void openOrderQrcode(Context context, Uri data, TBSInfo tbsInfo) {
        open(context, withQuery(link(HOST_QRCODE_BUY), data), tbsInfo);
    }

    /**
     * Opens the page that the link names.
     */
    public static void routeByUri(Context context, Uri data, TBSInfo tbsInfo) {
        if (data != null) {
            // Opens the link as it stands, whatever its scheme or host; a null link does nothing.
            open(context, data.toString(), tbsInfo);
        }
    }

    public static void openMembership(Context context, TBSInfo tbsInfo) {
        open(context, link(HOST_PROFILE), tbsInfo);
    }

    public static void open(Context context, TBSInfo tbsInfo) {
        openMembership(context, tbsInfo);
    }

    /**
     * The member centre is the membership page (tbo_membercenter, the old page's link, answers by opening it).
     */
    public static void openMemberCenter(Context context, TBSInfo tbsInfo) {
        openMembership(context, tbsInfo);
    }

    private static String withQuery(String base, Uri data) {
        // Example: a base plus a link whose query is id=5&type=2 gives base?id=5&type=2. A null
        // link or an empty query returns the base unchanged.
        String query = data == null ? null : data.getEncodedQuery();
        return TextUtils.isEmpty(query) ? base : base + "?" + query;
    }

    private static void appendIfSet(Uri.Builder builder, String key, String value) {
        // Leaves out null, empty and the literal text "null", so a value that came from
        // String.valueOf of a null is left out as well.
        if (!TextUtils.isEmpty(value) && !"null".equals(value)) {
            builder.appendQueryParameter(key, value);
        }
    }
}
