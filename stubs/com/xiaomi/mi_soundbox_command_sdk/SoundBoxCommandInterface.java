// Stand-in for the Xiaomi sound-box command SDK: what is playing, as told to the sound box.
package com.xiaomi.mi_soundbox_command_sdk;

public class SoundBoxCommandInterface {
    public static class PlayInfoArg {
        public String id;
        public String title;
        public int episodeIndex;
        public String episodeId;
    }
}
