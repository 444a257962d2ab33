// Stand-in for AndroidX AppCompat: ActionBar, forwards to the activity's platform action bar and does nothing when there is none.
package androidx.appcompat.app;

import android.app.Activity;

/**
 * Unlike AppCompat's abstract ActionBar, this concrete class can exist for an activity that has no
 * bar at all.
 */
public class ActionBar {
    private final Activity activity;

    ActionBar(Activity activity) {
        this.activity = activity;
    }

    private android.app.ActionBar bar() {
        return activity.getActionBar();
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        if (bar() != null) bar().setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    public void setHomeAsUpIndicator(int resId) {
        if (bar() != null) bar().setHomeAsUpIndicator(resId);
    }

    public void setHomeActionContentDescription(CharSequence description) {
        if (bar() != null) bar().setHomeActionContentDescription(description);
    }

    public void setTitle(CharSequence title) {
        if (bar() != null) bar().setTitle(title);
    }

    public void setTitle(int resId) {
        if (bar() != null) bar().setTitle(resId);
    }
}
