/*
 * Shows the baby info editor as a full-screen dialog whose pages run in a view pager: an optional
 * protection notice, then the birthday picker, then the gender setting. Arguments set the
 * background, whether the host window is blurred while showing, and the page name and spm passed
 * on to the pages. The inner adapter decides once, from a stored preference, whether the notice
 * page is included, and wires each page's click listener to move on or dismiss.
 */
package com.youku.child.tv.babyinfo.ui;

import android.support.v4.app.FragmentPagerAdapter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.child.babyinfo.listeners.DismissClickListener;
import app.babyinfo.BabyInfoManager;
import app.resource.ids.LayoutIds;
import app.resource.ids.StyleIds;
import app.skin.binding.ChildThemeInflater;
import app.skin.binding.ChildThemeManager;
import app.resource.ids.ColorIds;
import app.resource.ids.ViewIds;
import app.child.babyinfo.listeners.PagerBackHandler;
import app.child.babyinfo.listeners.PageChangeFocusListener;
import app.child.babyinfo.listeners.AgreeClickListener;
import app.child.babyinfo.listeners.NextPageClickListener;
import app.babyinfo2.GaussBlurHelper;
import c.o.e.a.cache.PreferenceCache;

import com.youku.child.tv.babyinfo.BabyInfo;
import com.youku.child.tv.widget.ChildViewPager;

