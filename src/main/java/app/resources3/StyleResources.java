/*
 * Names a third group of int values in the same one-field-per-name form. globalMenuDialogStyle is
 * the only field assigned in the static block rather than in its declaration, so it is the only
 * one readers fetch at run time instead of having it inlined.
 */
package app.resources3;

public final class StyleResources {
    public static final int AlertDialogButton= 2131689473;
    public static final int Animation= 2131689474;
    public static final int Animation_AlertDialog= 2131689475;
    public static final int Base_CardView= 2131689478;
    public static final int CardView= 2131689479;
    public static final int CardView_Dark= 2131689480;
    public static final int CardView_Light= 2131689481;
    public static final int ContainerDialog= 2131689484;
    public static final int DialogWindowAnim= 2131689485;
    public static final int Text_EmptyView_Extra= 2131689503;
    public static final int Text_EmptyView_SubTitle= 2131689504;
    public static final int Text_EmptyView_Title= 2131689505;
    public static final int Theme_CommonDialog= 2131689511;
    public static final int Theme_DialogAlert= 2131689513;
    public static final int UserReserveStyle= 2131689523;
    public static final int globalMenuAnimate= 2131689540;
    /**
     * Left blank here so that it is not a compile-time constant. Its value comes from the static
     * block, and it cannot be used where a constant expression is required.
     */
    public static final int globalMenuDialogStyle;
    public static final int text_view_1a= 2131689554;
    public static final int text_view_1b= 2131689555;

    static {
        // 2131689541 is one above globalMenuAnimate (2131689540), which is the field just before
        // it in name order.
        globalMenuDialogStyle = 2131689541;
    }
}
