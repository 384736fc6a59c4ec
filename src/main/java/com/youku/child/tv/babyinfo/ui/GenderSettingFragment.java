/*
 * Shows two gender cards, boy and girl, for the baby profile, with an optional avatar on the
 * preselected card. Arguments are read once in onCreate, and the view then uses the normalized
 * gender to choose which card gets the avatar. A click on either card stores the gender through
 * BabyInfoUtils and forwards the click to the listener set by the host. onDetach reports an
 * exposure event that records whether a gender was already given and whether one was chosen, and
 * the two flags mIsSet and mResultIsSuccess carry that state from the argument and click paths to
 * the report.
 */
package com.youku.child.tv.babyinfo.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.child.babyinfo.listeners.GenderFocusListener;
import app.childmode.ChildModeStatus;
import app.resource.ids.DrawableIds;
import app.resource.ids.LayoutIds;
import app.resource.ids.StringIds;
import app.resource.ids.ViewIds;
import app.skin.binding.ChildThemeInflater;
import app.skin.binding.ChildThemeManager;
import app.babyinfo2.BabyInfoUtils;
import app.babyinfo2.ReportUtils;

import com.youku.child.tv.widget.GenderAndAvatarCard;
import com.youku.raptor.foundation.reporter.UTReporter;
import com.youku.raptor.framework.focus.FocusRootLayout;
import com.youku.raptor.framework.focus.interfaces.ISelector;
import com.youku.raptor.framework.focus.params.FocusParams;
import com.youku.raptor.framework.focus.selectors.StaticSelector;

import java.util.concurrent.ConcurrentHashMap;

public class GenderSettingFragment extends Fragment implements View.OnClickListener {

    public static final String DEFAULT_AVATAR_KEY = "default_avatar_key";
    public static final String DEFAULT_GENDER_KEY = "default_gender_key";

    public View.OnClickListener mClickListener;

    public GenderAndAvatarCard mBoyLayout;
    public GenderAndAvatarCard mGirlLayout;

    public String mAvatarUrl;
    /**
     * Defaults to 2 when no arguments are supplied; initData only ever leaves 1 or 2 here.
     */
    public int mGender = 2;
    public ISelector mFocusSelector;

    public String mPageName;
    public String mPageSpm;

    /**
     * Stays true unless the arguments carry a positive gender; it is sent in the exposure report
     * from onDetach.
     */
    public boolean mIsSet = true;
    public boolean mResultIsSuccess = false;

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mAvatarUrl = bundle.getString(DEFAULT_AVATAR_KEY);
            // A missing key reads as -1, so an absent gender counts the same as zero or a negative
            // value.
            mGender = bundle.getInt(DEFAULT_GENDER_KEY, -1);
            mPageName = bundle.getString("page_name");
            mPageSpm = bundle.getString("page_spm");
            // Example: an argument of 1 or 2 clears mIsSet, while -1 or 0 keeps it true.
            if (mGender > 0) {
                mIsSet = false;
            }
            // Any value other than 1 is normalized to 2, so 0, -1 or 3 all become 2.
            mGender = mGender == 1 ? mGender : 2;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        FocusRootLayout root = (FocusRootLayout) com.calbetra.agileplugin.redirect.LayoutInflater.inflate(ChildThemeInflater.cloneInflater(inflater), LayoutIds.child_gender_edit, container, false);
        mBoyLayout = (GenderAndAvatarCard) root.findViewById(ViewIds.boy_layout);
        mGirlLayout = (GenderAndAvatarCard) root.findViewById(ViewIds.girl_layout);
        TextView textView = (TextView) root.findViewById(ViewIds.baby_info_protocol_guide);
        textView.setText(ChildModeStatus.getInstance().isChildMode() ? StringIds.baby_info_protocol_info_in_child_mode : StringIds.baby_info_protocol_route_in_child_channel);
        mBoyLayout.setOnClickListener(this);
        mGirlLayout.setOnClickListener(this);
        mFocusSelector = new StaticSelector(ChildThemeManager.getInstance().getDrawable(DrawableIds.child_skin_card_focus_selector_default));
        FocusParams focusParams = new FocusParams();
        // Focused cards grow by 14 percent in both directions.
        focusParams.getScaleParam().setScale(1.14F, 1.14F);
        root.getFocusRender().setDefaultSelector(mFocusSelector);
        root.getFocusRender().setDefaultFocusParams(focusParams);
        if (!TextUtils.isEmpty(mAvatarUrl)) {
            // The avatar goes on the boy card when the gender is 2 and on the girl card otherwise,
            // matching the gender values used in onClick.
            if (mGender == 2) {
                mBoyLayout.setAvatarUrl(mAvatarUrl);
            } else {
                mGirlLayout.setAvatarUrl(mAvatarUrl);
            }
        }
        root.setOnFocusChangeListener(new GenderFocusListener(this, root));
        return root;
    }

    public void setOnClickListener(View.OnClickListener clickListener) {
        mClickListener = clickListener;
    }

    @Override
    public void onClick(View v) {
        // Any view other than the boy card is treated as the girl card and gives 1.
        int gender = mBoyLayout == v ? 2 : 1;
        BabyInfoUtils.updateGender(gender);
        // Only set here, so the report in onDetach shows success only after a card was clicked.
        mResultIsSuccess = true;
        if (mClickListener != null) {
            mClickListener.onClick(v);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The report runs on every detach using the flags as they stand, so a detach without any
        // click reports mResultIsSuccess as false.
        ConcurrentHashMap<String, String> paramsMap = ReportUtils.putBabyInfoParams(null, mIsSet, mResultIsSuccess);
        paramsMap.put("spm-cnt", ReportUtils.buildVersion(mPageSpm, "2020babygender", "0"));
        UTReporter.getGlobalInstance().reportExposureEvent("exposure", paramsMap, mPageName, null);
    }
}
