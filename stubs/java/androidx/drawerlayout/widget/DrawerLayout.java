// Stand-in for AndroidX DrawerLayout: children with a horizontal layout_gravity are drawers, hidden until opened.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class DrawerLayout extends FrameLayout {
    private final List<DrawerListener> listeners = new ArrayList<>();

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static boolean isDrawer(View child) {
        if (!(child.getLayoutParams() instanceof FrameLayout.LayoutParams)) return false;
        int gravity = ((FrameLayout.LayoutParams) child.getLayoutParams()).gravity;
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK; // START/END fold to LEFT/RIGHT
        return gravity != FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
                && (horizontal == Gravity.LEFT || horizontal == Gravity.RIGHT);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (isDrawer(child)) child.setVisibility(GONE);
    }

    public void addDrawerListener(DrawerListener listener) {
        listeners.add(listener);
    }

    /**
     * The gravity argument is ignored here: every hidden drawer opens at once, with no animation,
     * and only onDrawerOpened is sent. The real DrawerLayout opens only the drawer matching that
     * gravity and throws when there is none.
     */
    public void openDrawer(int gravity) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawer(child) && child.getVisibility() != VISIBLE) {
                child.setVisibility(VISIBLE);
                for (DrawerListener l : new ArrayList<>(listeners)) l.onDrawerOpened(child);
            }
        }
    }

    public boolean isDrawerOpen(int gravity) {
        for (int i = 0; i < getChildCount(); i++) {
            if (isDrawer(getChildAt(i)) && getChildAt(i).getVisibility() == VISIBLE) return true;
        }
        return false;
    }

    public void closeDrawers() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawer(child) && child.getVisibility() == VISIBLE) {
                child.setVisibility(GONE);
                for (DrawerListener l : new ArrayList<>(listeners)) l.onDrawerClosed(child);
            }
        }
    }

    public interface DrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);

        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);

        void onDrawerStateChanged(int newState);
    }
}
