// Stand-in for AndroidX Fragment: DialogFragment, built on the platform android.app.DialogFragment.
package androidx.fragment.app;

public class DialogFragment extends android.app.DialogFragment {
    public DialogFragment() {
    }

    public void show(FragmentManager manager, String tag) {
        show(manager.platform, tag);
    }
}
