/*
 * Fans activity events out to every registered RensaRoContext by calling the matching method on
 * that context's activity callback manager. Void events reach every context, while back and key
 * events stop at the first manager that returns true and report whether any manager did. Contexts
 * are added through registerContext into a HashSet, so the order in which they are told is the
 * set's iteration order, not the order of registration. The set is iterated directly, and HashSet
 * iteration is fail-fast, so the set must not be changed from inside a forwarded callback.
 */
package c.o.l.c.callback;

import android.content.res.Configuration;
import android.view.KeyEvent;

import com.youku.pbplayer.player.RensaRoContext;

import java.util.HashSet;
import java.util.Set;

public final class ActivityCallbackDispatcher
        implements ActivityCallback,
        PluginMarker,
        WindowFocusListener,
        ConfigChangeListener {
    /**
     * Membership uses the context's equals and hashCode. While the set is empty, every forwarding
     * method does nothing and the boolean ones return false.
     */
    public Set<RensaRoContext> contexts = new HashSet<>();

    /**
     * A context that is already present is ignored, so each context receives each event once.
     */
    public void registerContext(RensaRoContext context){
        if(contexts.contains(context)) return;
        contexts.add(context);
    }

    /**
     * Every context is told of the mode change, and none can consume it.
     */
    @Override
    public void onPictureInPictureModeChanged2(boolean inPractureMode) {
        for(RensaRoContext ctx: contexts){
            ctx.getActivityCallbackManager().onPictureInPictureModeChanged(inPractureMode);
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        for(RensaRoContext ctx: contexts){
            ctx.getActivityCallbackManager().onActivityMultiWindowModeChanged(isInMultiWindowMode);
        }
    }

    @Override
    public void onActivityCreate() {
        for(RensaRoContext ctx: contexts){
            ctx.getActivityCallbackManager().onCreate();
        }
    }

    @Override
    public void onActivityDestroy() {
        for(RensaRoContext ctx: contexts){
            ctx.getActivityCallbackManager().onDestroy();
        }
    }

    @Override
    public void onActivityPause() {
        for(RensaRoContext ctx: contexts){
            ctx.getActivityCallbackManager().onPause();
        }
    }

    @Override
    public void onActivityResume() {
        for(RensaRoContext ctx: contexts){
            ctx.getActivityCallbackManager().onResume();
        }
    }

    @Override
    public void onActivityStart() {
        for(RensaRoContext ctx: contexts){
            ctx.getActivityCallbackManager().onStart();
        }
    }

    @Override
    public void onActivityStop() {
        for(RensaRoContext ctx: contexts){
            ctx.getActivityCallbackManager().onStop();
        }
    }

    /**
     * The loop ends at the first manager that consumes back, so contexts later in the set are not
     * told. With no contexts, this returns false.
     */
    @Override
    public boolean onBackPressed() {
        for(RensaRoContext ctx: contexts){
            if(ctx.getActivityCallbackManager().onBackPressed()) return true;
        }

        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        for(RensaRoContext ctx: contexts){
            ctx.getActivityCallbackManager().onConfigurationChanged(newConfig);
        }
    }

    /**
     * Uses the same first-consumer-wins rule as onBackPressed, so the later managers never see a
     * key that was taken.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        for(RensaRoContext ctx: contexts){
            if(ctx.getActivityCallbackManager().onKeyDown(keyCode, event)) return true;
        }

        return false;
    }

    /**
     * Key-up is consumed independently of key-down, so the manager that took the down event is not
     * necessarily the one that takes the up event.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        for(RensaRoContext ctx: contexts){
            if(ctx.getActivityCallbackManager().onKeyUp(keyCode, event)) return true;
        }
        return false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus1) {
        for(RensaRoContext ctx: contexts){
            ctx.getActivityCallbackManager().onWindowFocusChanged(hasFocus1);
        }
    }

}
