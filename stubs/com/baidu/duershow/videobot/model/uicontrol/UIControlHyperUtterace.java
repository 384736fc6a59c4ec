// Stand-in for the Baidu VideoBot voice SDK: one thing on screen that can be said (its kind, URL,
// parameters and phrases).
package com.baidu.duershow.videobot.model.uicontrol;

import java.util.List;
import java.util.Map;

public class UIControlHyperUtterace {
    public String type;
    public String url;
    public Map<String, String> params;
    public List<String> utterances;
}
