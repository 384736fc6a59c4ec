/*
 * A single compile-time int constant, so it can be used in switch cases.
 */
package app.resources;

/**
 * Image ids, the same values as the empty-state images of app.res4.EmptyStateRes.
 */
public final class ImageIds {
    public static final int yk_empty_error = 2131492865;
}
