/*
 * Callback passed to BootTaskGroupRunner.run, with one implementation for each boot stage in this
 * package.
 */
package app.appstart.booter.main;

public interface StageListener {
    void onStageComplete();
}
