// Stand-in for the Xiaomi sound-box command SDK: the named arguments of a voice command.
package com.xiaomi.mi_soundbox_command_sdk;

import java.util.HashMap;
import java.util.Map;

public class MiSoundBoxCommandExtras {
    private final Map<String, String> args;

    public MiSoundBoxCommandExtras(Map<String, String> args) {
        this.args = args == null ? new HashMap<>() : new HashMap<>(args);
    }

    public Map<String, String> getArgs() {
        return new HashMap<>(args);
    }

    public String getValue(String key) {
        return args.get(key);
    }
}
