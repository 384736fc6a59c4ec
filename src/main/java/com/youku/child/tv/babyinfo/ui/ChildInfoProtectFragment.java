/*
 * Shows the child personal information protection notice with agree and disagree buttons and a
 * protocol link. Both buttons share one click listener, supplied by setOnClickListener and told
 * apart with isAgreeButton. The link text, focus scaling, selector, button backgrounds, a
 * decorative image and a gradient drawable all come from ChildThemeManager. Arguments give the
 * page name and spm, and an exposure event is reported when the fragment detaches.
 */
package com.youku.child.tv.babyinfo.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.child.babyinfo.listeners.AtmoImageListener;
import app.child.babyinfo.listeners.AgreeButtonFocusListener;
import app.child.babyinfo.listeners.ProtocolLinkFocusListener;
import app.child.babyinfo.listeners.ProtocolLinkClickListener;
import app.resource.ids.ViewIds;
import app.resource.ids.StringIds;
import app.skin.binding.ChildThemeManager;
import app.skin.binding.ChildThemeInflater;
import app.resource.ids.LayoutIds;
import app.resource.ids.ColorIds;
import app.resource.ids.DrawableIds;
import app.babyinfo2.ReportUtils;

import com.youku.raptor.foundation.reporter.UTReporter;
import com.youku.raptor.framework.focus.FocusRender;
import com.youku.raptor.framework.focus.FocusRootLayout;
import com.youku.raptor.framework.focus.interfaces.ISelector;
import com.youku.raptor.framework.focus.params.FocusParams;
import com.youku.raptor.framework.focus.selectors.StaticSelector;
import com.youku.tv.resource.utils.ResUtil;

import java.util.concurrent.ConcurrentHashMap;

public class ChildInfoProtectFragment extends Fragment {
    // 儿童个人保护说明
    public static final String URL_CHILD_PROTECT_PROTOCOL = "yunostv_yingshi://weex?url="
            + "https://protocol.example/pages/child_protect"
            + "?id=PROTOCOL_PAGE_ID";

    public ImageView mAtmoImageView;
    public Button mAgreeBtn;
    public Button mDisagreeBtn;
    public TextView mProtocolLinkView;
    public ISelector mFocusSelector;
    public View.OnClickListener mClickListener;
    public GradientDrawable mProtocolLinkFocusedBg;

    /**
     * 填写孩子信息log上报相关参数
     */
    public String mPageName;
    public String mPageSpm;

    public static final String KEY_KIDS_INFO_PROTECT_URL = "kids_info_protect_url";

