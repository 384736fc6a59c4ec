package com.youku.uikit.router.action;

/**
 * 行为接口
 */
public interface IAction {

}
