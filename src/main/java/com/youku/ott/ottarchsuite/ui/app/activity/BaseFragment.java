/*
 * Base fragment that tracks its lifecycle state in mStat and relays lifecycle events to the views
 * of its own layout. Each callback sets mStat, then walks the view tree under the root with a
 * processor for that event. Creation, resume and state saving go parent first; destroy, pause and
 * configuration change go children first. The root view is tagged so walks skip the layouts of
 * nested fragments, and getView asserts that tag. view() and activity() return non-null values
 * after asserting that mStat allows them.
 */
package com.youku.ott.ottarchsuite.ui.app.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import app.res.ids.ViewIds;
import app.ui.fragment.lifecycle.dispatch.ConfigChangeDispatcher;
import app.ui.fragment.lifecycle.dispatch.DestroyDispatcher;
import app.ui.fragment.lifecycle.dispatch.PauseDispatcher;
import app.ui.fragment.lifecycle.dispatch.ResumeDispatcher;
import app.ott.arch.suite.ui.app.activity.SaveStateDispatcher;
import app.ott.arch.suite.ui.app.activity.ViewCreatedDispatcher;

import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.AssertEx;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.LogEx;
import com.tmalltv.tv.lib.ali_tvsharelib.all.utils.ViewUtil;
import com.youku.ott.ottarchsuite.ui.app.UiAppDef;

public class BaseFragment extends Fragment {
	/**
	 * Compares by identity with Boolean.TRUE, the value setRootViewFlag stores; a missing tag or
	 * any other value gives false.
	 */
	public static boolean isRootView(View view) {
		AssertEx.logic(view != null);

		boolean bRoot = false;
		Object obj = view.getTag(ViewIds.viewtag_fragment_rootview);
		if (obj == Boolean.TRUE) {
			bRoot = true;
		}

		return bRoot;
	}

	public static void setRootViewFlag(View view) {
		AssertEx.logic(view != null);

		view.setTag(ViewIds.viewtag_fragment_rootview, Boolean.TRUE);
	}


	/**
	 * True from onDestroyView until onDestroy or the next onViewCreated. It lets view() succeed
	 * inside onDestroyView after mStat has stepped back.
	 */
	public boolean mIsViewDestroyedStat;
	public UiAppDef.FragmentStat mStat = UiAppDef.FragmentStat.IDLE;

	public final ViewUtil.ITraverseViewTreeProcessor mProcessor_onViewCreated = new ViewCreatedDispatcher(this);
	public final ViewUtil.ITraverseViewTreeProcessor mProcessor_onDestroyView = new DestroyDispatcher(this);
	public final ViewUtil.ITraverseViewTreeProcessor mProcessor_onResume = new ResumeDispatcher(this);
	public final ViewUtil.ITraverseViewTreeProcessor mProcessor_onPause = new PauseDispatcher(this);
	public final ViewUtil.ITraverseViewTreeProcessor mProcessor_onConfigurationChanged = new ConfigChangeDispatcher(this);
	public final ViewUtil.ITraverseViewTreeProcessor mProcessor_onSaveState = new SaveStateDispatcher(this);
	

	private String tag() {
		return LogEx.tag(this);
	}

	/**
	 * Pre-order processes the root, then children first to last. Post-order processes children
	 * last to first, each after its own subtree, and the root last. For root R with children A
	 * (holding A1) and B, pre-order gives R, A, A1, B and post-order gives B, A1, A, R.
	 */
	private void traverseViewTree(View root, boolean bPreOrder, ViewUtil.ITraverseViewTreeProcessor processor, /*optional*/ Object extra) {
		AssertEx.logic(root != null);
		AssertEx.logic(processor != null);

		if (bPreOrder) {
			processor.processTraversedView(root, extra);
		}

		if (root instanceof ViewGroup) {
			traverseViewTree_recur((ViewGroup) root, bPreOrder, processor, extra);
		}

		if (!bPreOrder) {
			processor.processTraversedView(root, extra);
		}
	}

	private void traverseViewTree_recur(ViewGroup root, boolean bPreOrder, ViewUtil.ITraverseViewTreeProcessor processor, /*optional*/ Object extra) {
		AssertEx.logic(root != null);
		AssertEx.logic(processor != null);

		if (bPreOrder) {
			for (int i = 0; i < root.getChildCount(); ++i) {
				View child = root.getChildAt(i);

				// root views of nested fragments are skipped together with their subtrees
				if (isRootView(child)) {
					continue;
				}

				processor.processTraversedView(child, extra);

				if (child instanceof ViewGroup) {
					traverseViewTree_recur((ViewGroup) child, bPreOrder, processor, extra);
				}
			}
		} else {
			// Walking children backwards makes post-order the exact reverse of pre-order.
			for (int i = root.getChildCount() - 1; i >= 0; --i) {
				View child = root.getChildAt(i);

				if (isRootView(child)) {
					continue;
				}

				if (child instanceof ViewGroup) {
					traverseViewTree_recur((ViewGroup) child, bPreOrder, processor, extra);
				}

				processor.processTraversedView(child, extra);
			}
		}
	}

