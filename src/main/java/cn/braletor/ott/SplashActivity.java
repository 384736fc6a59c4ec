/*
 * Launch activity that turns an incoming intent into an app-scheme link, starts it as a new task,
 * and finishes on every path through onCreate. A data URI with a known action is rewritten to a
 * target path, and its other query parameters are carried over. An intent without data may instead
 * carry a ready-made app-scheme URI in an extra. Anything else, or a failed launch, opens the home
 * page. Every target is built on the scheme from getAppScheme6.
 */
package cn.braletor.ott;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.calbetra.agileplugin.component.AgilePluginActivity;
import com.youku.android.mws.provider.dmode.DModeProxy;

import java.util.Set;

public class SplashActivity extends AgilePluginActivity {
    /**
     * Reads the scheme from the DModeProxy on every call.
     */
    public final String getAppScheme6() {
        return DModeProxy.getProxy().getAppScheme();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = new View(this);
        setContentView(v);
        Log.v("SplashActivity", "activity_hq_cibn_detail_main");

        Intent intent = getIntent();
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                data.getQueryParameter("id");
                //获取跳转链接的action
                String action = data.getQueryParameter("action");
                data.getQueryParameter("actionParams");
                boolean backToCibnHome = data.getBooleanQueryParameter("backToCibnHome", false);
                String programIdStr = data.getQueryParameter("program_id");
                String liveIdStr = data.getQueryParameter("live_id");
                Set<String> queryParameterNames = data.getQueryParameterNames();
                boolean isMatched = false;
                Uri.Builder builder = new Uri.Builder();
                // Each known action picks a target path. For example,
                // action=open_movie_detail_page&program_id=42 with no live_id builds
                // <scheme>://yingshi_detail?id=42&isBackYingHome=false. With live_id present, the
                // same action goes to live_room instead.
                if ("open_movie_detail_page".equals(action)) {
                    isMatched = true;
                    if (!TextUtils.isEmpty(liveIdStr)) {
                        builder.encodedPath(getAppScheme6() + "://live_room");
                    } else {
                        builder.encodedPath(getAppScheme6() + "://yingshi_detail");
                    }
                    builder.appendQueryParameter("id", programIdStr);
                } else if ("open_live_detail_page".equals(action)) {
                    isMatched = true;
                    builder.encodedPath(getAppScheme6() + "://live_room");
                } else if ("open_normal_list_page".equals(action)) {
                    isMatched = true;
                    builder.encodedPath(getAppScheme6() + "://yingshi_catalog");
                } else if ("open_user_pay_page".equals(action)) {
                    isMatched = true;
                    builder.encodedPath(getAppScheme6() + "://vip_cashier_desk_vip_buy");
                }

                // Copies every other parameter unchanged, including live_id. Parameters named
                // action, actionParams, program_id, backToCibnHome and id are dropped, so id
                // appears only when the movie action sets it from program_id.
                for (String key : queryParameterNames) {
                    if (!"action".equals(key)
                            && !"actionParams".equals(key)
                            && !"program_id".equals(key)
                            && !"backToCibnHome".equals(key)
                            && !"id".equals(key)) {
                        builder.appendQueryParameter(key, data.getQueryParameter(key));
                    }
                }
                // Forwards backToCibnHome, which defaults to false, as isBackYingHome. This is
                // skipped when the caller already sent isBackYingHome, because the loop above
                // copied that value.
                if (!queryParameterNames.contains("isBackYingHome")) {
                    builder.appendQueryParameter("isBackYingHome", String.valueOf(backToCibnHome));
                }
                Uri uri = builder.build();
                // The built URI is discarded when no action matched, so an unknown or missing
                // action opens the home page.
                if (isMatched) {
                    startUri(this, uri.toString());
                    finish();
                    Log.v("SplashActivity", "uri = " + uri.toString());
                    return;
                }
                openHomePage(this);
                finish();
                return;
            } else {
                //获取跳转链接的id
                String id = intent.getStringExtra("id");
                //获取跳转链接的action
                String action = intent.getStringExtra("action");
                String actionParams = intent.getStringExtra("actionParams");
                boolean backToCibnHome = intent.getBooleanExtra("backToCibnHome", false);
                String uri_kumiao = intent.getStringExtra("uri_kumiao");
                Log.v("SplashActivity", "contentId = " + id + " action = " + action + " actionParams = " + actionParams
                        + " backToCibnHome = " + backToCibnHome+" uri_kumiao = "+uri_kumiao);
                // Launches the uri_kumiao extra as given only if its scheme matches the app
                // scheme. Otherwise control falls through to the home page.
                if (!TextUtils.isEmpty(uri_kumiao) && isAppSchemeUri(uri_kumiao)) {
                    startUri(this, uri_kumiao);
                    finish();
                    return;
                }
            }
        }
        openHomePage(this);
        finish();
    }

    private boolean isAppSchemeUri(String uriStr) {
        String scheme = Uri.parse(uriStr).getScheme();
        String appScheme = getAppScheme6();
        return scheme != null && !TextUtils.isEmpty(appScheme) && scheme.equalsIgnoreCase(appScheme);
    }

    /**
     * Starts the URI as a new-task VIEW intent. If startActivity throws, the exception is printed
     * and the home page is opened instead.
     */
    public final void startUri(Context context, String kumiaoStr) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(kumiaoStr));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            openHomePage(context);
        }
    }

    /**
     * Opens the home path with show_welcome=false as a new-task VIEW intent. A failure here is
     * only printed, and there is no further fallback.
     */
    public final void openHomePage(Context context) {
        Uri homePageUri = Uri.parse(getAppScheme6() + "://yingshi_home?show_welcome=false");
        Intent intent = new Intent(Intent.ACTION_VIEW, homePageUri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
