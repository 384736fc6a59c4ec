/*
 * Base activity that routes back presses and state saving through its tree of BaseFragment
 * instances. A depth-first walk over the fragment managers applies a predicate to each
 * BaseFragment. Back presses stop at the first fragment that accepts. Saving visits all fragments
 * and gathers their state into one Bundle under EXTRA_FRAGMENT_SAVED_STAT, which onCreate reads
 * back for fragmentSavedStat().
 */
package com.youku.ott.ottarchsuite.ui.app.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import app.ui.fragment.lifecycle.dispatch.BackPressHandler;
import app.ui.fragment.lifecycle.dispatch.SaveStateHandler;

import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogEx;

import java.util.List;

public abstract class BaseActivity extends com.youku.tv.common.activity.BaseActivity {
	public interface FragmentPredicate {
		boolean matches(BaseFragment target, /*optional*/ Object extra);

	}

	/*
	OR: stop at the first fragment the processor accepts
	ALL: visit every fragment of the tree
	 */
	private enum TraverseStrategy {
		ALL, OR,
	}


	/**
	 * Returned by getIntentUriSafe when the intent carries no data, so callers get a non-null Uri.
	 */
	public static final Uri EMPTY_URI = new Uri.Builder().build();


	public final static String EXTRA_FRAGMENT_SAVED_STAT = "lego_fragment_saved_stat";

	public Bundle mFragmentSavedStat;

	public final FragmentPredicate mProcessor_onBackPressed = new BackPressHandler(this);
	public final FragmentPredicate mProcessor_onSaveStat = new SaveStateHandler(this);


	public final String tag() {
		return LogEx.tag(this);
	}

	/**
	 * Visits each fragment before its children, depth first. Returns true when any fragment
	 * matched; with OR it returns as soon as one matches and skips the rest.
	 */
	private boolean traverseFragmentTree(FragmentManager manager, FragmentPredicate fragmentProcessor,
	                                             TraverseStrategy eStrategy, /*optional*/ Object extra) {
		AssertEx.logic(manager != null);
		AssertEx.logic(fragmentProcessor != null);
		AssertEx.logic(eStrategy != null);

		boolean bMatched = false;

		List<Fragment> fragments = manager.getFragments();
		do {
			if (fragments == null || fragments.isEmpty()) {
				break;
			}

			// Iterating a copy keeps the loop stable if the processor adds or removes fragments in
			// this manager.
			Fragment[] fragment_arr = fragments.toArray(new Fragment[0]);
			for(Fragment fragment: fragment_arr) {
				do {
					if (fragment == null) {
						break;
					}

					if (fragment instanceof BaseFragment) {
						boolean bSuccess = fragmentProcessor.matches((BaseFragment) fragment, extra);
						if (bSuccess) {
							if (TraverseStrategy.OR == eStrategy) {
								return true;
							}

							bMatched = true;
						}
					}

					// Children are searched even when the fragment itself matched, unless OR has
					// already returned.
					boolean bSuccess = traverseFragmentTree(fragment.getChildFragmentManager(), fragmentProcessor, eStrategy, extra);
					if (bSuccess) {
						if (TraverseStrategy.OR == eStrategy) {
							return true;
						}

						bMatched = true;
					}
				} while (false);
			}
		} while (false);

		return bMatched;
	}

	@NonNull
	public Uri getIntentUriSafe() {
		Uri uri = getIntent().getData();
		if (uri == null) {
			uri = EMPTY_URI;
		}

		return uri;
	}

	@NonNull
	public Bundle fragmentSavedStat() {
		return mFragmentSavedStat;
	}

	public void installFragment(BaseFragment fragment) {
		AssertEx.logic(fragment != null);

		LogEx.i(tag(), "hit, install " + com.calbetra.agileplugin.redirect.Class.getSimpleName(fragment.getClass()));

		// Replaces whatever fragment holds the window's content view; the transaction is
		// committed, not executed immediately.
		getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate, which restores fragments, so they can already use
		// fragmentSavedStat(). A missing key yields an empty Bundle, never null.
		if (savedInstanceState != null) {
			mFragmentSavedStat = savedInstanceState.getBundle(EXTRA_FRAGMENT_SAVED_STAT);
		} else {
			mFragmentSavedStat = null;
		}
		if (mFragmentSavedStat == null) {
			mFragmentSavedStat = new Bundle();
		}

		super.onCreate(savedInstanceState);

		LogEx.i(tag(), "hit, onCreate, " + com.calbetra.agileplugin.redirect.Class.getSimpleName(BaseActivity.class));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		LogEx.i(tag(), "hit, onDestroy, " + com.calbetra.agileplugin.redirect.Class.getSimpleName(BaseActivity.class));
	}

	@Override
	public void onBackPressed() {
		LogEx.i(tag(), "hit, onBackPressed, " + com.calbetra.agileplugin.redirect.Class.getSimpleName(BaseActivity.class));

		boolean bHandled = traverseFragmentTree(
				getSupportFragmentManager(),
				mProcessor_onBackPressed,
				TraverseStrategy.OR,
				null
		);
		if (!bHandled) {
			// Falls back to the default behaviour when no fragment handled the press; an
			// IllegalStateException from it is logged, not thrown.
			try {
				super.onBackPressed();
			} catch (IllegalStateException e) {
				LogEx.w(tag(), "IllegalStateException: " + e);
			}

			LogEx.d(tag(), "handled by system");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		Bundle state = new Bundle();
		traverseFragmentTree(
				getSupportFragmentManager(),
				mProcessor_onSaveStat,
				TraverseStrategy.ALL,
				state
		);
		// Nothing is stored when no fragment wrote state, and onCreate then supplies an empty
		// Bundle.
		if (!state.isEmpty()) {
			outState.putBundle(EXTRA_FRAGMENT_SAVED_STAT, state);
		}
	}
}
