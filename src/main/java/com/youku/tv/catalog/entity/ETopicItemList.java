/*
 * Serializable wrapper whose data field holds one page of topic items.
 */
package com.youku.tv.catalog.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 二级栏目下一页话题的列表。
 */
public class ETopicItemList implements Serializable {

    public static final long serialVersionUID = 1L;
    public ArrayList<ETopicItem> data;
}
