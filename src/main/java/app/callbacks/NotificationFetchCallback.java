package app.callbacks;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.wipro.bto.project.NotificationActivityFirebase;
import com.wipro.bto.project.R;
import com.wipro.bto.project.models.NotificationOutput;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import a.c.b.n.l;
import a.c.b.n.m;
import a.c.b.n.o;
import a.c.b.n.s.EventRegistration;
import a.c.b.n.s.ZombieEventManager;
import a.c.b.n.s.r0;
import a.c.b.n.s.y0.Utilities;
import a.c.b.n.s.z0.QuerySpec;

/**
 * Retrofit callback that fills the notification list and, for each notification, registers a
 * database listener before binding the adapter.
 */
public class NotificationFetchCallback implements Callback<List<NotificationOutput>> {

    private final NotificationActivityFirebase activity;

    @Override
    public void onFailure(Call<List<NotificationOutput>> call, Throwable t) {
        activity.progressBar.setVisibility(View.GONE);
        Toast.makeText(activity, R.string.failureResponse, Toast.LENGTH_SHORT).show();
        // A transport failure also opens the session-expired dialog, not just a toast.
        activity.showSessionExpiredDialog(activity);
    }

    @Override
    public void onResponse(Call<List<NotificationOutput>> call, Response<List<NotificationOutput>> response) {
        activity.progressBar.setVisibility(View.GONE);
        if (response.isSuccessful()) {
            List<NotificationOutput> response_body = response.body();
            // A null or empty body is shown as the no-data state, and the mark-as-read control is
            // hidden with the list.
            if (response_body == null || response_body.size() == 0) {
                activity.recyclerView.setVisibility(View.GONE);
                activity.markAsRead.setVisibility(View.GONE);
                activity.noDataView.setVisibility(View.VISIBLE);
            } else {
                activity.recyclerView.setVisibility(View.VISIBLE);
                activity.noDataView.setVisibility(View.GONE);

                // The response list is kept on the activity so the adapter and later clicks see
                // the same items, and the count is reset for each fetch.
                activity.notifications = response_body;
                activity.count = 0;

                for (int i = 0; i < activity.notifications.size(); i++) {
                    final int position = i;
                    final NotificationOutput notificationObj = activity.notifications.get(i);
                    Log.d("I,Id", position + " " + notificationObj.get_out_notification_id());
                    // Each notification gets a query under the mobile key, then under that
                    // notification's id.
                    m query = activity.database.a(activity.mobile).a(notificationObj.get_out_notification_id());
                    o listener = new o() {};
                    r0 registration = new r0(query.repo, listener, new QuerySpec(query.path, query.params));

                    // Registers the listener with the database's zombie event manager before scheduling it
                    ZombieEventManager zombieManager = ZombieEventManager.defaultInstance;
                    // Access to the global registration map is synchronized on the map itself, so
                    // adding a registration and creating its list happen as one step.
                    synchronized (zombieManager.globalEventRegistrations) {
                        List<EventRegistration> registrations = zombieManager.globalEventRegistrations.get(registration);
                        if (registrations == null) {
                            registrations = new ArrayList<>();
                            zombieManager.globalEventRegistrations.put(registration, registrations);
                        }
                        registrations.add(registration);
                        // When the spec is not the default one, the same registration is also
                        // filed under the default query at that path, so it can be found by either
                        // key.
                        if (!registration.spec.b()) {
                            QuerySpec defaultSpec = QuerySpec.defaultQueryAtPath(registration.spec.path);
                            r0 defaultRegistration = new r0(registration.repo, registration.eventListener, defaultSpec);
                            List<EventRegistration> defaultRegistrations = zombieManager.globalEventRegistrations.get(defaultRegistration);
                            if (defaultRegistrations == null) {
                                defaultRegistrations = new ArrayList<>();
                                zombieManager.globalEventRegistrations.put(defaultRegistration, defaultRegistrations);
                            }
                            defaultRegistrations.add(registration);
                        }
                        boolean noListener = true;
                        registration.isUserInitiated = true;
                        // These asserts require that the registration is not in the state checked
                        // by g() and has no listener yet. A second attachment fails here before
                        // the zombie manager is set.
                        Utilities.hardAssert(!registration.g(), "");
                        if (registration.listener != null) {
                            noListener = false;
                        }
                        Utilities.hardAssert(noListener, "");
                        registration.listener = zombieManager;
                    }
                    // Scheduling happens only after the registration is fully recorded and its
                    // listener is set.
                    query.repo.o(new l(query, registration));
                }

                activity.adapter = activity.new NotificationAdapter(activity.notifications);
                activity.recyclerView.setAdapter(activity.adapter);
            }
        } else {
            // A 401 response is treated as an expired session. Every other error code gets only
            // the generic failure toast.
            switch (response.code()) {
                case 401:
                    activity.showSessionExpiredDialog(activity);
                    break;
                default:
                    Toast.makeText(activity, R.string.failureResponse, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    public NotificationFetchCallback(NotificationActivityFirebase activity) {
        this.activity = activity;
    }
}
