/*
 * Classifies Android key codes as D-pad arrows, confirm keys or the menu key, and converts between
 * the four arrow key codes and the View.FOCUS_* direction constants used for focus search. The two
 * converters are not inverses outside the four arrows: a non-arrow key becomes NO_DIRECTION, and
 * any unmapped direction becomes KEYCODE_DPAD_LEFT.
 */
package com.youku.tv.uiutils.keyboard;

import android.view.KeyEvent;
import android.view.View;

/**
 * key的工具类
 */
public class KeyUtils {

    /** 没有方向为0*/
    public static final int NO_DIRECTION = 0;

    /**
     * 是否是方向按键
     * @param keyCode
     */
    public static boolean isDirectionKeyCode(int keyCode) {
        // True only for the four D-pad arrows; DPAD_CENTER and the diagonal D-pad codes are not
        // counted.
        return isHorizontalKeyCode(keyCode) || isVerticalKeyCode(keyCode);
    }

    /**
     * 根据keyCode获取方向
     * 如果keyCode不是方向按键，返回KeyUtils.NO_DIRECTION(0)
     * @param keyCode
     */
    public static int getDirectionByKeyCode(int keyCode) {
        int direction;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                direction = View.FOCUS_LEFT;
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                direction = View.FOCUS_UP;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                direction = View.FOCUS_RIGHT;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                direction = View.FOCUS_DOWN;
                break;
            default:
                // 0 cannot clash with a real result because the four View.FOCUS_* values are
                // non-zero, so callers can test the return against NO_DIRECTION.
                direction = KeyUtils.NO_DIRECTION;
        }
        return direction;
    }

    /**
     * 根据方向获取系统定义的keycode
     * 只支持常规四个方向，其他方向返回KEYCODE_DPAD_LEFT
     * @param direction
     */
    public static int getKeyCode(int direction) {
        int keyCode;
        switch (direction) {
            case View.FOCUS_LEFT:
                keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
                break;
            case View.FOCUS_UP:
                keyCode = KeyEvent.KEYCODE_DPAD_UP;
                break;
            case View.FOCUS_RIGHT:
                keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
                break;
            case View.FOCUS_DOWN:
                keyCode = KeyEvent.KEYCODE_DPAD_DOWN;
                break;
            default:
                // Round trip example: KEYCODE_ENTER gives NO_DIRECTION in getDirectionByKeyCode,
                // and passing that 0 here yields KEYCODE_DPAD_LEFT, so check isDirectionKeyCode
                // first if a left move is not wanted.
                keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
        }
        return keyCode;
    }

    /**
     * 是否按的为确定键
     * @param keyCode
     */
    public static boolean isEnterKeyCode(int keyCode) {
        // Covers the D-pad center, the main keyboard Enter and the numeric keypad Enter, so a
        // remote, a keyboard and a keypad all confirm the same way.
        return keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER
                || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER;
    }

    /**
     * 是否按的为水平方向按键
     * @param keyCode
     */
    public static boolean isHorizontalKeyCode(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT;
    }

    /**
     * 是否为菜单键
     * @param keyCode
     */
    public static boolean isMenuKeyCode(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_MENU;
    }

    /**
     * 是否按的为垂直方向按键
     * @param keyCode
     */
    public static boolean isVerticalKeyCode(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN;
    }
}
