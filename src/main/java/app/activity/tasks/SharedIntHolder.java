/*
 * Holds one process-wide int, starting at 0, through a single shared instance. The instance is
 * created on the first getInstance call.
 */
package app.activity.tasks;

public class SharedIntHolder {
    public static SharedIntHolder instance;
    public int value = 0;

    public static SharedIntHolder getInstance() {
        // The first call creates the instance, and later calls return that same object.
        if (instance == null) {
            instance = new SharedIntHolder();
        }
        return instance;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
