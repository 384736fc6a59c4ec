package com.youku.uikit.uniConfig.interfaces;

import java.io.Serializable;

/**
 * Contract for a unified config source that serves CDN entity configs by id and legacy key/value
 * settings.
 */
public interface IUniConfig {
    /**
     * Event name tied to CDN config updates; listeners match on this exact string.
     */
    String EVENT_CDN_CONFIG_UPDATED = "cdn_config_updated";

    void start();

    void stop();

    void release();

    /**
     * 获取cdn配置
     * @param id 配置id
     * @return entity
     */
    Serializable getCdnConfig(String id);

    /**
     * 从磁盘获取cdn配置
     * @param id 配置id
     * @return entity
     */
    Serializable getCdnConfigFromDisk(String id);

    /**
     * 获取字符串类型的配置项
     *
     * @param defaultValue 未取到时的默认值
     */
    @Deprecated
    String getKVConfig(String key, String defaultValue);

    /**
     * 获取bool类型的配置项
     *
     * @param defaultValue 未取到时的默认值
     */
    @Deprecated
    boolean getKVConfigBoolValue(String key, boolean defaultValue);

    /**
     * 获取整型的配置项
     *
     * @param defaultValue 未取到时的默认值
     */
    @Deprecated
    int getKVConfigIntValue(String key, int defaultValue);

    /**
     * 获取long型的配置项
     *
     * @param defaultValue 未取到时的默认值
     */
    @Deprecated
    long getKVConfigLongValue(String key, long defaultValue);

    /**
     * 注册 CDN 配置实体类类型
     * @param id 配置 id
     * @param cdnEntityClass 配置的类型
     */
    void registerCdnEntity(String id, Class cdnEntityClass);

    /**
     * 解除注册
     * @param id 配置id
     */
    void unregisterCdnEntity(String id);
}
