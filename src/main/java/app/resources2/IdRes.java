/*
 * Assigns int identifiers in the 0x7f09 range to names, with values rising along the field order.
 * The eight fields starting with pro_ are blank finals filled by the static initializer when the
 * class is initialized; the rest are compile-time constants whose values are copied into reading
 * classes at their compile time.
 */
package app.resources2;

public final class IdRes {
    public static final int akrobat_font = 0x7f09000f;
    public static final int button1 = 0x7f090047;
    public static final int button2 = 0x7f090048;
    public static final int button3 = 0x7f090049;
    public static final int button4 = 0x7f09004a;
    /**
     * card_1 through card_5 take the consecutive values 0x7f09005a to 0x7f09005e, so card_n equals
     * card_1 + n - 1; corner_1 to corner_5 follow the same pattern from 0x7f090149.
     */
    public static final int card_1 = 0x7f09005a;
    public static final int card_2 = 0x7f09005b;
    public static final int card_3 = 0x7f09005c;
    public static final int card_4 = 0x7f09005d;
    public static final int card_5 = 0x7f09005e;
    public static final int corner_1 = 0x7f090149;
    public static final int corner_2 = 0x7f09014a;
    public static final int corner_3 = 0x7f09014b;
    public static final int corner_4 = 0x7f09014c;
    public static final int corner_5 = 0x7f09014d;
    public static final int custom_font = 0x7f09015c;
    public static final int default_font = 0x7f090162;
    public static final int focus_params_id = 0x7f0901d4;
    public static final int focus_scroll_param_id = 0x7f0901d6;
    public static final int focus_search_param_id = 0x7f0901d7;
    public static final int grid_focus_change_listener = 0x7f0901f8;
    public static final int item_bind_data_id = 0x7f090245;
    /**
     * Blank final assigned in the static block; not a constant expression, so it cannot be a
     * switch case label and is read through the field at run time, which triggers class
     * initialization on first use.
     */
    public static final int pro_image_error;
    public static final int pro_imageview_qrcode;
    public static final int pro_qrcode_order_container;
    public static final int pro_qrcode_order_layout;
    public static final int pro_user_guide_icon;
    public static final int pro_user_sub_title;
    public static final int pro_user_title;
    public static final int pro_weixin_title;
    public static final int reach_edge_listener_id = 0x7f09044c;
    public static final int root = 0x7f09047d;
    public static final int selector_id = 0x7f090497;
    public static final int tag_layout_helper_bg = 0x7f0904d2;
    public static final int toast_root = 0x7f090517;
    public static final int wrap_content = 0x7f090752;
    /**
     * yk_button ids follow the text order of their names: yk_button_1 is 0x7f09076a, yk_button_10
     * is 0x7f09076b and yk_button_2 is 0x7f090772, so the number in a name cannot be turned into
     * an offset.
     */
    public static final int yk_button_1 = 0x7f09076a;
    public static final int yk_button_10 = 0x7f09076b;
    public static final int yk_button_11 = 0x7f09076c;
    public static final int yk_button_12 = 0x7f09076d;
    public static final int yk_button_13 = 0x7f09076e;
    public static final int yk_button_14 = 0x7f09076f;
    public static final int yk_button_15 = 0x7f090770;
    public static final int yk_button_16 = 0x7f090771;
    public static final int yk_button_2 = 0x7f090772;
    public static final int yk_button_3 = 0x7f090773;
    public static final int yk_button_4 = 0x7f090774;
    public static final int yk_button_5 = 0x7f090775;
    public static final int yk_button_6 = 0x7f090776;
    public static final int yk_button_7 = 0x7f090777;
    public static final int yk_button_8 = 0x7f090778;
    public static final int yk_button_9 = 0x7f090779;
    public static final int yk_empty_btn = 0x7f09077a;
    public static final int yk_empty_extra = 0x7f09077b;
    public static final int yk_empty_img = 0x7f09077c;
    public static final int yk_empty_subtitle = 0x7f09077d;
    public static final int yk_empty_title = 0x7f09077e;

    static {
        // The eight values run contiguously from 0x7f090427 to 0x7f09042e, in the same order as
        // their declarations.
        pro_image_error = 0x7f090427;
        pro_imageview_qrcode = 0x7f090428;
        pro_qrcode_order_container = 0x7f090429;
        pro_qrcode_order_layout = 0x7f09042a;
        pro_user_guide_icon = 0x7f09042b;
        pro_user_sub_title = 0x7f09042c;
        pro_user_title = 0x7f09042d;
        pro_weixin_title = 0x7f09042e;
    }
}
