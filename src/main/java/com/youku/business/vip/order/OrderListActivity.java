/*
 * The order list page, built on the vertical tab container. reloadCurrentTab asks the right-hand
 * presenter to load the first page of the selected tab. It does nothing until both the tab form
 * and the presenter exist.
 */
package com.youku.business.vip.order;

import com.youku.pagecontainer.vertical.MultiContainerVerticalActivity;
import com.youku.pagecontainer.vertical.mvp.ILeftTabListModel;
import com.youku.pagecontainer.vertical.mvp.ILeftTabListPresenter;
import com.youku.pagecontainer.vertical.mvp.IRightContentPresenter;
import com.youku.uikit.form.impl.TabListVerticalForm;

/**
 * 订单列表页面
 *
 */
public class OrderListActivity extends MultiContainerVerticalActivity<ILeftTabListPresenter, IRightContentPresenter, ILeftTabListModel> {
    public void reloadCurrentTab(){
        if (mTabListForm != null && mRightPresenter != null) {
            // The form is cast to TabListVerticalForm to read the current tab id.
            String tabId = ((TabListVerticalForm) mTabListForm).getCurrentTabId();
            mRightPresenter.loadDataFirstPage(tabId);
        }
    }
}
