/*
 * Binds a TextView to an EVipBtn: setFamilyBtn stores the button and shows its title, and
 * getFamilyBtn hands the same object back so the page can tell which button was pressed.
 */
package com.youku.business.vip.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.youku.business.vip.entity.EVipBtn;

/**
 * A button of the member pages that carries its EVipBtn: it shows the button's title, and the
 * page reads the button back on click.
 */
public class VipCommonBtn extends TextView {
    public EVipBtn familyBtn;

    public VipCommonBtn(Context context) {
        super(context);
    }

    public VipCommonBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VipCommonBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the button, or hides the view when there is none.
     */
    public void setFamilyBtn(EVipBtn btn) {
        // The button is stored before the null check, so a null button also replaces the old one,
        // and getFamilyBtn then returns null.
        this.familyBtn = btn;
        if (btn == null) {
            setVisibility(View.GONE);
            return;
        }
        // A null title shows as empty text, but the view still becomes visible.
        setText(btn.getTitle());
        setVisibility(View.VISIBLE);
    }

    public EVipBtn getFamilyBtn() {
        return familyBtn;
    }
}
