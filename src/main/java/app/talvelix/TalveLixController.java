/*
 * Builds and drives a dialog request carried by an Intent. TalveLixBuilder collects DialogParams,
 * and build either creates a show intent from params.url or checks an intent the caller supplied.
 * applyUrl then tags the url with an appid and caches the wrapper under that url. The resulting
 * controller's show offers the intent to a registered native function first and broadcasts it only
 * when that call returns false. isShowing, dismiss and getDialog go through the wrapper in params
 * and give false, nothing or null when it is missing.
 */
package app.talvelix;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.talvelix.TalveLixConfig.DialogAction;

import com.yunos.tv.common.common.proxy.NativeGeneralFuncsRegister;
import com.youku.tv.uiutils.map.KeyValueCache;

public class TalveLixController {
    public DialogParams params;

    public TalveLixController(DialogParams params, DialogStub stub) {
        this(params);
    }

    public TalveLixController(DialogParams params) {
        this.params = params;
    }

    public boolean isShowing() {
        if (params != null && params.wrapper != null) {
            return params.wrapper.isShowing();
        }
        return false;
    }

    public void dismiss() {
        if (params != null && params.wrapper != null) {
            params.wrapper.dismiss();
        }
    }

    public void show() {
        // The instanceof test also rejects a null context, so show does nothing without one.
        if (params != null && params.context instanceof Context) {
            // The broadcast runs only when callFunc returns false for this intent.
            if (!NativeGeneralFuncsRegister.getInstance().callFunc("wx_dialog_start_show", params.intent)) {
                params.context.sendBroadcast(params.intent);
            }
        }
    }

    public DialogWrapper getDialog() {
        if (params != null) {
            return params.wrapper;
        }
        return null;
    }


    public static class TalveLixBuilder {
        public DialogParams params;

        public TalveLixBuilder(Context context) {
            this(context, null);
        }

        public TalveLixBuilder(Context context, Intent intent) {
            params = new DialogParams(context);
            params.intent = intent;
            // Stores the context under a fixed cache key each time a builder is created.
            KeyValueCache.putStrongValue("weex_activity_cache", context);
        }

        /**
         * Set the wrapper before build, because applyUrl caches whichever wrapper params holds at
         * that moment. The url, dialogId, duration and theme fields have no setters here and are
         * written on the public params field.
         */
        public TalveLixBuilder setDialog(DialogWrapper wrapper) {
            params.wrapper = wrapper;
            return this;
        }

        /**
         * Both paths must end with a non-empty url and a non-null intent, which applyUrl needs. An
         * empty url throws, and so does a supplied intent whose action matches neither
         * TalveLixConfig action.
         */
        public TalveLixController build() throws Exception {
            if (params.intent == null) {
                if (TextUtils.isEmpty(params.url)) {
                    throw new Exception("Weex url must not be empty!!!");
                }
                // The url extra written here uses the same key that the supplied-intent path reads
                // back.
                params.intent = new Intent(DialogAction.ACTION_SHOW);
                params.intent.putExtra("weex_dialog_id", params.dialogId);
                params.intent.putExtra("weex_dialog_url", params.url);
                params.intent.putExtra("weex_dialog_duration", params.duration);
                params.intent.putExtra("weex_dialog_theme", params.theme);
            } else {
                String urlString = this.params.intent.getStringExtra("weex_dialog_url");
                if (TextUtils.isEmpty(urlString)) {
                    throw new Exception("Weex url must not be empty!!!");
                }
                if (!DialogAction.ACTION_SHOW.equals(this.params.intent.getAction()) &&
                        !DialogAction.ACTION_SHOW_LIVE_DIALOGE.equals(this.params.intent.getAction())) {
                    throw new Exception("Please set Action like this : com.example.tv.action.tvweex.remote.SHOW_DIALOG");
                } else {
                    // With a supplied intent, the url comes from its extra and replaces any
                    // params.url set earlier.
                    this.params.url = urlString;
                }
            }
            applyUrl(params.url);
            return new TalveLixController(params, null);
        }

        public final void applyUrl(String url) {
            Uri uri = Uri.parse(url);
            Uri.Builder builder = uri.buildUpon();
            builder.appendQueryParameter("appid", String.valueOf(hashCode()));
            params.url = builder.toString();
            params.intent.putExtra("weex_dialog_url", params.url);
            KeyValueCache.putStrongValue(params.url, params.wrapper);
        }
    }

}
