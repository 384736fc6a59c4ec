// Stand-in for the Baidu VideoBot voice SDK: a spoken command aimed at something on screen.
package com.baidu.duershow.videobot.model.uicontrol;

public class UIControlDirective {
    public String url;
    public Params params;

    public static class Params {
        public String by;

        @Override
        public String toString() {
            return "Params{by=" + by + "}";
        }
    }
}
