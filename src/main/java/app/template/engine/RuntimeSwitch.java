package app.template.engine;

/**
 * Run-time switches of the template engine: while enabled, template sizes in dp are converted to
 * pixels; off, they are taken as pixels.
 */
public class RuntimeSwitch {
    public static volatile boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }
}
