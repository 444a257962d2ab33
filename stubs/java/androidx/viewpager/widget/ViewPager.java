// Stand-in for AndroidX ViewPager: shows the current page only (no swiping); setCurrentItem switches pages.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private PagerAdapter adapter;
    private Object currentObject;
    private int currentItem;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null && currentObject != null) {
            this.adapter.destroyItem(this, currentItem, currentObject);
        }
        this.adapter = adapter;
        currentObject = null;
        currentItem = 0;
        if (adapter != null && adapter.getCount() > 0) {
            currentObject = adapter.instantiateItem(this, 0);
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        // An out-of-range value is ignored here, whereas ViewPager clamps it to the first or last
        // page.
        if (adapter == null || item < 0 || item >= adapter.getCount() || item == currentItem) return;
        if (currentObject != null) adapter.destroyItem(this, currentItem, currentObject);
        currentItem = item;
        // Only one page exists at a time, and the switch is instant with no onPageScrolled call,
        // whereas ViewPager keeps the neighbouring pages and scrolls.
        currentObject = adapter.instantiateItem(this, item);
        for (OnPageChangeListener l : new ArrayList<>(listeners)) l.onPageSelected(item);
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
