/*
 * Gives style names int identifiers in the 0x7f0f range; UserReserveStyle alone is set by the
 * static initializer, and uppercase names sort, and take lower values, before lowercase ones.
 */
package app.resources2;

public final class StyleRes {
    public static final int Text_EmptyView_Extra = 0x7f0f001f;
    public static final int Text_EmptyView_SubTitle = 0x7f0f0020;
    public static final int Text_EmptyView_Title = 0x7f0f0021;
    public static final int UserReserveStyle;
    public static final int text_view_1a = 0x7f0f0052;
    public static final int text_view_1b = 0x7f0f0053;

    static {
        UserReserveStyle = 0x7f0f0033;
    }
}
