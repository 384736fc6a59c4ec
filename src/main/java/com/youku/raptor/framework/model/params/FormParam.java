package com.youku.raptor.framework.model.params;

/**
 * 构造表单所需要的参数
 */
public class FormParam {
    // 表单背景色变化的延迟时间
    public int mBackgroundChangingDelay = 500;
}
