/*
 * Implements Nav by building or copying an intent and handing it to launch, which starts the
 * activity. URI calls wrap the string in an ACTION_VIEW intent, while intent calls work on a copy
 * so that added tracking info and a rewritten data URI leave the caller's intent unchanged. Every
 * data URI passes through DModeProxy's replaceScheme before launch. The shorter overloads forward
 * with null extras and tracking values.
 */
package app.intent2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.youku.android.mws.provider.dmode.DModeProxy;
import com.youku.android.mws.provider.nav.Nav;
import com.youku.android.mws.provider.ut.TBSInfo;

public class IntentNavigator implements Nav {

    public final void launch(Context context, Intent intent) {
        // FLAG_ACTIVITY_NEW_TASK is needed when starting from a non-Activity context
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    public void toIntent(Context context, Intent intent) {
        this.toIntent(context, intent, (TBSInfo)null, (String)null);
    }

    public void toUri(Context context, String uri) {
        this.toUri(context, uri, (Bundle)null);
    }

    public void toIntent(Context context, Intent intent, TBSInfo tbsInfo, String tbsExtra) {
        Intent copy = new Intent(intent);
        if(tbsInfo != null) {
            TBSInfo.addTbsInfo(copy, tbsInfo, tbsExtra);
        }

        // The data is read from the original and the rewritten URI is set on the copy; an intent
        // without data is launched with no data set.
        if(intent.getData() != null) {
            copy.setData(Uri.parse(DModeProxy.getProxy().replaceScheme(intent.getData().toString())));
        }

        this.launch(context, copy);
    }

    public void toUri(Context context, String uri, Bundle extras) {
        this.toUri(context, uri, extras, (TBSInfo)null, (String)null);
    }

    public void toUri(Context context, String uri, Bundle extras, TBSInfo tbsInfo, String tbsExtra) {
        // The scheme replacement runs on the raw string before parsing, so the intent only ever
        // carries the rewritten URI.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(DModeProxy.getProxy().replaceScheme(uri)));
        if(extras != null) {
            intent.putExtras(extras);
        }

        if(tbsInfo != null) {
            TBSInfo.addTbsInfo(intent, tbsInfo, tbsExtra);
        }

        this.launch(context, intent);
    }
}