public class BabyInfoEditFragment extends DialogFragment implements
		DialogInterface.OnShowListener {
	public static final String TAG = "BabyInfoEditFragment";
	public static final String KEY_BG_RES_ID = "bg_res_id";
	public static final String KEY_NEED_GUASS_BLUR_HOST = "need_guass_blur_host";
	@DrawableRes
	public int mBackgroundResId;
	
	public ChildViewPager mViewPager;
	public BabyInfoPagerAdapter mPagerAdapter;
	
	public boolean mNeedGuassBlurHost = false;

    public String mPageName;

    public String mPageSpm;

	public BabyInfoEditFragment() {
		super();
		// The frameless translucent style is set in the constructor, so it applies before the
		// dialog is created.
		setStyle(STYLE_NO_FRAME, StyleIds.dialog_style_translucent);
	}


	private void initData() {
		Bundle arguments = getArguments();
		if (arguments != null) {
			// A background resource of 0 means none, and the view then uses the translucent theme
			// color.
			mBackgroundResId = arguments.getInt(KEY_BG_RES_ID, 0);
			mNeedGuassBlurHost = arguments.getBoolean(
					KEY_NEED_GUASS_BLUR_HOST, false);
            mPageName = arguments.getString("page_name");
            mPageSpm = arguments.getString("page_spm");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// Registering this as the show listener makes onShow blur the host window once the dialog
		// appears.
		dialog.setOnShowListener(this);
		return dialog;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, Bundle savedInstanceState) {
		inflater = ChildThemeInflater.cloneInflater(inflater);
		View contentView = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater, LayoutIds.child_fullscreen_viewpager, container,
				false);
		mViewPager = (ChildViewPager) contentView
				.findViewById(ViewIds.child_root);
		mViewPager.setType(2);

		mPagerAdapter = new BabyInfoPagerAdapter(getChildFragmentManager());
		mViewPager.setAdapter(mPagerAdapter);
		if (mBackgroundResId > 0) {
			mViewPager.setBackgroundDrawable(ChildThemeManager.getInstance().getDrawable(mBackgroundResId));
		} else {
			mViewPager.setBackgroundColor(ChildThemeManager.getInstance().getColor(ColorIds.child_skin_translucent_bg_color));
		}
		
		// The back handler and the page change listener both receive this fragment.
		mViewPager.setInterceptor(new PagerBackHandler(this));
		
		mViewPager.addOnPageChangeListener(new PageChangeFocusListener(this));
		
		mViewPager.setCurrentItem(0);
		return contentView;
	}
	
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		// The blur is removed before super dismisses and only when it was requested. Without an
		// attached activity both blur steps are skipped.
		if(mNeedGuassBlurHost && getActivity() != null){
			GaussBlurHelper.removeWindowBlur(getActivity().getWindow());
		}
		super.onDismiss(dialog);
	}

	@Override
	public void onShow(DialogInterface dialog) {
		if(mNeedGuassBlurHost && getActivity() != null){
			GaussBlurHelper.blurWindow(getActivity().getWindow());
		}
	}
	

	public class BabyInfoPagerAdapter extends FragmentPagerAdapter {
		public final BabyInfoEditFragment fragment = BabyInfoEditFragment.this;
		public BabyBirthEditFragment mBirthdayFragment;
		/**
		 * Decided once in the constructor. setProtectAgreed updates the preference but not this
		 * field, so the page count of this adapter never changes.
		 */
		public boolean mNeedProtect = false;

		public BabyInfoPagerAdapter(FragmentManager fm) {
			super(fm);

			mNeedProtect = !isProtectAgreed();
		}

		// 未同意保护说明时第一页是保护说明页
		@Override
		public long getItemId(int position) {
			// Maps a position to a page kind. With the notice, positions 0, 1 and 2 give ids 0, 1
			// and 2; without it, positions 0 and 1 give ids 1 and 2. FragmentPagerAdapter also
			// uses this id to tag and find existing page fragments, so getItem runs only for a
			// page not yet in the fragment manager.
			return mNeedProtect ? position : position + 1;
		}

		public final boolean isProtectAgreed() {
			return PreferenceCache.getInstance().getBoolean("child_info_protect_has_agree", false);
		}

		public void setProtectAgreed() {
			PreferenceCache.getInstance().putBoolean("child_info_protect_has_agree", true);
		}

		@Override
		public int getCount() {
			// Three pages with the notice, two without, matching getItemId.
			return mNeedProtect ? 3 : 2;
		}

		@Override
		public Fragment getItem(int position) {
			// Builds the page for the mapped id; any other id returns null.
			Fragment fragment = null;
			final long itemId = getItemId(position);
			switch ((int) itemId) {
			case 0:
				ChildInfoProtectFragment protectFragment = new ChildInfoProtectFragment();
				fragment = protectFragment;
				protectFragment.setOnClickListener(new AgreeClickListener(this, position));
				break;
			case 1:
				BabyBirthEditFragment birthdayFragment = new BabyBirthEditFragment();
				fragment = birthdayFragment;
				Bundle bundle = new Bundle();
				final BabyInfo babyInfo = BabyInfoManager.getInstance()
						.getBabyInfo();
				// A default date is passed only for a valid stored birthday. Without it the
				// birthday page preselects today and treats the edit as a first setting.
				if (babyInfo.isBirthdayValid()) {
					bundle.putInt(BabyBirthEditFragment.DEFAULT_YEAR_KEY,
							babyInfo.birthYear);
					bundle.putInt(BabyBirthEditFragment.DEFAULT_MONTH_KEY,
							babyInfo.birthMonth);
					bundle.putInt(BabyBirthEditFragment.DEFAULT_DAY_KEY,
							babyInfo.birthDay);
				}
                bundle.putString("page_name",mPageName);
                bundle.putString("page_spm",mPageSpm);
				birthdayFragment.setArguments(bundle);
				birthdayFragment.setOnClickListener(new NextPageClickListener(
						this, position));
				// Kept so getBirthdayFragment can return it; it is set only once this page has
				// been built.
				mBirthdayFragment = birthdayFragment;
				break;
			case 2:
				final GenderSettingFragment fullGenderSettingFragment = new GenderSettingFragment();
				fragment = fullGenderSettingFragment;
				Bundle genderBundle = new Bundle();
				final BabyInfo info = BabyInfoManager.getInstance()
						.getBabyInfo();
				genderBundle.putInt("default_gender_key",
						info.gender);
                genderBundle.putString("page_name",mPageName);
                genderBundle.putString("page_spm",mPageSpm);
				fragment.setArguments(genderBundle);
				fullGenderSettingFragment
						.setOnClickListener(new DismissClickListener(this));
				break;
			default:
				break;
			}
			return fragment;
		}

		public BabyBirthEditFragment getBirthdayFragment() {
			return mBirthdayFragment;
		}

	}

}
