/*
 * Process-wide registry, reached through getInstance, that maps dialog tag strings to
 * DialogCreator instances and builds IDialog objects by tag. Unlike the component and item
 * factories it has no fallback factory, so an unregistered tag simply yields null with a debug
 * log.
 */
package com.youku.raptor.framework.model.factory;

import android.text.TextUtils;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.interfaces.IDialog;
import com.youku.tv.uiutils.log.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Dialog组件的管理工厂，这里进行Dialog组件的管理逻辑
 */
public class DialogFactory {

    public static volatile DialogFactory instance;
    public static String logTag = "TAG_DialogFactory";

    public Map<String, DialogCreator> creators;

    /**
     * 获取单例方法
     *
     * @return 返回一个DialogFactory对象
     */
    public static DialogFactory getInstance() {
        if (instance == null) {
            synchronized (DialogFactory.class) {
                if (instance == null) {
                    instance = new DialogFactory();
                }
            }
        }
        return instance;
    }

    public DialogFactory() {
        creators = new HashMap<>();
    }

    /**
     * 创建一个Dialog组件
     *
     * @param context        上下文
     * @param dialogTag      组件的唯一id
     * @return 返回一个Dialog接口, 如果对应的组件没有注册则返回null
     */
    public IDialog createDialog(RaptorContext context, String dialogTag) {
        // A null context, an empty map or an unknown tag all return null; a null tag also returns
        // null here, because registerDialog rejects empty tags and so never stores a null key.
        if (context == null || creators == null || creators.isEmpty() || !creators.containsKey(dialogTag)) {
            Log.d(logTag, "createDialog faild, not contains such key");
            return null;
        }

        return creators.get(dialogTag).createDialog(context);
    }

    /**
     * 注册一个组件, 用于通过id注册一个组件的构建工厂对象
     * @param dialogTag 组件的唯一标识tag,用于createDialog的时候使用
     * @param creator 组件的构建工厂对象
     */
    public void registerDialog(String dialogTag, DialogCreator creator) {
        if (TextUtils.isEmpty(dialogTag) || creator == null) {
            Log.d(logTag, "registerDialog faild with key or creator is null");
            return;
        }

        // A later registration for the same tag replaces the earlier creator, unlike
        // ComponentFactory, which keeps the first one.
        creators.put(dialogTag, creator);
    }

    /**
     * 取消注册一个组件
     *
     * @param dialogTag 组件的唯一标识
     */
    public void unRegisterDialog(String dialogTag) {
        if (TextUtils.isEmpty(dialogTag)) {
            Log.d(logTag, "unRegisterDialog faild with key null");
            return;
        }
        // Removing a tag that was never registered has no effect.
        creators.remove(dialogTag);
    }
}
