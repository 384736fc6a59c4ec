/*
 * Data for the cartoon star hall: filter tag groups as a two-level array, plus the star cards to
 * show.
 */
package com.youku.child.tv.base.entity.cartoon;

import com.youku.child.tv.base.entity.IEntity;

public class CartoonStarHallEntity implements IEntity {

    //二维数组表示的筛选列表，第一维表示筛选组；第二维表示每个组中的筛选项
    public CartoonStarTagEntity[][] starFilterItems;
    public CartoonStarVO[] starItems;

}
