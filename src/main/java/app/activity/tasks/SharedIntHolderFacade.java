/*
 * Holds one process-wide int, starting at 0, through a single instance that is created when the
 * nested holder class is first loaded.
 */
package app.activity.tasks;

public class SharedIntHolderFacade {

    public int value = 0;

    private static class InstanceHolder {
        /**
         * Java initializes the holder class on the first getInstance call, so creation is lazy and
         * happens once.
         */
        public static SharedIntHolderFacade instance = new SharedIntHolderFacade();
        public static SharedIntHolderFacade getInstance() { return instance; }
    }

    public static SharedIntHolderFacade getInstance() {
        return InstanceHolder.getInstance();
    }

    public void setValue(int value) { this.value = value; }
}
