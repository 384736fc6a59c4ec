/*
 * An item view with one icon that swaps between the normal and focus pictures, plus an optional
 * numeric badge read from the bound data's extra JSON. Binding reads EItemClassicData from the
 * node. A focus change rebinds the icon, invalidates the grandparent view and reports to the
 * owning ItemUserInfoNew: setlastFocusView on gain and setLastFocus on loss. unbindData clears the
 * icon and hides the badge before the base unbind.
 */
package com.youku.tv.usercenter.userheadnew;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.res.drawable.ResourceIds;

import com.youku.raptor.framework.RaptorContext;
import com.youku.raptor.framework.focus.FocusFinder;
import com.youku.raptor.framework.model.entity.ENode;
import com.youku.tv.resource.drawable.NumberQipaoDrawable;
import com.youku.tv.resource.widget.urlimage.UrlImageView;
import com.youku.uikit.item.ItemBase;
import com.youku.uikit.model.entity.item.EItemClassicData;

public class ItemCard extends ItemBase {

    public UrlImageView itemIcon;
    public TextView itemQipao;
    public EItemClassicData classicData;
    public ItemUserInfoNew mParent;


    public void setParent(ItemUserInfoNew parent) {
        this.mParent = parent;
    }

    public ItemCard(RaptorContext raptorContext) {
        super(raptorContext);
    }

    public ItemCard(Context context) {
        super(context);
    }

    public ItemCard(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public void initAttribute() {
        super.initAttribute();
        // Registers this view's focus search setting with the framework's FocusFinder, with
        // strictModeDirection set to 0.
        FocusFinder.FocusSearchParam param = new FocusFinder.FocusSearchParam();
        param.strictModeDirection = 0;
        FocusFinder.setFocusSearchParam(this, param);
    }

    @Override
    public void initViews() {
        itemIcon = (UrlImageView) findViewById(ResourceIds.item_icon);
        itemQipao = (TextView) findViewById(ResourceIds.item_qipao);
        // The badge background is a NumberQipaoDrawable. setBackground exists only from API 16, so
        // older devices use setBackgroundDrawable.
        NumberQipaoDrawable drawable = new NumberQipaoDrawable();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            itemQipao.setBackground(drawable);
        } else {
            itemQipao.setBackgroundDrawable(drawable);
        }
    }

    @Override
    public boolean needUpsLoad() {
        return false;
    }

    @Override
    public void bindData(ENode bindTo) {
        super.bindData(bindTo);
        // Data of any other type leaves classicData unchanged and skips the icon and badge update.
        Object data = bindTo.data.s_data;
        if (data instanceof EItemClassicData) {
            classicData = (EItemClassicData) data;
            bindData(classicData);
        }
    }

    private void bindData(EItemClassicData classicData) {
        boolean hasFocus = hasFocus();
        handleFocus(hasFocus);
        // The badge text is the "tipNum" value, or "" when the extra JSON is missing; extra itself
        // must be non-null.
        String qipao = classicData.extra.xJsonObject != null ? classicData.extra.xJsonObject.optString("tipNum", "") : "";
        if (!TextUtils.isEmpty(qipao)) {
            itemQipao.setText(handleNum(qipao));
            itemQipao.setVisibility(VISIBLE);
        } else {
            itemQipao.setText("");
            itemQipao.setVisibility(GONE);
        }
    }

    @Override
    public void unbindData() {
        itemIcon.unbind();
        itemQipao.setText("");
        itemQipao.setVisibility(GONE);
        super.unbindData();
    }

    // Caps numeric badge text at 9999; non-numeric text is kept as is.
    private String handleNum(String qipao) {
        try {
            int count = Integer.parseInt(qipao);
            // For example, "12345" becomes "9999", "42" stays as it is, and "99+" is kept through
            // the ignored parse exception.
            if (count > 9999) {
                qipao = "9999";
            }
        } catch (Exception e) {
        }
        return qipao;
    }

    @Override
    public void handleFocusState(boolean hasFocus) {
        super.handleFocusState(hasFocus);
        // Before data is bound there is no picture to load, so only the base handling runs.
        if (classicData == null) {
            return;
        }
        // Casts the grandparent to ViewGroup to invalidate it on focus gain.
        if (hasFocus && getParent() != null && getParent().getParent() != null) {
            ((ViewGroup) getParent().getParent()).invalidate();
        }
        // On gain the parent records this view before the icon swaps; on loss it receives
        // setLastFocus after the swap.
        if (hasFocus && this.mParent != null) {
            this.mParent.setlastFocusView(this);
        }
        handleFocus(hasFocus);
        if (!hasFocus && this.mParent != null) {
            this.mParent.setLastFocus(this);
        }
    }

    private void handleFocus(boolean hasFocus) {
        // The corner radius is reapplied on every call, before loading focusPic when focused or
        // bgPic otherwise.
        itemIcon.setRadius(mCornerRadius);
        itemIcon.bind(hasFocus ? classicData.focusPic : classicData.bgPic);
    }

    @Override
    public void handleClick(View view) {
        super.handleClick(view);
        if (this.mParent != null) {
            this.mParent.setlastFocusView(this);
        }
    }
}
