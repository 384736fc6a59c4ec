/*
 * Lets the user pick a child's birth date on three vertical lists for year, month and day, then
 * saves it. Arguments supply an optional default date plus the page name and spm used for
 * reporting. onCreate builds the three string lists and their starting indices before onCreateView
 * hands them to the list views. Each year or month change rebuilds the day list for that month. A
 * click checks that the picked date is not in the future, stores it through BabyInfoUtils and
 * passes the click on to the listener set by setOnClickListener; on detach an exposure event
 * reports whether this was a first setting and whether saving succeeded.
 */
package com.youku.child.tv.babyinfo.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.resource.ids.LayoutIds;
import app.resource.ids.StringIds;
import app.skin.binding.ChildThemeInflater;
import app.babyinfo2.TimeUtils2;
import app.babyinfo2.ReportUtils;

import app.resource.ids.ViewIds;
import app.childmode.ChildModeStatus;
import app.babyinfo2.BabyInfoUtils;

import com.youku.child.tv.widget.VerticalOneTopicList;
import com.youku.raptor.foundation.reporter.UTReporter;
import com.youku.raptor.framework.focus.managers.EdgeAnimManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class BabyBirthEditFragment extends Fragment
        implements VerticalOneTopicList.OnSelectedItemChangedListener,
        EdgeAnimManager.OnReachEdgeListener, View.OnClickListener {

    public static final String DEFAULT_YEAR_KEY = "default_year";
    public static final String DEFAULT_MONTH_KEY = "default_month";
    public static final String DEFAULT_DAY_KEY = "default_day";
    /**
     * Number of years offered, ending with the current year; it also sizes the year list.
     */
    public static final int MAX_AGE = 18;

    public List<String> mYearsData = new ArrayList<String>(MAX_AGE);
    public List<String> mMonthData = new ArrayList<String>(12);
    public List<String> mDayData = new ArrayList<String>(31);

    public VerticalOneTopicList mYearSelectView;
    public VerticalOneTopicList mMonthSelectView;
    public VerticalOneTopicList mDaySelectView;

    public int mDefaultYear;
    public int mDefaultMonth;
    public int mDefaultDay;

    /**
     * Selected positions in the three lists; -1 means nothing is chosen yet, so the gen methods
     * fall back to the defaults and then to today.
     */
    public int mSelectedYearIndex = -1;
    public int mSelectedMonthIndex = -1;
    public int mSelectedDayIndex = -1;

    public View.OnClickListener mClickListener;

    /**
     * Captured when the fragment object is created and used in onClick as the upper bound for a
     * valid birthday; it is never refreshed and reads the system clock, not TimeUtils2.
     */
    public Calendar mToday = Calendar.getInstance();

    /**
     * 是否是第一次设置孩子信息，true是第一次设置，false是更新
     */
    public boolean mIsSet = true;

    /**
     * 填写孩子信息log上报相关参数
     */
    public String mPageName;
    public String mPageSpm;

    /**
     * 是否是填写结果成功状态log上报标记参数
     */
    public boolean mResultIsSuccess = false;

    /**
     * Fills the year list with the MAX_AGE years ending at todayYear, oldest first, so for a
     * current year T it holds T-17 through T.
     */
    private void genYearData(int todayYear) {
        mYearsData.clear();

        int tempYear = todayYear - MAX_AGE;
        for (int i = 0; i < MAX_AGE; ++i) {
            tempYear++;
            mYearsData.add(String.valueOf(tempYear));
        }

        // Maps the default year to its index: a default of T-2 gives T-2 - T + 17 = 15, which is
        // the entry for T-2. No default (0) gives a large negative index.
        if (mSelectedYearIndex < 0) {
            mSelectedYearIndex = mDefaultYear - todayYear + MAX_AGE - 1;
        }

        // An out-of-range index, such as a default more than 17 years back or in the future, falls
        // back to the last entry, the current year.
        if (mSelectedYearIndex < 0 || mSelectedYearIndex >= mYearsData.size()) {
            mSelectedYearIndex = mYearsData.size() - 1;
        }
    }

    /**
     * Months are zero-padded strings 01 to 12, so index i stands for month i+1.
     */
    private void genMonthData(int todayMonth) {
        mMonthData.clear();

        int tempMonth = 0;
        for (int i = 0; i < 12; ++i) {
            tempMonth++;
            mMonthData.add(String.format("%02d", tempMonth));
        }

        if (mSelectedMonthIndex < 0) {
            if (mDefaultMonth > 0 && mDefaultMonth <= mMonthData.size()) {
                mSelectedMonthIndex = mDefaultMonth - 1;
            }
        }

        // A missing or invalid default month (0 or above 12) leaves the index at -1, so the
        // current month is preselected.
        if (mSelectedMonthIndex < 0 || mSelectedMonthIndex >= mMonthData.size()) {
            mSelectedMonthIndex = todayMonth - 1;
        }
    }

    /**
     * Rebuilds days 01 to totalDays and keeps the current selection only if it still fits;
     * otherwise it uses the default day and then todayDay.
     */
    private void genDayData(int todayDay, int totalDays) {
        mDayData.clear();

        int tempDay = 0;
        for (int i = 0; i < totalDays; ++i) {
            tempDay++;
            mDayData.add(String.format("%02d", tempDay));
        }

        if (mSelectedDayIndex < 0) {
            if (mDefaultDay > 0 && mDefaultDay <= mDayData.size()) {
                mSelectedDayIndex = mDefaultDay - 1;
            }
        }

        // Runs both when there is no valid default and when a month change shortens the list, e.g.
        // day 31 (index 30) in a 30-day month; a todayDay of 0 or less maps to the first day.
        if (mSelectedDayIndex < 0 || mSelectedDayIndex >= mDayData.size()) {
            mSelectedDayIndex = todayDay > 0 ? todayDay - 1 : 0;
        }
    }

    /**
     * February has 29 days whenever the year is divisible by four, else 28. Other months alternate
     * by parity, flipping at August: months 1, 3, 5, 7, 8, 10 and 12 give 31, and months 4, 6, 9
     * and 11 give 30. For month 9: 9 % 2 = 1 and 9 >= 8, so 30.
     */
    public static int getDayCountByYearMonth(int year, int month) {
        int dayCount;
        switch (month) {
            case 2:
                int factor = year % 4;
                dayCount = factor == 0 ? 29 : 28;
                break;
            default:
                int divisor = month % 2;
                if (month >= 8) {
                    dayCount = divisor == 0 ? 31 : 30;
                } else {
                    dayCount = divisor == 1 ? 31 : 30;
                }
                break;
        }

        return dayCount;
    }

    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mDefaultYear = bundle.getInt(DEFAULT_YEAR_KEY);
            mDefaultMonth = bundle.getInt(DEFAULT_MONTH_KEY);
            mDefaultDay = bundle.getInt(DEFAULT_DAY_KEY);

            //如果外部指定了设置年份，则认为是修改参数设置
            if(mDefaultYear > 0){
                mIsSet = false;
            }

            mPageName = bundle.getString("page_name");
            mPageSpm = bundle.getString("page_spm");
        }

        // Today's date comes from TimeUtils2 here. It bounds the year list and supplies the
        // fallback month and day.
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(TimeUtils2.getCurrentTime());

        this.genYearData(today.get(Calendar.YEAR));
        this.genMonthData(today.get(Calendar.MONTH) + 1);
        // Year and month must be generated first, because the day count is read from their
        // selected entries.
        int dayCount = getDayCountByYearMonth(Integer.valueOf(mYearsData.get(mSelectedYearIndex)),
                Integer.valueOf(mMonthData.get(mSelectedMonthIndex)));
        this.genDayData(today.get(Calendar.DAY_OF_MONTH), dayCount);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflates through a theme clone of the inflater, then wires the three lists to this
        // fragment for selection and edge callbacks before giving each its data and starting
        // index.
        View view = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(ChildThemeInflater.cloneInflater(inflater), LayoutIds.child_birthday_edit, container, false);
        mYearSelectView = (VerticalOneTopicList) view.findViewById(ViewIds.year_selected);
        mMonthSelectView = (VerticalOneTopicList) view.findViewById(ViewIds.month_selected);
        mDaySelectView = (VerticalOneTopicList) view.findViewById(ViewIds.day_selected);

        TextView protocolTextView = (TextView) view.findViewById(ViewIds.baby_info_protocol_guide);
        // The protocol hint text depends on whether child mode is on.
        protocolTextView.setText(ChildModeStatus.getInstance().isChildMode() ? StringIds.baby_info_protocol_info_in_child_mode
                : StringIds.baby_info_protocol_route_in_child_channel);

        mYearSelectView.initViews();
        mMonthSelectView.initViews();
        mDaySelectView.initViews();

        mYearSelectView.setOnSelectedItemChanged(this);
        mMonthSelectView.setOnSelectedItemChanged(this);
        mDaySelectView.setOnSelectedItemChanged(this);

        EdgeAnimManager.setOnReachEdgeListener(mYearSelectView, this);
        EdgeAnimManager.setOnReachEdgeListener(mMonthSelectView, this);
        EdgeAnimManager.setOnReachEdgeListener(mDaySelectView, this);

        mYearSelectView.setData(mYearsData, mSelectedYearIndex);
        mMonthSelectView.setData(mMonthData, mSelectedMonthIndex);
        mDaySelectView.setData(mDayData, mSelectedDayIndex);
        // The year list takes focus first.
        mYearSelectView.requestFocus();

        // Click listeners are attached only when the view is not in touch mode, so a key press on
        // any list reaches onClick.
        if(!view.isInTouchMode()){
            mYearSelectView.setOnClickListener(this);
            mMonthSelectView.setOnClickListener(this);
            mDaySelectView.setOnClickListener(this);
        }

        return view;
    }

    @Override
    public boolean onReachEdge(int focusId, int keyCode, View view) {
        return true;
    }

    @Override
    public void onClick(View v) {

        // Builds midnight of the picked date (Calendar months are 0-based, hence the -1). It is
        // rejected with a toast only if it lies after mToday, so picking today itself passes.
        Calendar calendar = Calendar.getInstance(); // 创建当前时间实例
        calendar.set(Integer.valueOf(mYearsData.get(mSelectedYearIndex)), Integer.valueOf(mMonthData.get(mSelectedMonthIndex)) - 1,
                Integer.valueOf(mDayData.get(mSelectedDayIndex)), 0, 0, 0);
        if (mToday.before(calendar)) {
            Toast.makeText(getActivity(), StringIds.baby_birthday_invalid, Toast.LENGTH_LONG).show();
            return;
        }
        // Saves the date and marks success for the detach report, then hands the click to the
        // outer listener; the view may be null when the call comes from performClick.
        BabyInfoUtils.updateBirthday(Integer.valueOf(mYearsData.get(mSelectedYearIndex)),
                Integer.valueOf(mMonthData.get(mSelectedMonthIndex)), Integer.valueOf(mDayData.get(mSelectedDayIndex)));
        mResultIsSuccess = true;
        if (mClickListener != null) {
            mClickListener.onClick(v);
        }
    }

    /**
     * Runs the same confirm logic as a key click and passes a null view on to the outer listener.
     */
    public void performClick() {
        this.onClick(null);
    }

    @Override
    public void onSelectedItemChanged(VerticalOneTopicList v, int direction, int selectedIndex) {
        boolean updated = false;
        if (v.getId() == ViewIds.year_selected) {
            mSelectedYearIndex = selectedIndex;
            updated = true;
        } else if (v.getId() == ViewIds.month_selected) {
            mSelectedMonthIndex = selectedIndex;
            updated = true;
        } else if (v.getId() == ViewIds.day_selected) {
            mSelectedDayIndex = selectedIndex;
        }

        if (updated) {
            int dayCount = getDayCountByYearMonth(Integer.valueOf(mYearsData.get(mSelectedYearIndex)),
                    Integer.valueOf(mMonthData.get(mSelectedMonthIndex)));
            this.genDayData(1, dayCount);
            // The day list view is reset with the new data and the possibly adjusted index.
            mDaySelectView.setData(mDayData, mSelectedDayIndex);
        }
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mClickListener = onClickListener;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs here, before onCreateView, because the view reads the lists and indices it
        // builds.
        initData();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // 此处上报在此界面的退出操作
        ConcurrentHashMap<String, String> map = ReportUtils.putBabyInfoParams(null,mIsSet,mResultIsSuccess);
        // The map from ReportUtils carries the first-setting and success flags. spm-cnt is added
        // to it before the exposure is sent under mPageName.
        map.put("spm-cnt", ReportUtils.buildVersion(mPageSpm,"2020babybirthday","0"));
        UTReporter.getGlobalInstance().reportExposureEvent("exposure",map,mPageName,null);
    }

}
