/*
 * Runs on the job scheduler to fetch one page's server data with a replacement parameter, then
 * parse it into a node tree and mark it as server data. Each child of that page node is then
 * merged into the presenter's current node data as an UPDATE, which refreshes only part of the
 * page. The callback is called at the end on every path, with the parsed node or with null when
 * the request returns nothing or parsing yields nothing.
 */
package c.o.m.f.job;

import app.callback2.ModuleUpdateCallback;

import com.youku.raptor.framework.model.entity.ENode;
import com.youku.raptor.framework.scheduler.Job;
import com.youku.raptor.framework.scheduler.JobPriority;
import com.youku.tv.common.presenter.NodePresenter;
import com.youku.uikit.defination.TypeDef;
import com.youku.uikit.model.entity.page.EPageData;
import com.youku.uikit.utils.NodeUtil;

public class ServerNodeLoadJob extends Job {

    public final NodePresenter presenter;
    public final String pageKey;
    public final String param;
    public final ModuleUpdateCallback callback;

    public ServerNodeLoadJob(NodePresenter presenter, String code, JobPriority priority,
                             String nodePageKey, String nodeReplaceParam, ModuleUpdateCallback callback) {
        super(code, priority);
        this.presenter = presenter;
        this.pageKey = nodePageKey;
        this.param = nodeReplaceParam;
        this.callback = callback;
    }

    @Override
    public void run() {
        // When the request returns null, parsing is skipped and pageNode stays null, so the merge
        // loop below does nothing and the callback receives null.
        String result = presenter.loadServerData(pageKey, param);

        ENode pageNode = null;
        if (result != null) {
            pageNode = presenter.mPageNodeParser.parseFromResultJson(result, false);
        }

        if (pageNode != null && pageNode.data != null && pageNode.data.s_data instanceof EPageData) {
            EPageData pageData = (EPageData) pageNode.data.s_data;
            pageData.srcType = "server";
            // This job has no page number of its own, so the page number is set to -1 rather than
            // to a real page.
            pageData.pageNo = -1;
        }
        presenter.mPageNodeParser.traversalModuleNode(pageNode, "server");

        // 局部刷新，更新节点的子节点
        if (pageNode != null && pageNode.isPageNode() && pageNode.hasNodes()) {
            for (int i = 0; i < pageNode.nodes.size(); i++) {
                ENode node = pageNode.nodes.get(i);
                // The merge into existing node data is skipped for each child while the presenter
                // has no node data, but the callback below still fires.
                if (presenter.mNodeData != null) {
                    NodeUtil.updateNodeTraversal(presenter.mNodeData, node, TypeDef.NodeUpdateType.UPDATE);
                }
            }
        }
        // No module key is passed: the empty string and -1 go along with whatever node was parsed.
        callback.onModuleUpdated("", -1, pageNode);
    }
}
