/*
 * Represents one cartoon star card and implements CardData so the card layer can draw it, read
 * tracking params, open it and block it. A click routes to extra.uri. addBlack hands the star to
 * BlacklistManager together with a StarBlacklistCallback built from this item and the host, or
 * shows a notice when inBlacklist is already set. handleMark disables the card view according to
 * inBlacklist and binds the star name into the host's card at index 1.
 */
package com.youku.child.tv.base.entity.cartoon;

import android.net.Uri;

import app.blacklist.BlacklistManager;
import BaseCore.Dimens;
import app.card.CardData;
import app.card.CardHost;
import c.o.e.a.d.g.cartoonstar.StarBlacklistCallback;
import app.core.context.SkinResources;
import app.router.Route;

import com.alibaba.fastjson.annotation.JSONField;
import com.youku.child.tv.base.entity.IEntity;
import com.youku.child.tv.base.entity.extra.ExtraUri;

import java.util.HashMap;

/**
 * Description: 动画明星列表的entity
 * starId: 86039,
 * picIcon: "...",
 * picUrl: "...",
 * name: "..."
 */
public class CartoonStarVO implements IEntity, CardData {
    public String starId;
    public String picUrl;
    public String picIcon;
    public String picBg;
    public String name;
    public String type;
    /**
     * Drives both the disabled state set in handleMark and which branch addBlack takes; it stays
     * false for payloads without it.
     */
    public boolean inBlacklist = false;
    public String showInEn;
    public String bgPic;
    public String scm;
    @JSONField(alternateNames = "yk_scm_info")
    public String ykScmInfo;

    // 用于附加标签组的信息
    @JSONField(deserialize = false, serialize = false)
    public CartoonStarTagEntity tagEntity;

    /**
     * Target of clickAction; when it or its uri is null, a click does nothing.
     */
    public ExtraUri extra;

    @Override
    public HashMap<String, String> getUtCommonParam() {
        // A new map is built on each call; content_type is always STAR, and the blacklist flag is
        // sent as the text true or false.
        HashMap<String, String> params = new HashMap<>();
        params.put("content_id", starId); //内容id
        params.put("content_name", name); //内容名称
        params.put("content_type", "STAR"); //内容类型
        params.put("inBlacklist", String.valueOf(inBlacklist));
        return params;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public String getImgUrl() {
        return picIcon;
    }

    @Override
    public void addBlack(CardHost host) {
        // Only a star not yet marked is passed to BlacklistManager; this item and the host go to
        // the callback.
        if(!inBlacklist) {
            BlacklistManager.getInstance().addStar(
                    host.getContext(),
                    starId,
                    name,
                    new StarBlacklistCallback(this, host));

        } else {
            BlacklistManager.showAlreadyInBlacklistTip(host.getContext());
        }
    }

    @Override
    public void clickAction(CardHost host) {
        if (extra != null && extra.uri != null) {
            Route.fromUri(Uri.parse(extra.uri)).start(host.getContext());
        }
    }

    @Override
    public void handleMark(CardHost host) {
        host.getCardView().setDisable(inBlacklist);
        // Card index 1 receives the star name as a one-element array.
        host.getCard(1).bindData(new Object[]{name});
    }

    @Override
    public int[] viewSize() {
        // Returns width then height, both read from the skin's dimension resources.
        return new int[] {
                SkinResources.getDimen(Dimens.ykc_dp_184),
                SkinResources.getDimen(Dimens.ykc_dp_276)
        };
    }

    @Override
    public boolean enableBackground() {
        return true;
    }
}
