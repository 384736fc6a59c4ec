package com.yunos.settings.intf;

/**
 * Device and system facts ("about" page) through the YunOS settings service. Nothing calls a
 * member through this type; SystemInfoApi's members are declared once, in IInfoCollectionUtils.
 */
public interface IAboutApiSetting {
}
