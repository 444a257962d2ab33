// Stand-in for AndroidX RecyclerView: GridLayoutManager, items in rows of spanCount.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        // A value below 1 becomes 1 here, whereas the real class throws.
        this.spanCount = Math.max(1, spanCount);
    }
}
