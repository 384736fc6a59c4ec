/*
 * Shows a six-column grid of the content bought in one package, identified by a package id taken
 * from the launching intent. Creation reports a deprecated-activity event and defers the rest of
 * setup through initRunnable on mHandler. Setup resolves the package id, obtains that package's
 * repository, binds an adapter and registers this activity as a sticky listener. Repository
 * results arrive on onResultChangeListener and are forwarded to the UI thread through
 * ResultChangeRunnable until onDestroy unregisters the listener. Tracking attaches pkg_id both to
 * the enter event and to the page properties.
 */
package com.yunos.tv.yingshi.vip.cashier;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import app.stats.TrackerManager;
import app.res4.LayoutRes2;
import app.res4.ResourceIds;
import app.tv.modules.vip.core.callbacks.InitRunnable;
import app.tv.modules.vip.core.callbacks.ItemSpaceDecoration;
import app.tv.modules.vip.core.callbacks.ResultChangeRunnable;
import vip.member.welfare.adapter.FavourBoughtAdapter;
import app.vip.util.ActivityStateUtils;
import app.report.ErrorReporter;

import com.ut.mini.IUTPageTrack;
import com.yunos.tv.common.common.YLog;
import com.yunos.tv.yingshi.vip.activity.VipBaseActivity;
import com.yunos.tv.yingshi.vip.cashier.entity.FavourBoughtInfo;
import com.yunos.tv.yingshi.vip.cashier.entity.UserPkgInfo;
import com.yunos.tv.yingshi.vip.member.form.repository.BaseRepository;
import com.yunos.tv.yingshi.vip.member.form.repository.PkgContentRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Deprecated
public class FavourBoughtContentActivity extends VipBaseActivity implements IUTPageTrack, BaseRepository.OnResultChangeListener {
    public FavourBoughtAdapter adapter;
    public RecyclerView gridView;
    public String pkgId;
    public PkgContentRepository pkgRepository = null;
    /**
     * Shared diff callback; setLists must be called before it is handed to DiffUtil, because the
     * size and item methods read both lists directly.
     */
    public BoughtInfoDiffCallback diffCallback = new BoughtInfoDiffCallback();
    /**
     * Both names come from getPageBaseName at construction time; pageSpm is used only by
     * trackPkgEnter, while getSpm returns a fixed value.
     */
    public String pageName = getPageBaseName();
    public String pageSpm = getPageBaseName();
    public Runnable initRunnable = new InitRunnable(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
        	ErrorReporter.report("viptv-Deprecated-activity", "3013", "activityName:"+com.calbetra.agileplugin.redirect.Class.getName(getClass()));
        }catch(Exception e){
        	e.printStackTrace();
        }
        // Setup is deferred to initRunnable on mHandler; onDestroy clears every pending handler
        // callback, so a runnable still queued at that point does not run.
        mHandler.post(initRunnable);
    }

    /**
     * Resolves pkgId and the title from three sources in order: data URI query parameters, then a
     * parcelable UserPkgInfo extra, then plain pkgid and title extras. An empty pkgId, or a
     * repository that cannot be obtained, finishes the activity; a null intent leaves the bare
     * layout on screen.
     */
    public void init(){
        setContentView(LayoutRes2.activity_favor_bought_content);
        gridView = (RecyclerView) findViewById(ResourceIds.yingshi_favor_gridview);
        TextView tvTitle = (TextView) findViewById(ResourceIds.tv_title);

        Intent intent = getIntent();
        if (intent != null) {
            Uri uri = intent.getData();
            if (uri != null) {  // started from a URI carrying pkgid and title
                this.pkgId = uri.getQueryParameter("pkgid");
                tvTitle.setText(uri.getQueryParameter("title"));
            }else {
                UserPkgInfo userPkgInfo = intent.getParcelableExtra("userPkgs");
                if (userPkgInfo != null) {
                    tvTitle.setText(userPkgInfo.name);
                    this.pkgId = userPkgInfo.id;
                }else {
                    this.pkgId = intent.getStringExtra("pkgid");
                    String title = intent.getStringExtra("title");
                    tvTitle.setText(title);
                }
            }
            if(!TextUtils.isEmpty(pkgId)){
                try{
                    // pkgId must parse as a long: pkgid=12345 gives getInstance(130000, 12345L),
                    // while a non-numeric id throws inside the try, leaves pkgRepository null and
                    // leads to finish below.
                    pkgRepository = (PkgContentRepository) BaseRepository
                            .getInstance(130000, Long.valueOf(pkgId));
                }catch (Exception e){
                }
                if (pkgRepository == null) {
                    YLog.e("FavourBoughtActivity", "init but no repository for pkgid, so finish!");
                    finish();
                    return;
                }
                // The adapter reads from the same repository whose results this activity listens
                // to.
                adapter = new FavourBoughtAdapter(pkgRepository, this);
                gridView.setAdapter(adapter);
                gridView.setHasFixedSize(true);
                gridView.addItemDecoration(new ItemSpaceDecoration(this));
                gridView.setLayoutManager(new GridLayoutManager(this, 6));
                trackPkgEnter(pkgId);
                // Registered last, so any callback it triggers finds the adapter and grid already
                // set up.
                pkgRepository.registerStickyListener(this);
            }else {
                YLog.e("FavourBoughtActivity", "onCreate but pkgid is null, so finish!");
                finish();
            }
        }
    }

    /**
     * Sends "<pageName>_enter" with pkg_id; any failure is printed and swallowed so tracking
     * cannot interrupt setup.
     */
    public final void trackPkgEnter(String pkgId){
        try{
            Map<String, String> params = new HashMap<>();
            params.put("pkg_id", pkgId);
            TrackerManager.getInstance().sendEvent(pageName + "_enter", pageSpm, params, getTBSInfo());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);

        // pkgRepository stays null when init finished early, in which case there is nothing to
        // unregister.
        if (pkgRepository != null) pkgRepository.unRegisterListener(this);
    }

    @Override
    public String getPageName() {
        return pageName;
    }

    @Override
    public String getSpm() {
        return "a2o4r.8556561.0.0";
    }

    @Override
    public void onResultChangeListener(int msgWhat, Object data) {
        // Results are dropped once the activity is invalid; otherwise msgWhat and data go to
        // ResultChangeRunnable on the UI thread, whatever thread the repository called back on.
        if (ActivityStateUtils.isActivityInvalid(this)) {
            return;
        }

        runOnUiThread(new ResultChangeRunnable(this, msgWhat, data));
    }

    @Override
    public String getReferPage() {
        return null;
    }

    @Override
    public ConcurrentHashMap<String, String> getPageProperties() {
        // Adds pkg_id to the base page properties only when a package id is known.
        ConcurrentHashMap<String, String> map = super.getPageProperties();
        try{
            if (!TextUtils.isEmpty(pkgId)) {
                map.put("pkg_id", pkgId);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Diffs FavourBoughtInfo lists by id; because areContentsTheSame returns true, items matched
     * by id count as unchanged, so DiffUtil reports only insertions, removals and moves.
     */
    public class BoughtInfoDiffCallback extends DiffUtil.Callback{
        public ArrayList<FavourBoughtInfo> oldList;
        public ArrayList<FavourBoughtInfo> newList;

        public void setLists(ArrayList<FavourBoughtInfo> oldList, ArrayList<FavourBoughtInfo> newList){
            this.oldList = oldList;
            this.newList = newList;
        }
        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Requires every item's id to be non-null, since equals is called on the old item's
            // id.
            return oldList.get(oldItemPosition).id.equals(newList.get(newItemPosition).id);
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            return true;
        }
    }
}
