package preload.mtop;

import app.core.mtop.MtopTask;

import com.youku.child.tv.base.mtop.MtopException;

/**
 * mtop预加载异步结果
 */
public class MtopPreloadResult<T> {

	/**
	 * 请求的mtop任务
	 */
	public MtopTask request;

	/**
	 * 成功后返回的数据
	 */
	public T data;

	/**
	 * 预加载是否成功
	 */
	public boolean success;

	/**
	 * 失败后返回的异常结果
	 */
	public MtopException error;

}
