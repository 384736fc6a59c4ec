/*
 * Carries the page data from FamilyAddRepository back to FamilyAddView, whose postFamilyAdd moves
 * rendering onto the main thread when needed.
 */
package vip.family.add.view;

import com.youku.business.vip.family.entity.EFamilyAdd;

import vip.callback.ResultCallback;

/**
 * 绑定成员页面接口请求回调
 */
public class FamilyAddCallback implements ResultCallback<EFamilyAdd> {
    private final FamilyAddView presenter;

    public FamilyAddCallback(FamilyAddView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void callback(EFamilyAdd data) {
        presenter.postFamilyAdd(data);
    }
}
