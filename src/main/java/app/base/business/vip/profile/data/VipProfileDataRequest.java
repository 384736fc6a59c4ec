/*
 * Builds the profile page's presenter and supplies its data. load() fetches the tab's modules as
 * JSON and parses them with the page framework's node parser manager, which the presenter calls
 * from a worker thread.
 */
package app.base.business.vip.profile.data;

import android.text.TextUtils;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.uikit.model.parser.PageNodeParser;

import app.base.business.vip.profile.VipProfileContract;
import app.base.business.vip.profile.VipProfilePresenter;
import app.cashier.mtop.ModuleNodesRequest;

/**
 * The profile page's data: the modules of its tab page, parsed into the page's node.
 */
public class VipProfileDataRequest {
    /**
     * The first page, with up to ten modules, in a single request.
     */
    public static final int PAGE_NO = 1;
    public static final int PAGE_SIZE = 10;

    public final String tabId;
    public final RaptorContext raptorContext;

    public VipProfileDataRequest(String tabId, RaptorContext raptorContext) {
        this.tabId = tabId;
        this.raptorContext = raptorContext;
    }

    /**
     * Gives the page a presenter that loads through this request.
     */
    public VipProfilePresenter bindView(VipProfileContract view) {
        // The presenter exists before attachPresenter, so the view may start it straight away.
        VipProfilePresenter presenter = new VipProfilePresenter(this, view);
        view.attachPresenter(presenter);
        return presenter;
    }

    /**
     * Requests the page and parses it; null when there is no answer. Runs off the main thread.
     */
    public ENode load() {
        String json = ModuleNodesRequest.requestModuleNodes(tabId, PAGE_NO, PAGE_SIZE, 0, null, null, -1);
        // A null or empty answer short-circuits to null; the parser never sees it.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new PageNodeParser(raptorContext.getNodeParserManager()).parseFromResultJson(json);
    }
}
