/*
 * Fetches one numbered page of server data for a page key, parses it into a node tree and stamps
 * it with source "server" and its page number. It then passes the tree to the presenter's view
 * contract. After that it may also submit the page to NodeDataCollector, depending on two global
 * settings. The view is notified even when the request or the parsing produced nothing, in which
 * case it receives a null node.
 */
package c.o.m.f.job;

import app.drarazo.NodeDataCollector;

import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.scheduler.Job;
import com.youku.raptor.framework.scheduler.JobPriority;
import com.youku.tv.common.presenter.NodePresenter;
import com.youku.uikit.UIKitConfig;
import com.youku.uikit.model.entity.page.EPageData;
import com.yunos.tv.drarazo.DraraZoDataManager;

public class ServerPageLoadJob extends Job {

    public final NodePresenter presenter;
    public final String pageKey;
    public final int pageNo;
    public final int loadType;
    public final String channelId;
    public final String extra;

    public ServerPageLoadJob(NodePresenter presenter, String code, JobPriority jobPriority,String pageKey, int pageNo, int loadType, String channelId, String extra) {
        super(code, jobPriority);
        this.presenter = presenter;
        this.pageKey = pageKey;
        this.pageNo = pageNo;
        this.loadType = loadType;
        this.channelId = channelId;
        this.extra = extra;
    }

    @Override
    public void run() {
        String result = presenter.loadServerData(pageKey, pageNo, loadType, channelId, extra);
        ENode pageNode = null;
        if (result != null) {
            pageNode = presenter.mPageNodeParser.parseFromResultJson(result, false);
        }

        if (pageNode != null && pageNode.data != null && pageNode.data.s_data instanceof EPageData) {
            EPageData pageData = (EPageData) pageNode.data.s_data;
            pageData.srcType = "server";
            // The requested page number is copied into the page data, so the loaded data records
            // which page it came from.
            pageData.pageNo = pageNo;
        }

        presenter.mPageNodeParser.traversalModuleNode(pageNode, "server");
        // The view is notified before collection, so its update never waits on the collector, and
        // a null node still reaches it.
        presenter.mViewContract.onDataLoaded(pageNo, pageNode);
        // Collection is skipped when the page data is already handled with the page or when
        // DraraZoDataManager is disabled.
        if (UIKitConfig.DRARAZO_WITH_PAGE || !DraraZoDataManager.getInstance().isEnabled()) {
            return;
        } else {
            // Reached only when page data is not handled together with the page and the data
            // manager is enabled; the same node the view received is submitted under the page key.
            NodeDataCollector.submitUpdate(pageKey, pageNode, false);
        }
    }
}
