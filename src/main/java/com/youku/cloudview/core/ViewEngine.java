/*
 * Per-context engine that ties together template profile storage, an element factory mapping
 * template tag names to creators, and a list of template update listeners. addTemplate and
 * removeTemplate forward to the profile manager; removeTemplate first prefixes the key with the
 * context's bizType through KeyUtil. notifyTemplateUpdated passes update events to a snapshot of
 * the listeners. createCloudView returns a CloudViewClassic bound to the same context. release
 * clears profiles and listeners but leaves element registrations in the factory.
 */
package com.youku.cloudview.core;

import android.text.TextUtils;

import com.youku.cloudview.CVConfig;
import com.youku.cloudview.CVContext;
import com.youku.cloudview.element.factory.ElementCreator;
import com.youku.cloudview.element.factory.ElementFactory;
import com.youku.cloudview.model.ETemplateInfo;
import com.youku.cloudview.utils.KeyUtil;
import com.youku.cloudview.view.CloudView;
import com.youku.cloudview.view.impl.CloudViewClassic;
import com.youku.cloudview.view.listener.UpdateListener;
import com.youku.tv.uiutils.log.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 构建CloudView
 *
 */
public class ViewEngine {
    public static final String TAG = "CloudView-ViewEngine";
    /**
     * Owning context; its bizType scopes the template keys built in removeTemplate.
     */
    public CVContext mContext;

    public ViewProfileManager mViewProfileManager;

    public ElementFactory mElementFactory;

    /**
     * Duplicates and nulls are kept out by the checks in registerTemplateUpdateListener.
     */
    public List<UpdateListener> mUpdateListener = new ArrayList<>();

    public ViewEngine(CVContext context) {
        mContext = context;
        mViewProfileManager = new ViewProfileManager(mContext);
        mElementFactory = new ElementFactory();
    }

    /**
     * 构建ViewEngine
     * @param context
     * @return
     */
    public static ViewEngine build(CVContext context) {
        return new ViewEngine(context);
    }

    /**
     * 注册元素
     * @param elementName Element原名，模板中的TagName
     * @param elementCreator Element反射创建器
     */
    public void registerElement(String elementName, ElementCreator elementCreator) {
        mElementFactory.registerElement(elementName, elementCreator);
    }

    /**
     * 注销元素
     * @param elementName Element原名，模板中的TagName
     */
    public void unregisterElement(String elementName) {
        mElementFactory.unregisterElement(elementName);
    }

    /**
     * 创建CloudView
     */
    public CloudView createCloudView() {
        return new CloudViewClassic(mContext);
    }

    public void addTemplate(ETemplateInfo eTemplateInfo) {
        // Null or invalid templates are dropped silently with no callback.
        if (eTemplateInfo == null || !eTemplateInfo.isValid()) {
            return;
        }
        // Passes a null listener, so the caller gets no completion notice.
        mViewProfileManager.fetchViewProfile(eTemplateInfo, null);
    }

    public void removeTemplate(String templateKey) {
        if (TextUtils.isEmpty(templateKey)) {
            return;
        }

        // Callers pass the bare template key; the bizType prefix is added here.
        mViewProfileManager.removeViewProfile(KeyUtil.getTemplateKey(mContext.getBizType(), templateKey));
    }

    public void registerTemplateUpdateListener(UpdateListener listener) {
        // A null listener or one already present by equals is ignored, so it is never called twice
        // per update.
        if (listener != null && !mUpdateListener.contains(listener)) {
            mUpdateListener.add(listener);
            if (CVConfig.DEBUG) {
                Log.d(TAG, "registerTemplateUpdateListener: size = " + mUpdateListener.size());
            }
        }
    }

    public void unregisterTemplateUpdateListener(UpdateListener listener) {
        if (listener != null && mUpdateListener.contains(listener)) {
            mUpdateListener.remove(listener);
            if (CVConfig.DEBUG) {
                Log.d(TAG, "unregisterTemplateUpdateListener: size = " + mUpdateListener.size());
            }
        }
    }

    public void notifyTemplateUpdated(String templateKey, int templateVersion) {
        // A null or empty key, or a version of zero or below, is treated as invalid and not
        // dispatched.
        if (TextUtils.isEmpty(templateKey) || templateVersion <= 0) {
            return;
        }

        if (CVConfig.DEBUG) {
            Log.d(TAG, "notifyTemplateUpdated: templateKey = " + templateKey + ", templateVersion = " +
                    "" + templateVersion + ", listener size = " + mUpdateListener.size());
        }

        // Iterating a copy lets a listener register or unregister during its callback without a
        // ConcurrentModificationException; listeners added mid-dispatch are not called this round.
        List<UpdateListener> listener = new ArrayList<>(mUpdateListener);
        for (UpdateListener ele : listener) {
            ele.onTemplateUpdated(templateKey, templateVersion);
        }
    }

    /**
     * 获取Template相关的管理器
     *
     * @return
     */
    public ViewProfileManager getTemplateManager() {
        return mViewProfileManager;
    }

    /**
     * 获取element工厂
     * @return ElementFactory
     */
    public ElementFactory getElementFactory() {
        return mElementFactory;
    }

    /**
     * 同步获取ViewProfile
     * @param templateKey 模板Key
     * @param templateVersion 模板Version
     * @return
     */
    public ViewProfileManager.ViewProfile getViewProfileSync(String templateKey, int templateVersion) {
        // The key is passed on unchanged, unlike removeTemplate, which prefixes it with bizType.
        return mViewProfileManager.getViewProfileSync(templateKey, templateVersion);
    }

    public void release() {
        if (mViewProfileManager != null) {
            mViewProfileManager.release();
        }
        // Listeners are cleared even when the profile manager is null; mElementFactory keeps its
        // registrations.
        mUpdateListener.clear();
    }
}
