package com.youku.child.tv.base.entity;

import java.io.Serializable;

/**
 * 通用实体对象接口, 必须实现Serializable接口.
 */
public interface IEntity extends Serializable{
}
