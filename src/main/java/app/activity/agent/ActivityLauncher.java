/*
 * Hands off from an activity agent to a real activity when the host signals start. The agent's
 * intent is redirected, then started from its backing activity with no transition, and then the
 * agent finishes.
 */
package app.activity.agent;

import android.content.Intent;
import android.util.Log;

import app.loader.multidex.ActivityHost;

import com.calbetra.asynmultidex.agent.BaseActivityAgent;

public class ActivityLauncher implements ActivityHost.StartCallback {

    public final BaseActivityAgent agent;

    public ActivityLauncher(final BaseActivityAgent agent) {
        this.agent = agent;
    }

    @Override
    public void startActivity2(boolean useAliasStyle) {
        final Intent intent = BaseActivityAgent.redirectIntent(agent, agent.getIntent());
        try {
            Log.e("asyn-init", "startActivity, intent = " + intent);
            BaseActivityAgent.getActivity(agent).startActivity(intent);
            // Passing 0 for both the enter and exit animation turns the transition off.
            BaseActivityAgent.getActivity(agent).overridePendingTransition(0, 0);
            agent.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
