package app.autoboot;

import com.youku.message.ui.exit.AppExitUIController;

import app.main.message.config.callback.ControllerCallback;

/**
 * Holds the exit UI controller for use through the callback interface: either button of the exit
 * dialog closes it.
 */
public class AppExitControllerHolder implements ControllerCallback {
    public final AppExitUIController controller;

    public AppExitControllerHolder(AppExitUIController controller) {
        this.controller = controller;
    }

    @Override
    public void onConfirmClick() {
        controller.closeAppExitDialog();
    }

    @Override
    public void onCancelClick() {
        controller.closeAppExitDialog();
    }
}
