/*
 * Walks a context's chain of base contexts until it reaches an activity. The view overloads,
 * resolveActivity and getActivity all end in the same walk.
 */
package app.preload.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/**
 * Finds the activity behind a context or a view, unwrapping context wrappers; null when there is
 * none (an application or service context).
 */
public class ActivityResolver {
    public static Activity findActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            // A context that wraps nothing ends the walk with null.
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) context).getBaseContext();
            // A wrapper whose base is itself would loop forever, so the walk stops there with
            // null.
            if (base == context) {
                return null;
            }
            context = base;
        }
        return null;
    }

    public static Activity findActivity(View view) {
        return view == null ? null : findActivity(view.getContext());
    }

    public static Activity resolveActivity(Context context) {
        return findActivity(context);
    }

    public static Activity resolveActivity(View view) {
        return findActivity(view);
    }

    public static Activity getActivity(View view) {
        return findActivity(view);
    }
}
