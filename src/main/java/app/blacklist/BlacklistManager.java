/*
 * Drives adding a program or a star to the blacklist from a screen: addProgram and addStar check
 * the id and the login state, then show either a login prompt or a confirm dialog. Each Context
 * gets one BlacklistSession, kept through weak references in a shared set; the session owns the
 * lazily built login and confirm dialogs and the current mode. Pressing confirm calls the
 * user.sync BlacklistManager, and a BlacklistCallback passes its result back to the caller's
 * ResultCallback. Static helpers send show and click tracking events and show short toasts.
 */
package app.blacklist;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import BaseCore.DrawableRes2;
import BaseCore.StringIds;

import app.account.AccountManager;
import app.analytics.ut.UtHelper;
import app.callback.ResultCallback;
import app.core.context.SkinResources;
import app.core.log.LogFacade;
import app.exception.ExceptionHandler;
import app.preload.view.ActivityResolver;

import child.lifecycle.ChildAppLifeCallback;

import com.ut.mini.IUTPageTrack;
import com.youku.child.tv.base.exception.BaseException;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class BlacklistManager {
    /**
     * Weak references do not keep a session alive by themselves; entries whose session has been
     * collected are pruned in removeClearedSessions.
     */
    public Set<WeakReference<BlacklistSession>> sessions;

    public static BlacklistManager getInstance() {
        return InstanceHolder.get();
    }

    /**
     * The single instance is built when getInstance first touches this holder class, relying on
     * JVM class initialisation for one-time creation.
     */
    private static class InstanceHolder {
        public static final BlacklistManager instance = new BlacklistManager();

        public static BlacklistManager get() {
            return instance;
        }
    }

    public BlacklistManager(){
        sessions = new HashSet<WeakReference<BlacklistSession>>();
    }

    /**
     * Tracks that the add-to-blacklist dialog was shown.
     * @param type    0 :show;1:star
     */
    public static void sendTrack(Context context, String id, String name, int type) {
        // Only a page context that implements IUTPageTrack can be tracked; any other context
        // returns with nothing sent.
        if (!(context instanceof IUTPageTrack)) {
            return;
        }
        String type_key = null;
        String name_key = null;
        if (0 == type) {
            type_key = "show_id";
            name_key = "show_name";
        } else if (1 == type) {
            type_key = "star_id";
            name_key = "star_name";
        }
        // A type other than 0 or 1 leaves both keys null, so no event goes out; type 1 with id
        // "42" sends star_id=42 plus star_name under the "addblacklist" show event.
        if (!TextUtils.isEmpty(type_key) && !TextUtils.isEmpty(name_key)) {
            Map<String,String> args = new HashMap<String,String>(2);
            args.put(type_key, id);
            args.put(name_key, name);
            UtHelper.fillShowContentSpm((IUTPageTrack) context, "addblacklist", "", args);
        }
    }

    /**
     * Tracks a button click in the add-to-blacklist dialog under the given event key.
     * @param type 0： show ;1：star
     * @param key event key
     */
    public static void sendTrackAction(Context context, String id, String name, int type, String key) {
        if (!(context instanceof IUTPageTrack)) {
            return;
        }
        String type_key = null;
        String name_key = null;
        if (0 == type) {
            type_key = "show_id";
            name_key = "show_name";
        } else if (1 == type) {
            type_key = "star_id";
            name_key = "star_name";
        }

        // Same key choice as sendTrack, but the map is sent as a click event named by key, such as
        // "addblacklist_confirm" or "addblacklist_cancel" from ConfirmClickListener.
        if (!TextUtils.isEmpty(type_key) && !TextUtils.isEmpty(name_key)) {
            HashMap<String, String> args = new HashMap<String, String>(2);
            args.put(type_key, id);
            args.put(name_key, name);
            UtHelper.commitClickEvent((IUTPageTrack) context, key, "", args);
        }
    }

    /**
     * Tracks that the add-to-blacklist dialog was shown.
     * @param type 0 show;1 star
     */
    public static void trackBlacklist(Context context, String id, String name, int type) {
        sendTrack(context, id, name, type);
    }

    /**
     * Tracks a button click in the add-to-blacklist dialog under the given event key.
     * @param type 0 show; 1：star
     * @param key event key
     */
    public static void trackAction(Context context, String id, String name, int type,String key) {
        sendTrackAction(context, id, name, type,key);
    }

    // 删除所有無效的Session。
    public final void removeClearedSessions() {
        // The iterator's own remove lets entries be dropped during the walk without a
        // ConcurrentModificationException.
        Iterator<WeakReference<BlacklistSession>> iter = sessions.iterator();
        while(iter.hasNext()) {
            WeakReference<BlacklistSession> it = iter.next();
            if(it.get() == null)
                iter.remove();
        }
    }
    public final BlacklistSession getSession(Context authority) {
        // 寻找当前有所绑定的Activity的Session。
        for(WeakReference<BlacklistSession> it: sessions) {
            if(it.get() == null)
                continue;
            // Contexts are matched by identity, so each Context instance has its own session;
            // cleared references are skipped here and are pruned only after a new session is
            // added.
            if(it.get().context == authority)
                return it.get();
        }
        BlacklistSession session = new BlacklistSession(authority);
        // A context that implements SessionListener is told once, when its session is created;
        // later lookups that return the existing session do not notify it again.
        if(authority instanceof SessionListener) {
            ((SessionListener) authority).onSessionCreated(session);
        }
        sessions.add(new WeakReference<BlacklistSession>(session));
        removeClearedSessions(); // Clean
        return session;
    }

    /**
     * Add star specified by starId into blacklist, user will be prompted to enter his credentials if he haven't
     * log in. This process requires valid Activity context. Result of the operation will be delivered to a
     * ResultCallback object if provided.
     * @param context A Context instance, preferable an Activity object.
     * @param starId A star id
     * @param starName star name.
     * @param listener A Result receiver.
     */
    public void addStar(Context context, String starId, String starName, ResultCallback<String, Integer> listener) {
        // A null or empty id fails at once with code 0, and no session or dialog is created.
        if (TextUtils.isEmpty(starId)) {
            if (listener != null) {
                listener.onResult(false, null, 0, new BaseException("starId is null!"));
            }
            return;
        }
        BlacklistSession session = getSession(context);
        // When logged out, the login prompt is shown and the listener is told of failure right
        // away; nothing resumes the add after login, so a later add needs a new call.
        if(!AccountManager.getInstance().isLoggedIn()) {
            session.showLoginDialog();
            if (listener != null) {
                listener.onResult(false, null, 0, new BaseException("user not login!"));
            }
        } else {
            session.promptAddStar(starId, starName, listener);
        }
    }

    /**
     * Add program specified by programId into blacklist, user will be prompted to enter his credentials if he haven't
     * log in. This process requires valid Activity context. Result of the operation will be delivered to a
     * ResultCallback object if provided.
     * @param context A Context instance, preferable an Activity object.
     * @param programId a program id
     * @param programName program name
     * @param listener A Result receiver.
     */
    public void addProgram(Context context, String programId, String programName, ResultCallback<String, Integer> listener) {
        if (TextUtils.isEmpty(programId)) {
            if (listener != null) {
                listener.onResult(false, null, 0, new BaseException("programId is null!"));
            }
            LogFacade.warn("BlackListMonitor", "program or program.programId is empty!");
            return;
        }
        // Unlike addStar, a program is first checked against the synced blacklist; a duplicate
        // shows a toast and fails before any session or dialog is involved.
        if (user.sync.BlacklistManager.getInstance().isBlacklisted(programId)) {
            showAlreadyInBlacklistTip(context);
            if (listener != null) {
                listener.onResult(false, null, 0, new BaseException("programId already in blacklist!"));
            }
            return;
        }
        BlacklistSession session = getSession(context);
        if(!AccountManager.getInstance().isLoggedIn()) {
            session.showLoginDialog();
            if (listener != null) {
                listener.onResult(false, null, 0, new BaseException("user not login!"));
            }
        } else {
            session.promptAddProgram(programId, programName, listener);
        }
    }


    /**
     * Per-context state for the flow: the context whose Activity must be in front, the mode that
     * picks program or star for both tracking and the sync call, and two dialogs built once and
     * reused.
     */
    public static class BlacklistSession {
        public Context context;
        // 0: program, 1: star
        public int mode = 0;
        public AliceAlertDialog loginDialog = null;
        public AliceAlertDialog addDialog = null;

        public BlacklistSession(Context context) {
            this.context = context;
        }

        public final void showLoginDialog() {
            if(!isHostActive()) {
                return;
            }
            // The dialog and its two button listeners are built on first use and reused; calling
            // again while it is visible does nothing, and any failure is only printed.
            try {
                if (loginDialog == null) {
                    loginDialog = new AliceAlertDialog(context);
                    loginDialog.setTitle(StringIds.child_blacklist_need_login);
                    loginDialog.setButtonAction(DialogInterface.BUTTON_NEGATIVE, SkinResources.getString(StringIds.cancel), null, new LoginCancelListener(this));
                    loginDialog.setButtonAction(DialogInterface.BUTTON_POSITIVE, SkinResources.getString(StringIds.login), null, new LoginConfirmListener(this));
                }
                if (!loginDialog.isShowing()) {
                    loginDialog.show();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        public final boolean isHostActive() {
            Activity mAuthorityActivity = ActivityResolver.resolveActivity(context);
            // The host is active only when the context resolves to an Activity that is the
            // lifecycle dispatcher's current one and is not finishing; otherwise both dialog
            // methods return without showing anything.
            if(mAuthorityActivity == null || mAuthorityActivity != ChildAppLifeCallback.getInstance().getDispatcher().getCurrentActivity() || mAuthorityActivity.isFinishing())
                return false;
            return true;
        }

        public final void promptAddProgram(String programId, String programName, final ResultCallback<String, Integer> listener) {
            // mode is set before showAddDialog because that call passes it to tracking and
            // ConfirmClickListener reads it when a button is pressed.
            mode = 0;
            showAddDialog(programId, programName, listener);
        }

        public final void promptAddStar(String starId, String starName, final ResultCallback<String, Integer> listener) {
            mode = 1;
            showAddDialog(starId, starName, listener);
        }

        /**
         * Closes whichever of the two dialogs is showing; LoginConfirmListener calls it after
         * launching login.
         */
        public final void dismissDialogs() {
            if(loginDialog != null && loginDialog.isShowing()) {
                loginDialog.dismiss();
            }
            if(addDialog != null && addDialog.isShowing()) {
                addDialog.dismiss();
            }
        }

        public final void showAddDialog(final String id, final String name, ResultCallback<String, Integer> listener) {
            // When the host is not active, nothing is shown and the listener is never called.
            if(!isHostActive()) {
                return;
            }
            try {
                if (addDialog == null) {
                    addDialog = new AliceAlertDialog(context);
                    addDialog.setSubTitle(SkinResources.getString(StringIds.child_blacklist_add_message));
                    addDialog.setBackgroundRes(DrawableRes2.child_skin_bg_dialog_black_list);
                }
                String template = SkinResources.getString(StringIds.child_blacklist_add_confirm);
                // A missing name falls back to the default program name string, even in star mode.
                // A name over 10 characters is cut, so an 11-character name becomes its first 9
                // characters plus "...", 12 in all, while a 10-character name stays whole.
                String _by_name = TextUtils.isEmpty(name) ? SkinResources.getString(StringIds.child_blacklist_add_confirm_program_name_default) : name;
                if (_by_name.length() > 10) {
                    _by_name = _by_name.substring(0, 9) + "...";
                }
                String title = String.format(template, _by_name);
                // The title is refreshed on every call, but if the dialog is already showing, the
                // buttons keep the earlier ConfirmClickListener with its earlier id and callback.
                addDialog.setTitle(title);
                if (!addDialog.isShowing()) {
                    // One listener serves both buttons and tells them apart by which; the show
                    // event is tracked only when the dialog actually opens.
                    ConfirmClickListener confirm = new ConfirmClickListener(id, _by_name, listener);
                    addDialog.setButton(DialogInterface.BUTTON_POSITIVE, SkinResources.getString(StringIds.confirm), confirm);
                    addDialog.setButton(DialogInterface.BUTTON_NEGATIVE, SkinResources.getString(StringIds.cancel), confirm);
                    addDialog.show();
                    trackBlacklist(context, id, _by_name, mode);
                }
            } catch (Exception ex) {
                // Any failure goes to ExceptionHandler, and the listener is not called.
                ExceptionHandler.handle(ex);
            }
        }

        /**
         * As an inner class it reads the enclosing session's mode and context when clicked, not
         * when it is created.
         */
        class ConfirmClickListener implements DialogInterface.OnClickListener {
            public ResultCallback<String, Integer> callback;
            public String itemId;
            public String itemName;

            public ConfirmClickListener(final String id, final String name, ResultCallback<String, Integer> listener) {
                itemId = id;
                itemName = name;
                callback = listener;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // Loading is shown before the request so that BlacklistCallback can hide it
                    // when the result comes back.
                    if(dialog instanceof AliceAlertDialog) {
                        ((AliceAlertDialog)dialog).showLoading();
                    }
                    BlacklistCallback list = new BlacklistCallback(this, dialog);
                    if(mode == 0) {
                        // A mode other than 0 or 1 starts no request but is still tracked as a
                        // confirm.
                        user.sync.BlacklistManager.getInstance().addProgram(itemId, list);
                    } else if(mode == 1) {
                        user.sync.BlacklistManager.getInstance().addStar(itemId, list);
                    }
                    trackAction(context, itemId, itemName, mode, "addblacklist_confirm");
                } else {
                    // Cancel, or any button other than positive, is only tracked; the caller's
                    // callback is never invoked for it.
                    trackAction(context, itemId, itemName, mode, "addblacklist_cancel");
                }
                // Both buttons dismiss the dialog, the confirm path doing so right after it starts
                // the request.
                dialog.dismiss();
            }
        }
    }

    /**
     * This is a callback interface which is used to notify client that a new Session object is just created for him.
     */
    public static interface SessionListener {
        /**
         * Called on the Context passed to getSession, once for each new session, before the
         * session is added to the set.
         */
        void onSessionCreated(BlacklistSession session);
    }

    /**
     * Each tip shows a short toast with a fixed string id on the given context.
     */
    public static void showProgramTip(Context context) {
        Toast.makeText(context, StringIds.child_blacklist_program_tip,  Toast.LENGTH_SHORT).show();
    }
    public static void showStarTip(Context context) {
        Toast.makeText(context, StringIds.child_blacklist_star_tip, Toast.LENGTH_SHORT).show();
    }

    public static void showNotProgramTip(Context context) {
        Toast.makeText(context, StringIds.child_blacklist_not_program, Toast.LENGTH_SHORT).show();
    }

    public static void showAlreadyInBlacklistTip(Context context) {
        Toast.makeText(context, StringIds.child_blacklist_already_in_blacklist, Toast.LENGTH_SHORT).show();
    }
}
