/*
 * Serializable tree node for catalog tabs; fields are boxed so any of them can be null, and child
 * nests further nodes.
 */
package com.youku.tv.catalog.entity;

import java.io.Serializable;
import java.util.List;

public class ETabNode implements Serializable{

    public static final long serialVersionUID = -3120007996693040413L;
    public Long id;//节点ID
    public String name;//节点名称
    public String picUrl;//图片地址
    public Integer nodeSet;//筛选设置
    public Integer nodeType;//节点类型
    public List<ETabNode> child;//子节点列表
    public String spm;
    public Integer hasShow;     //是否有列表数据，
    public Integer hasFilter;   //是否有筛选数据
}
