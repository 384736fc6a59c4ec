/*
 * Connects voice-control UI directives to the activity. Each paging, click and tab directive logs
 * its argument in debug builds and then returns whatever Bundle the activity's matching ASR method
 * produces. onGoBack is the only directive handled here without the activity: it finishes the
 * activity and returns an empty Bundle. The play, menu, exit and generic control directives all
 * return null, and onDirectiveContextData forwards the activity's context data unchanged.
 */
package app.activity.tasks;

import android.os.Bundle;

import com.youku.android.mws.provider.asr.IASRUIControlDirective;
import com.youku.android.mws.provider.asr.data.ASRContextData;
import com.youku.tv.common.activity.BaseActivity;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;

public class AsrDirectiveHandler implements IASRUIControlDirective {

    /**
     * Every delegating directive forwards to this activity, so its ASR methods define what each
     * command actually does.
     */
    public final BaseActivity activity;

    public AsrDirectiveHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public Bundle clickButton(String attr) {
        if (DebugConfig.DEBUG) {
            Log.d(BaseActivity.TAG, "clickButton=" + attr);
        }
        // The attribute string reaches the activity unchanged; whatever Bundle it returns,
        // including null, goes straight back to the caller.
        return activity.clickButtonASR(attr);
    }

    @Override
    public Bundle clickItem(String attr) {
        if (DebugConfig.DEBUG) {
            Log.d(BaseActivity.TAG, "clickItem=" + attr);
        }
        return activity.clickItemASR(attr);
    }

    @Override
    public Bundle firstPage() {
        if (DebugConfig.DEBUG) {
            Log.d(BaseActivity.TAG, "firstPage=");
        }
        return activity.firstPageAsr();
    }

    @Override
    public Bundle lastPage() {
        if (DebugConfig.DEBUG) {
            Log.d(BaseActivity.TAG, "lastPage=");
        }
        return activity.lastPageAsr();
    }

    @Override
    public Bundle nextPage() {
        if (DebugConfig.DEBUG) {
            Log.d(BaseActivity.TAG, "nextPage=");
        }
        return activity.nextPageAsr();
    }

    @Override
    public Bundle prePage() {
        if (DebugConfig.DEBUG) {
            Log.d(BaseActivity.TAG, "prePage=");
        }
        return activity.prePageAsr();
    }

    @Override
    public ASRContextData onDirectiveContextData() {
        // No debug log here, unlike the other delegating directives.
        return activity.onDirectiveContextDataASR();
    }

    /**
     * The page's directives are UI control commands.
     */
    @Override
    public String getCommandCategory() {
        return "uiControl";
    }

    @Override
    public Bundle selectTab(String attr) {
        if (DebugConfig.DEBUG) {
            Log.d(BaseActivity.TAG, "selectTab=" + attr);
        }
        return activity.selectTabASR(attr);
    }

    @Override
    public Bundle onGoBack() {
        // Unlike the other directives, this log is written even when DebugConfig.DEBUG is off.
        Log.d(BaseActivity.TAG, "onGoBack");
        // An empty Bundle is returned rather than null, so the caller can tell this directive
        // apart from the unsupported ones below.
        Bundle result = new Bundle();
        this.activity.finish();
        return result;
    }

    @Override
    public Bundle onUIControlDirective(String packageName, String control) {
        // This directive and all those after it return null, so the activity never sees them.
        return null;
    }

    @Override
    public Bundle collectPlay() {
        return null;
    }

    @Override
    public Bundle unCollectPlay() {
        return null;
    }

    @Override
    public Bundle playMenu() {
        return null;
    }

    @Override
    public Bundle exit() {
        return null;
    }

    @Override
    public Bundle airPlay() {
        return null;
    }

    @Override
    public Bundle seeTaPlay(String attr) {
        return null;
    }
}
