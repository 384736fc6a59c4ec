/*
 * Repeats nine layout identifiers, each equal to the same-named field in
 * app.resources.layout.ViewLayoutRes, so a change in one class needs the same change in the other;
 * user_dialog_reserve alone is set by the static initializer.
 */
package app.resources2;

public final class LayoutRes2 {
    public static final int activity_button = 0x7f0b0000;
    public static final int activity_corner = 0x7f0b000e;
    public static final int activity_demo = 0x7f0b0010;
    public static final int activity_mask = 0x7f0b001a;
    public static final int activity_tag = 0x7f0b0025;
    public static final int layout_corner = 0x7f0b0119;
    public static final int layout_toast = 0x7f0b011d;
    public static final int user_dialog_reserve;
    public static final int yk_empty_view_content = 0x7f0b01d0;

    static {
        user_dialog_reserve = 0x7f0b0173;
    }
}