    /**
     * Colors the confirm text white up to the first 《 and in the theme's selected color from there
     * to the end. The text must contain 《, because indexOf otherwise yields -1 and setSpan rejects
     * that range.
     */
    public final Spannable getLinkSpan() {
        final String text = getActivity().getString(StringIds.baby_info_protect_confirm_text);
        int totalLen = String.valueOf(text).length();
        int iconIndex = text.indexOf("《");
        SpannableStringBuilder linkSpan = new SpannableStringBuilder(text);
        linkSpan.setSpan(new ForegroundColorSpan(0xffffffff), 0, iconIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        linkSpan.setSpan(new ForegroundColorSpan(ChildThemeManager.getInstance().getColor(ColorIds.child_skin_text_color_selected)), iconIndex, totalLen, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return linkSpan;
    }

    /**
     * Uses mProtocolLinkView, so it can only run after onCreateView has found that view.
     */
    private void initProLinkView() {
        mProtocolLinkView.setText(getLinkSpan());
        mProtocolLinkView.setOnFocusChangeListener(new ProtocolLinkFocusListener(this));
        mProtocolLinkView.setOnClickListener(new ProtocolLinkClickListener(this));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        inflater = ChildThemeInflater.cloneInflater(inflater);
        FocusRootLayout rootLayout = (FocusRootLayout) com.calbetra.agileplugin.redirect.LayoutInflater.inflate(inflater, LayoutIds.child_info_protect, container, false);
        mAgreeBtn = (Button) rootLayout.findViewById(ViewIds.child_info_protect_agree);
        mDisagreeBtn = (Button) rootLayout.findViewById(ViewIds.child_info_protect_disagree);
        mProtocolLinkView = (TextView) rootLayout.findViewById(ViewIds.protocol_link);
        mAtmoImageView = (ImageView) rootLayout.findViewById(ViewIds.child_info_protect_atmo_img);
        // mClickListener is read only here, so setOnClickListener must be called before the view
        // is created, or the buttons keep the earlier listener.
        mAgreeBtn.setOnClickListener(mClickListener);
        mDisagreeBtn.setOnClickListener(mClickListener);
        initProLinkView();
        //设置选择器和焦点参数
        FocusParams focusParams = new FocusParams();
        // Both buttons share one selector and one parameter set that scales the focused button by
        // 1.14 in each direction.
        focusParams.getScaleParam().setScale(1.14f, 1.14f);
        Drawable selectorShape = ChildThemeManager.getInstance().getDrawable(DrawableIds.child_skin_btn_fg_selector_medium);
        mFocusSelector = new StaticSelector(selectorShape);
        FocusRender.setSelector(mAgreeBtn, mFocusSelector);
        FocusRender.setFocusParams(mAgreeBtn, focusParams);
        FocusRender.setSelector(mDisagreeBtn, mFocusSelector);
        FocusRender.setFocusParams(mDisagreeBtn, focusParams);

        //设置背景
        mAgreeBtn.setBackgroundDrawable(ChildThemeManager.getInstance().getDrawable(DrawableIds.child_skin_btn_bg_selector_medium_tint));
        mDisagreeBtn.setBackgroundDrawable(ChildThemeManager.getInstance().getDrawable(DrawableIds.child_skin_btn_bg_selector_medium_tint));

        // The decorative image loads through the theme manager and is delivered to an
        // AtmoImageListener that holds this fragment.
        ChildThemeManager.getInstance().loadImage(DrawableIds.child_skin_img_protect_policy_atmo, new AtmoImageListener(this));
        int[] colors = new int[]{ChildThemeManager.getInstance().getColor(ColorIds.child_skin_btn_bg_start_color_focused), ChildThemeManager.getInstance().getColor(ColorIds.child_skin_btn_bg_end_color_medium_focused)};
        // Top-to-bottom gradient between the theme's focused start and end button colors with 4 dp
        // corners, kept in a field. It is built after the link's focus listener is registered but
        // before the view is returned.
        mProtocolLinkFocusedBg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        mProtocolLinkFocusedBg.setCornerRadius(ResUtil.dp2px(4.0f));

        // The root layout is started before being returned, and its focus changes go to an
        // AgreeButtonFocusListener that holds this fragment and the layout.
        rootLayout.onStart();
        rootLayout.setOnFocusChangeListener(new AgreeButtonFocusListener(this, rootLayout));
        return rootLayout;
    }

    /**
     * Lets the shared click listener tell which button was pressed, by view id.
     */
    public static boolean isAgreeButton(View view) {
        return view.getId() == ViewIds.child_info_protect_agree;
    }

    public void setOnClickListener(View.OnClickListener l) {
        mClickListener = l;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments may be absent, and then the page name and spm stay null.
        Bundle arguments = getArguments();
        if (arguments != null) {
            mPageName = arguments.getString("page_name");
            mPageSpm = arguments.getString("page_spm");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();

        // A capacity of 1 fits the single spm-cnt entry. The exposure is sent under mPageName each
        // time the fragment detaches.
        ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>(1);
        map.put("spm-cnt", ReportUtils.buildVersion(mPageSpm,"2021babylawconfirm","0"));
        UTReporter.getGlobalInstance().reportExposureEvent("exposure",map,mPageName,null);
    }
}
