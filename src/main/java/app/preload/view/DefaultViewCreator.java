/*
 * Inflates one view from a layout resource using a single shared inflater built on the application
 * context, with the theme hook installed on it. The parent only supplies layout parameters,
 * because the view is not attached to it. An inflation RuntimeException is logged as a warning,
 * and create then returns null.
 */
package app.preload.view;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.context.InflaterContextWrapper;
import app.core.context.AppContext;
import app.core.log.LogFacade;
import app.skin.binding.ChildThemeInflater;

import com.calbetra.agileplugin.redirect.LayoutInflater;

public class DefaultViewCreator implements ViewCreator<View> {

    public @LayoutRes int layoutId;
    public ViewGroup parent;
    /**
     * Static, so it is created on the first create call and shared by every instance; it does not
     * depend on any instance's parent.
     */
    public static BackgroundInflater inflater;

    public DefaultViewCreator(@LayoutRes int layoutId, ViewGroup parent) {
        this.layoutId = layoutId;
        this.parent = parent;
    }

    @Override
    public View create() {
        View view = null;
        long startMillis = System.currentTimeMillis();
        try {
            if (inflater == null) {
                inflater = new BackgroundInflater(new InflaterContextWrapper(AppContext.getContext()));
                ChildThemeInflater.installOnInflater(inflater);
            }
            view = LayoutInflater.inflate(inflater, layoutId, parent, false);
        } catch (RuntimeException e) {
            LogFacade.warn("DefaultCreator", "Failed to inflate resource in the background! Retrying on the UI thread", e);
        } finally {
            // Runs in finally so that the elapsed time is logged for failed inflations as well.
            LogFacade.debug("DefaultCreator", "inflate " + layoutId + " cost " + (System.currentTimeMillis() - startMillis) + "ms");
        }
        return view;
    }

    @Override
    public int getType() {
        // One view per request: InflateTask and InflateMessageHandler both call create getType
        // times.
        return 1;
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    private static class BackgroundInflater extends android.view.LayoutInflater {

        public static final String[] PACKAGE_PREFIXES = {
                "android.widget.",
                "android.webkit.",
                "android.app."};

        public BackgroundInflater(Context context) {
            super(context);
        }

        @Override
        public android.view.LayoutInflater cloneInContext(Context newContext) {
            return new BackgroundInflater(newContext);
        }

        @Override
        public View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
            // Unqualified tag names are tried against each prefix in order; for example, TextView
            // resolves to android.widget.TextView. A ClassNotFoundException moves on to the next
            // prefix, and if none match, the base inflater handles the name.
            for (String prefix : PACKAGE_PREFIXES) {
                try {
                    View view = createView(name, prefix, attrs);
                    if (view != null) {
                        return view;
                    }
                } catch (ClassNotFoundException e) {
                    // In this case we want to let the base class take a crack
                    // at it.
                }
            }
            return super.onCreateView(name, attrs);
        }
    }
}
