/*
 * Plain volatile flags, so a flag set on a boot task's thread is seen on other threads without
 * locking; nothing shown here clears them.
 */
package app.feature.tv.dmode;

/**
 * Which network and security SDKs the boot tasks have set up so far; each flag is set by the boot
 * task of that SDK once its init has run.
 */
public class FavoriteManager {
    public static volatile boolean okHttpInited = false;
    public static volatile boolean networkInited = false;
    public static volatile boolean mtopInited = false;
    public static volatile boolean securityGuardInit = false;
    public static volatile boolean complianceInit = false;
    public static volatile boolean uuidReady = false;
}
