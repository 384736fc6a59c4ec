/*
 * Holds one shared value; nothing is notified on a change, so readers get whatever was last set.
 */
package app.play.feature.core.data;

/**
 * A value that the player's parts share (such as whether the open-VIP view may show).
 */
public class ObservableValue<T> {
    /**
     * volatile makes a value set on one thread visible to reads on another.
     */
    private volatile T mValue;

    public ObservableValue() {
    }

    public ObservableValue(T value) {
        mValue = value;
    }

    public T getValue() {
        return mValue;
    }

    public void setValue(T value) {
        mValue = value;
    }
}
