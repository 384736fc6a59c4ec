/*
 * Re-exports six string ids of the child blacklist add and remove messages under names of their
 * own. Each value is taken from R, so it always equals the generated id.
 */
package app;

/**
 * String ids of the blacklist toasts, copied from R so callers refer to these names.
 */
public final class BaseStringIds {
	public static final int child_blacklist_add_fail 			= R.string.child_blacklist_add_fail;
	public static final int child_blacklist_add_success 		= R.string.child_blacklist_add_success;
	public static final int child_blacklist_remove_fail 		= R.string.child_blacklist_remove_fail;
	public static final int child_blacklist_remove_success 		= R.string.child_blacklist_remove_success;
	public static final int child_blacklist_star_add_success 	= R.string.child_blacklist_star_add_success;
	public static final int child_blacklist_star_remove_success = R.string.child_blacklist_star_remove_success;
}
