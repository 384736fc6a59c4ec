package app.resources;

/**
 * String ids. Their values start at 2131492865, apart from the view and layout ranges.
 */
public final class StringIds {
    public static final int yk_empty_error;
    public static final int yk_empty_nocoupen = 2131492866;
    public static final int yk_empty_nothing = 2131492867;
    public static final int yk_empty_notlogin = 2131492868;

    // Assigned here rather than inline so this id is not a compile-time constant.
    static {
        // Precedes yk_empty_nocoupen (2131492866) in the same sequence.
        yk_empty_error = 2131492865;
    }
}