	@NonNull
	public Bundle getArgumentsEx(boolean ensure) {
		Bundle args = null;
		// ensure=true attaches a new Bundle as the arguments so later writes stick, and is allowed
		// only while mStat.isCreated() is false. ensure=false may return a detached empty Bundle
		// whose writes are lost.
		if (ensure) {
			AssertEx.logic("cannot access at runtime stat: " + mStat, !mStat.isCreated());
			args = getArguments();
			if (args == null) {
				args = new Bundle();
				setArguments(args);
			}
		} else {
			args = getArguments();
			if (args == null) {
				args = new Bundle();
			}
		}

		return args;
	}

	@NonNull
	public UiAppDef.FragmentStat stat() {
		return mStat;
	}

	@Nullable
	@Override
	public View getView() {
		View view = super.getView();
		if (view != null) {
			AssertEx.logic("invalid root view flag: " + BaseFragment.class, isRootView(view));
		}

		return view;
	}

	@NonNull
	public View view() {
		return view(View.class);
	}

	@NonNull
	public <T extends View> T view(Class<T> clazz) {
		// The flag allows access inside onDestroyView, where mStat has already moved back from
		// VIEW_CREATED before the view is walked.
		AssertEx.logic("did't have view at stat: " + stat(), stat().haveView() || mIsViewDestroyedStat);

		View view = getView();
		AssertEx.logic(view != null);

		return clazz.cast(view);
	}

	@NonNull
	public FragmentActivity activity() {
		return activity(FragmentActivity.class);
	}

	@NonNull
	public <T extends FragmentActivity> T activity(Class<T> clazz) {
		AssertEx.logic("didn't have activity at stat: " + stat(), mStat.isActivityAttached());

		FragmentActivity activity = getActivity();
		AssertEx.logic(activity != null);

		return clazz.cast(activity);
	}


	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		mStat = UiAppDef.FragmentStat.ATTACHED;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Walks only when a view exists; newConfig reaches each processor as the extra.
		if (stat().haveView()) {
			traverseViewTree(view(), false, mProcessor_onConfigurationChanged, newConfig);
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mStat = UiAppDef.FragmentStat.CREATED;
	}

	@Override
	public void onDestroy() {
		// Clears the flag so later view() checks depend on mStat alone.
		mIsViewDestroyedStat = false;

		super.onDestroy();

		// Each teardown callback sets the state before the one its setup counterpart set, via
		// prevStat.
		mStat = UiAppDef.FragmentStat.CREATED.prevStat();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		LogEx.d(tag(), "hit: " + com.calbetra.agileplugin.redirect.Class.getSimpleName(BaseFragment.class));

		// mStat steps back first, but view() below still works because of the flag, which must be
		// set before the walk.
		mStat = UiAppDef.FragmentStat.VIEW_CREATED.prevStat();

		// Fails if onDestroyView runs twice without an onViewCreated between.
		AssertEx.logic(!mIsViewDestroyedStat);
		mIsViewDestroyedStat = true;

		traverseViewTree(view(), false, mProcessor_onDestroyView, null);
	}

	@Override
	public void onDetach() {
		super.onDetach();

		mStat = UiAppDef.FragmentStat.ATTACHED.prevStat();
	}

	@Override
	public void onPause() {
		super.onPause();

		LogEx.d(tag(), "hit: " + com.calbetra.agileplugin.redirect.Class.getSimpleName(BaseFragment.class));

		mStat = UiAppDef.FragmentStat.RESUMED.prevStat();

		traverseViewTree(view(), false, mProcessor_onPause, null);
	}

	@Override
	public void onResume() {
		super.onResume();

		LogEx.d(tag(), "hit: " + com.calbetra.agileplugin.redirect.Class.getSimpleName(BaseFragment.class));

		mStat = UiAppDef.FragmentStat.RESUMED;

		traverseViewTree(view(), true, mProcessor_onResume, null);
	}

	@Override
	public void onViewCreated(@NonNull View root, @Nullable Bundle savedState) {
		mIsViewDestroyedStat = false;

		super.onViewCreated(root, savedState);

		LogEx.d(tag(), "hit: " + com.calbetra.agileplugin.redirect.Class.getSimpleName(BaseFragment.class));

		// Tagging and setting VIEW_CREATED both come before the walk, since view() asserts the
		// state and getView asserts the tag.
		setRootViewFlag(root);

		mStat = UiAppDef.FragmentStat.VIEW_CREATED;

		traverseViewTree(view(), true, mProcessor_onViewCreated, null);
	}

	/**
	 * Adds the state of this fragment's views to outState in a parent-first walk; does nothing
	 * without a view.
	 */
	public void onSaveStateToActivity(@NonNull Bundle outState) {
		LogEx.d(tag(), "hit: " + com.calbetra.agileplugin.redirect.Class.getSimpleName(BaseFragment.class) + ", stat: " + stat());

		if (stat().haveView()) {
			traverseViewTree(view(), true, mProcessor_onSaveState, outState);
		}
	}

	/**
	 * Default returns false, reporting the back press as not handled.
	 */
	public boolean onBackPressed() {
		return false;
	}
}
