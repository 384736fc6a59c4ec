/*
 * Lets a container act as a two-choice pay/close control while its inner buy layout is visible. It
 * marks one of the two buttons through its selected state, background and text color, instead of
 * moving real focus to them. Gaining focus by a rightward move highlights close, and any other
 * direction highlights pay. Losing focus clears both. Left and right keys switch the highlight and
 * are consumed; a key that would move past either end is passed to the parent handler, so focus
 * can leave.
 */
package com.yunos.tv.yingshi.vip.member.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import app.res4.ColorIds;
import app.res4.DrawableIds2;
import app.res4.ResourceIds;

import com.calbetra.agileplugin.redirect.Resources;

public class InnerFocusLinearLayout extends LinearLayout{
    public View payButton=null;
    public View closeButton=null;
    public View innerLayout=null;


    public InnerFocusLinearLayout(Context context) {
        super(context);
    }

    public InnerFocusLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public InnerFocusLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        return super.focusSearch(focused, direction);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The references stay null when the ids are absent. A null innerLayout turns off all the
        // focus and key handling below.
        innerLayout = findViewById(ResourceIds.vip_order_card_buy);
        payButton = findViewById(ResourceIds.vip_bought_card_pay);
        closeButton = findViewById(ResourceIds.vip_bought_card_close);
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            if (innerLayout != null && innerLayout.getVisibility() == VISIBLE) {
                // Only a rightward focus move selects close; every other direction, including a
                // request with no direction, selects pay.
                if (direction==View.FOCUS_RIGHT) {
                    setCurView(closeButton);
                }
                else setCurView(payButton);
            }
        }
        else {
            setCurView(null);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction()==KeyEvent.ACTION_DOWN) {
            if (innerLayout!=null && innerLayout.getVisibility()==VISIBLE) {
                // The sentinel matches no View.FOCUS_ constant, so keys other than left and right
                // fall through to the parent handler.
                int direction = -1000;
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                        direction = View.FOCUS_LEFT;
                        break;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        direction=View.FOCUS_RIGHT;
                        break;
                }

                // Left on close moves the highlight to pay, and right on pay moves it to close;
                // both consume the key. Left on pay or right on close goes to super instead.
                if (direction==View.FOCUS_LEFT && closeButton.isSelected()) {
                    setCurView(payButton);
                    return true;
                }
                else if (direction==View.FOCUS_RIGHT && payButton.isSelected()) {
                    setCurView(closeButton);
                    return true;
                }

            }
        }
        return super.onKeyDown(keyCode, event);
    }


    public void setCurView(@Nullable View v) {
        if (v == null) {
            // Clearing happens only when both buttons exist. It restores the selector background
            // and the selector text color on each.
            if (payButton != null && closeButton != null) {
                payButton.setSelected(false);
                closeButton.setSelected(false);

                closeButton.setBackgroundResource(DrawableIds2.vip_btn_selector_blue);
                payButton.setBackgroundResource(DrawableIds2.vip_btn_selector_blue);
                ((Button) payButton).setTextColor(Resources.getColorStateList(getResources(), ColorIds.vip_btn_title_selector));
                ((Button) closeButton).setTextColor(Resources.getColorStateList(getResources(), ColorIds.vip_btn_title_selector));
            }
            return;
        }

        // Any view that is not payButton is treated as the close side: setCurView(closeButton)
        // makes payButton the other one.
        View other = (v == payButton ? closeButton : payButton);

        // The chosen view gets a solid background and white text; both views are cast to Button,
        // so they must be Buttons.
        v.setSelected(true);
        ((Button) v).setTextColor(0xffffffff);
        v.setBackgroundResource(DrawableIds2.vip_btn_bg_sel_blue);


        other.setSelected(false);
        ((Button) other).setTextColor(Resources.getColorStateList(getResources(), ColorIds.vip_btn_title_selector));
        other.setBackgroundResource(DrawableIds2.vip_btn_selector_blue);
    }
}
