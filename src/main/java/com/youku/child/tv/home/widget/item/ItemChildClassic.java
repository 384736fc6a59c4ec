/*
 * Plays the classic item role in child mode with extra input handling: a long press or the menu
 * key adds the bound program to a blacklist, or shows a tip if it is already listed. Clicks on
 * key-down are turned off. A skin play icon fills in when no select icon is set. Nodes of type
 * "10001" use the "title_outside_one" preset template.
 */
package com.youku.child.tv.home.widget.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import app.core.context.SkinResources;
import app.blacklist.BlacklistManager;
import app.childmode.res.StringResources;

import com.youku.cloudview.model.ETemplateInfo;
import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.uikit.item.impl.classic.ItemClassic;
import com.youku.uikit.item.template.TemplatePresetConst;
import com.youku.uikit.model.entity.item.EItemClassicData;

public class ItemChildClassic extends ItemClassic implements View.OnLongClickListener{
    public static final String TAG = "ItemChildClassic";

    public ItemChildClassic(Context context) {
        super(context);
    }

    public ItemChildClassic(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemChildClassic(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ItemChildClassic(RaptorContext raptorContext) {
        super(raptorContext);
    }

    @Override
    public boolean enableDownClick() {
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The menu key is consumed on both down and up, but the blacklist action runs only on
        // ACTION_UP, so one press adds the program once and the down event never reaches the base
        // handling.
        if(event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            if(event.getAction() == KeyEvent.ACTION_UP) {
                addBlack();
            }

            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public String getSelectIconUri() {
        String iconUri = super.getSelectIconUri();
        // Falls back to the skin's play icon when the base class gives a null or empty URI.
        if (TextUtils.isEmpty(iconUri)) {
            iconUri = SkinResources.getString(StringResources.child_skin_img_play_icon);
        }
        return iconUri;
    }

    @Override
    public void initViews() {
        super.initViews();

        this.setOnLongClickListener(this);
    }

    @Override
    public boolean onLongClick(View view) {
        addBlack();
        return true;
    }

    /**
     * Expects mData and its classic data to be bound; the program id is checked first, and only an
     * id not yet listed is added with its title.
     */
    private void addBlack() {
        EItemClassicData data = (EItemClassicData)mData.data.s_data;
        boolean isExist = user.sync.BlacklistManager.getInstance().isBlacklisted(mData.id);
        if(!isExist) {
            BlacklistManager.getInstance().addProgram(mRaptorContext.getContext(), mData.id, data.title, null);
        } else {
            BlacklistManager.showAlreadyInBlacklistTip(mRaptorContext.getContext());
        }
    }

    @Override
    public ETemplateInfo getPresetTemplateInfo(ENode node) {
        // The type is compared as the string "10001"; any other type falls through to the base
        // preset choice.
        if(String.valueOf(10001).equals(node.type)){
            return TemplatePresetConst.getPresetTemplate("title_outside_one");
        }
        return super.getPresetTemplateInfo(node);
    }
}
