// Stand-in for the Xiaomi sound-box command SDK: told when the sound-box service binds and when a
// voice command comes (none comes here unless a test calls it).
package com.xiaomi.mi_soundbox_command_sdk;

public interface UserCommandCallback {
    void onRemoteServiceBind();

    void onCommand(String command, MiSoundBoxCommandExtras extras);
}
