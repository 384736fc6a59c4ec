/*
 * Level and score are static volatile, so a setter on any instance changes the one shared value,
 * and both read -1 until they are first set.
 */
package app.hardware;

/**
 * The device's hardware level and score as last evaluated, shared by the whole app.
 */
public class HardwareInfo {
    public static volatile int sDeviceLevel = -1;
    public static volatile float sDeviceScore = -1f;

    public void setDeviceLevel(int level) {
        sDeviceLevel = level;
    }

    public void setDeviceScore(float score) {
        sDeviceScore = score;
    }

    public int getDeviceLevel() {
        return sDeviceLevel;
    }

}
