/*
 * Holds one search result, which is either a star (type CARTOON_STAR) or a program, and serves it
 * to the card UI as CardData. The card host calls it to get the title and image, to bind the
 * title, label mark and disabled state, to blacklist the entry, and to open it on click. It also
 * supplies the grid cell size and the tracking parameters. Almost every method branches on whether
 * type equals RESULT_TYPE_CARTOON. The inBlacklist flag decides whether the card is disabled,
 * whether a click navigates or only shows a tip, and what tracking reports.
 */
package com.youku.child.tv.base.entity.search;

import android.net.Uri;

import BaseCore.Dimens;
import app.blacklist2.BlacklistMarker;
import app.blacklist2.BlacklistMarkerCopy;
import app.card.CardData;
import app.card.CardHost;
import app.account.NetworkMonitor;
import app.router.Route;
import app.router.RouteHelper;
import app.core.context.AppContext;
import app.core.context.SkinResources;
import app.blacklist.BlacklistManager;

import com.youku.child.tv.base.entity.IEntity;
import com.youku.child.tv.base.entity.program.Program;

import java.util.HashMap;

public class ResultItem implements IEntity, CardData {
    public static final String RESULT_TYPE_CARTOON = "CARTOON_STAR";//明星

    public String type;//明星: CARTOON_STAR
    public String id;//明星id(type为CARTOON_STAR)或showId
    public String showId;
    public int showType;
    public int shaoer;
    public String title;
    public String matchWord;
    public String matchSlot;
    public String picUrl;
    public String picUrlHorizontal;//横版图
    public String picBg;//背景图
    public String uri;//搜索结果中项目的跳转链接
    public long showTotalVv;//总播放量
    public String tips;
    public int labelType;//类型标签
    public String labelName;//类型标签描述
    public String[] showData;
    /**
     * Starts false. When true, handleMark disables the card, clickAction shows a tip instead of
     * navigating, and getUtCommonParam reports "true".
     */
    public boolean inBlacklist = false;//是否在黑名单中

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getImgUrl() {
        return picUrl;
    }

    @Override
    public boolean enableBackground() {
        // Only star results ask for a background; program results and a null type return false.
        return RESULT_TYPE_CARTOON.equals(type);
    }

    @Override
    public void handleMark(CardHost card) {

        // Card index 1 receives the plain title. Card index 0 receives the mark, formed as
        // labelType, a pipe, then labelName; labelType 3 with labelName "abc" gives "3|abc".
        card.getCard(1).bindData(title);
        card.getCard(0).bindMark(true,labelType+"|"+labelName);
        card.getCardView().setDisable(inBlacklist);
    }

    @Override
    public void addBlack(CardHost card) {
        // Stars are always handed to addStar without a prior check. Programs are first checked
        // against user.sync.BlacklistManager, a different class from the one that adds them, and
        // an already listed id only shows a tip.
        if (RESULT_TYPE_CARTOON.equals(type)) {
            BlacklistManager.getInstance().addStar(card.getContext(), id, title, new BlacklistMarker(ResultItem.this, card));
        } else if (!user.sync.BlacklistManager.getInstance().isBlacklisted(id)) {
            BlacklistManager.getInstance().addProgram(card.getContext(), id, title, new BlacklistMarkerCopy(ResultItem.this, card));
        } else {
            BlacklistManager.showAlreadyInBlacklistTip(card.getContext());
        }
    }

    @Override
    public void clickAction(CardHost card) {
        // A blacklisted entry never navigates; it shows a star or program tip depending on type.
        if (inBlacklist) {
            if (RESULT_TYPE_CARTOON.equals(type)) {
                BlacklistManager.showStarTip(card.getContext());
            } else {
                BlacklistManager.showProgramTip(card.getContext());
            }
        } else if (NetworkMonitor.checkNetworkOrPrompt(AppContext.getContext())) {
            Uri resultLink = Uri.parse(uri);
            // For programs, a Program is built from this item and cached through RouteHelper
            // before routing, and showId is appended to the link as a query parameter. inBlacklist
            // is always false here, because blacklisted items stopped at the first branch.
            if (!RESULT_TYPE_CARTOON.equals(type)) {
                Program program = new Program();
                program.programId = id;
                program.showId = showId;
                program.inBlacklist = inBlacklist;
                program.showType = showType;
                program.showName = title;
                program.tips = tips;
                RouteHelper.cacheProgram(program);
                resultLink = resultLink.buildUpon().appendQueryParameter("showId", showId).build();
            }
            Route.fromUri(resultLink).start(card.getContext());
        }
    }

    @Override
    public int[] viewSize() {
        // Returns width then height in pixels, read from the skin's search grid item dimensions.
        return new int[]{SkinResources.getDimensionPixelSize(Dimens.child_search_grid_item_width), SkinResources.getDimensionPixelSize(Dimens.child_search_grid_item_height)};
    }

    @Override
    public HashMap<String, String> getUtCommonParam() {
        HashMap<String, String> oftenUtValues = new HashMap<String, String>(3);
        // Stars report star_id, star_name and controlName "star"; programs report show_id,
        // show_name and controlName "show". Both carry id and title, plus inBlacklist as "true" or
        // "false".
        if (RESULT_TYPE_CARTOON.equals(type)) {
            oftenUtValues.put("star_id", id);
            oftenUtValues.put("star_name", title);
            oftenUtValues.put("controlName", "star");
        } else {
            oftenUtValues.put("show_id", id);
            oftenUtValues.put("show_name", title);
            oftenUtValues.put("controlName", "show");
        }
        oftenUtValues.put("inBlacklist", String.valueOf(inBlacklist));
        return oftenUtValues;
    }
}
