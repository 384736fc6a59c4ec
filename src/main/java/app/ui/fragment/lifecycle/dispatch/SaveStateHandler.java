/*
 * Gives every fragment it is matched against the activity's save-state Bundle so that the fragment
 * writes its own state into it through onSaveStateToActivity.
 */
package app.ui.fragment.lifecycle.dispatch;

import android.os.Bundle;

import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.youku.ott.ottarchsuite.ui.app.activity.BaseActivity;
import com.youku.ott.ottarchsuite.ui.app.activity.BaseFragment;

/**
 * 状态保存,把activity传入的bundle交给fragment保存
 */
public class SaveStateHandler implements BaseActivity.FragmentPredicate {
    public final BaseActivity activity;

    public SaveStateHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean matches(BaseFragment fragment, Object extra) {
        AssertEx.logic(fragment != null);
        // extra must be a non-null Bundle: a wrong type throws on the cast and null trips the
        // assertion below.
        Bundle bundle = (Bundle) extra;
        AssertEx.logic(bundle != null);
        fragment.onSaveStateToActivity(bundle);
        // Returns true for every fragment.
        return true;
    }
}
