/*
 * Keeps registered button creators and a pool of spare buttons, both keyed by the integer type
 * that the creator or button reports. registerButton adds creators, and preCreateButton tops each
 * type's pool up to its creator's cache size. createButton hands out a pooled button before
 * building a new one, and recycleButton unbinds a button and puts it back in its type's pool.
 */
package com.youku.uikit.widget.topBtn.factory;

import android.util.SparseArray;
import android.widget.RelativeLayout;

import com.youku.raptor.framework.RaptorContext;
import com.youku.tv.uiutils.log.Log;
import com.youku.uikit.widget.topBtn.TopBtnBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 负责TopBtn的creator注册，创建，回收，以及预创建一定数量的cache
 */
public class TopBtnFactory {

    private static final String TAG = "TopBtnFactory";
    //保存注册过的TopBtn生成具体类，按TopBtn的类型索引
    public SparseArray<TopBtnCreator> mButtonCreators;
    public RaptorContext mRaptorContext;
    //保存缓存中的TopBtn列表，按TopBtn的类型索引
    public SparseArray<List<TopBtnBase>> mCacheButtons;

    /**
     * 保存创建上下文
     * @param context 创建上下文
     */
    public TopBtnFactory(RaptorContext context) {
        mButtonCreators = new SparseArray<>();
        mCacheButtons = new SparseArray<>();
        mRaptorContext = context;
    }

    /**
     * 获取按钮的创建者
     * @param buttonType btn类型
     * @return 返回BtnCreator对象
     */
    public final TopBtnCreator getButtonCreator(int buttonType) {
        TopBtnCreator creator = mButtonCreators.get(buttonType);
        if (creator != null) {
            return creator;
        }

        Log.w(TAG, "Fail to getButtonCreator with type: " + buttonType);
        return null;
    }

    /**
     * 创建一个TopBtn
     * @param context 上下文
     * @param buttonType btn类型
     * @return 返回TopBtnBase对象
     */
    public TopBtnBase createButton(RaptorContext context, int buttonType) {
        // A null context or negative type returns null without touching the pool.
        if (context == null || buttonType < 0) {
            return null;
        }

        // The oldest pooled button, at index 0, is handed out as is, so it keeps whatever context
        // it was initialized with, which may not be the one passed here.
        List<TopBtnBase> buttons = mCacheButtons.get(buttonType);
        if (buttons != null && buttons.size() > 0) {
            return buttons.remove(0);
        }

        TopBtnCreator creator = getButtonCreator(buttonType);
        if (creator == null) {
            return null;
        }

        TopBtnBase button = creator.createButton(context.getContext());
        if (button == null) {
            return null;
        }

        // Only a button with no context yet is initialized, so a creator that returns an already
        // initialized button does not have init run a second time.
        if (button.getRaptorContext() == null) {
            button.init(context);
        }

        return button;
    }

    //获取TopBtn的布局参数
    public RelativeLayout.LayoutParams getButtonLayoutParams(RaptorContext context, int buttonType) {
        if (context == null || buttonType < 0) {
            return null;
        }

        TopBtnCreator creator = getButtonCreator(buttonType);
        if (creator == null) {
            return null;
        }

        return creator.getLayoutParams();
    }

    //判断该类型按钮是否支持
    public boolean isButtonSupport(int buttonType) {
        if (buttonType < 0) {
            return false;
        }

        // Support means only that a creator is registered; pooled buttons left over after
        // unregistering do not count.
        return (mButtonCreators.get(buttonType) != null);
    }

    //预创建cache
    public void preCreateButton() {
        for (int i = 0;i < mButtonCreators.size();i ++) {
            TopBtnCreator btnCreator = mButtonCreators.valueAt(i);
            if (btnCreator == null) {
                continue;
            }
            // The pool is keyed by the creator's reported type, which matches its SparseArray key
            // because registerButton stores it under that same type.
            if (mCacheButtons.get(btnCreator.getButtonType()) == null){
                mCacheButtons.put(btnCreator.getButtonType(), new ArrayList<TopBtnBase>());
            }
            List<TopBtnBase> btnArray = mCacheButtons.get(btnCreator.getButtonType());
            // The count is the target minus what is already pooled, so repeated calls only top up:
            // a target of 1 with 1 pooled button creates none, and a pool larger than the target
            // gives a negative count and no loop.
            int cache = btnCreator.getCachedSize() - btnArray.size();
            for (int j = 0;j < cache;j ++) {
                // Buttons made here are initialized with the factory's own context rather than a
                // caller-supplied one.
                TopBtnBase btn = btnCreator.createButton(mRaptorContext.getContext());
                btn.init(mRaptorContext);
                btnArray.add(btn);
            }
        }
    }

    //回收不再使用的btn
    public void recycleButton(TopBtnBase button) {
        if (button == null) {
            return;
        }
        // Data is unbound before pooling so createButton later hands out a button without old
        // data. Nothing bounds the pool size or stops the same button being added twice.
        button.unBindData();
        if (mCacheButtons.get(button.getButtonType()) == null) {
            mCacheButtons.put(button.getButtonType(), new ArrayList<TopBtnBase>());
        }
        mCacheButtons.get(button.getButtonType()).add(button);
    }

    //注册BtnCreator
    public void registerButton(TopBtnCreator btnCreator) {
        // A second creator for a type that is already registered is ignored, so the first one
        // stays until unregisterButton removes it.
        if (btnCreator  != null && btnCreator.getButtonType() >= 0 && mButtonCreators.get(btnCreator.getButtonType()) == null) {
            mButtonCreators.put(btnCreator.getButtonType(), btnCreator);
        }
    }

    //注销BtnCreator
    public void unregisterButton(int buttonType) {
        if (buttonType < 0) {
            return;
        }

        // Only the creator is removed; buttons already pooled for this type stay in mCacheButtons,
        // and createButton still hands them out.
        TopBtnCreator topBtnCreator = mButtonCreators.get(buttonType);
        if (topBtnCreator != null) {
            mButtonCreators.remove(buttonType);
        }
    }
}
