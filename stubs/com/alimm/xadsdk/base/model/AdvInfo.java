// Stand-in for the ad SDK: an ad answer, the ads it holds.
package com.alimm.xadsdk.base.model;

import java.util.ArrayList;
import java.util.List;

public class AdvInfo {
    private List<AdvItem> advItemList;

    public List<AdvItem> getAdvItemList() {
        return advItemList;
    }

    /** The resource URLs of all the ads, comma separated. */
    public String getResUrlAll() {
        List<String> urls = new ArrayList<>();
        if (advItemList != null) {
            for (AdvItem item : advItemList) {
                if (item != null && item.getResUrl() != null) {
                    urls.add(item.getResUrl());
                }
            }
        }
        return String.join(",", urls);
    }
}
