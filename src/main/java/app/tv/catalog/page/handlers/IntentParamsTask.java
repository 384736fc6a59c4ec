package app.tv.catalog.page.handlers;

import android.text.TextUtils;

import com.youku.tv.catalog.activity.CatalogListActivity;
import com.youku.tv.catalog.entity.EIntentParams;
import com.youku.tv.catalog.presenter.FormPresenterImpl;

public class IntentParamsTask implements Runnable {

    public final CatalogListActivity.DataCallback outerActivity;
    public final EIntentParams params;

    public IntentParamsTask(CatalogListActivity.DataCallback activity, EIntentParams params) {
        this.outerActivity = activity;
        this.params = params;
    }

    @Override
    public void run() {
        // Null params fall back to the default load; otherwise a node name and a parameter load
        // may both run.
        if (params != null) {
            if (!TextUtils.isEmpty(params.nodeName)) {
                CatalogListActivity.setNodeName(outerActivity.activity, params.nodeName);
                CatalogListActivity.getTitleBar(outerActivity.activity).showTitle(CatalogListActivity.getNodeName(outerActivity.activity));
                // The form presenter is created lazily once and reused on later runs.
                if (CatalogListActivity.getFormPresenter(outerActivity.activity) == null) {
                    CatalogListActivity.setFormPresenter(outerActivity.activity, new FormPresenterImpl(CatalogListActivity.getFormContext(outerActivity.activity)));
                }
                // The view is attached before loading so the loaded node has somewhere to render.
                CatalogListActivity.getFormPresenter(outerActivity.activity).attachView(CatalogListActivity.getFormView(outerActivity.activity));
                CatalogListActivity.getFormPresenter(outerActivity.activity).loadNode(CatalogListActivity.getNodeName(outerActivity.activity));
            }
            // Runs independently of the node-name branch, so both loads can start from one set of
            // params.
            if (outerActivity.activity.checkIntentParams(params)) {
                CatalogListActivity.loadWithParams(outerActivity.activity, true, params);
            }
        } else {
            outerActivity.activity.loadDefault(true);
        }
    }
}
