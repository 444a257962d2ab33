// Stand-in for AndroidX RecyclerView: DefaultItemAnimator (no animation is run).
package androidx.recyclerview.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
    public DefaultItemAnimator() {
    }
}
