/*
 * Reflects over the static fields of a definitions class to build central maps of item, node
 * parser, component and dialog keys, then checks the keys reported by the factories against them.
 * prepareCentralTypes has to run before the collect methods; otherwise every reported key counts
 * as undefined. Each collect method adds an unknown key to the matching deCentral set and returns
 * false. In debug builds it also logs, and it shows a toast when the debug.factory.stats system
 * property is 1. The central maps use the field value as the key and the field name as the map
 * value.
 */
package com.youku.raptor.framework.model.factory;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.youku.android.mws.provider.OneService;
import com.youku.tv.uiutils.DebugConfig;
import com.youku.tv.uiutils.properties.SystemProperties;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 检测开启或者引入了无效的Item、Component、Dialog及NodeParser编号
 * 这个类主要检查组件操作情况，保证各模块的严谨性
 */
public class FactoryStatics {

    /**
     * Holder-class singleton: the instance is built when HOLDER is first initialised, on the first
     * getInstance call, and JVM class initialisation runs that only once.
     */
    private static class HOLDER {
        public static FactoryStatics instance = new FactoryStatics();

        public static FactoryStatics getInstance2() {
            return instance;
        }
    }

    public static FactoryStatics getInstance() {
        return FactoryStatics.HOLDER.getInstance2();
    }

    /**
     * 用于记录 加载模块类中所有定义的item,并将 key作为值放入centralItems
     */
    public Map<String, String> centralItems = new HashMap<>();

    /**
     * 用于记录 加载模块类中所有定义的nodeParser,并将 key作为值放入centralNodeParsers
     */
    public Map<String, String> centralNodeParsers = new HashMap<>();

    /**
     * 用于记录 加载模块类中所有定义的Component,并将 key作为值放入centralComponents
     */
    public Map<String, String> centralComponents = new HashMap<>();

    /**
     * 中央定义的Dialog,用于collectDialog时的比对
     */
    public Map<String, String> centralDialogs = new HashMap<>();

    /**
     * 非中央管理的Item,可能组件开启,或者引入了无法通过工厂方法创建的item
     */
    public Set<String> deCentralItems = new HashSet<>();

    /**
     * 非中央管理的NodePrase,可能组件开启,或者引入了未在模块类中定义的nodeParser
     */
    public Set<String> deCentralModules = new HashSet<>();

    /**
     * 非中央管理的Component,可能组件开启,或者引入了未在模块类中定义的component
     */
    public Set<String> deCentralComponents = new HashSet<>();

    /**
     * 非中央管理的Dialog,可能组件开启,或者引入了未在中央定义的dialog
     */
    public Set<String> deCentralDialogs = new HashSet<>();

    /**
     * Read only by the collect methods to decide whether to show toasts; it stays false in
     * non-debug builds because the constructor reads the property only under DebugConfig.DEBUG.
     */
    public boolean statsEnabled = false;

    private FactoryStatics() {
        if (DebugConfig.DEBUG) {
            statsEnabled = (SystemProperties.getInt("debug.factory.stats", 0) == 1);
        }
    }

    /**
     * 上报Component统计信息
     */
    public boolean collectComponent(String usedKey) {
        // Returns true when the key is in centralComponents. The toast needs both
        // DebugConfig.DEBUG and statsEnabled, and it is shown on the application context from
        // OneService.
        boolean flag = true;
        if (!centralComponents.containsKey(usedKey)) {
            flag = false;
            deCentralComponents.add(usedKey);
            if (DebugConfig.DEBUG) {
                Log.v("FactoryStatics", "Component not in CentralComponents key = " + usedKey);

                if (statsEnabled) {
                    Toast.makeText(OneService.getAppCxt(),
                        "Component Value Not In Central Define value = " + usedKey, Toast.LENGTH_LONG).show();
                }
            }
        }

        return flag;
    }

    /**
     * 上报Dialog统计信息
     */
    public boolean collectDialog(String usedKey) {
        boolean flag = true;
        if (!centralDialogs.containsKey(usedKey)) {
            flag = false;
            deCentralDialogs.add(usedKey);
            if (DebugConfig.DEBUG) {
                Log.v("FactoryStatics", "Dialog not in CentralDialogs key = " + usedKey);

                if (statsEnabled) {
                    Toast.makeText(OneService.getAppCxt(),
                            "Dialog Value Not In Central Define value = " + usedKey, Toast.LENGTH_LONG).show();
                }
            }
        }

        return flag;
    }

