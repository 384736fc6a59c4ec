/*
 * Runnable that runs the given TtsManager's engine initialisation on whichever thread executes it.
 */
package app.tts;

/**
 * TtsInitTask
 */
public class TtsInitTask implements Runnable{
    public final TtsManager manager;

    public TtsInitTask(TtsManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        TtsManager.runInit(manager);
    }
}
