/*
 * Posted to the activity's main handler by FamilyAddView.postFamilyAdd when data arrives on
 * another thread, so that renderFamilyAdd runs on the main thread.
 */
package vip.family.add.view;

import com.youku.business.vip.family.entity.EFamilyAdd;

/**
 * 显示页面信息
 */
public class ShowAddRunnable implements Runnable {
    private final EFamilyAdd add;
    private final FamilyAddView presenter;

    public ShowAddRunnable(FamilyAddView presenter, EFamilyAdd add) {
        this.presenter = presenter;
        this.add = add;
    }

    @Override
    public void run() {
        presenter.renderFamilyAdd(add);
    }
}
