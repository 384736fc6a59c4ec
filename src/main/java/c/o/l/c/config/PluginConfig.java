/*
 * Mutable holder for one plugin's parsed settings: its id, whether it is enabled, its integer
 * level and a class name. ConfigXmlParser fills it and plugin creators read it.
 */
package c.o.l.c.config;

/**
 * config info
 */
public class PluginConfig {

    /**
     * The plugin name from the config. It is also the key PluginRegistry uses to pick a creator.
     */
    public String id;

    public boolean enabled;

    public int level;

    public String className;

    public String getClassName() {
        return className;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getLevel() {
        return level;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
