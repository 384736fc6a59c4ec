/*
 * A plain holder whose public fields may be changed after construction.
 */
package app.voice.sdk.model;

/**
 * What the app answers to a recognized voice command: whether it handled the command, and the
 * texts handed back to the voice service (a message, the text to speak, the action done and its
 * data; empty when there is none).
 */
public class NluResult {
    public boolean success;
    public String msg;
    public String tts;
    public String action;
    public String data;

    public NluResult(boolean success, String msg, String tts, String action, String data) {
        this.success = success;
        this.msg = msg;
        this.tts = tts;
        this.action = action;
        this.data = data;
    }

    @Override
    public String toString() {
        // A null field prints as "null", so an empty field can be told apart from a missing one in
        // logs.
        return "NluResult{success=" + success + ", msg=" + msg + ", tts=" + tts + ", action=" + action
                + ", data=" + data + "}";
    }
}
