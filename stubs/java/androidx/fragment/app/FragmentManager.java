// Stand-in for AndroidX Fragment: FragmentManager, a thin view over the platform android.app.FragmentManager.
package androidx.fragment.app;

public class FragmentManager {
    final android.app.FragmentManager platform;

    FragmentManager(android.app.FragmentManager platform) {
        this.platform = platform;
    }

    public Fragment findFragmentById(int id) {
        android.app.Fragment found = platform.findFragmentById(id);
        return found instanceof Fragment ? (Fragment) found : null;
    }
}
