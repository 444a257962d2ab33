// Stand-in for Play services Location: FusedLocationProviderClient on the platform LocationManager (GPS and network providers).
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    /** Callbacks of all clients of the process, as with the real shared fused provider. */
    private static final Map<LocationCallback, LocationListener> ACTIVE = new HashMap<>();

    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    private LocationManager manager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        if (looper == null) looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        LocationListener listener = location ->
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        LocationManager manager = manager();
        Location last = null;
        try {
            for (String provider : PROVIDERS) {
                try {
                    // Only the request's fastest interval is used, as the minimum time between
                    // updates. The priority and the other LocationRequest settings are ignored,
                    // unlike the fused provider.
                    manager.requestLocationUpdates(provider, request.getFastestInterval(), 0f, listener, looper);
                    Location known = manager.getLastKnownLocation(provider);
                    if (known != null && (last == null || known.getTime() > last.getTime())) last = known;
                } catch (IllegalArgumentException noSuchProvider) {
                    // skip a provider the device lacks
                }
            }
        } catch (SecurityException e) {
            manager.removeUpdates(listener);
            return Tasks.forException(e);
        }
        synchronized (ACTIVE) {
            ACTIVE.put(callback, listener);
        }
        if (last != null) {
            // The first fix comes at once from the latest known location.
            final Location first = last;
            new Handler(looper).post(() -> {
                synchronized (ACTIVE) {
                    if (ACTIVE.get(callback) != listener) return;
                }
                listener.onLocationChanged(first);
            });
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener;
        synchronized (ACTIVE) {
            listener = ACTIVE.remove(callback);
        }
        if (listener != null) manager().removeUpdates(listener);
        return Tasks.forResult(null);
    }
}
