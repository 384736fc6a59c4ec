/*
 * Builds the Titan safe-mode page. getContentView reads the safe-run count and abnormal-quit code,
 * reports them on a background thread, runs level 2 cleanup, resets the safe-mode state, and then
 * fills a grid with launchable apps. loadData fills mAppList, which MyAdaptor reads directly, so
 * the list must be loaded before the adapter is set. When the count is above 2, a restore entry
 * sits at position 0. Clicking it opens the uninstall screen for this package, and selecting it
 * shows a popup anchored on the grid's first child.
 */
package com.yunos.tv.yingshi.safemode;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import shared.base.stats.event.Tracker;
import shared.crash.guard.safemode.CommonUtil;
import shared.crash.guard.safemode.SafePageCallback;

import com.calbetra.agileplugin.redirect.Resources;
import com.yunos.tv.yingshi.boutique.application.R;

import java.util.ArrayList;
import java.util.List;

public class SafePageTitanHolder implements SafePageCallback {

	public static final String TAG = "MyAppPage";

    /**
     * One grid entry. The restore entry keeps the empty packageName.
     */
    class AppInfo {
        public String appName = "";
        public String packageName = "";
        public Drawable appIcon = null;
    }

    public static final String APP_KEY = "YOUR_TITAN_APP_KEY";

    /**
     * Set at the start of getContentView and read by loadData and the listeners, so all of them
     * see the same count.
     */
    public int mRunSafeModeCount = 0;
    public String mAbnormalQuitCode = null;

    public List<AppInfo> mAppList = new ArrayList();
    public GridView rvContent;

    /**
     * System packages are shown only when their name contains one of these fragments. Matching is
     * by substring, so any package containing "edu" qualifies.
     */
    private boolean filter(final String pkgname) {
        return pkgname.contains("com.android.settings")
                || pkgname.contains("localzone")
                || pkgname.contains("tvmgr")
                || pkgname.contains("tvhelperinstallguider")
                || pkgname.contains("probe")
                || pkgname.contains("edu")
                || pkgname.contains("hdmiin");
    }

    public PopupWindow mPopupWindow;

