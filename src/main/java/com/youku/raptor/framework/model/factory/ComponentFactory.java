/*
 * Maps component type strings to ComponentCreator instances and builds components from ENode data.
 * Each lookup tries this factory's own map first and then the shared general factory, so a module
 * factory only needs to register the types it adds. Registration keeps the first creator stored
 * for a type. Registrations on any factory other than the general one are reported to
 * FactoryStatics, which checks them against the centrally defined types. start and stop only set
 * and clear the tag used in debug registration logs.
 */
package com.youku.raptor.framework.model.factory;

import android.text.TextUtils;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.Component;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.log.Log;
import android.util.ArrayMap;

/**
 * Component管理工厂，这里进行Component组件的管理逻辑
 *
 */
public class ComponentFactory {

    /**
     * 通用的Component工厂，在里面主要是保存整个框架已经有的组件支持，保证在业务工厂中获取不到的情况下，通过已有的Component进行创建
     */
    public static ComponentFactory sGeneralFactory = null;

    /**
     * Lazily creates the shared fallback factory on the first call; the second null check inside
     * the lock stops two threads that both passed the first check from each creating one.
     */
    public static ComponentFactory getGeneralFactory() {
        if (sGeneralFactory == null) {
            synchronized (ComponentFactory.class) {
                if (sGeneralFactory == null) {
                    sGeneralFactory = new ComponentFactory();
                }
            }
        }
        return sGeneralFactory;
    }

    public ArrayMap<String, ComponentCreator> creators = new ArrayMap<>();

    public String factoryTag = "";

    public ComponentFactory() {

    }

    /**
     * Copies the other factory's type-to-creator entries into this one; the creator objects
     * themselves are shared with the source factory, not duplicated.
     */
    public ComponentFactory(ComponentFactory cloneFactory) {
        if (cloneFactory != null) {
            creators.putAll(cloneFactory.creators);
        }
    }

    /**
     * Logs a warning and returns null when neither this factory nor the general one has the type;
     * when called on the general factory itself, both lookups hit the same map.
     */
    public final ComponentCreator getComponentCreator(String componentType) {
        ComponentCreator creator = creators.get(componentType);
        if (creator == null) {
            creator = getGeneralFactory().creators.get(componentType);
        }

        if (creator != null) {
            return creator;
        }

        Log.w("ComponentFactory", "Fail to getComponentCreator with type: " + componentType);
        return null;
    }

    public Component createComponent(RaptorContext raptorContext, ENode node) {
        // A null context, a null node or a non-component node yields null without any lookup;
        // otherwise node.type is the lookup key.
        if (raptorContext == null || node == null || !node.isComponentNode()) {
            return null;
        }

        ComponentCreator creator = getComponentCreator(node.type);
        if (creator != null) {
            return creator.createComponent(raptorContext);
        }
        return null;
    }

    public boolean isComponentDataValid(ENode data) {
        if (data != null && data.isComponentNode()) {
            // Validity is decided by the creator registered for data.type, so a type with no
            // creator in either factory is always invalid.
            ComponentCreator creator = getComponentCreator(data.type);
            if (creator != null) {
                return creator.isValid(data);
            }
        }
        return false;
    }

    /**
     * 注册Component
     *
     * @param componentType 组件类型
     * @param creator       组件构造器
     */
    public void registerComponent(String componentType, ComponentCreator creator) {
        if (DebugConfig.isDebug() && !TextUtils.isEmpty(factoryTag)) {
            Log.v("ComponentFactory", factoryTag + " registerComponent componentType = " + componentType);
        }
        if (TextUtils.isEmpty(componentType) || creator == null) {
            return;
        }
        // A type that is already present keeps its existing creator and the new one is ignored, so
        // unregister the type first to replace its creator.
        if (!creators.containsKey(componentType)) {
            creators.put(componentType, creator);
        }

        // Only module factories report; the general factory's own registrations are not checked
        // against the central definitions.
        if (ComponentFactory.getGeneralFactory() != this) {
            FactoryStatics.getInstance().collectComponent(String.valueOf(componentType));
        }
    }

    public void release() {
        creators.clear();
    }

    public void start(String moudleTag) {
        this.factoryTag = moudleTag;
        if (DebugConfig.isDebug()) {
            Log.v("ComponentFactory", factoryTag + " registerItem start");
        }
    }

    public void stop() {
        if (DebugConfig.isDebug()) {
            Log.v("ComponentFactory", factoryTag + " registerItem stop");
        }
        factoryTag = "";
    }

    /**
     * 取消注册Component
     *
     * @param componentType 组件类型
     */
    public void unregisterComponent(String componentType) {
        if (TextUtils.isEmpty(componentType)) {
            return;
        }
        if (creators.containsKey(componentType)) {
            creators.remove(componentType);
        }
    }

}
