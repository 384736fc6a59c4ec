/*
 * Two-method callback; implementers get no dialog or view argument.
 */
package app.main.message.config.callback;

/**
 * Told which button of the exit dialog was pressed, after the dialog's own button listener ran.
 */
public interface ControllerCallback {
    void onConfirmClick();

    void onCancelClick();
}
