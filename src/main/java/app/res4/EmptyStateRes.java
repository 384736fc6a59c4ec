/*
 * Holds four consecutive int constants, 2131492865 through 2131492868, which is 0x7f0c0001 through
 * 0x7f0c0004.
 */
package app.res4;

public final class EmptyStateRes {
    public static final int yk_empty_error = 2131492865;
    public static final int yk_empty_nocoupen = 2131492866;
    public static final int yk_empty_nothing = 2131492867;
    public static final int yk_empty_notlogin = 2131492868;
}
