package com.youku.cloudview.Interfaces;

import com.youku.cloudview.model.ETemplateInfo;
import com.youku.cloudview.view.listener.ImageListener;
import com.youku.cloudview.view.listener.RenderListener;

/**
 * The contract a CloudView exposes for attaching a template, binding data and managing images.
 */
public interface ICloudView {
    /**
     * 更换模板结构
     * @param template 模板信息
     */
    void attachTemplate(final ETemplateInfo template, final RenderListener listener);

    /**
     * Stops a pending attachTemplate started earlier.
     */
    void cancelAttachTemplate();

    /**
     * 绑定数据
     * @param value
     */
    void bindData(Object value);

    /**
     * 绑定数据，el key value
     * @param key
     * @param value
     */
    void bindData(String key, Object value);

    /**
     * 设置 Element 属性
     * @param elementKey
     * @param attr
     */
    void setElementAttribute(String elementKey, String attr, Object value, boolean refresh);

    /**
     * Combines attaching the template and binding the value into one call, reporting the result
     * through listener.
     */
    void renderView(ETemplateInfo eTemplateInfo, final Object value, final RenderListener listener);
    /**
     * 解除数据绑定
     */
    void unbindData();

    void clearResource();

    void registerImageListener(String elementKey, String imageUrl, ImageListener listener);

    void unRegisterImageListener(String elementKey, String imageUrl, ImageListener listener);

    /**
     * Called when the view is recycled, after which it should not be reused.
     */
    void recycle();
}
