/*
 * A recommendation card whose behaviour depends on the parsed extra: program items hand marks and
 * blacklisting to the wrapped program, others show a tip. Clicks follow the generated route, the
 * image comes from the first program of a program-list extra or else from picUrl, and tracking
 * parameters tag the item as star or show.
 */
package com.youku.child.tv.base.entity.program;

import client.tv.kids.app.base.R;
import app.card.CardData;
import app.card.CardHost;
import app.core.context.SkinResources;
import app.router.Route;
import app.blacklist.BlacklistManager;

import com.youku.child.tv.base.entity.BizItem;
import com.youku.child.tv.base.entity.IEntity;
import com.youku.child.tv.base.entity.extra.ExtraPrograms;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecommendItem extends BizItem implements IEntity, CardData {

    public String picUrl;
    public String picHorizontal;
    public String name;


    @Override
    public boolean enableBackground() {
        return false;
    }

    public static List<Program> getRecommendPrograms(List<RecommendItem> items) {
        // Null for a null or empty input, while a list holding no programs gives an empty list.
        if (items != null && items.size() > 0) {
            List<Program> p = new ArrayList<>();
            for (RecommendItem i : items) {
                if (i.parseExtra() instanceof Program) {
                    // Only parsed extras that are a Program are added; others are skipped.
                    p.add((Program) i.parseExtra());
                }
            }
            return p;
        }
        return null;
    }

    @Override
    public void addBlack(CardHost host) {
        if (isProgram()) {
            getProgram().addBlack(host);
        } else {
            BlacklistManager.showNotProgramTip(host.getContext());
        }
    }

    @Override
    public void clickAction(CardHost host) {
        Route route = generalRoute();
        // No route means the click does nothing.
        if (route != null) {
            route.start(host.getContext());
        }
    }

    @Override
    public String getImgUrl() {
        if (parseExtra() instanceof ExtraPrograms) {
            // Uses the vertical thumbnail of the first program in the list.
            return ((ExtraPrograms) parseExtra()).getProgram(0).showVthumbUrl;
        }
        return picUrl;
    }

    @Override
    public String getTitle() {
        return isProgram() ? getProgram().showName : name;
    }

    @Override
    public HashMap<String, String> getUtCommonParam() {
        HashMap<String, String> args = new HashMap<>();
        // Star items are tagged "star", all others "show"; the remaining track fields are added
        // afterwards.
        args.put("controlName", isStar() ? "star" : "show");
        fillTrackParams(args);
        return args;
    }

    @Override
    public void handleMark(CardHost host) {
        if (isProgram()) {
            getProgram().handleMark(host);
        }
    }

    @Override
    public int[] viewSize() {
        return new int[]{SkinResources.getDimenPx(R.dimen.ykc_dp_184), SkinResources.getDimenPx(R.dimen.ykc_dp_276)};
    }
}
