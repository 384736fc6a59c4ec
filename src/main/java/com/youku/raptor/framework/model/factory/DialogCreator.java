package com.youku.raptor.framework.model.factory;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.interfaces.IDialog;

/**
 * Dialog组件对象的构建工厂
 */
public abstract class DialogCreator {

    /**
     * 创建一个Dialog组件
     *
     * @param raptorContext 上下文
     * @return 返回一个Dialog接口对象
     */
    public abstract IDialog createDialog(RaptorContext raptorContext);
}
