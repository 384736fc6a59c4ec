package com.youku.raptor.framework.model.params;

/**
 * 构造组建所需要的参数，在父表单中初始化所有组建的构建都依赖这个类的参数
 */
public class ComponentParam {
    // 每个子组建之间的竖直空间大小
    public int mEmptyHeightDP = 8;

    // 第一个子组建之前的竖直空间的大小
    public int mHeadEmptyHeightDP = 116;

    // 子组建和左右两边表单的距离
    public int mLRPaddingDP = 64;
}