    /**
     * 上报Items统计信息
     */
    public boolean collectItems(String usedKey) {
        boolean flag = true;
        if (!centralItems.containsKey(usedKey)) {
            flag = false;
            deCentralItems.add(usedKey);
            if (DebugConfig.DEBUG) {
                Log.v("FactoryStatics", "Items not in CentralItems key = " + usedKey);

                if (statsEnabled) {
                    Toast.makeText(OneService.getAppCxt(),
                        "Item Value Not In Central Define value = " + usedKey, Toast.LENGTH_LONG).show();
                }
            }
        }

        return flag;
    }

    /**
     * 上报NodeParser统计信息
     *
     * @param level node级别
     * @param type  node类型
     */
    public boolean collectNodeParser(int level, String type) {
        // The key has the form level@type; for example, level 1 and type "banner" give "1@banner".
        // It can only match central entries from MODULE_ fields, which are always stored under
        // level 1, so a parser reported at any other level lands in deCentralModules.
        String usedKey = buildKey(level, type);
        boolean flag = true;
        if (!centralNodeParsers.containsKey(usedKey)) {
            flag = false;
            deCentralModules.add(usedKey);
            if (DebugConfig.DEBUG) {
                Log.v("FactoryStatics", "NodeParser not in CentralModules key = " + usedKey);

                if (statsEnabled) {
                    Toast.makeText(OneService.getAppCxt(),
                        "Node Parser Value Not In Central Define value = " + usedKey, Toast.LENGTH_LONG).show();
                }
            }
        }
        return flag;
    }

    /**
     * The getters return the live sets, not copies, so callers see later additions and can also
     * modify the sets.
     */
    public Set<String> getDeCentralComponents() {
        return deCentralComponents;
    }

    public Set<String> getDeCentralDialogs() {
        return deCentralDialogs;
    }

    public Set<String> getDeCentralItems() {
        return deCentralItems;
    }

    public Set<String> getDeCentralModules() {
        return deCentralModules;
    }

    /**
     * 预处理模块类中所有定义的item/nodeParser/Component
     */
    public void prepareCentralTypes(Class<?> clazz) {
        collectFields(clazz);
    }

    /**
     * 读取模块类中所有定义的item/nodeParser/Component,并输出统计结果
     */
    public final void collectFields(Class<?> clazz) {
        // Reads every declared field with field.get(null), which only works for static fields. An
        // instance field throws, and it is logged and skipped like any other per-field failure, so
        // one bad field does not stop the scan.
        try {
            Field[] fields = clazz.getDeclaredFields();
            for (Field field : fields) {
                if (field == null) {
                    continue;
                }
                try {

                    setAccessibleIfNeeded(field);
                    Object value = field.get(null);
                    // Null-valued fields are logged and not added. A non-null value of any type is
                    // stored by its toString form; an int constant 12 becomes "12", which matches
                    // the String.valueOf keys the factories report.
                    if (value != null) {
                        String itemValue = value.toString();
                        String fieldName = field.getName();

                        Log.v("FactoryStatics", " field value = " + itemValue + " name = " + fieldName);
                        addCentralEntry(itemValue, fieldName);
                    } else {
                        Log.v("FactoryStatics", " field value = null " + " name = " + field.getName());
                    }
                } catch (Exception e) {
                    Log.v("FactoryStatics", "error field " + field);
                }
            }

            Log.v("FactoryStatics", " field size =  " + fields.length
                + " CentralItems Size = " + centralItems.size()
                + " CentralNodeParsers Size = " + centralNodeParsers.size()
                + " CentralComponents Size = " + centralComponents.size()
                + " CentralDialogs Size = " + centralDialogs.size());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据字段名前缀来添加到不同的集合中
     */
    public final void addCentralEntry(String value, String name) {
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(name)) {
            // The field name prefix picks the map: ITEM_, MODULE_, COMPONENT_ or DIALOG_. Fields
            // with any other prefix are ignored, and a later field with the same value overwrites
            // the earlier name.
            if (name.startsWith("ITEM_")) {
                centralItems.put(value, name);
            } else if (name.startsWith("MODULE_")) {
                // Module values are stored as node parser keys at level 1; for example, value "x"
                // becomes "1@x", the same format collectNodeParser builds.
                String key = buildKey(1, value);
                centralNodeParsers.put(key, name);
            } else if (name.startsWith("COMPONENT_")) {
                centralComponents.put(value, name);
            } else if (name.startsWith("DIALOG_")) {
                centralDialogs.put(value, name);
            }
        }
    }

    public final String buildKey(int level, String type) {
        return level + "@" + type;
    }

    /**
     * Calls setAccessible when either the field or its declaring class is not public, so
     * non-public constants in a definitions class can still be read.
     */
    public static void setAccessibleIfNeeded(Field field) {
        if (!Modifier.isPublic(field.getModifiers()) || !Modifier.isPublic(field.getDeclaringClass().getModifiers())) {
            field.setAccessible(true);
        }
    }

}
