// Stand-in for AndroidX Fragment: Fragment, built on the platform android.app.Fragment (lifecycle, views, arguments).
package androidx.fragment.app;

public class Fragment extends android.app.Fragment {
    public Fragment() {
    }
}
