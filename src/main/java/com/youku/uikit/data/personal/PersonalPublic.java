/*
 * Shared types for personal data: which kind changed, and a listener told of each change by its
 * kind.
 */
package com.youku.uikit.data.personal;

/**
 * 个人域数据的公共定义: 数据类型与数据变化的监听
 */
public class PersonalPublic {

    /**
     * 个人域数据类型: 观看历史、收藏、最近使用的应用
     */
    public enum PersonalDataType {
        HISTORY,
        FAVORITE,
        APP
    }

    /**
     * 个人域数据变化的监听
     */
    public interface IPersonalDataListener {
        void onPersonalDataChanged(PersonalDataType type);
    }
}
