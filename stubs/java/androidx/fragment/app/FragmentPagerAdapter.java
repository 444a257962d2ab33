// Stand-in for AndroidX Fragment: FragmentPagerAdapter, pages are fragments added to the pager and detached when left.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class FragmentPagerAdapter extends PagerAdapter {
    private final android.app.FragmentManager manager;

    public FragmentPagerAdapter(FragmentManager fm) {
        this.manager = fm.platform;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String tag = "android:switcher:" + container.getId() + ":" + position;
        android.app.FragmentTransaction tx = manager.beginTransaction();
        android.app.Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment != null) {
            tx.attach(fragment);
        } else {
            fragment = getItem(position);
            tx.add(container.getId(), fragment, tag);
        }
        // Each page transaction runs at once here, whereas the real adapter collects them and
        // commits them in finishUpdate.
        run(tx);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        run(manager.beginTransaction().detach((android.app.Fragment) object));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((android.app.Fragment) object).getView() == view;
    }

    private void run(android.app.FragmentTransaction tx) {
        tx.commitAllowingStateLoss();
        try {
            manager.executePendingTransactions();
        } catch (IllegalStateException alreadyRunning) {
            // Inside another transaction: it runs right after that one.
        }
    }
}
