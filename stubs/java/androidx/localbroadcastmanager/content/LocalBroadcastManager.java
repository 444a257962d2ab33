// Stand-in for AndroidX LocalBroadcastManager: one registry of in-process receivers per application.
package androidx.localbroadcastmanager.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.WeakHashMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LocalBroadcastManager {
    private static final Map<Context, LocalBroadcastManager> INSTANCES = new WeakHashMap<>();
    private final Map<BroadcastReceiver, List<IntentFilter>> receivers = new HashMap<>();

    private LocalBroadcastManager() {
    }

    public static LocalBroadcastManager getInstance(Context context) {
        synchronized (INSTANCES) {
            return INSTANCES.computeIfAbsent(context.getApplicationContext(), c -> new LocalBroadcastManager());
        }
    }

    /**
     * Filters are only recorded here: nothing delivers intents to these receivers, whereas the
     * real manager dispatches broadcasts that match them.
     */
    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (receivers) {
            receivers.computeIfAbsent(receiver, r -> new ArrayList<>()).add(filter);
        }
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (receivers) {
            receivers.remove(receiver);
        }
    }
}
