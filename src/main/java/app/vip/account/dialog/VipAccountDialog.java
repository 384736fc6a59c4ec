/*
 * Full-screen dialog that lists stored accounts in a horizontal RecyclerView and logs in as the
 * chosen one. The constructor inflates the layout and wires AccountAdapter; checkAccountVip starts
 * a LoadMemberInfoTask, and updateAccountList fills accountList, adding an entry for logging in
 * with another account when no one is logged in. A click reaches onItemClick, which either opens
 * the login UI or stores currentUser and calls startAccountLogin; AccountHandler repeats that call
 * when its requestCode message arrives. release dismisses the dialog, drops pending messages and
 * cancels both tasks; showToast calls it as well.
 */
package app.vip.account.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calbetra.agileplugin.redirect.Resources;
import com.youku.passport.PassportManager;
import com.youku.passport.UserInfo;
import com.youku.passport.data.UIHavanaComponent;
import com.youku.passport.model.LoginParam;
import com.youku.passport.param.AuthCodeParam;
import com.yunos.tv.bitmap.ImageLoader;
import com.yunos.tv.bitmap.Ticket;
import com.yunos.tv.bitmap.effect.CropCircleEffect;
import com.yunos.tv.common.common.YLog;
import com.yunos.tv.config.BusinessConfig;
import com.yunos.tv.ut.TBSInfo;
import com.yunos.tv.utils.ResUtils;
import com.yunos.tv.yingshi.vip.activity.VipBaseActivity;
import com.yunos.tv.yingshi.vip.activity.VipPayActivity;

import app.stats.TrackerManager;
import app.res4.ColorIds;
import app.res4.DrawableIds2;
import app.res4.LayoutRes2;
import app.res4.ResourceIds;
import app.res4.StringResources;
import app.vip.cashier.desk.ui.adapter.BaseAdapter2;
import app.vip.cashier.desk.ui.adapter.BaseViewHolder;
import app.vip.widget.dialog.BaseDialog2;
import vip.cashier.config.CashierApiConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * dialog，切换账号
 */
public class VipAccountDialog extends BaseDialog2 {
    /**
     * Message code for the AccountHandler retry; handleMessage acts only on this value, and
     * release removes it.
     */
    public final int requestCode = 14541;
    /**
     * 请求LOGIN
     */
    public static final int REQUEST_LOGIN = 1;

    /**
     * Static, so it is shared by every dialog instance; onItemClick sets it to 0, and both
     * tracking methods report it.
     */
    public static int retryCount;
    /**
     * Activity
     */
    public WeakReference<VipBaseActivity> activityRef = new WeakReference<>(null);

    public View contentView;
    /**
     * 用户信息
     */
    public UserInfo currentUser = null;

    /**
     * Sentinel nickname for the synthetic entry that offers login with another account; any
     * UserInfo whose nickname equals it is drawn and handled as that entry.
     */
    public String otherAccountName = "otherAccount";

    /**
     * Static cache, filled on the first loadDefaultAvatar call and then shared by all dialogs.
     */
    public static Drawable defaultAvatar;

    public RecyclerView recyclerView;

    public LinearLayout progressBar;

    /**
     * The same list object is handed to the adapter in updateAccountList, so it is cleared and
     * refilled in place.
     */
    public ArrayList<UserInfo> accountList = new ArrayList();

    public AsyncTask accountTask;

    public AsyncTask loginTask;

    public AccountAdapter adapter = new AccountAdapter();

    public AccountHandler accountHandler;

    public VipAccountDialog(Context context) {
        this(context, 0);
    }

    public VipAccountDialog(Context context, int theme) {
        super(context, theme);
        // Only a VipBaseActivity context is kept; with any other context the activity reference
        // stays empty, which affects tracking, the pay hint and the login UI launch.
        if (context instanceof VipBaseActivity) {
            activityRef = new WeakReference<>((VipBaseActivity) context);
        }
        createContentView();
    }

