package app.autoboot;

import com.youku.message.ui.exit.AppExitUIController;

import app.main.message.config.callback.ControllerCallback;

/**
 * Holds the exit UI controller for use through the callback interface.
 */
public class AppExitControllerHolder implements ControllerCallback {
    public final AppExitUIController controller;

    public AppExitControllerHolder(AppExitUIController controller) {
        this.controller = controller;
    }
}
