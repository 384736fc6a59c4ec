/*
 * Delivers a string, an int type and the new ENode once an asynchronous module update completes.
 */
package app.callback2;

import com.youku.raptor.framework.model.entity.ENode;

/**
 * 用于异步更新模块时，回调更新数据
 */
public interface ModuleUpdateCallback {

	public void onModuleUpdated(String s_data, int type, ENode newModule);
}