    private void dismissPopup() {
        if(mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Dismisses any earlier popup first, so at most one is open. The popup is wrap-content wide
     * and 44dp high. The y offset of minus anchor height minus popup height moves it from below
     * the anchor to just above it: with a 100px anchor and a 66px popup, it sits 166px above the
     * drop-down point.
     */
    private void showPopup(View anchor) {
        dismissPopup();
        View contentView = com.calbetra.agileplugin.redirect.LayoutInflater.inflate((LayoutInflater)anchor.getContext().getSystemService("layout_inflater"),
        		R.layout.application_safepage_popup, null, false);
        mPopupWindow = new PopupWindow(contentView, -2, dip2px(anchor.getContext(), 44));
        mPopupWindow.showAsDropDown(anchor, -20, -(anchor.getHeight() + mPopupWindow.getHeight()));
    }

    /**
     * Any failure to build or start the launch intent is printed and ignored, so one bad entry
     * does not break the page.
     */
    public void startApp(final Context ctx, final String appPkgName) {
        try {
            ctx.startActivity(ctx.getPackageManager().getLaunchIntentForPackage(appPkgName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rounds to the nearest pixel. For example, 44dp at density 1.5 gives 44*1.5+0.5 = 66.5, which
     * truncates to 66.
     */
    public int dip2px(final Context context, final float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

	/**
	 * Reads the outer mAppList directly rather than a copy, so loadData must fill it before the
	 * grid asks for views.
	 */
	class MyAdaptor extends BaseAdapter {

	    public Context context;

	    public MyAdaptor(final Context context) {
	        this.context = context;
	    }

	    @Override
	    public int getCount() {
	        return mAppList.size();
	    }

	    @Override
	    public Object getItem(final int position) {
	        return mAppList.get(position);
	    }

	    @Override
	    public long getItemId(final int position) {
	        return position;
	    }

	    @Override
	    public View getView(final int position, View convertView, final ViewGroup parent) {
	        ViewHolder holder = null;
	        // Views are recycled: a new row is inflated once and its child views are cached in a
	        // ViewHolder tag, and a recycled row reuses the tag and rebinds only the name and
	        // icon.
	        if(convertView == null) {
	            convertView = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(LayoutInflater.from(this.context), R.layout.application_activity_taitansafepage_item, parent, false);

	            holder = new ViewHolder();
	            holder.tvsource_icon = (ImageView) convertView.findViewById(R.id.app_icon);
	            holder.tvsource_name = (TextView) convertView.findViewById(R.id.app_name);
	            holder.app_name = (RelativeLayout) convertView.findViewById(R.id.app_name_bg);
	            convertView.setTag(holder);
	        } else {
	            holder = (ViewHolder) convertView.getTag();
	        }
	        holder.tvsource_name.setText(mAppList.get(position).appName);
	        holder.tvsource_icon.setBackground(mAppList.get(position).appIcon);

	        return  convertView;
	    }
	}

	static class ViewHolder {
	    public ImageView tvsource_icon;
	    public TextView tvsource_name;
	    public RelativeLayout app_name;
	}

	private void loadData(final Context ctx) {
	    // Clearing first keeps repeated loads from duplicating entries. The restore entry is added
	    // before any app, which is why position 0 means restore when the count is above 2.
	    mAppList.clear();

	    AppInfo ai = new AppInfo();
	    if(mRunSafeModeCount > 2) {
	        ai.appName = "恢复初装";
	        ai.appIcon = Resources.getDrawable(ctx.getResources(), R.drawable.warnning);
	        mAppList.add(ai);
	    }

        List<PackageInfo> pks = ctx.getPackageManager().getInstalledPackages(0);
        for (int i=0; i<pks.size(); i++) {
            PackageInfo pi = pks.get(i);
            final ApplicationInfo appInfo = pi.applicationInfo;

            Log.d(TAG, "qyx-load data:" + pi.packageName);

            // isApp is set for packages that carry the system flag.
            boolean isApp = (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0 ? true : false;
            // Shown entries are enabled non-system packages plus system packages accepted by
            // filter, and the probe and settings-intelligence packages are then dropped. For
            // example, "com.android.settings.intelligence" passes filter but is removed by the
            // second clause.
            if(((appInfo.enabled && !isApp) || (isApp && filter(pi.packageName)))
                    && (!pi.packageName.contains("com.yunos.tv.probe") && !pi.packageName.contains("com.android.settings.intelligence"))) {
                ai = new AppInfo();
                ai.appName = pi.applicationInfo.loadLabel(ctx.getPackageManager()).toString();
                ai.packageName = pi.packageName;
                ai.appIcon = pi.applicationInfo.loadIcon(ctx.getPackageManager());

                mAppList.add(ai);
            }
        }
	}

    @Override
    public View getContentView(final Context ctx) {

        // Both values are read before resetSafeModeState below, so the report and the page both
        // use the state from before the reset.
        mRunSafeModeCount = CommonUtil.getRunSafeModeCount(ctx);
        mAbnormalQuitCode = CommonUtil.getAbnormalQuitCode(ctx);

        // Reporting runs on its own thread so that the version lookup and the sends do not hold up
        // building the page. Any Throwable is printed and stays inside that thread.
        Thread thExit = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    String safeRunExceptionTag = "RunSafeMode_" + mRunSafeModeCount + "_" + mAbnormalQuitCode;
                    String version = com.calbetra.agileplugin.redirect.PackageManager.getPackageInfo(ctx.getPackageManager(), ctx.getPackageName(), 0).versionName;
                    Tracker.getInstance().send(ctx, APP_KEY, APP_KEY,
                            version,
                            "MagicBox", "SafeMode");
                    SafeModeReporter.send(
                        ctx,
                        safeRunExceptionTag,
                        SafeModeHandler.getExceptionCode(safeRunExceptionTag),
                        CommonUtil.getUserId(ctx));
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }

        });

        thExit.start();

        // Cleanup and the state reset run on the calling thread before the page is built,
        // regardless of how the report thread fares.
        SafeModeHandler.clearAppDataLevel2(ctx);
        CommonUtil.resetSafeModeState(ctx);

        loadData(ctx);

        View layout = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(LayoutInflater.from(ctx), R.layout.application_activity_taitansafepage,
                null);

        rvContent = (GridView) layout.findViewById(R.id.rv_content);
        MyAdaptor ma = new MyAdaptor(ctx);
        rvContent.setAdapter(ma);

        rvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // When the restore entry is present, position 0 opens the system uninstall screen
                // for this package through ACTION_DELETE. Every other position launches the app
                // stored at that index.
                if(position ==0 && mRunSafeModeCount > 2) {
                    Uri packageURI = Uri.parse("package:" + ctx.getPackageName());
                    Intent uninstallIntent =
                        new Intent(Intent.ACTION_DELETE, packageURI);

                    ctx.startActivity(uninstallIntent);
                } else {
                    AppInfo ai = mAppList.get(position);

                    startApp(view.getContext(), ai.packageName);
                }
            }
        });
        rvContent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                if(position == 0 && mRunSafeModeCount > 2) {
                    // getChildAt(0) returns the first visible child, which is the view at position
                    // 0 while the grid is scrolled to the top.
                    showPopup(rvContent.getChildAt(0));
                } else {
                    dismissPopup();
                }
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {
            }
        });

        rvContent.requestFocus();
        // Posting the call delays the popup until after layout, when the grid has a first child
        // and the anchor's height is known.
        if(mRunSafeModeCount > 2) {
            rvContent.post(new Runnable() {

                @Override
                public void run() {
                    showPopup(rvContent.getChildAt(0));
                }

            });
        }

        return layout;
    }

}