    public final void createContentView() {
        // Inflated with no parent; the layout parameters are supplied later by addContentView in
        // onCreate.
        contentView = com.calbetra.agileplugin.redirect.LayoutInflater.inflate((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE), LayoutRes2.dialog_account_vip, null);
        // When inflation fails the method returns early and leaves progressBar, recyclerView and
        // accountHandler unset; onCreate tries again.
        if (contentView == null) {
            YLog.e("VipAccountDialog", "===view null==");
            return;
        }

        progressBar = (LinearLayout) contentView.findViewById(ResourceIds.acc_progressbar);
        // The no-argument Handler binds to the looper of the thread running this method, so
        // retries are handled on that thread.
        accountHandler = new AccountHandler();
        recyclerView = (RecyclerView) contentView.findViewById(ResourceIds.acc_vip_focus_list_view);
        recyclerView.setHasFixedSize(true);// 性能优化
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        SpacingItemDecoration pm = new SpacingItemDecoration(this);
        recyclerView.addItemDecoration(pm);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window's own attributes are reused as the content layout params, centred and set to
        // fill the window.
        if (getWindow() != null && getWindow().getAttributes() != null) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            if (lp != null) {
                lp.gravity = Gravity.CENTER;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            }
            // Covers the case where inflation in the constructor returned null.
            if (contentView == null) {
                createContentView();
            }
            addContentView(contentView, lp);
        }
    }

    public static Drawable loadDefaultAvatar() {
        if (defaultAvatar == null) {
            defaultAvatar = ResUtils.getDrawable(DrawableIds2.vip_icon_user);
        }
        return defaultAvatar;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Menu or Back dismisses on key release only, and the event still goes to the superclass
        // afterwards.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_MENU || event.getKeyCode() == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_UP) {
            if (isShowing()) {
                dismiss();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Clears every pending message and callback of accountHandler, so a queued retry cannot start
     * a login after release.
     */
    public void release() {
        YLog.d("VipAccountDialog", "==release=");
        if (isShowing()) {
            dismiss();
        }
        if (accountHandler != null) {
            accountHandler.removeMessages(requestCode);
            accountHandler.removeCallbacksAndMessages(null);
        }
        cancelAccountTask();
        cancelLoginTask();
    }

    /**
     * 初始化ACCS等待登录失败后重试
     */
    class AccountHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            Log.d("VipAccountDialog", "handleMessage。。。。。。");
            super.handleMessage(msg);
            // The retry uses currentUser, the account stored by the last onItemClick, and takes
            // nothing from the message itself.
            if (msg.what == requestCode) {
                Log.d("VipAccountDialog", "handleMessage。。。INIT_ACCS_RETRY。。。");
                startAccountLogin(currentUser);
            }
        }
    }

    public final void cancelAccountTask() {
        // A task is cancelled with interruption only while it is still running; the field is
        // cleared only in that case, so a finished task stays referenced until it is replaced.
        if (accountTask != null && !accountTask.isCancelled() && accountTask.getStatus() != AsyncTask.Status.FINISHED) {
            accountTask.cancel(true);
            accountTask = null;
        }
    }

    public final void cancelLoginTask() {
        if (loginTask != null && !loginTask.isCancelled() && loginTask.getStatus() != AsyncTask.Status.FINISHED) {
            loginTask.cancel(true);
            loginTask = null;
        }
    }

    @SuppressLint("StaticFieldLeak")
    public void checkAccountVip() {
        YLog.i("VipAccountDialog", "checkAccountVip=");
        // Any earlier member-info task is cancelled first, so only one runs at a time, and the pay
        // activity's hint flag is turned off before loading.
        cancelAccountTask();
        notifyPayLoading(false);
        accountTask = new LoadMemberInfoTask(this).execute();
    }

    public class AccountViewHolder extends BaseViewHolder {
        public final TextView titleView;
        public final ImageView avatarView;
        public final View imageBackground;
        public final View vipIcon;

        /**
         * Any of these views may be missing from the layout, so bindItemHolder checks each one for
         * null before use.
         */
        public AccountViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(ResourceIds.acc_item_txt);
            avatarView = (ImageView) view.findViewById(ResourceIds.acc_item_img);
            imageBackground = view.findViewById(ResourceIds.acc_item_img_bg);
            vipIcon = view.findViewById(ResourceIds.vip_account_vip_icon);
        }

        public View getImageBackground() {
            return imageBackground;
        }

        public TextView getTitleView() {
            return titleView;
        }

        public View getVipIcon() {
            return vipIcon;
        }

        public ImageView getAvatarView() {
            return avatarView;
        }
    }

    public class AccountAdapter extends BaseAdapter2<UserInfo> {

        // 供同包的回调访问外部对话框
        final VipAccountDialog dialog = VipAccountDialog.this;

        @Override
        public RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType) {
            //加载布局
            View layout = com.calbetra.agileplugin.redirect.LayoutInflater.inflate(LayoutInflater.from(getContext()), LayoutRes2.item_account_vip, parent, false);
            return new AccountViewHolder(layout);
        }

        @Override
        public void bindItemHolder(RecyclerView.ViewHolder holder, int position) {
            AccountViewHolder viewHolder = (AccountViewHolder) holder;
            // A recycled holder may still have a pending avatar load; its Ticket sits in the
            // avatar view's tag and is cancelled before the new load, so a late image cannot land
            // on this row.
            UserInfo userInfo = getData().get(position);

            //图片加载前取消上一个请求
            if (viewHolder.getAvatarView().getTag() instanceof Ticket) {
                ((Ticket) viewHolder.getAvatarView().getTag()).cancel();
            }
            //开始图片加载
            if (userInfo != null) {
                try {
                    if (!TextUtils.isEmpty(userInfo.avatarUrl) && viewHolder.getAvatarView() != null) {
                        // Loads the avatar with the default avatar as placeholder, a circular crop
                        // and a size limited to the view, delivering it to AvatarImageCallback;
                        // the new Ticket goes into the tag for the next rebind. Errors are
                        // swallowed so the rest of the row is still bound.
                        Ticket ticket = ImageLoader.create(BusinessConfig.getApplicationContext())
                                .load(userInfo.avatarUrl)
                                .effect()
                                .placeholder(loadDefaultAvatar())
                                .effect(new CropCircleEffect())
                                .limitSize(viewHolder.getAvatarView())
                                .into(new AvatarImageCallback(this, viewHolder))
                                .start();
                        viewHolder.getAvatarView().setTag(ticket);
                    }
                } catch (Exception e) {
                }

                //更新账号信息，vip状态
                YLog.d("VipAccountDialog", "updateCardView=bname=" + userInfo.nickname);
                // The synthetic entry gets the other-account icon and background with the avatar
                // ring hidden; a real account shows the ring and the normal background.
                if (otherAccountName.equals(userInfo.nickname)) {
                    if (viewHolder.getAvatarView() != null) {
                        viewHolder.getAvatarView().setImageResource(DrawableIds2.vip_icon_other_selector);
                    }
                    if (viewHolder.getImageBackground() != null) {
                        viewHolder.getImageBackground().setVisibility(View.GONE);
                    }
                    holder.itemView.setBackgroundResource(DrawableIds2.vip_account_item_bg_other_selector);
                } else {
                    if (viewHolder.getImageBackground() != null) {
                        viewHolder.getImageBackground().setVisibility(View.VISIBLE);
                    }
                    holder.itemView.setBackgroundResource(DrawableIds2.vip_account_item_bg_selector);
                }

                // Title and VIP icon are updated only when both views exist; the synthetic entry
                // shows the localized other-account login text in white and no VIP icon.
                if (viewHolder.getTitleView() != null && viewHolder.getVipIcon() != null) {
                    if (otherAccountName.equals(userInfo.nickname)) {
                        viewHolder.getTitleView().setText(ResUtils.getString(StringResources.account_vip_login_other));
                        viewHolder.getTitleView().setTextColor(Color.WHITE);
                        viewHolder.getVipIcon().setVisibility(View.GONE);
                    } else {
                        viewHolder.getTitleView().setText(userInfo.nickname);
                        viewHolder.getTitleView().setTextColor(Resources.getColorStateList(viewHolder.getTitleView().getResources(), ColorIds.id_card_btn_color_text_selector));
                        viewHolder.getVipIcon().setVisibility(View.VISIBLE);
                    }
                }

                // A fresh listener is set on every bind, so a click always carries the UserInfo of
                // the row's current position.
                holder.itemView.setOnClickListener(new AccountItemClickListener(this, userInfo));
            }
        }
    }

    /**
     * VIP mode is the member (Youku VIP) cashier; under the app's own video license the accounts
     * are checked for the OTT VIP instead.
     */
    public boolean isVipMode() {
        return !CashierApiConfig.isLicenseValid();
    }

    /**
     * Static form of isVipMode for callers that hold a dialog reference.
     */
    public static boolean isVipMember(VipAccountDialog dialog) {
        return dialog.isVipMode();
    }

    /**
     * Picks the flag that matches the mode: isVip when isVipMode is true, isOttVip otherwise.
     */
    public final boolean checkVipStatus(UserInfo userInfo) {
        if (isVipMode()) {
            return userInfo.isVip;
        } else {
            return userInfo.isOttVip;
        }
    }

    /**
     * Shows the progress bar, then logs in with the account's unifyToken; LoginCallback receives
     * the outcome.
     */
    public final void loginWithSso(final UserInfo userInfo) {
        showProgress();
        LoginParam param = new LoginParam();
        param.token = userInfo.unifyToken;
        try {
            // A ytid that is null or not a number throws here; the error is printed and the login
            // goes ahead without havanaId being set.
            param.havanaId = Long.parseLong(userInfo.ytid);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        UIHavanaComponent.havanaSsoLogin(param, new LoginCallback(this, userInfo));
    }

    /**
     * Sends one tracking event whose ControlName is "stats_" plus the status, so status 2 becomes
     * "stats_2", together with the retry count, the ytid or the text "null", and the token-failure
     * flag. Any exception is swallowed so that tracking cannot interrupt login.
     */
    public final void reportLoginStats(int status, UserInfo userInfo, boolean hasPtokenFail) {
        try {
            Map<String, String> utMaps = new HashMap<>();
            utMaps.put("ControlName", "stats_" + status);
            utMaps.put("retry_count", String.valueOf(retryCount));
            utMaps.put("yktk", !TextUtils.isEmpty(userInfo.ytid) ? userInfo.ytid : "null");
            utMaps.put("hasPtokenFail", String.valueOf(hasPtokenFail));
            VipBaseActivity activity = activityRef.get();
            TBSInfo tbsInfo = activity != null ? activity.getTBSInfo() : null;
            TrackerManager.getInstance().trackEvent("vipaccount_his_login_stats", activity.getPageName(), utMaps, tbsInfo);
        } catch (Exception e) {
        }
    }

    /**
     * Every click resets retryCount to 0. The synthetic entry opens the login UI on the stored
     * activity and dismisses the dialog; any other account is saved as currentUser, which
     * AccountHandler reuses for retries, before login starts. A null user is only logged.
     */
    public final void onItemClick(UserInfo userInfo) {
        try {
            retryCount = 0;
            if (userInfo != null) {
                YLog.d("VipAccountDialog", "mList click has=");
                if (otherAccountName.equals(userInfo.nickname)) {
                    YLog.d("VipAccountDialog", "mList click login=");
                    PassportManager.getInstance().launchLoginUI(activityRef.get(), "VipAccount");
                    dismiss();
                } else {
                    currentUser = userInfo;
                    startAccountLogin(userInfo);
                }
            } else {
                YLog.d("VipAccountDialog", "mList click null=");
            }
        } catch (Exception e) {

        }
    }

    /**
     * Replaces the list contents with userlist, then appends the synthetic entry when no one is
     * logged in: two stored accounts and no login give three rows, the last being the
     * other-account entry. If userlist is null, the exception is printed and the list stays empty
     * without the adapter being notified.
     */
    public final void updateAccountList(List<UserInfo> userlist) {
        try {
            accountList.clear();
            accountList.addAll(userlist);
            if (!PassportManager.getInstance().isLogin()) {
                UserInfo userInfo = new UserInfo();
                userInfo.nickname = otherAccountName;
                accountList.add(userInfo);
            }
            if (adapter != null) {
                adapter.setData(accountList);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The button name serves both as the event id and, prefixed with "name_", as ControlName; the
     * retry count is attached and exceptions are swallowed.
     */
    public final void reportClick(String btnName) {
        try {
            Map<String, String> utMaps = new HashMap<>();
            utMaps.put("ControlName", "name_" + btnName);
            utMaps.put("retry_count", String.valueOf(retryCount));
            VipBaseActivity activity = activityRef.get();
            TBSInfo tbsInfo = activity != null ? activity.getTBSInfo() : null;
            TrackerManager.getInstance().trackEvent(btnName, activity.getPageName(), utMaps, tbsInfo);
        } catch (Exception e) {
        }
    }

    @SuppressLint("StaticFieldLeak")
    public final void startAccountLogin(final UserInfo userInfo) {
        Log.d("VipAccountDialog", "onPost: accountLogin=");
        // Without a user or a unifyToken, a ReloginTask is queued on the shared AsyncTask pool and
        // a failure toast is shown, which also releases the dialog.
        if (userInfo == null || TextUtils.isEmpty(userInfo.unifyToken)) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new ReloginTask(this,userInfo));
            showToast(ResUtils.getString(StringResources.account_vip_login_fail));
        } else {
            AuthCodeParam param = new AuthCodeParam();
            param.authCode = userInfo.authCode;
            // Any running login task is cancelled before the progress bar is shown and a
            // LogoutTask is started for this user, so only one login task is tracked at a time.
            cancelLoginTask();
            showProgress();
            loginTask = new LogoutTask(this, userInfo).execute();
        }
    }

    /**
     * Hides the progress bar, shows a long toast and then calls release, so every message shown
     * this way also dismisses the dialog and cancels its tasks; errors are swallowed.
     */
    public final void showToast(String showText) {
        YLog.d("VipAccountDialog", "==dismissToast=" + showText);
        try {
            hideProgress();
            Toast.makeText(getContext(), showText, Toast.LENGTH_LONG).show();
            release();
        } catch (Exception e) {
        }
    }

    public final void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public final void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * 支付通知显示提示
     */
    public final void notifyPayLoading(boolean show) {
        // Only a VipPayActivity receives the flag; with any other activity, or none, the call does
        // nothing.
        if (activityRef != null && activityRef.get() != null && activityRef.get() instanceof VipPayActivity) {
            ((VipPayActivity) activityRef.get()).setNeedShowYouke(show);
        }
    }

}
