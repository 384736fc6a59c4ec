/*
 * Turns incoming deep-link intents into intents for the app's own scheme, which comes from
 * DModeProxy, and starts them. dispatchIntent reads the scheme, host and last path segment,
 * settles on a "from" value and picks one go method. Most go methods build a new URI and hand it
 * to startActivityForIntent. That method checks that some activity can handle the URI, adds
 * from_out and the new-task and clear-top flags, then starts it from the stored context. goDetail
 * and goHome start activities themselves. Each route returns true only when a start call returned
 * normally.
 */
package c.o.m.f.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.utils.UriUtil;

import java.util.Iterator;
import java.util.Set;

/**
 * @brief Uri 路由器
 */
public class UriRouter {
    public static final String TAG = "UriRouter";

    /**
     * Every start and every resolution check uses this context; goDetail uses its application
     * context instead.
     */
    public Context context = null;

    public UriRouter(Context context) {
        this.context = context;
    }

    /**
     * Returns false when the intent has no data URI, the scheme is empty, no branch matches, or
     * the chosen route fails to start.
     */
    public boolean dispatchIntent(Intent intent) {
        Uri mUri = intent.getData();
        Log.i(TAG, "dispatchIntent, uri: "+mUri);
        if (mUri == null) {
            return false;
        }

        String host = mUri.getHost();
        String scheme = mUri.getScheme();
        String path = mUri.getLastPathSegment();

        if(TextUtils.isEmpty(scheme)) {
            return false;
        }

        // from_out takes precedence over from; when both are empty, from becomes the text "true".
        String from = mUri.getQueryParameter("from");

        String fromOut = mUri.getQueryParameter("from_out");
        if (!TextUtils.isEmpty(fromOut) ) {
            from = fromOut;
        }

        if(TextUtils.isEmpty(from)){
            from = String.valueOf(true);
        }

        // The path table applies only to the three schemes in isThirdScheme, matched without
        // regard to case, and only when the host is "tv".
        if (isThirdScheme(scheme) && "tv".equalsIgnoreCase(host)) {
            if ("usercenter".equalsIgnoreCase(path)) {
                // An index of 1 or 2 opens the personal page; any other or missing index opens the
                // member center.
                String index = mUri.getQueryParameter("index");
                if("1".equalsIgnoreCase(index) || "2".equalsIgnoreCase(index)){
                    return goMyYingshi(from);
                }else{
                    return goMemberCenter(from);
                }
            } else if ("search".equalsIgnoreCase(path)) {
                return goSearch(from);
            } else if ("rotateplayvideo".equalsIgnoreCase(path)) {
                return goCarouselAgrg(from);
            } else if ("fullplayvideo".equalsIgnoreCase(path)) {
                return goDorveBexVideo(mUri, from);
            } else if ("home".equalsIgnoreCase(path)) {
                return goHome(context, from);
            } else if ("detail".equalsIgnoreCase(path)) {
                return goDetail(mUri, from);
            }else if("liveplayvideo".equalsIgnoreCase(path)){
                return goLiveAgrg(from);
            }else if("channel".equalsIgnoreCase(path)){
                return goYingshiCatalog(mUri, from);
            }else if("live_room".equalsIgnoreCase(path)){
                return goLiveRoom(mUri, from);
            } else if ("topic".equalsIgnoreCase(path)) {
                return goTopic(mUri, from);
            } else if ("vtopic".equalsIgnoreCase(path)) {
                return goVtopic(mUri, from);
            }else if ("actor_detail".equalsIgnoreCase(path)) {
                return goActorDetail(mUri, from);
            }
            else if("yingshi_catalog".equalsIgnoreCase(path)){
                return goYingshiCatalog(mUri, from);
            }
            else {
                try {
                    String realUri = replaceScheme(mUri.toString());
                    Intent intentSysIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(realUri));
                    return startActivityForIntent(intentSysIntent, from);
                }catch (Exception e){
                }
            }
        } else if(scheme.equalsIgnoreCase(DModeProxy.getProxy().getAppScheme(1))) {
            // Links whose scheme equals the proxy's scheme for argument 1 are opened as
            // themselves, then handed on to the remote bundle entry.
            return goRemoteActivity(mUri, intent.getDataString(), "com.yunos.tv.newactivity", from);
        } else if("weex".equalsIgnoreCase(host)) {
            // The weex host is checked for any scheme that did not match an earlier branch.
            return goRemoteActivity(mUri, intent.getDataString(), "com.yunos.tv.yingshi.boutique.bundle.weex", from);
        } else if(scheme.equalsIgnoreCase("ykiot")){
            try {
                // For ykiot links only the scheme text is swapped for the app scheme; host and
                // path are kept.
                String realUri = replaceAppScheme(mUri.toString());
                Intent intentSysIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(realUri));
                return startActivityForIntent(intentSysIntent, from);
            }catch (Exception e){
            }
        }
        return false;
    }

    /**
     * intent_id defaults to "1". For example, intent_id=5 gives
     * <appScheme>://yingshi_catalog?isBackYingHome=false&intent_id=5, and the id is also put in
     * the intent as an extra.
     */
    public final boolean goYingshiCatalog(Uri uri, String from) {
        Intent openYingshiCatalogIntent= new Intent(Intent.ACTION_VIEW);
        String intentId = uri.getQueryParameter("intent_id");
        boolean isBackYingHome = uri.getBooleanQueryParameter("isBackYingHome", false);
        if(TextUtils.isEmpty(intentId)){
            intentId="1";
        }
        openYingshiCatalogIntent.setData(Uri.parse(getAppScheme4()+"://yingshi_catalog?isBackYingHome="+isBackYingHome+"&intent_id="+intentId));
        openYingshiCatalogIntent.putExtra("intent_id",intentId);
        return startActivityForIntent(openYingshiCatalogIntent, from);
    }

    /**
     * Returns false when no video id can be taken from the url parameter. Unlike the other routes,
     * isBackYingHome defaults to true here.
     */
    public final boolean goDetail(Uri mUri, String from) {
        String mVideoId;
        if (!TextUtils.isEmpty(mVideoId = parseVideoId(mUri))) {
            boolean fullscreen = mUri.getBooleanQueryParameter("fullscreen", false);
            boolean fullback = mUri.getBooleanQueryParameter("fullback", false);
            boolean isFarMic = mUri.getBooleanQueryParameter("isFarMic", false);
            boolean isBackYingHome = mUri.getBooleanQueryParameter("isBackYingHome", true);

            String subItem = mUri.getQueryParameter("subItem");
            if (TextUtils.isEmpty(subItem)) {
                // The camel-case subItem parameter wins, and sub_item is the fallback.
                subItem = mUri.getQueryParameter("sub_item");
            }

            // UriUtil decides between the full-screen detail authority and the normal one.
            String path = UriUtil.canDetailDorveBex() ? "yingshi_detail_full" : "yingshi_detail";

            Uri newUri = new Uri.Builder()
                    .scheme(getAppScheme4())
                    .authority(path)
                    .appendQueryParameter("isfull", String.valueOf(fullscreen))
                    .appendQueryParameter("id", mVideoId)
                    .appendQueryParameter("isBackLastActivity", String.valueOf(fullback))
                    .appendQueryParameter("isFarMic", String.valueOf(isFarMic))
                    .appendQueryParameter("isBackYingHome", String.valueOf(isBackYingHome))
                    .appendQueryParameter("from_out", from)
                    .appendQueryParameter("subItem", subItem)
                    .build();
            try {
                Intent openDetailIntent = new Intent(Intent.ACTION_VIEW, newUri);
                openDetailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                openDetailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (mUri != null)
                    openDetailIntent.putExtra("detail_uri", mUri.toString());
                openDetailIntent.putExtra("from_out", from);
                // This start skips the canResolveUri check that startActivityForIntent does. It
                // needs NEW_TASK because it starts from the application context, not from an
                // activity.
                context.getApplicationContext().startActivity(openDetailIntent);
                return true;
            } catch (Exception e) {
                Log.e(TAG, "fail to start activity", e);
            }
        }
        return false;
    }

    /**
     * Copies every query parameter of the incoming URI onto <appScheme>://live_room?, with & only
     * between pairs. For example, ?id=7&x=1 becomes live_room?id=7&x=1, and no parameters leave a
     * bare trailing question mark.
     */
    public final boolean goLiveRoom(Uri uri, String from) {
        StringBuilder sb = new StringBuilder();
        sb.append(getAppScheme4()).append("://live_room?");

        Set<String> params = uri.getQueryParameterNames();
        if (params != null && params.size() > 0) {
            Iterator<String> iter = params.iterator();
            if (iter != null && iter.hasNext()) {
                String param = iter.next();
                sb.append(param).append("=").append(uri.getQueryParameter(param));
            }
            while (iter != null && iter.hasNext()) {
                String param = iter.next();
                sb.append("&").append(param).append("=").append(uri.getQueryParameter(param));
            }
        }

        String newUrl = sb.toString();
        Log.i(TAG, "goLiveRoom: "+uri+", newUrl: "+newUrl);

        try {
            Intent openCarouselIntent = new Intent(Intent.ACTION_VIEW);
            openCarouselIntent.setData(Uri.parse(newUrl));
            return startActivityForIntent(openCarouselIntent, from);
        } catch (Throwable e) {
            Log.w(TAG, "goLiveRoom fail: ", e);
        }
        return false;
    }

    public final boolean goSearch(String from) {
        Intent openSearchIntent = new Intent(Intent.ACTION_VIEW);
        openSearchIntent.setData(Uri.parse(getAppScheme4()+"://search"));
        return startActivityForIntent(openSearchIntent, from);
    }

    /**
     * Compares without regard to case against the three third-party schemes.
     */
    public final boolean isThirdScheme(String scheme) {
        Log.i(TAG, "isThirdScheme: "+scheme);
        return "ykott".equalsIgnoreCase(scheme)
                || "ykdmode".equalsIgnoreCase(scheme)
                || "wasuott".equalsIgnoreCase(scheme);
    }


    /**
     * Builds <appScheme>://play/youku?fileId=<id>; returns false without starting anything when no
     * id is found.
     */
    public final boolean goDorveBexVideo(Uri mUri, String from){
        String mVideoId;
        if (!TextUtils.isEmpty(mVideoId= parseVideoId(mUri))) {

            Uri uri = new Uri.Builder()
                    .scheme(getAppScheme4())
                    .authority("play")
                    .path("youku")
                    .appendQueryParameter("fileId", String.valueOf(mVideoId))
                    .build();

            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            return startActivityForIntent(intent, from);

        }
        return false;
    }

    public final String replaceScheme(String uriString) {
        try {
            if (TextUtils.isEmpty(uriString)) {
                Log.e(TAG, "==replaceScheme return===");
                return null;
            }
            Uri uri = Uri.parse(uriString);
            if (null != uri) {
                uriString = uriString.replaceAll(
                        uri.getScheme() + "://" + uri.getHost() + "/",
                        DModeProxy.getProxy().getAppScheme()+"://"
                );
            }
        } catch (Exception e) {
            Log.e(TAG, "==replaceScheme===");
        }
        return uriString;
    }

    /**
     * Requires topicId; isBackYingHome defaults to false and is always passed on.
     */
    public final boolean goVtopic(Uri uri, String from) {
        String topicId = uri.getQueryParameter("topicId");
        boolean isBackYingHome = uri.getBooleanQueryParameter("isBackYingHome", false);

        if (!TextUtils.isEmpty(topicId)) {
            Uri newUri = new Uri.Builder()
                    .scheme(getAppScheme4())
                    .authority("vtopic")
                    .appendQueryParameter("topicId",topicId)
                    .appendQueryParameter("isBackYingHome",String.valueOf(isBackYingHome))
                    .build();
            return startActivityForIntent(new Intent(Intent.ACTION_VIEW, newUri), from);
        }
        return false;
    }

    /**
     * Like goVtopic, but also passes the name parameter along under the topic authority.
     */
    public final boolean goTopic(Uri uri, String from) {
        String topicId = uri.getQueryParameter("topicId");
        boolean isBackYingHome = uri.getBooleanQueryParameter("isBackYingHome", false);
        String topicName = uri.getQueryParameter("name");
        //点播专场，专场Id
        if (!TextUtils.isEmpty(topicId)) {
            Uri newUri = new Uri.Builder()
                    .scheme(getAppScheme4())
                    .authority("topic")
                    .appendQueryParameter("topicId",topicId)
                    .appendQueryParameter("name", topicName)
                    .appendQueryParameter("isBackYingHome",String.valueOf(isBackYingHome))
                    .build();
            return startActivityForIntent(new Intent(Intent.ACTION_VIEW, newUri), from);
        }
        return false;
    }

    public void returnHome() {
        // Goes home with no from value, so neither a from_out query nor an extra is added.
        goHome(context);
    }

    /**
     * Replaces the scheme text through replaceAll, so it is treated as a regular expression and
     * every match in the string is swapped, not only the leading scheme. Returns null for empty
     * input and the unchanged input on an exception.
     */
    public final String replaceAppScheme(String uriString) {
        try {
            if (TextUtils.isEmpty(uriString)) {
                Log.e(TAG, "==replaceScheme return===");
                return null;
            }
            Uri uri = Uri.parse(uriString);
            if (null != uri) {
                uriString = uriString.replaceAll(
                        uri.getScheme(),
                        DModeProxy.getProxy().getAppScheme()
                );
            }
        } catch (Exception e) {
            Log.e(TAG, "==replaceScheme===");
        }
        return uriString;
    }

    /**
     * This and the next three routes open a fixed authority under the app scheme, with no
     * parameters from the incoming link.
     */
    public final boolean goMyYingshi(String from) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(getAppScheme4()+"://my_yingshi"));
        return startActivityForIntent(intent, from);
    }

    public final boolean goMemberCenter(String from) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(getAppScheme4()+"://tbo_membercenter"));
        return startActivityForIntent(intent, from);
    }

    public final boolean goLiveAgrg(String from){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(getAppScheme4()+"://live_agrg"));
        return startActivityForIntent(intent, from);
    }

    public final boolean goCarouselAgrg(String from) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(getAppScheme4()+"://carousel_agrg"));
        return startActivityForIntent(intent, from);
    }

    /**
     * Uses the proxy's no-argument scheme, unlike the argument-1 scheme that dispatchIntent
     * compares against.
     */
    public static String getAppScheme4() {
        return DModeProxy.getProxy().getAppScheme();
    }

    /**
     * A non-empty from is added both as a from_out query and as an extra. Only a non-activity
     * context gets NEW_TASK and CLEAR_TOP, because Android requires a new task when starting from
     * outside an activity. There is no resolution check, and an exception from startActivity
     * propagates to the caller, so a normal return is always true.
     */
    public static boolean goHome(Context context, String from) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String uri = getAppScheme4() + "://yingshi_home";
        if (!TextUtils.isEmpty(from)) {
            uri += "?from_out=" + from;
            intent.putExtra("from_out", from);
        }
        intent.setData(Uri.parse(uri));

        if (!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        Log.i(TAG, "goHome, startActivity with intent: "+intent);
        return true;
    }

    public static void goHome(Context context) {
        goHome(context, null);
    }

    /**
     * Takes everything after the first "id=" in the url parameter, so trailing text comes along.
     * For example, url=...?id=XM12 gives "XM12", and a missing url or no "id=" gives "".
     */
    public String parseVideoId(Uri uri) {
        String mVideoId = "";
        String uriString = uri.getQueryParameter("url");
        Log.i(TAG, "ykott fullplayvideo url:" + uriString);

        if (uriString != null && uriString.indexOf("id=") != -1) {
            mVideoId = uriString.substring(uriString.indexOf("id=") + 3);
            Log.i(TAG, "ykott fullplayvideo mVideoId:" + mVideoId);
        }

        return mVideoId;
    }

    /**
     * Requires personId and forwards only that parameter to the actor_detail authority.
     */
    public final boolean goActorDetail(Uri uri, String from) {
        String personId = uri.getQueryParameter("personId");
        if (!TextUtils.isEmpty(personId)) {
            Uri actorUri = new Uri.Builder()
                    .scheme(getAppScheme4())
                    .authority("actor_detail")
                    .appendQueryParameter("personId", personId)
                    .build();
            return startActivityForIntent(new Intent(Intent.ACTION_VIEW, actorUri), from);
        }
        return false;
    }

    /**
     * A URI that no activity can handle returns false before anything starts. A null intent ends
     * in the catch, because putExtra dereferences it, and also returns false.
     */
    public final boolean startActivityForIntent(Intent intent, String from) {
        try {
            boolean flag =true;
            if(intent != null && intent.getData() != null) {
                flag = true;
                String uriString = intent.getData().toString();
                if (!canResolveUri(uriString, context)) {
                    Log.e(TAG, "fail to start activity canResolveUri");
                    return false;
                }
                // ykdmode links do not get the from_out extra
                if ("ykdmode".equalsIgnoreCase(intent.getData().getScheme()) ) {
                    flag = false;
                }
            }
            if (flag) {
                intent.putExtra("from_out", from);
            }
            // NEW_TASK lets the stored context start the activity even when it is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "fail to start activity "+intent, e);
        }
        return false;
    }

    /**
     * Returns false for an empty string, a null context or any exception; the exception is logged
     * only in debug builds.
     */
    public static boolean canResolveUri(String uriString, Context context) {
        boolean bResolved = false;
        try {
            if (TextUtils.isEmpty(uriString) || (context == null)) {
                return false;
            }

            Uri uri = Uri.parse(uriString);
            Intent intent = new Intent(Intent.ACTION_VIEW).setData(uri);
            bResolved = intent.resolveActivity(context.getPackageManager()) != null;
        } catch (Exception e) {
            if (DebugConfig.isDebug()) {
                Log.w(TAG, "canResolveUri failed. exception=", e);
            }
        }
        return bResolved;
    }

    /**
     * First starts the link itself. Only if that start succeeds does it launch the remote bundle
     * entry activity with the raw link string and bundle name, so a link that cannot be resolved
     * returns false without starting either activity.
     */
    public final boolean goRemoteActivity(Uri uri, String uriString, String bundleName, String from) {
        try {
            Log.i(TAG, "goRemoteActivity, uri: "+uri+" bundleName"+bundleName);

            Intent intentSysIntent = new Intent(Intent.ACTION_VIEW, uri);
            if(startActivityForIntent(intentSysIntent, from)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClassName(context, "com.yunos.tv.yingshi.RemoteBundleFirstEnterActivity");
                intent.putExtra("uri", uriString);
                intent.putExtra("bundlename", bundleName);
                context.startActivity(intent);
                return true;
            }
        } catch (Throwable e) {
            Log.w(TAG, "goRemoteActivity, fail: ", e);
        }
        return false;
    }
}
