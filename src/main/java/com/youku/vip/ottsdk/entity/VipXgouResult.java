/*
 * Mirrors the guide's tree as beans: scene, then component, then module. Leaf maps stay as
 * fastjson JSONObject, so attributes and track can hold any keys. Readers walk the tree by code.
 * TryEndPaySceneFactory, for one, picks a scene and flattens its modules' attributes into string
 * parameters.
 */
package com.youku.vip.ottsdk.entity;

import com.alibaba.fastjson.JSONObject;
import java.io.Serializable;
import java.util.List;

/**
 * The purchase-guide answer for a video: its scenes, each made of components of modules (buttons, labels, tips).
 */
public class VipXgouResult implements Serializable {
    public List<ScenesBean> scenes;
    /**
     * Left as a raw fastjson map with no getter.
     */
    public JSONObject customRender;

    public List<ScenesBean> getScenes() {
        return scenes;
    }

    /**
     * One scene of the guide, such as the player or the trial end.
     */
    public static class ScenesBean implements Serializable {
        /**
         * TryEndPaySceneFactory matches this loosely: a code containing tryend or trialend, in any
         * case, marks the trial-end scene.
         */
        public String code;
        public List<ComponentsBean> components;

        public String getCode() {
            return code;
        }

        public List<ComponentsBean> getComponents() {
            return components;
        }

        /**
         * A component of a scene, named by its code.
         */
        public static class ComponentsBean implements Serializable {
            public String code;
            public List<ModulesBean> modules;

            public String getCode() {
                return code;
            }

            public List<ModulesBean> getModules() {
                return modules;
            }

            /**
             * One module: its kind, place, texts, attributes and tracking data.
             */
            public static class ModulesBean implements Serializable {
                public String type;
                public String position;
                public String title;
                public String subtitle;
                /**
                 * An open map. TryEndPaySceneFactory copies each non-null value as a string, and
                 * the first module to set a key wins.
                 */
                public JSONObject attributes;
                /**
                 * Tracking data kept as a raw map, with no getter.
                 */
                public JSONObject track;

                public String getType() {
                    return type;
                }

                public String getPosition() {
                    return position;
                }

                public String getTitle() {
                    return title;
                }

                public String getSubtitle() {
                    return subtitle;
                }
            }
        }
    }
}
