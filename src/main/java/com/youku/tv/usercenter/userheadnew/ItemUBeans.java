/*
 * An item view with one icon that switches between the normal and focus pictures, plus a numeric
 * badge taken from the bound data's "tipNum" extra, and it keeps the owning ItemUserInfoNew
 * informed of focus. bindData takes EItemClassicData from the node and applies the icon and the
 * badge. A focus change reports to the parent, invalidates the grandparent and rebinds the icon.
 * unbindData clears the icon and hides the badge before the base unbind.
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

public class ItemUBeans extends ItemBase {

    public UrlImageView itemIcon;
    public TextView itemQipao;
    public EItemClassicData classicData;
    /**
     * Created once in initViews and set as the badge background.
     */
    public NumberQipaoDrawable qipaoDrawable;
    public ItemUserInfoNew mParent;


    public void setParent(ItemUserInfoNew parent) {
        this.mParent = parent;
    }

    public ItemUBeans(RaptorContext raptorContext) {
        super(raptorContext);
    }

    public ItemUBeans(Context context) {
        super(context);
    }

    public ItemUBeans(Context context, AttributeSet attrs) {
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
        qipaoDrawable = new NumberQipaoDrawable();
        // setBackground exists only from API 16, so older devices use setBackgroundDrawable for
        // the same drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            itemQipao.setBackground(qipaoDrawable);
        } else {
            itemQipao.setBackgroundDrawable(qipaoDrawable);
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
        // On gain the parent records this view before the grandparent is invalidated and the icon
        // swaps. On loss it receives setLastFocus after the swap.
        if (hasFocus && this.mParent != null) {
            this.mParent.setlastFocusView(this);
        }
        if (hasFocus && getParent() != null && getParent().getParent() != null) {
            ((ViewGroup) getParent().getParent()).invalidate();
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
        // The parent is told before the base click handling runs, and a null parent is skipped.
        if (this.mParent != null) {
            this.mParent.setlastFocusView(this);
        }
        super.handleClick(view);
    }
}
