// Stand-in for the Baidu VideoBot voice SDK: the things on screen that can be said.
package com.baidu.duershow.videobot.model.uicontrol;

import java.util.List;

public class UIControlData {
    public boolean enableGeneralUtterances;
    public List<UIControlHyperUtterace> hyperUtterances;
}
